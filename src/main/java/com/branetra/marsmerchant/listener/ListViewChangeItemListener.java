package com.branetra.marsmerchant.listener;

public interface ListViewChangeItemListener {
    /**
     * listview条目上下移动的监听
     * @param fromPosition 移动的位置
     * @param toPosition 要移动到的位置
     */
    public void ChangeItem(int fromPosition,int toPosition);
}
