/*
 * Shows the merchant's submitted certification details, fetched with the stored session id and
 * parsed into a CertInfoBean. setData fills the views only from the success callback, so
 * certInfoBean is set before it is read. The title-bar "upgrade" action posts the session id and
 * opens WebViewActivity with the raw response as its "data" extra.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.CertInfoBean;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.MethodUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.marsmerchant.view.webview.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class CertificationInfoActivity extends BaseActivty1 {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.aci_shop_name)
    TextView aciShopName;
    @BindView(R.id.aci_shop_zone)
    TextView aciShopZone;
    @BindView(R.id.aci_shop_address)
    TextView aciShopAddress;
    @BindView(R.id.aci_shop_detail)
    TextView aciShopDetail;
    @BindView(R.id.aci_delivery)
    TextView aciDelivery;
    @BindView(R.id.aci_name)
    TextView aciName;
    @BindView(R.id.aci_IDCard)
    TextView aciIDCard;
    @BindView(R.id.aci_image)
    ImageView aciImage;

    /**
     * Holds the parsed server response; it is read only by setData.
     */
    private CertInfoBean certInfoBean;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_info);
        ButterKnife.bind(this);
        getData();
        initView();
    }

    private void initView() {
        titleText.setText("商家认证");
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleRightText.setText("我要升级");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
    }

    private void getData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://api.shop-portal.example/merchant/app/certification/certifyInfo", param, "CertificationInfoActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // JsonUtils maps the response onto CertInfoBean, and the views are filled
                // immediately afterwards.
                certInfoBean = (CertInfoBean) JsonUtils.jsonToObject(result, CertInfoBean.class);
                setData();
            }
        });
    }

    private void setData() {
        aciShopName.setText(certInfoBean.getShop_name());
        // Joins the province, city and county names with hyphens, e.g. A, B, C become "A-B-C".
        aciShopZone.setText(certInfoBean.getProvince_name() + "-" + certInfoBean.getCity_name() + "-" + certInfoBean.getCounty_name());
        aciShopAddress.setText(certInfoBean.getAddress());
        aciShopDetail.setText(certInfoBean.getStreet());
        aciDelivery.setText(certInfoBean.getShop_type_name());
        aciName.setText(certInfoBean.getId_name());
        // The identification value passes through MethodUtils.getIDCard before it is displayed.
        aciIDCard.setText(MethodUtils.getIDCard(certInfoBean.getIdentification()));
        // Picasso loads the license image from the URL returned by getOg() into aciImage.
        Picasso.with(this).load(certInfoBean.getLicense().getOg())
                .into(aciImage);
    }

    private void getUpdateData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        // Triggered from the title-bar right area; the response body is passed on unchanged as
        // "data", together with a fixed title.
        HttpHelper.postString(this, "https://api.shop-portal.example/merchant/app/common/upgrade", param, "CertificationInfoActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("title", "商户升级");
                intent.putExtra("data", result);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_right_ll:
                getUpdateData();
                break;
        }
    }
}
