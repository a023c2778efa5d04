package com.branetra.marsmerchant.customview.helper;

/**
 * recycleView条目方法回调interface
 */
public interface ItemTouchHelperViewHolder {
    //条目选中时候调用
    void onItemSelected();

    //条目取消选中调用
    void onItemClear();
}
