/*
 * Custom ViewGroup that lays out picture cells. setList rebuilds one ImageView per URL and
 * requests a layout. onMeasure and onLayout both derive the column count and square cell size from
 * the child count and width. The click index captured per child is what the listener receives.
 */
package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branetra.marsmerchant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picture thumbnails (comment photos): three to a row (two for exactly four pictures), a
 * single picture larger. A tap reports the picture's view and index.
 */
public class MultiImageView extends ViewGroup {
    private final List<String> urls = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Spacing between cells, 4dp, converted to pixels once at construction.
     */
    private final int gap;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<String> list) {
        urls.clear();
        removeAllViews();
        if (list != null) {
            urls.addAll(list);
        }
        for (int i = 0; i < urls.size(); i++) {
            // The index is captured per child, so each tap reports its own picture's position.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(getResources().getColor(R.color.set_bg_color));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(imageView);
            String url = urls.get(i);
            // A null or empty URL keeps the grey background cell with no load.
            if (url != null && url.length() > 0) {
                Picasso.with(getContext()).load(url).into(imageView);
            }
        }
        requestLayout();
    }

    private int columns() {
        int n = getChildCount();
        // Column count by child count: one picture gives 1, four give 2 (a 2x2 block), and any
        // other count gives 3.
        return n == 1 ? 1 : (n == 4 ? 2 : 3);
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            // A single picture takes two thirds of the width. Any other count uses the
            // three-column cell size, including the two-column four-picture case.
            return width * 2 / 3;
        }
        // Two gaps are subtracted for three columns. For example, width 300 with a 12px gap gives
        // a cell of (300-24)/3 = 92.
        return (width - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int n = getChildCount();
        if (n == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rounds up. Seven pictures in 3 columns make 3 rows, so the height is 3*92 + 2*12 = 300
        // at the sizes above.
        int rows = (n + columns() - 1) / columns();
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / cols;
            int col = i % cols;
            // Each cell is shifted one cell plus one gap per column and row, starting at the
            // top-left.
            int left = col * (cell + gap);
            int top = row * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
