/*
 * Callback for an advert row's delete and cancel-application actions, keyed by position.
 */
package com.branetra.marsmerchant.listener;

public interface AdvertListener {
    void onClickDelete(int position);

    void onCancelApply(int position);
}
