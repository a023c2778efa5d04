/*
 * Callback that delivers a chosen item's pid and cid together with the allpid and allcid strings.
 */
package com.branetra.marsmerchant.listener;

public interface SelectOnItemListener {
    void onItem(String pid, String cid, String allpid, String allcid);
}
