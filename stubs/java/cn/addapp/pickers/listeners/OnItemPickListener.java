/*
 * Working replacement for AndroidPicker's OnItemPickListener (cn.addapp.pickers), which no
 * registry here serves: told the index and item chosen when the picker's submit is tapped.
 */
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
