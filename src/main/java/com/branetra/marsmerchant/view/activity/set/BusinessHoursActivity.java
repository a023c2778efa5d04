/*
 * Edits a store's open days and up to three daily time slots. The caller passes the current days
 * as the "arraylist" and "open_date" extras and the slots as a JSON array in "open_time". Days are
 * changed through WeeksBusinessActivity; slots are changed through one shared bottom popup of four
 * hour and minute wheels, and tag picks the view it fills. On confirm the slot texts are split
 * into start and end maps and posted as JSON with the session id. The new days and a slot summary
 * then go back to the caller with RESULT_OK.
 */
package com.branetra.marsmerchant.view.activity.set;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.time.NumericWheelAdapter;
import com.branetra.marsmerchant.customview.time.WheelView;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.MethodUtils;
import com.branetra.marsmerchant.utils.PopUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessHoursActivity extends BaseActivty1 {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tv_open_date)
    TextView tvOpenDate;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;//营业时间段
    @BindView(R.id.tv_open_time1)
    TextView tvOpenTime1;
    @BindView(R.id.tv_open_time2)
    TextView tvOpenTime2;
    @BindView(R.id.tv_open_time3)
    TextView tvOpenTime3;
    @BindView(R.id.sure_Text)
    Button sureText;

    private PopupWindow popupWindow;
    /**
     * This is the time view the popup writes to: 0 for tvOpenTime, 1 to 3 for the three slots.
     * onViewClicked sets it just before the popup shows, and the finish listener reads it.
     */
    private int tag;//弹出框标示

    private WheelView star_hour;//开始时，小时
    private WheelView start_mins;// 开始时，分钟
    private WheelView end_hour;//结束时，小时
    private WheelView end_mins;//结束时，分钟

    /**
     * Holds the current open days. initView replaces it with the intent extra and onActivityResult
     * refills it, then it is passed on to WeeksBusinessActivity.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    private Intent intent;

    private String open_date;//星期
    private String open_time;//一天中的营业时间段

    private String times;
    /**
     * Holds the start and end maps built by confirm. The success callback also reads it to build
     * the slot summary, so it must stay unchanged between the post and the reply.
     */
    private ArrayList<Map<String, Object>> mapList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_hours);
        ButterKnife.bind(this);
        initView();
        // The popup is built once here and reused for every time field; showPopupWindow needs it
        // to exist.
        initPopupWindow();
    }

    private void initView() {
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleText.setText("营业时间");
        arrayList = getIntent().getStringArrayListExtra("arraylist");
        open_time = getIntent().getStringExtra("open_time");

        open_date = getIntent().getStringExtra("open_date");
        // Parentheses are stripped from the day text before it is shown; for example, "(1,2)"
        // becomes "1,2".
        tvOpenDate.setText(open_date.replace("(", "").replace(")", ""));

        Logger.e("11111111111111111", open_time);
        if (!TextUtils.isEmpty(open_time)) {
            try {
                // Each element must hold business_time_start and business_time_end. Only the first
                // three fill the slot views and later ones are ignored; a malformed array leaves
                // the views as laid out.
                JSONArray ja = new JSONArray(open_time);
                JSONObject jo;
                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.getJSONObject(i);
                    if (i == 0) {
                        tvOpenTime1.setText(jo.getString("business_time_start") + " - " + jo.getString("business_time_end"));
                    } else if (i == 1) {
                        tvOpenTime2.setText(jo.getString("business_time_start") + " - " + jo.getString("business_time_end"));
                    } else if (i == 2) {
                        tvOpenTime3.setText(jo.getString("business_time_start") + " - " + jo.getString("business_time_end"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.title_back_btn, R.id.tv_open_date, R.id.tv_open_time, R.id.tv_open_time1, R.id.tv_open_time2
            , R.id.tv_open_time3, R.id.sure_Text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.tv_open_date://营业星期
                intent = new Intent(getApplication(), WeeksBusinessActivity.class);
                intent.putStringArrayListExtra("arraylist", arrayList);
                // This is request code 17. It is the only request started here, so
                // onActivityResult checks only the result code.
                startActivityForResult(intent, 17);
                break;
            case R.id.tv_open_time://营业时间
                tag = 0;
                showPopupWindow(view);
                break;
            case R.id.tv_open_time1://营业时间段1
                tag = 1;
                showPopupWindow(view);
                break;
            case R.id.tv_open_time2://营业时间段2
                tag = 2;
                showPopupWindow(view);
                break;
            case R.id.tv_open_time3://营业时间段3
                tag = 3;
                showPopupWindow(view);
                break;
            case R.id.sure_Text:
                confirm();
                break;
        }
    }

    private void confirm() {
        // Clears the list from any earlier confirm so that repeated taps do not append duplicate
        // slots.
        mapList.removeAll(mapList);
        tvOpenTime.getText().toString().trim();
        String time1 = tvOpenTime1.getText().toString().trim();
        // Slot 1 must be set. Slots 2 and 3 are read only when it is; otherwise the user is told
        // no time was chosen.
        if (!TextUtils.isEmpty(time1)) {
            Map<String, Object> map = new HashMap<>();
            // The text is split on "-". "09:00-18:00" from the picker gives start "09:00" and end
            // "18:00". The text loaded in initView, "09:00 - 18:00", gives "09:00 " and " 18:00",
            // with the spaces kept.
            map.put("start", time1.split("-")[0]);
            map.put("end", time1.split("-")[1]);
            mapList.add(map);
            String time2 = tvOpenTime2.getText().toString().trim();
            if (!TextUtils.isEmpty(time2)) {
                Map<String, Object> map2 = new HashMap<>();
                map2.put("start", time2.split("-")[0]);
                map2.put("end", time2.split("-")[1]);
                mapList.add(map2);
            }
            String time3 = tvOpenTime3.getText().toString().trim();
            if (!TextUtils.isEmpty(time3)) {
                Map<String, Object> map3 = new HashMap<>();
                map3.put("start", time3.split("-")[0]);
                map3.put("end", time3.split("-")[1]);
                mapList.add(map3);
            }
            // MethodUtils turns the list into JSON, which is sent as the "time" field along with
            // the stored session id.
            times = MethodUtils.getMapToJson(mapList);
            String url = "https://api.example/merchant/app/store/setBusinessTime";
            Map<String, String> map1 = new ArrayMap<String, String>();
            map1.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
            map1.put("time", times);
            HttpHelper.postString(this, url, map1, "BusinessHoursActivity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(), "保存成功");
                    intent = new Intent();
                    intent.putExtra("open_date", tvOpenDate.getText().toString());
                    // Builds the text returned to the caller: each slot as trimmed start, a
                    // full-width tilde, trimmed end and two spaces, e.g. "09:00～12:00  14:00～18:00
                    // ".
                    String slots = "";
                    for (Map<String, Object> m : mapList) {
                        slots = slots + String.valueOf(m.get("start")).trim() + "～" + String.valueOf(m.get("end")).trim() + "  ";
                    }
                    intent.putExtra("open_time", slots);
                    // The caller gets back the day text as shown and this slot summary, not the
                    // JSON that was posted.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        } else {
            WinToast.toast(this, "您还没有选择营业时间");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The days come back as one comma-joined string. It is shown as is and split back into
            // arrayList so the next picker launch starts from the new choice; for example, "1,3,5"
            // gives three entries.
            String date = data.getStringExtra("date");
            tvOpenDate.setText(date);
            String[] dates = date.split(",");
            // The list is emptied first so the old days are replaced rather than extended.
            arrayList.removeAll(arrayList);
            for (int i = 0; i < dates.length; i++) {
                arrayList.add(dates[i]);
            }

        }
    }

    /**
     * 显示PopupWindow
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        //设置弹出的位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        /*设置背景颜色变暗*/
        PopUtils.backgroundAlpha(this, 0.5f);

    }

    /**
     * 创建PopupWindow
     */
    private void initPopupWindow() {

        // The layout is inflated without a parent, so the popup below supplies its width and
        // height.
        View popwindwow_time_select = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_time, null);
        getWindowManager();

        // The popup is full width and as tall as its content. It is focusable, so it takes input
        // while shown.
        popupWindow = new PopupWindow(popwindwow_time_select, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_finish = (TextView) popwindwow_time_select.findViewById(R.id.tv_finish);
        TextView tv_cancel = (TextView) popwindwow_time_select.findViewById(R.id.tv_cancel);

        star_hour = (WheelView) popwindwow_time_select.findViewById(R.id.star_hour);
        initHour(star_hour);

        start_mins = (WheelView) popwindwow_time_select.findViewById(R.id.start_mins);
        initMins(start_mins);

        // These adapters replace the ones set by initHour and initMins, and the finish listener
        // reads its text from them. Each uses the same ranges, 0–23 hours and 0–59 minutes,
        // zero-padded with "%02d", so 7 shows as "07".
        final NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
        hourWheelAdapter.setTextSize(22);  //设置显示的文字大小
        hourWheelAdapter.setTextColor(getResources().getColor(R.color.txt_color_66)); //设置显示的文字颜色。
        hourWheelAdapter.setLabel("");
        star_hour.setVisibleItems(3); //显示行数。
        star_hour.setCurrentItem(0);  //设置当前默认显示中间行数行的数据
        star_hour.setCyclic(true);   //设置是否循环显示。
        star_hour.setViewAdapter(hourWheelAdapter);

        final NumericWheelAdapter minWheelAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");
        minWheelAdapter.setTextSize(22);
        minWheelAdapter.setLabel("");
        minWheelAdapter.setTextColor(getResources().getColor(R.color.txt_color_66));
        start_mins.setVisibleItems(3);
        start_mins.setCurrentItem(0);
        start_mins.setCyclic(true);
        start_mins.setViewAdapter(minWheelAdapter);

        end_hour = (WheelView) popwindwow_time_select.findViewById(R.id.end_hour);
        initHour(end_hour);
        end_mins = (WheelView) popwindwow_time_select.findViewById(R.id.end_mins);
        initMins(end_mins);

        final NumericWheelAdapter endhourWheelAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
        endhourWheelAdapter.setTextSize(22);  //设置显示的文字大小
        endhourWheelAdapter.setTextColor(getResources().getColor(R.color.txt_color_66)); //设置显示的文字颜色。
        endhourWheelAdapter.setLabel("");
        end_hour.setVisibleItems(3); //显示行数。
        end_hour.setCurrentItem(0);  //设置当前默认显示中间行数行的数据
        end_hour.setCyclic(true);   //设置是否循环显示。
        end_hour.setViewAdapter(endhourWheelAdapter);

        final NumericWheelAdapter endminWheelAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");
        endminWheelAdapter.setTextSize(22);
        endminWheelAdapter.setLabel("");
        endminWheelAdapter.setTextColor(getResources().getColor(R.color.txt_color_66));
        end_mins.setVisibleItems(3);
        end_mins.setCurrentItem(0);
        end_mins.setCyclic(true);
        end_mins.setViewAdapter(endminWheelAdapter);

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds "HH:mm" from the current wheel positions; hour 9 and minute 30 give
                // "09:30", and with an end of 18:00 the target shows "09:30-18:00". The wheels
                // keep their positions, so the next opening starts from the last choice.
                String star_time = hourWheelAdapter.getItemText(star_hour.getCurrentItem()) + ":" + minWheelAdapter.getItemText(start_mins.getCurrentItem());
                String end_time = endhourWheelAdapter.getItemText(end_hour.getCurrentItem()) + ":" + endminWheelAdapter.getItemText(end_mins.getCurrentItem());
                // tag picks the target view; any other value writes nothing but still closes the
                // popup.
                if (tag == 0) {
                    tvOpenTime.setText(star_time + "-" + end_time);
                } else if (tag == 1) {
                    tvOpenTime1.setText(star_time + "-" + end_time);
                } else if (tag == 2) {
                    tvOpenTime2.setText(star_time + "-" + end_time);
                } else if (tag == 3) {
                    tvOpenTime3.setText(star_time + "-" + end_time);
                }
                popupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The interceptor returns false, so every touch reaches the popup's own views.
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.maintain_status_translucent));
        // 设置弹出窗体动画效果 在values的styles中找到style
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Finish, cancel or any other dismissal runs this listener, so the dimming from
        // showPopupWindow is undone.
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Restores full window opacity after the popup closes, undoing the 0.5 alpha set when it
     * opened.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            PopUtils.backgroundAlpha(BusinessHoursActivity.this, 1f);
        }
    }

    /**
     * 设置小时
     *
     * @param wheelView
     */
    private void initHour(WheelView wheelView) {
        // Gives a wheel a cyclic 0–23 hour adapter that shows three rows and starts at 0, so
        // scrolling past 23 wraps to 00.
        final NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
        hourWheelAdapter.setTextSize(22);  //设置显示的文字大小
        hourWheelAdapter.setTextColor(getResources().getColor(R.color.txt_color_66)); //设置显示的文字颜色。
        hourWheelAdapter.setLabel("");
        wheelView.setVisibleItems(3); //显示行数。
        wheelView.setCurrentItem(0);  //设置当前默认显示中间行数行的数据
        wheelView.setCyclic(true);   //设置是否循环显示。
        wheelView.setViewAdapter(hourWheelAdapter);
    }

    /**
     * 设置分钟
     *
     * @param wheelView
     */
    private void initMins(WheelView wheelView) {
        // Works like initHour but for minutes, 0–59, wrapping from 59 back to 00.
        final NumericWheelAdapter minWheelAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");
        minWheelAdapter.setTextSize(22);
        minWheelAdapter.setLabel("");
        minWheelAdapter.setTextColor(getResources().getColor(R.color.txt_color_66));
        wheelView.setVisibleItems(3);
        wheelView.setCurrentItem(0);
        wheelView.setCyclic(true);
        wheelView.setViewAdapter(minWheelAdapter);
    }
}
