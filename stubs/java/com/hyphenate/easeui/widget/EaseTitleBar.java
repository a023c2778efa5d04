/*
 * Stand-in for EaseUI's EaseTitleBar (com.hyphenate.easeui), the Easemob chat UI kit, not served
 * here: a bar with a left image button, a title and a right image button.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a white horizontal bar in code: 48dp left and right image buttons around a title that
 * takes the remaining width. With only a Context constructor it cannot be inflated from XML,
 * unlike EaseUI's.
 */
public class EaseTitleBar extends LinearLayout {
    private final ImageView left;
    private final TextView title;
    private final ImageView right;

    public EaseTitleBar(Context context) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int size = (int) (48 * d), pad = (int) (12 * d);
        left = new ImageView(context);
        left.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        right = new ImageView(context);
        right.setPadding(pad, pad, pad, pad);
        addView(left, new LayoutParams(size, size));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(right, new LayoutParams(size, size));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftImageResource(int resId) {
        left.setImageResource(resId);
    }

    public void setRightImageResource(int resId) {
        right.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
