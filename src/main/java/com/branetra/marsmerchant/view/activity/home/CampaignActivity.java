/*
 * Lets a merchant view and edit a spend-threshold discount campaign: a start date, an end date and
 * up to three pairs of threshold and discount amounts. On creation it sets up the title bar, then
 * asks the server for the current campaign and, if one comes back, fills the date labels and
 * amount fields from it. Tapping a date label opens a day picker that writes into that label.
 * Tapping the title bar's right area reads the labels and fields back, turns the amounts into a
 * JSON array and posts it with the dates. Dates are shown as yyyy年MM月dd日 and sent as yyyy-MM-dd,
 * so setData and save must keep their conversions in step.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.FullCutBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.TimeUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 满减活动
 */

public class CampaignActivity extends BaseActivty1 {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_right_ll)
    RelativeLayout titleRightLl;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.edit_full_cut_start)
    EditText editFullCutStart;
    @BindView(R.id.edit_full_cut_end)
    EditText editFullCutEnd;
    @BindView(R.id.edit_full_cut_start1)
    EditText editFullCutStart1;
    @BindView(R.id.edit_full_cut_end1)
    EditText editFullCutEnd1;
    @BindView(R.id.edit_full_cut_start2)
    EditText editFullCutStart2;
    @BindView(R.id.edit_full_cut_end2)
    EditText editFullCutEnd2;
    /**
     * Campaign last loaded from the server; set only when the response is not an empty array, and
     * read only by setData.
     */
    private FullCutBean fullCutBean;
    /**
     * Trimmed text of the first threshold and discount fields, overwritten each time getJsonRule
     * runs.
     */
    private String full;
    private String cut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compaign);
        // Binding must come before initView and getData, because both touch the bound views.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {

        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleRightText.setText("保存");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
        titleText.setText("满减活动");
    }

    /**
     * Fetches the current campaign for the stored session id. A body of exactly [] means no
     * campaign exists, so the form stays blank; any other body is parsed into fullCutBean and
     * shown.
     */
    private void getData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://api.shop.example/merchant/app/promotion/fullCut", param, "VoucherActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (!result.equals("[]")) {
                    fullCutBean = (FullCutBean) JsonUtils.jsonToObject(result, FullCutBean.class);
                    setData();
                }
            }
        });
    }

    private void setData() {
        // Turns the server's yyyy-MM-dd into the label form: replaceFirst changes only the first
        // hyphen to 年, replace then changes the remaining one to 月, and 日 is appended, giving
        // yyyy年MM月dd日.
        tvStartDate.setText(fullCutBean.getStart_time().replaceFirst("-", "年").replace("-", "月") + "日");
        tvEndDate.setText(fullCutBean.getEnd_time().replaceFirst("-", "年").replace("-", "月") + "日");
        // Rules fill the field pairs in list order, each rule's max_money going to a threshold
        // field and money to the matching discount field; a list whose length is not one, two or
        // three leaves every field unchanged.
        if (fullCutBean.getRule().size() == 1) {
            editFullCutStart.setText(fullCutBean.getRule().get(0).getMax_money());
            editFullCutEnd.setText(fullCutBean.getRule().get(0).getMoney());
        } else if (fullCutBean.getRule().size() == 2) {
            editFullCutStart.setText(fullCutBean.getRule().get(0).getMax_money());
            editFullCutEnd.setText(fullCutBean.getRule().get(0).getMoney());
            editFullCutStart1.setText(fullCutBean.getRule().get(1).getMax_money());
            editFullCutEnd1.setText(fullCutBean.getRule().get(1).getMoney());
        } else if (fullCutBean.getRule().size() == 3) {
            editFullCutStart.setText(fullCutBean.getRule().get(0).getMax_money());
            editFullCutEnd.setText(fullCutBean.getRule().get(0).getMoney());
            editFullCutStart1.setText(fullCutBean.getRule().get(1).getMax_money());
            editFullCutEnd1.setText(fullCutBean.getRule().get(1).getMoney());
            editFullCutStart2.setText(fullCutBean.getRule().get(2).getMax_money());
            editFullCutEnd2.setText(fullCutBean.getRule().get(2).getMoney());
        }
    }

    /**
     * The generated binding wires all four views to this one handler, and the view id picks the
     * action.
     */
    @OnClick({R.id.title_back_btn, R.id.tv_start_date, R.id.tv_end_date, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.tv_start_date:
                hideSoftInput();
                // The pattern passed to the picker matches the 年/月/日 form that save strips back to
                // hyphens.
                TimeUtils.TimeSelectShow(CampaignActivity.this, tvStartDate, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy年MM月dd日");
                break;
            case R.id.tv_end_date:
                hideSoftInput();
                TimeUtils.TimeSelectShow(CampaignActivity.this, tvEndDate, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy年MM月dd日");
                break;
            case R.id.title_right_ll:
                save();
                break;
        }
    }

    private void save() {
        // Reverses the label format, so yyyy年MM月dd日 becomes yyyy-MM-dd; a label never filled in
        // gives an empty string, which the check below rejects.
        String start_time = tvStartDate.getText().toString().trim().replace("年", "-").replace("月", "-").replace("日", "");
        String end_time = tvEndDate.getText().toString().trim().replace("年", "-").replace("月", "-").replace("日", "");

        if (TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time)) {
            WinToast.toast(CampaignActivity.this, "您还没有选择起始时间或结束时间哦！");
            return;
        }
        // An empty result means all six amount fields are blank; a single filled field is enough
        // to pass.
        String rule = getJsonRule();
        if (TextUtils.isEmpty(rule)) {
            WinToast.toast(CampaignActivity.this, "请填写满减规则！");
            return;
        }
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("start_time", start_time);
        param.put("end_time", end_time);
        param.put("rule", rule);
        // Posts the session id, both dates and the rule JSON; on success the screen shows a toast
        // and closes.
        HttpHelper.postString(this, "https://api.shop.example/merchant/app/promotion/addFullCut", param, "VoucherActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getApplicationContext(), "保存成功");
                finish();
            }
        });
    }

    private String cut1;
    private String full1;
    private String cut2;
    private String full2;


    /**
     * 把满减规则转成json
     */
    private String getJsonRule() {
        // Returns an empty string only when all six fields are blank. Otherwise the array always
        // holds three objects, one per field pair in screen order, each with max_money and money
        // keys, and blank fields stay as empty strings: entering 100 and 10 in the first pair only
        // yields an object with 100 and 10 followed by two objects whose values are both empty.
        full = editFullCutStart.getText().toString().trim();
        cut = editFullCutEnd.getText().toString().trim();
        full1 = editFullCutStart1.getText().toString().trim();
        cut1 = editFullCutEnd1.getText().toString().trim();
        full2 = editFullCutStart2.getText().toString().trim();
        cut2 = editFullCutEnd2.getText().toString().trim();
        if (TextUtils.isEmpty(full) && TextUtils.isEmpty(cut) && TextUtils.isEmpty(full1)
                && TextUtils.isEmpty(cut1) && TextUtils.isEmpty(full2) && TextUtils.isEmpty(cut2)) {
            return "";
        }

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("max_money", full);
        map1.put("money", cut);
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("max_money", full1);
        map2.put("money", cut1);
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("max_money", full2);
        map3.put("money", cut2);
        list.add(map1);
        list.add(map2);
        list.add(map3);
        // Gson writes the list of maps as a JSON array of objects; key order inside each object
        // follows HashMap iteration, not insertion order.
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;

    }
}
