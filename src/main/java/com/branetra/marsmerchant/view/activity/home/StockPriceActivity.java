/*
 * Shows an editable price and stock table for goods variants and saves it to preferences. The
 * table rows come from a JSON array string in the "result" intent extra. In "keep" mode each
 * element is an object with its own price, quantity and limit. In any other mode each element is a
 * bare property string, and every row shares the price, num and state extras. StockAdapter reports
 * edits through the three callbacks at the end, which change stockBeanList in place. save() checks
 * those rows, writes them as JSON under PreUtils.PROPERTY, and in "keep" mode rebuilds the label
 * JSON before writing PreUtils.LABLE.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GoodsTagsBean;
import com.branetra.marsmerchant.bean.StockBean;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.StockAdapterListener;
import com.branetra.marsmerchant.utils.MethodUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.StockAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockPriceActivity extends Activity implements StockAdapterListener {

    @BindView(R.id.ast_back_lable)
    ImageView astBackLable;
    @BindView(R.id.ast_title)
    TextView astTitle;
    @BindView(R.id.ast_save)
    TextView astSave;
    @BindView(R.id.ast_listview)
    ListView astListview;
    private String result;
    private List<String> list = new ArrayList<>();
    private List<StockBean> stockBeanList = new ArrayList<>();
    private StockAdapter stockAdapter;
    private String type,price,num,state;
    private String lable;
    private String property;
    private List<Map<String, Object>> mapList = new ArrayList<>();
    private List<Map<String, Object>> mapList1 = new ArrayList<>();
    private ArrayList<GoodsTagsBean> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature must be requested before setContentView adds content; after that,
        // Android rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_price);
        // Binding must come before getData(), which sets the adapter on astListview. initView()
        // must also run first, because getData() reads type, price, num and state.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        // Only the "nokeep" mode reads price, num and state. In other modes they stay null, and
        // only the "keep" branch of getData() runs without them.
        type = getIntent().getStringExtra("type");
        if(type.equals("nokeep")){
            price = getIntent().getStringExtra("price");
            num = getIntent().getStringExtra("num");
            state =  getIntent().getStringExtra("state");
        }
    }


    private void getData() {
        result = getIntent().getStringExtra("result");
        lable = getIntent().getStringExtra("lable");
        try {
            // Removing the list from itself empties it, so rows are not duplicated if the data is
            // loaded again.
            stockBeanList.removeAll(stockBeanList);
            JSONArray ja = new JSONArray(result);
            // For example, [{"property_ios":"Red","quantity":"5","is_limited":"1","price":"9.9"}]
            // gives one row with those four values.
            if (type.equals("keep")){
                for (int i = 0; i < ja.length(); i++) {
                    StockBean stockBean = new StockBean();
                    JSONObject jo = ja.getJSONObject(i);
                    stockBean.setProperty(jo.getString("property_ios"));
                    stockBean.setQuantity(jo.getString("quantity"));
                    stockBean.setIs_limited(jo.getString("is_limited"));
                    stockBean.setPrice(jo.getString("price"));
                    stockBeanList.add(stockBean);
                }
            }else {
                for (int i = 0; i < ja.length(); i++) {
                    StockBean stockBean = new StockBean();
                    stockBean.setProperty(ja.getString(i));
                    stockBean.setQuantity(num);
                    stockBean.setIs_limited(state);
                    stockBean.setPrice(price);
                    stockBeanList.add(stockBean);
                }
            }

            // The callbacks below and save() both work on this list, so edits made in the list
            // view are what gets validated and stored.
            stockAdapter = new StockAdapter(StockPriceActivity.this, stockBeanList);
            stockAdapter.setStockAdapterListener(this);
            astListview.setAdapter(stockAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Both ast_right and ast_save run save(), so either control saves the table.
     */
    @OnClick({R.id.ast_back_lable, R.id.ast_right, R.id.ast_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ast_back_lable:
                finish();
                break;
            case R.id.ast_right:
                save();
                break;
            case R.id.ast_save:
                save();
                break;
        }
    }

    private void save() {
        // Clearing first keeps a failed earlier attempt from leaving rows behind in mapList.
        mapList.clear();
        for (int j = 0; j < stockBeanList.size(); j++) {
            // The first incomplete row shows a toast and returns, so nothing is written to
            // preferences for any row.
            if (TextUtils.isEmpty(stockBeanList.get(j).getProperty()) || TextUtils.isEmpty(stockBeanList.get(j).getPrice() + "")) {
                WinToast.toast(this, "库存配置填写不完整！");
                return;
            } else if (TextUtils.isEmpty(stockBeanList.get(j).getQuantity()) && stockBeanList.get(j).getIs_limited().equals("1")) {
                WinToast.toast(this, "库存配置填写不完整！");
                return;
            } else {
                // Each row becomes one map with the keys property, price, is_limited and quantity,
                // in the shape MethodUtils.getMapToJson serialises.
                Map map = new HashMap();
                map.put("property", stockBeanList.get(j).getProperty());
                map.put("price", stockBeanList.get(j).getPrice());
                map.put("is_limited", stockBeanList.get(j).getIs_limited());
                map.put("quantity", stockBeanList.get(j).getQuantity());
                mapList.add(map);
            }
        }
        property = MethodUtils.getMapToJson(mapList);
        Logger.e("sdjasoijdoi", property);
        // PROPERTY is stored before the label step, so it is saved even if the label JSON later
        // fails to parse.
        PreUtils.saveStringPreference(this, PreUtils.PROPERTY, property);
        if (type.equals("keep")) {
            // The tag list is emptied so it holds only the labels parsed from the current lable
            // string.
            arrayList.removeAll(arrayList);
            if (!TextUtils.isEmpty(lable)){
                try {
                    JSONArray ja = new JSONArray(lable);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        GoodsTagsBean tagBean = new GoodsTagsBean("");
                        tagBean.setTag_name(jo.getString("lable"));
                        List<String> value = new ArrayList<>();
                        String va = jo.getString("value");
                        // The value can arrive in two forms. The plain text "\"S\",\"M\"" has its
                        // quotes stripped and is split on commas into S and M. A JSON array
                        // "[\"S\",\"M\"]" is parsed element by element into the same two values.
                        if (!va.contains("[")) {
                            String[] vas = va.replace("\"", "").split(",");
                            for (int j = 0; j < vas.length; j++) {
                                value.add(vas[j]);
                            }
                        } else {
                            JSONArray jaa = new JSONArray(va);
                            for (int j = 0; j < jaa.length(); j++) {
                                value.add(jaa.getString(j));
                            }
                        }
                        tagBean.setTag_value(value);
                        arrayList.add(tagBean);
                    }
                    for (int i = 0; i < arrayList.size(); i++) {
                        Map map = new HashMap();
                        // List.toString gives "[S, M]", and stripping the brackets leaves "S, M",
                        // with a space after each comma.
                        map.put("value", arrayList.get(i).getTag_value().toString().replace("[", "").replace("]", ""));
                        map.put("lable", arrayList.get(i).getTag_name());
                        mapList1.add(map);
                    }

                    // lable is replaced only after the whole array parses. On a JSONException it
                    // keeps the intent's original text.
                    lable = MethodUtils.getMapToJson(mapList1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // In every mode other than "keep", the stored label is the "lable" intent extra,
        // unchanged.
        PreUtils.saveStringPreference(this, PreUtils.LABLE, lable);
        WinToast.toast(this, "保存成功");
        this.finish();
    }

    /**
     * StockAdapter calls this with a row index, and the new price goes straight into that row's
     * StockBean for save() to read.
     */
    @Override
    public void getPrice(int position, String price) {
        stockBeanList.get(position).setPrice(price);
    }

    @Override
    public void getStockNum(int position, String num) {
        // Same pattern as getPrice(): the quantity typed for the row at position is stored on its
        // StockBean.
        stockBeanList.get(position).setQuantity(num);
    }

    @Override
    public void getLimit(int position, String state) {
        // The limit state set here is what save() compares with "1" when deciding whether an empty
        // quantity is allowed.
        stockBeanList.get(position).setIs_limited(state);
    }
}
