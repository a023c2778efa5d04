/*
 * Builds a reusable title bar by inflating a layout with a back icon, title text, menu text and
 * bottom border into this FrameLayout, then styling those child views. Each constructor funnels
 * into init, which wires the click handlers and, only when XML attributes are present, applies
 * colors, sizes, texts, icons and visibilities. Back clicks go to the registered OnBackListener
 * or, when none is set, finish the Activity found by unwrapping the context chain. Menu clicks go
 * only to OnMenuListener. The public setters restyle the same child views at runtime.
 */
package com.branetra.marsmerchant.customview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.utils.DisplayUtil;

public class TitleBar extends FrameLayout {
    private TextView tv_title, tv_menu;
    private ImageView iv_back;
    private RelativeLayout toolbar;
    private View border;
    public TitleBar(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * When attrs is null, as with the one-argument constructor, only inflation and click wiring
     * happen, so the title keeps the layout's own colors, size and visibility and gets no marquee
     * setup.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflated with a null root, so the layout's own root params are dropped and replaced by
        // the params built below: full width, and a height from DisplayUtil.dip2px for 48.
        View view = LayoutInflater.from(context).inflate(R.layout.include_title, null);
        toolbar = (RelativeLayout) view.findViewById(R.id.title_bar);
        iv_back = (ImageView) view.findViewById(R.id.title_back);
        tv_title = (TextView) view.findViewById(R.id.title_name);
        tv_menu = (TextView) view.findViewById(R.id.title_menu);
        border = view.findViewById(R.id.title_border);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 48));

        addView(view, params);

        // The exception getActivity throws when no Activity is in the context chain is caught and
        // printed, so the click then does nothing.
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBackListener != null) {
                    onBackListener.onBackClick();
                } else {
                    try {
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        tv_menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMenuListener != null) {
                    onMenuListener.onMenuClick();
                }
            }
        });

        if (attrs != null) {
            // attribute indices follow the order in the TitleBar declare-styleable
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
            // Both text colors and the bar background fall back to colorWhite when their attribute
            // is absent.
            tv_title.setTextColor(typedArray.getColor(0, ContextCompat.getColor(context, R.color.colorWhite)));
            tv_menu.setTextColor(typedArray.getColor(1, ContextCompat.getColor(context, R.color.colorWhite)));
            toolbar.setBackgroundColor(typedArray.getColor(2, getResources().getColor(R.color.colorWhite)));

            // Sizes are read in pixels; the fallback converts 18sp (14sp for the menu) with the
            // scaled density, e.g. 18 × 3.0 = 54 px, and COMPLEX_UNIT_PX keeps setTextSize from
            // scaling it a second time.
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(3,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics())));
            tv_menu.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(4,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));

            iv_back.setImageResource(typedArray.getResourceId(8, R.mipmap.ic_back_gary));
            tv_title.setText(typedArray.getString(5));

            // The marquee scrolls only on single-line text while the view is selected or focused,
            // which the following calls ensure.
            tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv_title.setSingleLine(true);
            tv_title.setSelected(true);
            tv_title.setFocusable(true);
            tv_title.setFocusableInTouchMode(true);

            tv_menu.setText(typedArray.getString(6));
            // 0 means no image was given. setMenuImage forces the menu visible, but the visibility
            // attribute applied next overrides that, so an image without that attribute still ends
            // INVISIBLE.
            int menuImageId = typedArray.getResourceId(7, 0);
            if (menuImageId != 0)
                setMenuImage(context, menuImageId);
            // The menu defaults to INVISIBLE, keeping its space but hidden; the back icon and
            // border default to VISIBLE. The ints go straight to setVisibility, so attribute
            // values must be View visibility constants.
            int menuVisible = typedArray.getInt(10, INVISIBLE);
            tv_menu.setVisibility(menuVisible);
            int backv = typedArray.getInt(9, VISIBLE);
            iv_back.setVisibility(backv);
            int borderVisible = typedArray.getInt(11, VISIBLE);
            border.setVisibility(borderVisible);
            typedArray.recycle();
        }
    }

    /**
     * Takes a color resource id and resolves it; setNameColorArgb takes an already resolved color
     * int.
     */
    public void setNameColor(int id) {
        tv_title.setTextColor(TitleBar.this.getContext().getResources().getColor(id));
    }

    public void setNameColorArgb(int id) {
        tv_title.setTextColor(id);
    }

    public void setMenuColor(int id) {
        tv_menu.setTextColor(TitleBar.this.getContext().getResources().getColor(id));
    }

    public void setBackGroundColor(int id) {
        toolbar.setBackgroundColor(TitleBar.this.getContext().getResources().getColor(id));
    }

    /**
     * setTextSize(float) treats the value as sp, unlike the pixel sizes used in init.
     */
    public void setNameSize(int sp) {
        tv_title.setTextSize(sp);
    }

    public void setMenuSize(int sp) {
        tv_menu.setTextSize(sp);
    }

    /**
     * Any value other than VISIBLE, including GONE, becomes INVISIBLE, so the menu always keeps
     * its layout space.
     */
    public void setMenuVisible(int visibile) {
        if (visibile == VISIBLE)
            tv_menu.setVisibility(VISIBLE);
        else
            tv_menu.setVisibility(INVISIBLE);
    }

    /**
     * Sets the whole bar's background from a drawable resource; the back ImageView is not touched.
     */
    public void setBackIcon(int id) {
        toolbar.setBackgroundResource(id);
    }

    public void setBackVisible(int visibile) {
        iv_back.setVisibility(visibile);
    }

    public ImageView getIv_back() {
        return iv_back;
    }

    public TextView getTv_menu() {
        return tv_menu;
    }

    /**
     * Reapplies the marquee settings that init applies only when attributes exist, so titles set
     * from code scroll too.
     */
    public void setNameText(String name) {
        tv_title.setText(name);
        tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_title.setSingleLine(true);
        tv_title.setSelected(true);
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
    }

    /**
     * Setting text always reveals the menu, overriding the INVISIBLE default.
     */
    public void setMenuText(String menu) {
        tv_menu.setText(menu);
        tv_menu.setVisibility(VISIBLE);
    }

    public void setMenuText(SpannableStringBuilder menu) {
        tv_menu.setText(menu);
        tv_menu.setVisibility(VISIBLE);
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so bounds come from the drawable's
     * minimum size first. The image sits left of the menu text, and the menu becomes visible.
     */
    public void setMenuImage(Context context, int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_menu.setCompoundDrawables(drawable, null, null, null);
        tv_menu.setVisibility(VISIBLE);
    }

    public RelativeLayout getToolbar() {
        return toolbar;
    }

    /**
     * Walks getBaseContext() through ContextWrapper layers, e.g. a theme wrapper around an
     * Activity, until it reaches an Activity. A chain ending in any other context throws.
     */
    private Activity getActivity() throws Exception {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new Exception("Unable to get Activity.");
        }

        return (Activity) context;
    }

    /**
     * Passing null restores the default of finishing the Activity.
     */
    public void setOnBackListener(OnBackListener listener) {
        this.onBackListener = listener;
    }

    /**
     * With no listener, menu clicks are ignored.
     */
    public void setOnMenuListener(OnMenuListener listener) {
        this.onMenuListener = listener;
    }

    private OnBackListener onBackListener;
    private OnMenuListener onMenuListener;

    public interface OnBackListener {
        void onBackClick();
    }

    public interface OnMenuListener {
        void onMenuClick();
    }
}
