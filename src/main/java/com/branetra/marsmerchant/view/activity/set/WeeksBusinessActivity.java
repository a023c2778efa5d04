/*
 * Shows the seven weekdays as a checkbox list, pre-checking those whose names appear in the
 * "arraylist" extra, and posts the checked days to the server on save. initlist turns the incoming
 * names into one map per day with keys "day" and "check" ("1" or "0"); that same list backs the
 * CheckBoxAdapter and is read back by save. On success the checked day names are joined with
 * commas and returned to the caller under "date" with RESULT_OK before the screen closes.
 */
package com.branetra.marsmerchant.view.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.CheckBoxAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeeksBusinessActivity extends BaseActivty1 {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.common_list)
    ListView commonList;
    @BindView(R.id.empty)
    ImageView empty;

    /**
     * Seven maps in weekday order with index 0 for Monday; save turns each index into its 1-based
     * day number.
     */
    private ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
    private CheckBoxAdapter orderAdapter;

    /**
     * Labels matched against the incoming extra and shown in the list; each label's position fixes
     * that day's index.
     */
    private String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * days[j] is j when weekday j was passed in and -1 otherwise; -1 never equals a list index, so
     * it marks an unchecked day.
     */
    private int[] days;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weeks_business);
        ButterKnife.bind(this);

        initView();
        initlist();
    }

    private void initView() {
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleText.setText("周营业日");
        titleRightText.setText("保存");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
    }

    private void initlist() {
        ArrayList<String> arraylist1 = getIntent().getStringArrayListExtra("arraylist");

        days = new int[]{-1, -1, -1, -1, -1, -1, -1};
        //取出已选择的时间数据
        for (int j = 0; j < week.length; j++) {
            for (int i = 0; i < arraylist1.size(); i++) {
                if (arraylist1.get(i).equals(week[j])) {
                    days[j] = j;
                }
            }
        }

        // Example: an extra of [周二, 周五] gives days = {-1,1,-1,-1,4,-1,-1}, so indices 1 and 4 get
        // check "1" and the rest get "0".
        for (int count = 0; count < 7; count++) {
            HashMap<String, String> stringHashMap = new HashMap<>();
            stringHashMap.put("day", week[count]);
            if (count == days[count]) {
                stringHashMap.put("check", "1");
            } else {
                stringHashMap.put("check", "0");
            }
            arrayList.add(stringHashMap);
        }

        // The adapter is given this same list object, so save reads whatever check values the list
        // holds at click time.
        orderAdapter = new CheckBoxAdapter(getApplicationContext(), arrayList);
        commonList.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_right_ll:
                save();
                break;
        }
    }

    private void save() {
        // Selected weekdays as 1-based numbers, e.g. "[1,3,5]"
        String business_week="[";
        // Each checked day is appended with a leading comma; for example Monday and Wednesday
        // build "[,1,3".
        for (int i = 0; i < 7; i++) {
            if (arrayList.get(i).get("check").equals("1")){
                business_week="" + business_week +"," +(i + 1);
            }
        }
        // Removing the first comma leaves a well-formed list; with nothing checked the string is
        // just "[" and becomes "[]".
        business_week=business_week.replaceFirst(",","");
        business_week=business_week + "]";
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("business_week", business_week);
        HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/store/setBusinessWeek", param, "WeeksBusinessActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getApplicationContext(), "设置成功");
                // The first checked day is appended without a separator, so Tuesday and Friday
                // give 周二,周五, and no checked days give an empty string.
                StringBuffer stringBuffer = new StringBuffer();
                for (int count = 0; count < arrayList.size(); count++) {
                    if (stringBuffer.toString().equals("") && arrayList.get(count).get("check").equals("1")) {
                        stringBuffer.append(arrayList.get(count).get("day"));
                    } else if (arrayList.get(count).get("check").equals("1")) {
                        stringBuffer.append(",").append(arrayList.get(count).get("day"));
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("date", stringBuffer.toString());
                // The caller gets the labels as one comma-joined string rather than the list form
                // it passed in.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
