/*
 * Quantity stepper: a minus button, a number field and a plus button inflated into this layout.
 * The count lives in num. The buttons change it within minnum and maxnum, setNum clamps it, and
 * the field's text watcher re-reads it whenever the text changes. Every change is displayed
 * through show, whose setText fires the watcher again, so the text listener hears about button
 * presses and setNum calls as well as typing. Typing is off until isPermitInput(true) is called.
 */
package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HUtil;

/**
 * 加减法
 *
 */
public class NumberEditView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private View mView;
    /**
     *
     * 中间可输入框的现在数
     *
     */
    private int num = 0;
    /**
     *
     * 最大能输数
     *
     */
    private int maxnum = 999999;

    /**
     *
     * 最小能输数
     *
     */
    private int minnum = 0;

    /**
     *
     * xml
     *
     */
    private EditText edit_num;
    private TextView txt_cut, txt_add;
    private LinearLayout linear_bg;
    private String maxAlert = "";


    /**
     *
     * 初始化View
     *
     */
    private void initView(Context mContext) {
        this.mContext = mContext;
        // Inflated with no parent and then added by hand, so the layout params are set here
        // explicitly.
        this.mView = LayoutInflater.from(mContext).inflate(R.layout.view_add_or_cut, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(params);
        this.addView(mView);
        linear_bg = (LinearLayout) mView.findViewById(R.id.addOrCut_linear_bg);
        txt_add = (TextView) mView.findViewById(R.id.addOrCut_txt_add);
        txt_cut = (TextView) mView.findViewById(R.id.addOrCut_txt_cut);
        edit_num = (EditText) mView.findViewById(R.id.addOrCut_txt_num);
        txt_add.setOnClickListener(this);
        txt_cut.setOnClickListener(this);

        isPermitInput(false);

        // Sets the starting text before the watcher is attached, so no listener fires during
        // construction.
        show(num);

        edit_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 0. Typed values are stored as they are, because minnum
                // and maxnum are applied only by the buttons and setNum.
                if (edit_num.getText().toString().trim().equals("")) {
                    num = 0;
                } else {
                    num = Integer.parseInt(edit_num.getText().toString());
                }
                // The minus icon switches to its inactive image at 0 or below, whatever minnum is.
                HUtil.setTextViewDrawable(getContext(),txt_cut,num<=0?
                        R.mipmap.ic_number_uncut_:R.mipmap.ic_number_cut,0,0);
                if (onTddTextChangedListener != null) {
                    onTddTextChangedListener.onChanged(edit_num.getText()
                            .toString());
                }
            }

        });
    }

    /**
     *
     * 点击事件
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addOrCut_txt_cut:
                // At minnum the count stays the same, but the cut listener is still told the
                // current value.
                if (num > minnum) {
                    num--;
                }
                if (numAddOrCutListener != null) {
                    numAddOrCutListener.getcutNowNum(num);
                }
                break;
            case R.id.addOrCut_txt_add:
                // A maximum of 0 or less blocks adding entirely. When adding is blocked, only the
                // maxAlert toast appears (if it is set), and the add listener is not called.
                if (maxnum <= 0 || num >= maxnum) {
                    if (!TextUtils.isEmpty(maxAlert)) {
                        WinToast.toast(getContext(), maxAlert);
                    }
                    break;
                }
                num++;
                if (numAddOrCutListener != null) {
                    numAddOrCutListener.getAddNowNum(num);
                }

                break;
        }
        // Runs for both buttons and also fires the text watcher and text listener, even when the
        // value did not change.
        show(num);
    }

    /**
     *
     * @param num
     *           数目
     *
     */
    private void show(int num) {
        // At 0 the field and minus button become INVISIBLE rather than GONE, so they keep their
        // layout space.
        edit_num.setText(num + "");
        if (num == 0) {
            edit_num.setVisibility(INVISIBLE);
            txt_cut.setVisibility(INVISIBLE);
            linear_bg.setBackgroundResource(R.color.colorTransparent);
        } else {
            edit_num.setVisibility(VISIBLE);
            txt_cut.setVisibility(VISIBLE);
            linear_bg.setBackgroundResource(R.color.colorTransparent);
        }
    }

    /**
     *
     * 获取输入框的数值
     *
     * @return 输入框的数值
     *
     */
    public int getNum() {
        return num;
    }

    /**
     *
     * 设置输入框的数值
     *
     */
    public void setNum(int num) {
        // Clamps into the allowed range: with minnum 1 and maxnum 10, setNum(15) stores 10 and
        // setNum(0) stores 1.
        if (num < minnum)
            this.num = minnum;
        else if (num > maxnum)
            this.num = maxnum;
        else
            this.num = num;
        show(this.num);
    }

    public EditText getEdit_num() {
        return edit_num;
    }

    /**
     * Swaps only the reference. The watcher stays on the inflated field, while show and
     * isPermitInput act on whatever this field now holds.
     */
    public void setEdit_num(EditText edit_num) {
        this.edit_num = edit_num;
    }

    /**
     *
     * 改变数值后的回调方法
     *
     * @param numAddOrCutListener
     *
     */
    public void setNumAddOrCutListener(NumAddOrCutListener numAddOrCutListener) {
        this.numAddOrCutListener = numAddOrCutListener;
    }

    public void setOnTddTextChangedListener(OnTddTextChangedListener onTddTextChangedListener) {
        this.onTddTextChangedListener = onTddTextChangedListener;
    }

    private NumAddOrCutListener numAddOrCutListener;
    private OnTddTextChangedListener onTddTextChangedListener;

    public NumberEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumberEditView(Context context) {
        super(context);
        initView(context);
    }

    public interface NumAddOrCutListener {

        void getAddNowNum(int num);

        void getcutNowNum(int num);
    }

    public interface OnTddTextChangedListener {

        void onChanged(String char_seq);
    }

    /*
    设置最大库存
     */
    public void setMaxnum(int maxnum) {
        // Uses a default stock-limit message as the toast text.
        setMaxnum(maxnum,"已达库存上限");
    }
    /**
     * Lowering the maximum below the current count pulls the count down through setNum, which
     * updates the display and the text listener. Raising the maximum leaves the count unchanged.
     */
    public void setMaxnum(int maxnum, String alert) {
        this.maxnum = maxnum;
        this.maxAlert = alert;

        if (num > maxnum) {
            num = maxnum;
            setNum(num);
        }
    }

    public int getMaxnum() {
        return maxnum;
    }

    /**
     * Raising the minimum above the current count lifts the count to it; only in that case is the
     * display refreshed.
     */
    public void setMinnum(int minnum) {
        this.minnum = minnum;


        if (num < minnum) {
            num = minnum;
            setNum(num);
        }
    }

    public int getMinnum() {
        return minnum;
    }

    /**
     * Enables or disables typing in the number field; the plus and minus buttons keep working
     * either way.
     */
    public void isPermitInput(boolean isPermitInput) {
        edit_num.setEnabled(isPermitInput);
    }
}
