/*
 * Working replacement for the LabelsView library (com.donkingliang.labels), which no registry here
 * serves: the given labels as bordered text chips laid out in wrapping rows; one label at a time
 * can be selected (tapping it again clears it), and each change is reported to the listener,
 * the cleared label before the newly selected one.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class LabelsView extends ViewGroup {

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFFE84E40;

    private final float density;
    private OnLabelSelectChangeListener listener;
    private int selected = -1;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public <T> void setLabels(List<T> labels) {
        removeAllViews();
        selected = -1;
        if (labels == null) return;
        for (int i = 0; i < labels.size(); i++) {
            final T data = labels.get(i);
            final TextView label = new TextView(getContext());
            final int position = i;
            label.setText(String.valueOf(data));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setGravity(Gravity.CENTER);
            int h = (int) (12 * density), v = (int) (5 * density);
            label.setPadding(h, v, h, v);
            label.setTag(data);
            style(label, false);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggle(position);
                }
            });
            addView(label);
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.listener = listener;
    }

    private void toggle(int position) {
        int old = selected;
        if (old >= 0) {
            selected = -1;
            change(old, false);
        }
        if (old != position) {
            selected = position;
            change(position, true);
        }
    }

    private void change(int position, boolean isSelect) {
        TextView label = (TextView) getChildAt(position);
        style(label, isSelect);
        if (listener != null) {
            listener.onLabelSelectChange(label, label.getTag(), isSelect, position);
        }
    }

    private void style(TextView label, boolean isSelect) {
        int color = isSelect ? COLOR_SELECTED : COLOR_NORMAL;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(4 * density);
        bg.setStroke(Math.max(1, (int) density), color);
        label.setBackground(bg);
        label.setTextColor(color);
        label.setSelected(isSelect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int gap = (int) (8 * density);
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            x += w + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int gap = (int) (8 * density);
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
