/*
 * Second step of the merchant certification flow: reads the shop's location and identity extras
 * from the launching Intent, lets the user pick a service type with two check boxes, and passes
 * everything on to Certification3Activity. The service type is derived from the check boxes only
 * when goNext runs. When shop_type is "2", the delivery row is hidden and goNext runs straight
 * from setup. Two text links open WebViewActivity to show description text stored in preferences.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.marsmerchant.view.webview.WebViewActivity;

/**
 * 商家资质认证
 */

public class Certification2Activity extends BaseActivty1 {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.take_out_cbox)
    CheckBox takeOutCbox;
    @BindView(R.id.shop_cbox)
    CheckBox shopCbox;
    @BindView(R.id.linear_songhuoshangmen)
    LinearLayout linearSonghuoshangmen;
    @BindView(R.id.tv_toShipping)
    TextView tvToShipping;
    @BindView(R.id.tv_toStore)
    TextView tvToStore;
    /**
     * Service type sent to the next step: "1", "2", "3", or null when neither box is checked;
     * goNext rewrites it on every call.
     */
    private String type;
    /**
     * These location and shop fields are copied from the incoming Intent in initView and forwarded
     * unchanged in goNext.
     */
    private String province;
    private String city;
    private String district;
    private String lng;
    private String lat;
    private String shop_type;
    private String shop_name;
    private String address;
    private String street;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification2);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        titleText.setText("商家认证");
        titleBack.setBackgroundResource(R.mipmap.pic18);
        Intent intent = getIntent();
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        district = intent.getStringExtra("district");
        lng = intent.getStringExtra("lng");
        lat = intent.getStringExtra("lat");
        shop_type = intent.getStringExtra("shop_type");
        shop_name = intent.getStringExtra("shop_name");
        address = intent.getStringExtra("address");
        street = intent.getStringExtra("street");
        // TextUtils.equals tolerates a null shop_type, so a missing extra simply skips this
        // branch.
        if (TextUtils.equals("2",shop_type)){
            //该类型商家隐藏送货上门选项，只选到店并直接进入下一步
            linearSonghuoshangmen.setVisibility(View.GONE);
            // The shop box must be checked before goNext, because goNext reads the box states to
            // derive type.
            shopCbox.setChecked(true);
            // goNext runs during onCreate, so the next screen opens at once. With only the shop
            // box checked, type becomes "2"; if the take-out box is also checked, it becomes "3".
            goNext();
        }
    }

    @OnClick({R.id.title_back_btn, R.id.next_Text,R.id.tv_toShipping,R.id.tv_toStore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.next_Text:
                goNext();
                break;
            case R.id.tv_toShipping:
                //送货上门的说明
                Intent intentShipping = new Intent(this,WebViewActivity.class);
                intentShipping.putExtra("title","说明");
                // The description body is read from preferences under TO_DOOR_DESC and passed as
                // the "data" extra for WebViewActivity to display.
                intentShipping.putExtra("data", PreUtils.getStringPreference(this,PreUtils.TO_DOOR_DESC));
                startActivity(intentShipping);
                break;
            case R.id.tv_toStore:
                Intent intentStore = new Intent(this,WebViewActivity.class);
                intentStore.putExtra("title","说明");
                // The to-store description uses the same WebViewActivity extras as the shipping
                // link, but reads the TO_STORE_DESC preference.
                intentStore.putExtra("data", PreUtils.getStringPreference(this,PreUtils.TO_STORE_DESC));
                startActivity(intentStore);
                break;
        }
    }

    private void goNext() {
        // Mapping: take-out plus shop gives "3", take-out only gives "1", shop only gives "2". For
        // example, with takeOutCbox unchecked and shopCbox checked, the third branch sets "2".
        if (takeOutCbox.isChecked() && shopCbox.isChecked()) {
            type = "3";
        } else if (takeOutCbox.isChecked() && !shopCbox.isChecked()) {
            type = "1";
        } else if (!takeOutCbox.isChecked() && shopCbox.isChecked()) {
            type = "2";
        } else {
            type = null;
        }
        // The null from the last branch is what triggers the toast, so the user stays on this
        // screen until at least one box is checked.
        if (TextUtils.isEmpty(type)) {
            WinToast.toast(this, "您还没有选择类型哦！");
        } else {
            // Every extra read in initView is forwarded under the same key, plus the derived
            // "type"; Certification3Activity reads these exact keys.
            Intent intent = new Intent(getApplication(), Certification3Activity.class);
            intent.putExtra("shop_name", shop_name);
            intent.putExtra("shop_type", shop_type);
            intent.putExtra("province", province);
            intent.putExtra("city", city);
            intent.putExtra("district", district);
            intent.putExtra("address", address);
            intent.putExtra("street", street);
            intent.putExtra("lat", lat);
            intent.putExtra("lng", lng);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }
}
