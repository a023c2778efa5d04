/*
 * Ships an order by logistics carrier. On creation the screen reads the order id from the intent
 * and requests the carrier list, which replaces companyBeanList when it arrives. Tapping the
 * carrier field shows a picker built from the carrier names with the current choice preselected.
 * The select callback stores the picked carrier's id and shows its name. Confirming requires both
 * a tracking number and a chosen carrier, posts them with the order id, and closes the screen on
 * success.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.CompanyBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.TimeUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImmediateDeliveryActivity extends BaseActivty1 implements TimeUtils.SelectUtilsListener{

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.logistics)
    TextView logistics;
    @BindView(R.id.tracking_number)
    EditText trackingNumber;

    private String id;
    private List<CompanyBean> companyBeanList = new ArrayList<>();
    private String shipping_id;
    private String express_bill;
    /**
     * Index into companyBeanList used to preselect the picker. It is recomputed from the displayed
     * name on each tap, not set by select().
     */
    private int position = 0;//-- 物流公司 所在 位置


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediate_delivery);
        ButterKnife.bind(this);

        initView();
        getData();
    }

    //调用获取物流公司接口
    private void getData() {
        Map<String,String> params = new ArrayMap<>();
        params.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));

        HttpHelper.postString(this, "https://www.shop-backend.example/merchant/app/order/shippingCompany",params, "ImmediateDeliveryActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // The list is replaced wholesale. Until this response arrives the list is empty,
                // so the picker would be shown an empty array.
                companyBeanList = JsonUtils.jsonToArrayList(result,CompanyBean.class);
            }
        });
    }

    private void initView() {
        titleText.setText("物流发货");

        // The order id is sent as "id" in the delivery request.
        id = getIntent().getStringExtra("id");
    }

    @OnClick({R.id.title_back_btn, R.id.logistics, R.id.confirm_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.logistics:
                String logisticsText = logistics.getText().toString().trim();

                // The names array is built in the same order as companyBeanList, so the index the
                // picker returns maps back to the same bean in select().
                String [] str_logistics = new String[companyBeanList.size()];
                for (int i = 0; i < companyBeanList.size(); i++) {
                    str_logistics[i] =companyBeanList.get(i).getShipping_name();
                }
                // The last matching name wins. If the displayed text matches no carrier, as before
                // any pick, position keeps its previous value, starting at 0.
                for (int i = 0; i < str_logistics.length; i++) {
                    if (logisticsText.equals(str_logistics[i])){
                        position = i;
                    }
                }
                TimeUtils.SelectShow(this,str_logistics,position);
                // The listener is registered after the picker is shown, and the chosen item then
                // arrives in select().
                TimeUtils.setSelectUtilsListener(this);
                break;
            case R.id.confirm_send://确认发货
                confirm();
                break;
        }
    }

    private void confirm() {
        express_bill = trackingNumber.getText().toString().trim();
        // The tracking number is checked before the carrier, so when both are missing only the
        // tracking-number prompt appears.
        if (TextUtils.isEmpty(express_bill)){
            WinToast.toast(this,"请输入运单号！");
        }else if(TextUtils.isEmpty(shipping_id)) {
            WinToast.toast(this,"请选择物流公司！");
        }else {
            Map<String,String> params = new ArrayMap<>();
            params.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
            params.put("id",id);
            params.put("shipping_id",shipping_id);
            params.put("express_bill",express_bill);

            HttpHelper.postString(this,"https://www.shop-backend.example/merchant/app/order/logisticsDelivery", params, "ImmediateDeliveryActivity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(),"操作成功");
                    finish();
                }
            });
        }
    }

    @Override
    public void select(String item ,int index){
        // Relies on index being a position in the names array built from companyBeanList.
        shipping_id = companyBeanList.get(index).getId();
        logistics.setText(item);
    }
}
