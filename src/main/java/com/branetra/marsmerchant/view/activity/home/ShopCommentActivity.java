/*
 * Shows the store's rating summary: average goods and service scores, today's comment totals with
 * their good and bad shares, and the number of ratings at each star level. onCreate binds the
 * views, makes both star bars read-only and requests the data once. The success callback parses
 * the response into commentProBean, and setData fills every widget from it. Every numeric value
 * arrives as a string and is parsed in setData. The detail text link opens AllCommentActivity.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.CommentProBean;
import com.branetra.marsmerchant.customview.BGAProgressBar;
import com.branetra.marsmerchant.customview.StarBar;
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.Map;

/**首页  店铺评价
 *
 */
public class ShopCommentActivity extends BaseActivty1 {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.textView106)
    TextView textView106;
    @BindView(R.id.shopComment_star_goods)
    StarBar starGoods;
    @BindView(R.id.textView110)
    TextView textView110;
    @BindView(R.id.shopComment_star_service)
    StarBar starService;
    @BindView(R.id.tv_total_avg)
    TextView tvTotalAvg;
    @BindView(R.id.tv_today_count)
    TextView tvTodayCount;
    @BindView(R.id.today_countprogress)
    BGAProgressBar todayCountprogress;
    @BindView(R.id.tv_today_good)
    TextView tvTodayGood;
    @BindView(R.id.today_goodprogress)
    BGAProgressBar todayGoodprogress;
    @BindView(R.id.tv_today_bad)
    TextView tvTodayBad;
    @BindView(R.id.today_badprogress)
    BGAProgressBar todayBadprogress;
    @BindView(R.id.one_progress)
    BGAProgressBar oneProgress;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tow_progress)
    BGAProgressBar towProgress;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.three_progress)
    BGAProgressBar threeProgress;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.four_progress)
    BGAProgressBar fourProgress;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.five_progress)
    BGAProgressBar fiveProgress;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.view_detailedText)
    TextView viewDetailedText;

    /**
     * Last parsed response; only setData reads it, right after the callback assigns it.
     */
    private CommentProBean commentProBean;
    /**
     * Progress values for today's bars; all three stay 0 when today's total is zero, so those bars
     * show empty and the today text views are left unchanged.
     */
    private int count = 0, bad = 0, good = 0;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comment);
        ButterKnife.bind(this);

        initView();
        getData();
    }

    private void getData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/store/comment", param, "ShopCommentActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                commentProBean= (CommentProBean) JsonUtils.jsonToObject(result,CommentProBean.class);
                setData();
            }
        });
    }

    /**
     * Runs before the request is sent, so both star bars are already read-only when setData sets
     * their marks.
     */
    private void initView() {
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleText.setText("店铺评价");
        starGoods.setIsCanChange(false);
        starService.setIsCanChange(false);


    }

    private void setData() {
        // The overall score is the plain mean of the goods and service averages: 4.6 and 4.2 give
        // 4.4, which HUtil.float2String formats for display.
        float sumScore = (Float.parseFloat(commentProBean.getAvg())+Float.parseFloat(commentProBean.getService_avg()))/2;
        tvTotalAvg.setText(HUtil.float2String(sumScore));  //总评分
        starGoods.setStarMark(Float.parseFloat(commentProBean.getAvg()));  //商品
        starService.setStarMark(Float.parseFloat(commentProBean.getService_avg()));  //服务

        //当天的评论列表
        if (Integer.parseInt(commentProBean.getTodayTotal())!=0){
            // Inside the guard the count bar is set to 100, and good and bad become whole-number
            // percentages of today's total. Multiplying before dividing keeps the precision, and
            // the result is truncated: 3 bad of 7 gives 300 / 7 = 42.
            count = 100;
            bad = Integer.parseInt(commentProBean.getBadTotal()) * 100 / Integer.parseInt(commentProBean.getTodayTotal());
            good = Integer.parseInt(commentProBean.getGoodTotal()) * 100 / Integer.parseInt(commentProBean.getTodayTotal());
            tvTodayCount.setText(commentProBean.getTodayTotal());
            tvTodayGood.setText(commentProBean.getGoodTotal());
            tvTodayBad.setText(commentProBean.getBadTotal());
        }
        todayCountprogress.setProgress(count);
        todayBadprogress.setProgress(bad);
        todayGoodprogress.setProgress(good);

        //所有评论列表
        int num1 = Integer.parseInt(commentProBean.getOneStar());
        int num2 = Integer.parseInt(commentProBean.getTwoStar());
        int num3 = Integer.parseInt(commentProBean.getThreeStar());
        int num4 = Integer.parseInt(commentProBean.getFourStar());
        int num5 = Integer.parseInt(commentProBean.getFiveStar());
        // Every star bar uses the sum of all five counts as its max, so each fill is that level's
        // share: counts 1, 0, 2, 3 and 4 give a max of 10, and the five-star bar stands at 4 of
        // 10.
        int total = num1 + num2 + num3 + num4 + num5;
        oneProgress.setMax(total);
        towProgress.setMax(total);
        threeProgress.setMax(total);
        fourProgress.setMax(total);
        fiveProgress.setMax(total);
        oneProgress.setProgress(num1);
        towProgress.setProgress(num2);
        threeProgress.setProgress(num3);
        fourProgress.setProgress(num4);
        fiveProgress.setProgress(num5);
        tvOne.setText(commentProBean.getOneStar());
        tvTwo.setText(commentProBean.getTwoStar());
        tvThree.setText(commentProBean.getThreeStar());
        tvFour.setText(commentProBean.getFourStar());
        tvFive.setText(commentProBean.getFiveStar());
    }

    /**
     * Handles the two bound clicks by view id: back closes the screen, and the detail text opens
     * the full comment list in AllCommentActivity.
     */
    @OnClick({R.id.title_back_btn, R.id.view_detailedText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.view_detailedText:     // 查看全部评论
                startActivity(new Intent(ShopCommentActivity.this,AllCommentActivity.class));
                break;
        }
    }


}
