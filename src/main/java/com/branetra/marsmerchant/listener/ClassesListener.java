/*
 * Callback for add, edit and delete actions on the list row at a position.
 */
package com.branetra.marsmerchant.listener;

public interface ClassesListener {
    void onClickAdd(int position);
    void onClickEdit(int position);
    void onClickDelete(int position);
}
