/*
 * Lets the user edit a delivery address passed in as the address extra and returns it to the
 * caller under the same extra. Name, phone and street are read from the text fields on submit. The
 * region is chosen through a picker fed by a server request, and the picker's callback writes the
 * region ids and label straight into the bean. Submit will not return until name, phone and street
 * are all non-empty.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.content.Intent;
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

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialDetailsBean;
import com.branetra.marsmerchant.bean.ProviceBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.SelectOnItemListener;
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.SelectAddressUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialEditAddressActivity extends BaseActivty1 {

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
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * The bean being edited; it is changed in place and then put back into the result intent.
     */
    private MaterialDetailsBean.MerchantBean merchantAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_edit_address);
        ButterKnife.bind(this);
        titleText.setText("编辑收货地址");
        merchantAddress = (MaterialDetailsBean.MerchantBean) getIntent().getSerializableExtra("address");
        // With no address extra, the fields stay empty.
        if (merchantAddress!=null){
            etName.setText(merchantAddress.getShop_name());
            etPhone.setText(merchantAddress.getMobile());
            tvArea.setText(merchantAddress.getArea_str());
            etAddress.setText(merchantAddress.getAddress());
        }
    }

    @OnClick({R.id.title_back_btn, R.id.btn_submit, R.id.tv_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.btn_submit:
                // The checks run in the order name, phone, street, and only the first empty field
                // is reported with a toast.
                if (TextUtils.isEmpty(HUtil.ValueOf(etName))) {
                    WinToast.toast(context, "请输入收货人姓名");
                } else if (TextUtils.isEmpty(HUtil.ValueOf(etPhone))) {
                    WinToast.toast(context, "请输入收货人电话");
                } else if (TextUtils.isEmpty(HUtil.ValueOf(etAddress))) {
                    WinToast.toast(context, "请输入收货地址");
                }else {
                    // Region fields are not touched here; the area picker callback has already set
                    // them on the bean if the picker was used.
                    merchantAddress.setShop_name(HUtil.ValueOf(etName));
                    merchantAddress.setMobile(HUtil.ValueOf(etPhone));
                    merchantAddress.setAddress(HUtil.ValueOf(etAddress));
                    // Reusing the launching intent as the result carries its extras back, with
                    // address overwritten by the edited bean.
                    Intent intent = getIntent();
                    intent.putExtra("address",merchantAddress);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case R.id.tv_area:
                getAreaData();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the region list for parent_id 1, maps each JSON entry's id and name into a
     * ProviceBean, and opens the picker with that list. A response that is not a JSON array, or an
     * entry missing id or name, ends in the JSONException catch, and no picker opens.
     */
    private void getAreaData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("parent_id", "1");
        HttpHelper.postString(this, "http://www.shop-api.example/merchant/app/common/getLocation", param, "CertificationActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    List<ProviceBean> list = new ArrayList<>();
                    JSONArray jo = new JSONArray(result);
                    for (int i = 0; i < jo.length(); i++) {
                        JSONObject jj = jo.getJSONObject(i);
                        ProviceBean proviceBean = new ProviceBean();
                        proviceBean.setId(jj.getString("id"));
                        proviceBean.setRegion_name(jj.getString("name"));
                        list.add(proviceBean);
                    }
                    SelectAddressUtils.getAddress(MaterialEditAddressActivity.this, R.layout.activity_certification, list, 1, new SelectOnItemListener() {
                        @Override
                        public void onItem(String address, String province, String city, String district) {
                           tvArea.setText(address);
                            // The province, city and district from the picker become the ids that
                            // getAddressJson on the order screen sends, and the combined address
                            // string becomes the displayed area label.
                            merchantAddress.setProvince(province);
                            merchantAddress.setCity(city);
                            merchantAddress.setCounty(district);
                            merchantAddress.setArea_str(address);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
