package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;

/**
 * One tab of the main screen's bottom bar: an icon over a label (layout view_bottom_tab).
 * Selected, it shows the focus icon and a theme-coloured label; otherwise the normal icon and a
 * grey label, whatever colour is given to setResource (MainActivity gives the home tab the theme's).
 */
public class BottmTabView extends LinearLayout {
    private ImageView icon;
    private TextView label;
    private int normalRes;
    private int focusRes;

    public interface OnClickListener {
        void OnClick();
    }

    public BottmTabView(Context context) {
        this(context, null);
    }

    public BottmTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bottom_tab, this, true);
        setOrientation(VERTICAL);
        setGravity(android.view.Gravity.CENTER);
        icon = (ImageView) findViewById(R.id.bottom_tab_icon);
        label = (TextView) findViewById(R.id.bottom_tab_text);
    }

    public void setResource(int normalRes, int focusRes, String text, int colorRes) {
        this.normalRes = normalRes;
        this.focusRes = focusRes;
        label.setText(text);
        setStatus(isSelected());
    }

    public void setStatus(boolean selected) {
        setSelected(selected);
        if (selected) {
            if (focusRes != 0) {
                icon.setImageResource(focusRes);
            }
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_color));
        } else {
            if (normalRes != 0) {
                icon.setImageResource(normalRes);
            }
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_grey));
        }
    }

    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClick();
            }
        });
    }
}
