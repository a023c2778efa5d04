/*
 * Six-digit PIN field. The real EditText text is kept invisible, and onDraw paints six boxes with
 * one dot per typed character. The length filter stops input at six, and onTextChanged reports the
 * text to the listener whenever its length reaches six.
 */
package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText drawn as six boxes with a dot per typed digit. onInputOverListener gets the password
 * once all six are typed.
 */
public class PasswordInputEdt extends EditText {
    private static final int LENGTH = 6;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onInputOverListener onInputOverListener;

    public interface onInputOverListener {
        void onInputOver(String text);
    }

    public PasswordInputEdt(Context context) {
        this(context, null);
    }

    public PasswordInputEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Numeric password input type, which asks for a digit keyboard.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input beyond six characters is cut by the filter, so the length never passes LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        // The real text is made transparent and the cursor hidden, so only the drawn boxes and
        // dots show.
        setTextColor(Color.TRANSPARENT);
        setBackgroundColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2);
        dotPaint.setColor(0xFF333333);
    }

    public void setOnInputOverListener(onInputOverListener listener) {
        this.onInputOverListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires each time the length reaches six, including after deleting a digit and typing it
        // again. It also fires for text set in code.
        if (text != null && text.length() == LENGTH && onInputOverListener != null) {
            onInputOverListener.onInputOver(text.toString());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Each box is one sixth of the width; the inner lines go at 1..5 box widths.
        float cell = w / LENGTH;
        canvas.drawRect(1, 1, w - 1, h - 1, linePaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, h, linePaint);
        }
        int typed = getText() == null ? 0 : getText().length();
        // The dot radius is an eighth of the smaller of box width and height, so dots stay inside
        // the boxes.
        float radius = Math.min(cell, h) / 8;
        for (int i = 0; i < typed; i++) {
            // One dot is drawn at the centre of each of the first "typed" boxes. With three digits
            // typed, boxes 0 to 2 get a dot.
            canvas.drawCircle(cell * i + cell / 2, h / 2, radius, dotPaint);
        }
    }
}
