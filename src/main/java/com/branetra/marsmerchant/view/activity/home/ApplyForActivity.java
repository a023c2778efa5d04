/*
 * Lets a merchant apply for an advertising slot. On creation it fetches the available slots into
 * list, and the slot field opens a picker over their names. The confirm button posts the chosen
 * slot's ads_position, the entered day count and the content. The picker reports back through
 * select, which is the only place ads_position is set, so a submission made before any pick sends
 * its initial 0. The session id from preferences goes with both requests.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.PositionBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.TimeUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyForActivity extends BaseActivty1 implements TimeUtils.SelectUtilsListener {

    //广告位

    @BindView(R.id.advert_tv)
    TextView advertTv;
    @BindView(R.id.advert_cycle)
    EditText advertCycle;
    @BindView(R.id.advert_other)
    EditText advertOther;
    @BindView(R.id.advert_position)
    TextView advertPosition;
    /**
     * Index preselected in the picker. It keeps its last value between openings and changes only
     * when the shown text matches one of the names.
     */
    private int position=0;
    private String[] strs;
    private List<PositionBean> list=new ArrayList<>();
    private PositionBean positionBean;
    /**
     * Server id of the chosen slot, copied from list in select. It is not the same thing as the
     * picker index.
     */
    private int ads_position;
    private String day;
    private String content;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for);
        ButterKnife.bind(this);
        initView();
        // Until this request's onSuccess has filled list, opening the picker shows the empty-list
        // toast instead.
        getData();
    }

    /**
     * Posts the session id and parses the reply as a JSON array of objects with name and
     * ads_position. It appends one PositionBean per element to list, in server order.
     */
    private void getData() {
        Map<String,String> param=new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this,PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://www.shop-platform.example/merchant/app/store/adsPosition", param, "ApplyForActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // An empty array skips parsing. A malformed element stops the loop there but keeps
                // the beans already added.
                if (!result.equals("[]")){
                    try {
                        JSONArray ja=new JSONArray(result);
                        for (int i=0;i<ja.length();i++){
                            JSONObject jo=ja.getJSONObject(i);
                            positionBean=new PositionBean();
                            positionBean.setName(jo.getString("name"));
                            positionBean.setAds_position(jo.getInt("ads_position"));
                            list.add(positionBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initView() {
        titleText.setText("广告位申请");
    }

    @OnClick({R.id.advert_position,R.id.title_back_btn, R.id.confirm_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn://返回
                finish();
                break;
            case R.id.advert_position://广告位
                showPop();
                break;
            case R.id.confirm_apply://确定申请
                commit();
                break;
        }
    }

    /**
     * Rebuilds the name array from list on every opening, then preselects the entry equal to the
     * text now shown. For example, if the field shows the second name, position becomes 1. With no
     * match, the previous position is reused.
     */
    private void showPop() {
        String item = advertPosition.getText().toString().trim();
        strs=new String[list.size()];
        for (int i=0;i<list.size();i++){
            strs[i]=list.get(i).getName();
        }
        if (strs.length==0){
            WinToast.toast(this,"暂无投放位置！");
        }else {
            for (int i=0;i<strs.length;i++){
                if (item.equals(strs[i])){
                    position=i;
                }
            }
            TimeUtils.SelectShow(this,strs,position);
            // Registers this activity so the picker's choice arrives in select.
            TimeUtils.setSelectUtilsListener(this);
        }

    }
    //确认申请
    private void commit(){
        // Both text fields must be non-empty after trimming before anything is sent; otherwise
        // only the incomplete-form toast appears.
        day = advertCycle.getText().toString().trim();
        content = advertOther.getText().toString().trim();
        if (!TextUtils.isEmpty(day)&&!TextUtils.isEmpty(content)&&!TextUtils.isEmpty(ads_position+"")){
            Map<String,String> param=new ArrayMap<>();
            param.put("sessionid", PreUtils.getStringPreference(this,PreUtils.SESSIONID));
            param.put("ads_position",ads_position+"");
            param.put("day",day);
            param.put("content",content);
            HttpHelper.postString(this, "https://www.shop-platform.example/merchant/app/store/applyAds", param, "ApplyForActivity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(),"申请已提交");
                    // The screen closes only after the server reports success.
                    finish();
                }
            });
        }else {
            WinToast.toast(this,"申请内容填写不完整！");
        }
    }

    @Override
    public void select(String item, int index) {
        advertPosition.setText(item);
        // index is a position in strs, which was built from list in the same order, so it maps
        // straight to the matching PositionBean.
        ads_position=list.get(index).getAds_position();
    }
}
