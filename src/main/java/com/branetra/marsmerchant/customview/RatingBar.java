package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Read-only star score of a comment row; the same stars as StarBar.
 */
public class RatingBar extends StarBar {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        setStarMark(star);
    }
}
