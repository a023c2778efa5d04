/*
 * Builds a numeric password entry from two stacked layers: a transparent EditText with no visible
 * cursor that takes the keyboard input, and above it a horizontal row of cells that initStyle
 * creates. A click on the row moves focus to the EditText, and after every text change the watcher
 * puts a dot in cell i when the text is longer than i and clears it otherwise. Once the text
 * length equals the cell count, the listener receives the full string. Until initStyle runs there
 * are no cells, so typing shows nothing and the listener never fires.
 */
package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A row of boxes for a numeric password: each typed digit shows as a dot in its box. The typing
 * goes to an EditText laid under the boxes (getEditText()); when the last box fills,
 * OnTextFinishListener gets the whole password. Set up with initStyle before use.
 */
public class PayPwdEditText extends RelativeLayout {
    private EditText editText;
    private LinearLayout boxes;
    /**
     * Starts as an empty array rather than null, so the watcher's loop and length check work
     * before initStyle; each initStyle call replaces it.
     */
    private TextView[] cells = new TextView[0];
    private OnTextFinishListener onTextFinishListener;

    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background keep the typed digits hidden; only the cells show how
        // much has been entered.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        // Added after the EditText, so the row is drawn on top of it and receives the taps.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        boxes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps land on the row above the EditText, so focus has to be passed down to it
                // explicitly.
                editText.requestFocus();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < cells.length; i++) {
                    // Example with four cells and the text "12": cells 0 and 1 get a dot and cells
                    // 2 and 3 are cleared, so deleting a digit also removes its dot.
                    cells[i].setText(i < s.length() ? "●" : "");
                }
                // The cells.length > 0 check keeps an empty text from counting as complete before
                // initStyle has made any cells.
                if (cells.length > 0 && s.length() == cells.length && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * bgDrawableRes: background of the row of boxes; length: number of boxes; borderWidth (px) and
     * borderColorRes: the lines between boxes; textColorRes and textSize (sp): the dots.
     */
    public void initStyle(int bgDrawableRes, int length, float borderWidth, int borderColorRes, int textColorRes, int textSize) {
        // Clearing first lets initStyle be called again without old cells and dividers piling up.
        boxes.removeAllViews();
        boxes.setBackgroundResource(bgDrawableRes);
        // The length filter stops input at length digits, so the text cannot outgrow the cells.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        cells = new TextView[length];
        int borderColor = ContextCompat.getColor(getContext(), borderColorRes);
        int textColor = ContextCompat.getColor(getContext(), textColorRes);
        // Rounded to whole pixels with a floor of 1, so a borderWidth of 0.4 still gives a 1px
        // divider and 2.6 gives 3px.
        int lineWidth = Math.max(1, Math.round(borderWidth));
        for (int i = 0; i < length; i++) {
            // Dividers go only between cells: a length of 6 gives 6 cells and 5 lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(borderColor);
                boxes.addView(line, new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(textColor);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // A width of 0 with weight 1 shares the row's width equally among the cells once the
            // fixed-width dividers are placed.
            boxes.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            cells[i] = cell;
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }
}
