/*
 * Collects the first step of merchant certification: shop name, shop type, region, map location
 * and door number. It then forwards them to Certification2Activity. Shop types are fetched in
 * onCreate and shown in a grid, and the first id becomes the default. The region comes from the
 * SelectAddressUtils picker, which calls back onItem. The map location comes from BaiduMapActivity
 * (request code 18), launched only once the location and phone-state permissions are held. next()
 * checks the shared fields that these callbacks fill. A RESULT_OK for request code 19 closes this
 * screen with RESULT_OK as well.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bdaddress.BaiduMapActivity;
import com.branetra.marsmerchant.bean.ProviceBean;
import com.branetra.marsmerchant.bean.ShopTypeBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.SelectOnItemListener;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.SelectAddressUtils;
import com.branetra.marsmerchant.view.adapter.ShopTypeAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as its own listener for the region picker (onItem), for taps on type grid items and for
 * EasyPermissions results.
 */
public class CertificationActivity extends BaseActivty1 implements SelectOnItemListener, AdapterView.OnItemClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.edit_shang_name)
    EditText editShangName;
    @BindView(R.id.edit_province)
    TextView editProvince;
    @BindView(R.id.edit_address)
    TextView editAddress;
    @BindView(R.id.edit_door_number)
    EditText editDoorNumber;
    @BindView(R.id.ac_girdview)
    GridView acGirdview;

    /**
     * Reused for both the map launch and the next-step launch.
     */
    private Intent intent;
    private String shop_name;           //店铺名称

    private ShopTypeAdapter simpleAdapter;

    /**
     * Region text from the picker; next() requires it to be non-empty but does not forward it.
     */
    private String zone;
    private String shop_type;       //店铺类型id
    private String address;        //详细地址
    private String street;         //门牌号
    private String province;      //省份id
    private String city;           //城市id
    private String district;      //地区id
    private String lat;                //纬度
    private String lng;                //经度
    private String region_name_province;         //省信息
    private String region_name_city;           //市信息
    private String region_name_area;            //区信息

    private List<ProviceBean> list=new ArrayList<>();
    private List<ShopTypeBean> typeList=new ArrayList<>();


    /**
     * Set once the user taps a type; when more than one type exists, next() refuses to continue
     * until this is true, even though shop_type already holds the first id.
     */
    private boolean onClickItem=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        getMerchantType();
        initView();
    }

    private void initView() {
        titleText.setText("商家认证");
        titleBack.setBackgroundResource(R.mipmap.pic18);
        acGirdview.setOnItemClickListener(this);
    }

    /**
     * 获取地址列表
     */
    private void getData(){
        Map<String, String> param = new ArrayMap<>();
        // Posts parent_id fixed at 1; each returned object's id and name become one ProviceBean
        // for the picker.
        param.put("parent_id", "1");
        HttpHelper.postString(this, "http://api.shop-portal.example/merchant/app/common/getLocation", param, "CertificationActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Clears earlier results so that a repeated tap on the province field does not
                    // append duplicates.
                    list.removeAll(list);
                    JSONArray jo = new JSONArray(result);
                    for (int i = 0; i < jo.length(); i++) {
                        JSONObject jj = jo.getJSONObject(i);
                        ProviceBean proviceBean=new ProviceBean();
                        proviceBean.setId(jj.getString("id"));
                        proviceBean.setRegion_name(jj.getString("name"));
                        list.add(proviceBean);
                    }
                    // The picker opens only after the whole array parses; on a JSONException the
                    // stack trace is printed and no picker appears.
                    show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void show() {
        // Passes this as the SelectOnItemListener, so the chosen region arrives in onItem.
        SelectAddressUtils.getAddress(this, R.layout.activity_certification, list,1,this);
    }

    /**
     * 获取店铺类型
     */
    private void getMerchantType(){
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid",PreUtils.getStringPreference(this,PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://api.shop-portal.example/merchant/app/certification/shopCategory", param, "CertificationActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Empties the list before refilling it, so a repeated call does not keep stale
                    // types.
                    typeList.removeAll(typeList);
                    JSONArray jo=new JSONArray(result);
                    // Three cases: with more than one type the grid is filled and the first id is
                    // the default; with exactly one, shop_type is set but typeList stays empty, so
                    // no tap is required; with none, shop_type stays null and next() shows the
                    // shop-type toast.
                    if(jo.length()>1){
                        for (int i = 0; i < jo.length(); i++) {
                            JSONObject jj = jo.getJSONObject(i);
                            ShopTypeBean shopTypeBean=new ShopTypeBean();
                            shopTypeBean.setId(jj.getString("id"));
                            shopTypeBean.setName(jj.getString("name"));
                            typeList.add(shopTypeBean);
                        }
                        shop_type = typeList.get(0).getId();      //进来设置默认选择
                    }else if(jo.length()==1){
                        JSONObject jj = jo.getJSONObject(0);
                        shop_type=jj.getString("id");
                    }
                    // The adapter is built in all three cases; with zero or one type it shows an
                    // empty grid.
                    simpleAdapter=new ShopTypeAdapter(getApplicationContext(),typeList);
                    acGirdview.setAdapter(simpleAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.title_back_btn,R.id.edit_province, R.id.edit_address, R.id.next_Text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:       //返回
                finish();
                break;
            case R.id.edit_province:       //省份
                // Hides the keyboard before the region picker opens over the layout.
                hideSoftInput();
                getData();
                break;
            case R.id.edit_address:      //选择当前所在位置
                String perms[]={Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE};
                // All three permissions must be held; otherwise they are requested with code 0,
                // and the map is launched only from this branch.
                if (EasyPermissions.hasPermissions(this,perms)) {
                    intent=new Intent(getApplication(), BaiduMapActivity.class);
                    // Code 18 is matched in onActivityResult to read the location.
                    startActivityForResult(intent, 18);
                } else {
                    EasyPermissions.requestPermissions(this, "定位权限", 0, perms);
                }
                break;
            case R.id.next_Text:        //下一步
                next();
                break;
        }
    }

    //检查权限成功回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission was permanently denied; an ordinary
        // denial shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setNegativeButton("取消")
                    .setPositiveButton("去设置")
                    .setRationale("获取地址需要定位权限")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * 下一步
     */
    private void next(){
        // Example: with 3 types and no tap this shows the toast despite the default id; with a
        // single type, shop_type is already set and the check passes.
        if((typeList.size()>1&&!onClickItem)||TextUtils.isEmpty(shop_type)){
            WinToast.toast(this,"请选择店铺类型");
        }else{
            shop_name=editShangName.getText().toString().trim();
            street=editDoorNumber.getText().toString().trim();
            // zone is filled only by onItem and address only by the map result, so picking a
            // region without a map location shows the empty-info toast; lat, lng and the region
            // ids are forwarded without a check.
            if(!TextUtils.isEmpty(shop_name)&&!TextUtils.isEmpty(street)&&!TextUtils.isEmpty(address)&&!TextUtils.isEmpty(zone)){
                intent = new Intent(getApplication(), Certification2Activity.class);
                intent.putExtra("shop_name", shop_name);
                intent.putExtra("shop_type", shop_type);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                intent.putExtra("address", address);
                intent.putExtra("street", street);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                startActivity(intent);
            }else{
                WinToast.toast(this,"信息不能为空");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the three region ids and shows the names joined by hyphens, e.g. names A, B, C
        // display as "A-B-C"; zone is not set here.
        if(requestCode==1&&resultCode==RESULT_OK){       //选择了地址
             province=data.getStringExtra("region_name_province_id");
             city=data.getStringExtra("region_name_city_id");
             district=data.getStringExtra("region_id");
            region_name_area=data.getStringExtra("region_name_area");
            region_name_city=data.getStringExtra("region_name_city");
            region_name_province=data.getStringExtra("region_name_province");
            StringBuffer stringBuffer=new StringBuffer();

            stringBuffer.append(region_name_province).append("-").append(region_name_city).append("-").append(region_name_area);
            editProvince.setText(stringBuffer.toString());
        }else if(requestCode==18&&resultCode==RESULT_OK){
            editAddress.setText(data.getStringExtra("address"));
            lat=data.getStringExtra("latitude");
            lng=data.getStringExtra("longitude");
            address=data.getStringExtra("name");
        }else if(requestCode==19&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     *
     * @param address  地址
     * @param province  省編碼
     * @param city      市編碼
     * @param district  區編碼
     */
    @Override
    public void onItem(String address, String province, String city, String district) {
        // The region text goes both to the field and to zone, which next() requires.
        editProvince.setText(address);
        zone=address;
        this.province=province;
        this.city=city;
        this.district=district;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped cell and redraws the grid; position indexes typeList because the
        // adapter was built on that same list.
        simpleAdapter.setCheck(position);
        simpleAdapter.notifyDataSetChanged();
        shop_type=typeList.get(position).getId();
        onClickItem=true;
    }
}
