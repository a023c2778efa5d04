/*
 * Builds one pill-shaped view per Tag, a rounded outlined LinearLayout holding the title and
 * optionally a remove icon. The tags run left to right, and a new row starts when the next tag
 * would pass the available width. onMeasure and onLayout run the same wrapping walk with one
 * spacing between tags and between rows, so they must stay in step or tags would land where no
 * room was measured. Each call to setTags or setTagsUnRemove discards the previous views.
 */
package com.branetra.marsmerchant.customview.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;

import java.util.List;

/**
 * Tags laid out in rows that wrap. With setTags each tag has a remove icon; tapping it reports the
 * icon and the tag's position to OnTagClickListener. setTagsUnRemove shows the tags only.
 */
public class TagListView extends ViewGroup {
    private OnTagClickListener onTagClickListener;
    /**
     * The gap in pixels between tags in a row and between rows, 6dp.
     */
    private final int spacing;

    public interface OnTagClickListener {
        void onTagClick(ImageView tagView, int position);
    }

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setTags(List<Tag> tags) {
        show(tags, true);
    }

    public void setTagsUnRemove(List<Tag> tags) {
        show(tags, false);
    }

    private void show(List<Tag> tags, boolean removable) {
        removeAllViews();
        // A null list just leaves the view empty.
        if (tags == null) {
            return;
        }
        for (final Tag tag : tags) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            // Right padding is smaller when the remove icon follows, since the icon has its own
            // left margin.
            item.setPadding(dp(10), dp(4), removable ? dp(4) : dp(10), dp(4));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(12));
            bg.setStroke(1, ContextCompat.getColor(getContext(), R.color.theme_color));
            item.setBackground(bg);
            TextView text = new TextView(getContext());
            text.setText(tag.getTitle());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_color));
            item.addView(text);
            if (removable) {
                final ImageView remove = new ImageView(getContext());
                remove.setImageResource(R.drawable.shared_tag_remove);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(16), dp(16));
                lp.leftMargin = dp(4);
                item.addView(remove, lp);
                remove.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onTagClickListener != null) {
                            // Reports the Tag's stored position, not the index of its view, so the
                            // caller can map it back to its own list.
                            onTagClickListener.onTagClick(remove, tag.getPosition());
                        }
                    }
                });
            }
            addView(item);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6dp at density 1.5 is 9.0 + 0.5, giving 9; 10dp at 1.75 is
        // 17.5 + 0.5, giving 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, every tag fits on one row.
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag may be at most the full inner width, so a single long tag is narrowed onto
            // its own row instead of overflowing.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // A tag wraps only when it is not first in its row, so a row's first tag is always
            // placed there, even if it alone is too wide.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // x already includes the trailing spacing, which is subtracted for the row width: with
            // an inner width of 300, tags of 120 and 150 and a spacing of 9, x is 129 after the
            // first; 129 + 150 fits, so x becomes 288 and widest 279.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row's height is added to the total, with no spacing after it.
        int height = getChildCount() == 0 ? 0 : y + rowHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // The same wrap rule as in onMeasure, using the width that layout gives.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + w, getPaddingTop() + y + child.getMeasuredHeight());
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
