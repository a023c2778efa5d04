/*
 * Shows one material product, fetched from the getInfo endpoint by the "id" intent extra. The
 * result fills an image banner, a spec selector and an HTML description rendered in a WebView. The
 * add-to-cart and buy buttons open the spec selector only after the data has loaded. Its submit
 * callback either posts to addToCart or opens the order screen with request code 10, and a
 * RESULT_OK from that screen reloads the details. A scroll listener fades in the title bar as the
 * page scrolls.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialDetailsBean;
import com.branetra.marsmerchant.customview.GoodsSpecSelector;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.BannerViewHolder;
import com.branetra.marsmerchant.view.base.BaseActivty;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.Map;

public class MaterialDetailsActivity extends BaseActivty {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.titleBorder)
    View titleBorder;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.banner)
    MZBannerView banner;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvAddCar)
    TextView tvAddCar;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.goodsSpecSelector)
    GoodsSpecSelector goodsSpecSelector;
    private String id;
    /**
     * Stays null until the first getInfo response, and the button handlers check it before opening
     * the spec selector.
     */
    private MaterialDetailsBean details;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materia_details);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);


        // The request is sent before the listeners are set, but the views are only updated in its
        // success callback.
        getDetailsData(id);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar's opacity grows linearly over the first 400 pixels of scroll and
                // is capped at fully opaque. For example, scrollY 200 gives al 0.5 and alpha 127,
                // which still uses the light style because the switch needs al above 0.5.
                float al = (float) scrollY / 400f;
                if (al >= 1) {
                    al = 1;
                }
                int alpha = (int) (al * 255);
                relativeTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 254));
                if (al > 0.5) {
                    ivBack.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_back_gary));
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));
                    HUtil.setDarkStatusIcon(MaterialDetailsActivity.this, true);
                    titleBorder.setVisibility(View.VISIBLE);
                } else {
                    ivBack.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_back_round));
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTransparent));
                    HUtil.setDarkStatusIcon(MaterialDetailsActivity.this, false);
                    titleBorder.setVisibility(View.GONE);
                }
            }
        });

        goodsSpecSelector.setOnSubmitClickListener(new GoodsSpecSelector.onSubmitClickListener() {
            @Override
            public void onSubmitClick(int to, int quantity, MaterialDetailsBean.VariantBean variant) {
                // An argument of 0 means add to cart and any other value means buy now. A null
                // variant is sent as sort "0".
                if (to == 0) {
                    addToCar(id, quantity + "", variant == null ? "0" : variant.getSort());
                } else {
                    // Request code 10 is the value onActivityResult checks to reload the details.
                    MaterialDoneOrderActivity.start(MaterialDetailsActivity.this, details, variant == null ? "0" : variant.getSort(), goodsSpecSelector.getNeedSpecLable(), quantity + "", 10);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tvAddCar, R.id.tvBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvAddCar://添加到购物车
                if (details != null) {
                    goodsSpecSelector.show(0);
                }
                break;
            case R.id.tvBuy://立即购买
                if (details != null) {
                    goodsSpecSelector.show(1);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner auto-scrolls only while the activity is in the foreground.
        banner.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        banner.pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an order placed through the buy flow succeeds, the details are fetched again.
        if (RESULT_OK == resultCode && requestCode == 10) {
            getDetailsData(id);
        }
    }

    private void getDetailsData(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/material/getInfo", param,
                MaterialDetailsActivity.class.getSimpleName(), new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        details = (MaterialDetailsBean) JsonUtils.jsonToObject(result, MaterialDetailsBean.class);
                        // With no images the banner is hidden instead of being given an empty page
                        // list.
                        if (details.getImgs() != null && details.getImgs().size() > 0) {
                            banner.setPages(details.getImgs(), new MZHolderCreator<BannerViewHolder>() {
                                @Override
                                public BannerViewHolder createViewHolder() {
                                    return new BannerViewHolder();
                                }
                            });
                            // Pausing then starting restarts the banner with the newly set pages.
                            banner.pause();
                            banner.start();
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                        goodsSpecSelector.setData(details);
                        webview.loadDataWithBaseURL("android://", details.getHtml(), "text/html", "utf-8", null);
                    }
                });
    }

    /**
     * Posts the product id, quantity and spec sort to the cart endpoint, and shows a toast only on
     * success.
     */
    private void addToCar(String id, String quantity, String sort) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("id", id);//商品id
        param.put("quantity", quantity);//商品数量
        param.put("sort", sort);//商品规格
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/material/addToCart", param,
                MaterialDetailsActivity.class.getSimpleName(), new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        WinToast.toast(context, "添加商品到购物车成功");
                    }
                });
    }
}
