package com.branetra.marsmerchant.customview.draglist;

import android.widget.ImageView;

/**
 * Pairs an arbitrary object with an ImageView; public fields, no behavior.
 */
public class DragItemInfo {
    public Object obj;
    public ImageView dragImgView;
}
