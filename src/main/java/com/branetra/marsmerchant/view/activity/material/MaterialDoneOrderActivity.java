/*
 * Builds an order confirmation screen from one of two launch modes and submits it to the server.
 * When a product detail bean arrives in the intent, a one-item row is built from it using the
 * chosen variant's price. Otherwise the merchant address and an already-built cart list are read
 * from the intent. The rows feed the goods adapter, which also supplies the total and, in cart
 * mode, the ids sent to the server. Tapping the address row opens the editor, and its result
 * replaces merchantAddress, which getAddressJson serialises at submit time; a successful submit
 * opens the payment screen and closes this one with RESULT_OK.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialCarBean;
import com.branetra.marsmerchant.bean.MaterialDetailsBean;
import com.branetra.marsmerchant.bean.MaterialDoneBean;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.MaterialDoneGoodsAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialDoneOrderActivity extends BaseActivty1 {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.linear_address)
    LinearLayout linearAddress;
    @BindView(R.id.materialOrder_listView_goods)
    MyListView listViewGoods;
    @BindView(R.id.tv_userInfo)
    TextView tvUserInfo;
    @BindView(R.id.tv_userAddress)
    TextView tvUserAddress;

    /**
     * Rows shown in the goods list: built locally for a direct purchase, or taken from the intent
     * for a cart checkout.
     */
    private List<MaterialCarBean> materialCarBeans;
    MaterialDoneGoodsAdapter adapter;
    /**
     * Current delivery address; it is replaced when the address editor returns and is read only
     * when the order is submitted.
     */
    private MaterialDetailsBean.MerchantBean merchantAddress;
    /**
     * Non-null only in direct-purchase mode; both onCreate and the submit click branch on it.
     */
    private MaterialDetailsBean materialDetails;
    /**
     * sort, quantity and sortDesc come from the intent in direct-purchase mode only, and sort and
     * quantity are sent unchanged as request parameters.
     */
    private String sort;
    private String quantity;
    private String sortDesc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_done_order);
        ButterKnife.bind(this);
        // Stops the nested list from taking focus away from the rest of the layout.
        listViewGoods.setFocusable(false);
        materialDetails = (MaterialDetailsBean) getIntent().getSerializableExtra("materialDetails");
        if (materialDetails!=null){
            merchantAddress = materialDetails.getMerchant();
            sort = getIntent().getStringExtra("sort");
            quantity = getIntent().getStringExtra("quantity");
            sortDesc = getIntent().getStringExtra("sortDesc");
            materialCarBeans = new ArrayList<>();
            MaterialCarBean carBean = new MaterialCarBean();
            carBean.setVariant_id(sort);
            carBean.setProperty(sortDesc);
            // quantity arrives as a string and must parse as a decimal integer, or
            // Integer.parseInt throws NumberFormatException here.
            carBean.setQuantity(Integer.parseInt(quantity));
            carBean.setName(materialDetails.getName());
            // The product price is the default, and the loop below overrides it with the price of
            // each variant whose sort equals the chosen sort. If several match, the last one wins;
            // if none match, the base price stays. For example, sort "2" with variants sorted "1"
            // and "2" takes the second variant's price.
            carBean.setPrice(materialDetails.getPrice());
            for (MaterialDetailsBean.VariantBean variant : materialDetails.getVariants()) {
                if (variant.getSort().equals(sort)) carBean.setPrice(variant.getPrice());
            }
            carBean.setIcon(materialDetails.getIcon());
            materialCarBeans.add(carBean);
        }else {
            merchantAddress = (MaterialDetailsBean.MerchantBean) getIntent().getSerializableExtra("merchantAddress");
            // Cart mode: both extras come from the first start overload.
            materialCarBeans = (List<MaterialCarBean>) getIntent().getSerializableExtra("materialCarBeans");
        }

        // The adapter is assigned inside the call, so the field is already set before addAll and
        // before getTotalPrice is read below.
        listViewGoods.setAdapter(adapter = new MaterialDoneGoodsAdapter(context));
        adapter.addAll(materialCarBeans);

        // Shop name and mobile are joined with two tabs; onActivityResult repeats the same
        // formatting so an edited address displays the same way.
        tvUserInfo.setText(merchantAddress.getShop_name() + "\t\t" + merchantAddress.getMobile());
        tvUserAddress.setText(merchantAddress.getArea_str()+merchantAddress.getAddress());
        // The adapter computes the total from the loaded rows, and HUtil.decimalFormat formats it.
        tvTotalPrice.setText("总计：￥ " + HUtil.decimalFormat(adapter.getTotalPrice()));
    }

    @OnClick({R.id.iv_back, R.id.linear_address, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_address:
                Intent intent = new Intent(context, MaterialEditAddressActivity.class);
                intent.putExtra("address",merchantAddress);
                // Request code 10 is the one onActivityResult checks before accepting the edited
                // address.
                startActivityForResult(intent,10);
                break;
            case R.id.btn_submit:
                    // The launch mode picks the endpoint: a direct purchase posts product id, sort
                    // and quantity, while a cart checkout posts the adapter's order ids.
                    if (materialDetails!=null){
                        doneOrder();
                    }else {
                        doneCarOrder();
                    }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the address editor updates the address; cancelling keeps
        // the previous one.
        if(resultCode==RESULT_OK&&requestCode==10){
            merchantAddress = (MaterialDetailsBean.MerchantBean) data.getSerializableExtra("address");
            tvUserInfo.setText(merchantAddress.getShop_name() + "\t\t" + merchantAddress.getMobile());
            tvUserAddress.setText(merchantAddress.getArea_str()+merchantAddress.getAddress());
        }
    }

    /**
     * Submits a cart checkout with the session id from preferences, the address JSON and the ids
     * string the adapter builds from its rows. On success the response is parsed into a
     * MaterialDoneBean and handed to PayActivity.
     */
    private void doneCarOrder() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("address", getAddressJson());
        param.put("ids", adapter.getOrderIds());
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/material/done", param, MaterialDoneOrderActivity.class.getSimpleName(), new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                MaterialDoneBean doneBean = new Gson().fromJson(result, new TypeToken<MaterialDoneBean>() {
                }.getType());
                Intent intent = new Intent(context,PayActivity.class);
                intent.putExtra("doneInfo",doneBean);
                startActivityForResult(intent,10);
                // RESULT_OK tells the screen that launched this one, through either start
                // overload, that the order was placed before this screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Submits a direct purchase of one product, handling the response the same way as
     * doneCarOrder.
     */
    private void doneOrder() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("address", getAddressJson());
        param.put("id", materialDetails.getId());
        param.put("sort", sort);
        param.put("quantity", quantity);
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/material/directDone", param, MaterialDoneOrderActivity.class.getSimpleName(), new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                MaterialDoneBean doneBean = new Gson().fromJson(result, new TypeToken<MaterialDoneBean>() {
                }.getType());
                Intent intent = new Intent(context,PayActivity.class);
                intent.putExtra("doneInfo",doneBean);
                startActivityForResult(intent,10);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Serialises the address into the JSON string both order endpoints take as the address
     * parameter. The shop name is sent as contacts and the region ids as province_id, city_id and
     * county_id. Returns an empty string when there is no address or JSONObject.put fails.
     */
    private String getAddressJson() {
        if (merchantAddress == null){
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", merchantAddress.getMobile());
            jsonObject.put("contacts", merchantAddress.getShop_name());
            jsonObject.put("address", merchantAddress.getAddress());
            jsonObject.put("province_id", merchantAddress.getProvince());
            jsonObject.put("city_id", merchantAddress.getCity());
            jsonObject.put("county_id", merchantAddress.getCounty());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Launches cart checkout. The list is passed as Serializable, so its elements must be
     * Serializable too for the extra to be written.
     */
    public static void start(Activity activity, MaterialDetailsBean.MerchantBean merchantAddress, List<MaterialCarBean> materialCarBeans, int requestCode) {
        Intent intent = new Intent(activity, MaterialDoneOrderActivity.class);
        intent.putExtra("merchantAddress", merchantAddress);
        intent.putExtra("materialCarBeans", (Serializable) materialCarBeans);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launches a direct purchase; quantity is passed as a string that onCreate parses to an int.
     */
    public static void start(Activity activity, MaterialDetailsBean materialDetails, String sort,
                             String sortDesc, String quantity, int requestCode) {
        Intent intent = new Intent(activity, MaterialDoneOrderActivity.class);
        intent.putExtra("materialDetails", materialDetails);
        intent.putExtra("sort", sort);
        intent.putExtra("sortDesc", sortDesc);
        intent.putExtra("quantity", quantity);
        activity.startActivityForResult(intent, requestCode);
    }

}
