/*
 * Supplies the rows of a wheel for a range of integers: index 0 stands for minValue and the last
 * index for maxValue. getItemText turns an index into the formatted number, and getItem puts that
 * number and the label into a centred TextView, reusing convertView when it is a TextView. The
 * size and colour setters affect only TextViews created after the call, since reused views keep
 * their own. Observers are held in a DataSetObservable.
 */
package com.branetra.marsmerchant.customview.time;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/**
 * Wheel items for the numbers min..max, each formatted with format (e.g. "%02d") and followed by
 * the label.
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    /**
     * Appended after each number; a null label is stored as empty so it never prints as "null".
     */
    private String label = "";
    private int textSize = 18;
    private int textColor = 0xFF333333;
    private final DataSetObservable observable = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Text colour value (not a resource id). */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // An out-of-range index gives null, which getItem shows as an empty row.
            return null;
        }
        int value = minValue + index;
        // Locale.US keeps Western digits whatever the device locale; with the format "%02d" and a
        // min of 0, index 5 gives "05".
        return format != null ? String.format(Locale.US, format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        // Inclusive range: 0..59 gives 60 items; a max below min gives a count of 0 or less.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newText();
        CharSequence text = getItemText(index);
        view.setText(text == null ? "" : text + label);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newText();
        view.setText("");
        return view;
    }

    private TextView newText() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(textColor);
        // 8dp of vertical padding, truncated to whole pixels, sets the row height together with
        // the text size.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
