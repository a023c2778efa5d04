/*
 * Callback that asks the host to delete a bank entry, given its row position and id.
 */
package com.branetra.marsmerchant.listener;

public interface BanKDeleteListener {
    void deleteBank(int position, String id);
}
