/*
 * Draws a three-step progress bar of circles, connecting bars and labels directly on the canvas,
 * coloured by a status value. status comes from the CertificationStatus attribute when the view is
 * inflated from XML, defaults to 1, and can be changed with setStatus, which triggers a redraw.
 * Step one always uses the theme colour. Status 2 also highlights the second circle, and status 3
 * highlights every step.
 */
package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.branetra.marsmerchant.R;

/**
 * 商家认证自定义布局
 *
 */
public class LabelView extends View {
    // 默认填写基本信息状态
    private int satatus = 1;

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads index 0 of the CertificationStatus styleable and falls back to 1 when the
        // attribute is absent.
        satatus = context.obtainStyledAttributes(attrs, R.styleable.CertificationStatus).getInteger(0, 1);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        satatus = context.obtainStyledAttributes(attrs, R.styleable.CertificationStatus).getInteger(0, 1);

    }

    /**
     * invalidate schedules onDraw so the new colours appear. Values other than 1, 2 or 3 match no
     * case in onDraw, so nothing is drawn.
     */
    public void setStatus(int status) {
        this.satatus = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All positions come from getWidth() and getHeight(), in the view's own coordinates.
        // Circles sit one third of the way down getHeight() with integer division, and labels sit
        // 50 px lower. For example, a getHeight() of 150 gives circles at y 50 and labels at y 100.
        Paint p = new Paint();
        // Text size and circle radii are raw pixels and are not scaled by screen density.
        p.setTextSize(25);
        // x of the current circle's centre, moved right at each step. The first circle sits at x
        // 20 with radius 20, so its left edge meets the view's left edge.
        float star = 20;
        // Cases 1 and 3 share one geometry and differ only in colour after step one. Case 2 places
        // its second circle and last bar differently.
        switch (satatus) {
            case 1:
                p.setColor(getResources().getColor(R.color.theme_color));

                p.setAntiAlias(true);
                canvas.drawCircle(star, getHeight() / 3, 20, p);
                canvas.drawRect(star, getHeight() / 3 - 2, getWidth() / 2, getHeight() / 3 + 4,
                        p);
                canvas.drawText("第一步", star - 35, getHeight() / 3 + 50, p);

                // With a width of 600, the first bar runs from 20 to 300 and the second circle is
                // centred at 280, with its bar running to 540. The third circle is then centred at
                // 540 (star 560 minus 20) and its label starts at 495.
                star = getWidth() / 2 - 20;
                p.setColor(getResources().getColor(R.color.line_color));
                canvas.drawCircle(star, getHeight() / 3, 20, p);
                canvas.drawRect(star, getHeight() / 3 - 2, getWidth() - 60, getHeight() / 3 + 4, p);
                canvas.drawText("第二步", star - 35, getHeight() / 3 + 50, p);

                star = getWidth() - 40;
                canvas.drawCircle(star - 20, getHeight() / 3, 20, p);
                canvas.drawText("第三步", star - 65, getHeight() / 3 + 50, p);
                break;
            // Status 2 draws step one and the second circle in the theme colour. The second label,
            // the last bar and step three stay in the line colour.
            case 2:
                p.setColor(getResources().getColor(R.color.theme_color));

                p.setAntiAlias(true);
                canvas.drawCircle(star, getHeight() / 3, 20, p);
                canvas.drawRect(star, getHeight() / 3 - 2, getWidth() / 2, getHeight() / 3 + 4,
                        p);
                canvas.drawText("第一步", star - 35, getHeight() / 3 + 50, p);

                // For a width of 600, star is 300: the label starts at 265, the bar runs from 320
                // to 560 and the circle is centred at 305.
                star = getWidth() / 2;

                p.setColor(getResources().getColor(R.color.line_color));
                canvas.drawText("第二步", star - 35, getHeight() / 3 + 50, p);
                p.setColor(getResources().getColor(R.color.line_color));
                canvas.drawRect(star + 20, getHeight() / 3 - 2, getWidth() - 40, getHeight() / 3 + 4, p);
                // The colour switches only after the label and bar are drawn, so just the second
                // circle takes the theme colour.
                p.setColor(getResources().getColor(R.color.theme_color));
                canvas.drawCircle(star + 5, getHeight() / 3, 20, p);

                star = getWidth() - 40;
                p.setColor(getResources().getColor(R.color.line_color));
                canvas.drawCircle(star - 20, getHeight() / 3, 20, p);
                canvas.drawText("第三步", star - 65, getHeight() / 3 + 50, p);
                break;
            // Status 3 repeats the status 1 geometry but keeps the theme colour throughout, so all
            // three steps share it.
            case 3:
                p.setColor(getResources().getColor(R.color.theme_color));

                p.setAntiAlias(true);
                canvas.drawCircle(star, getHeight() / 3, 20, p);
                canvas.drawRect(star, getHeight() / 3 - 2, getWidth() / 2, getHeight() / 3 + 4,
                        p);
                canvas.drawText("第一步", star - 35, getHeight() / 3 + 50, p);

                star = getWidth() / 2 - 20;
                canvas.drawCircle(star, getHeight() / 3, 20, p);
                canvas.drawRect(star, getHeight() / 3 - 2, getWidth() - 60, getHeight() / 3 + 4, p);
                canvas.drawText("第二步", star - 35, getHeight() / 3 + 50, p);

                star = getWidth() - 40;
                canvas.drawCircle(star - 20, getHeight() / 3, 20, p);
                canvas.drawText("第三步", star - 65, getHeight() / 3 + 50, p);
                break;
        }
    }
}
