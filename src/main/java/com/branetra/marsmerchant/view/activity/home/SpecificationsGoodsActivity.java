/*
 * Lets the user edit a list of goods specifications, each with a name, price, weight, stock
 * quantity and a stock-limit flag, and stores them as a JSON array in preferences under
 * PreUtils.PROPERTY. On creation, initView parses that same preference into GoodsSpecBean rows.
 * initlist then shows them in a ListView through an adapter whose per-row listeners write every
 * edit straight back into arrayList. The right title action validates each row, serializes the
 * list with the same five keys it was read with, stores it and closes. The back action closes
 * without saving, and the add action appends a blank row.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GoodsSpecBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.SpecificationsAdpter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  发布商品中的 商品规格的添加界面
 */

public class SpecificationsGoodsActivity extends BaseActivty1 {

    @BindView(R.id.comm_back_lable)
    ImageView commBackLable;
    @BindView(R.id.comm_title)
    TextView commTitle;
    @BindView(R.id.comm_right_lable)
    TextView commRightLable;
    @BindView(R.id.common_title_root)
    RelativeLayout commonTitleRoot;
    @BindView(R.id.specificationList)
    ListView specificationList;
    @BindView(R.id.tv_add_spec)
    TextView tvAddSpec;
    private SpecificationsAdpter specificationsAdpter;
    /**
     * Backing list shared by the adapter and the save step. Edits in the rows mutate these beans
     * directly, so this list is what gets validated and saved.
     */
    private ArrayList<GoodsSpecBean> arrayList = new ArrayList<>();
    /**
     * Holds the JSON text last read from or written to preferences.
     */
    private String property;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window for the soft keyboard and keeps the keyboard hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_specification_goods);
        // Binding must come before initlist, which sets the adapter on specificationList.
        ButterKnife.bind(this);
        initView();
        initlist();

    }

    private void initView() {
        property = PreUtils.getStringPreference(this, PreUtils.PROPERTY);
        // Empties the list before parsing, so rows are not duplicated if this runs again.
        arrayList.removeAll(arrayList);
        // An empty or missing preference leaves the list empty, so the screen starts with no rows.
        if (!TextUtils.isEmpty(property)) {
            try {
                // A malformed array, or an entry lacking any of the five keys, throws
                // JSONException. The catch sits outside the loop, so parsing stops there and rows
                // read before it stay in the list.
                JSONArray ja = new JSONArray(property);
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    // Rows loaded from preferences are built with "1", while rows added by the
                    // user start with "0".
                    GoodsSpecBean ss = new GoodsSpecBean("1");
                    ss.setTitle(jo.getString("property_ios"));
                    ss.setPrices(jo.getString("price"));
                    ss.setIs_nums(jo.getString("is_limited"));
                    ss.setNums(jo.getString("quantity"));
                    ss.setWeight(jo.getString("weight"));
                    arrayList.add(ss);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initlist() {
        specificationsAdpter = new SpecificationsAdpter(getApplicationContext(), arrayList) {
            @Override
            public void convert(final ViewHolder holder, final int position) {
                // Marks each row the adapter binds with obtain "1".
                arrayList.get(position).setObtain("1");
                holder.editTitle.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The row index is read from editNums' tag at edit time, and that tag must
                        // hold an Integer. The edit goes to whichever row the tag names when
                        // typing happens, not the position captured at bind time.
                        int pos = (int) holder.editNums.getTag();
                        arrayList.get(pos).setTitle(editable.toString());
                    }
                });
                holder.edittPrices.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        int pos = (int) holder.editNums.getTag();
                        arrayList.get(pos).setPrices(editable.toString());
                    }
                });
                holder.editWeight.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        int pos = (int) holder.editNums.getTag();
                        arrayList.get(pos).setWeight(editable.toString());
                    }
                });
                holder.editNums.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        int pos = (int) holder.editNums.getTag();
                        arrayList.get(pos).setNums(editable.toString());
                    }
                });
                // Checked stores "2" and hides lineNum; unchecked stores "1" and shows it. Only
                // "1" makes the quantity required on save. For example, a row with an empty
                // quantity saves while the switch is on but is rejected while it is off.
                holder.swchbtnIsNums.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        if (isChecked){
                            int pos = (int) holder.editNums.getTag();
                            arrayList.get(pos).setIs_nums("2");
                            holder.lineNum.setVisibility(View.GONE);
                        }else {
                            int pos = (int) holder.editNums.getTag();
                            arrayList.get(pos).setIs_nums("1");
                            holder.lineNum.setVisibility(View.VISIBLE);
                        }
                    }
                });
                holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row at the position captured when this holder was bound,
                        // then redraws the list.
                        arrayList.remove(position);
                        specificationsAdpter.notifyDataSetChanged();
                    }
                });
            }
        };
        specificationList.setAdapter(specificationsAdpter);
    }


    @OnClick({R.id.comm_back_lable, R.id.comm_right_lable, R.id.tv_add_spec})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comm_back_lable:
                // Leaves without saving, so edits made here are lost and the stored preference
                // keeps its previous value.
                finish();
                break;
            case R.id.comm_right_lable:
                // Rows are checked in order. The first row with an empty name, price or weight, or
                // an empty quantity while its flag is "1", shows a toast and returns, so nothing
                // is saved and the screen stays open.
                JSONArray jsonArray = new JSONArray();
                JSONObject tmpObj;
                getIntent();
                for (int i = 0; i < arrayList.size(); i++) {
                    tmpObj = new JSONObject();
                    try {
                        if (arrayList.get(i).getTitle().toString().equals("")) {
                            WinToast.toast(this, "\u8bf7\u8f93\u5165\u5546\u54c1\u89c4\u683c\u540d\u79f0");
                            return;
                        }
                        if (arrayList.get(i).getPrices().toString().equals("")) {
                            WinToast.toast(this, "\u8bf7\u8f93\u5165\u5546\u54c1\u4ef7\u683c");
                            return;
                        }
                        if (arrayList.get(i).getWeight().toString().equals("")) {
                            WinToast.toast(this, "\u8bf7\u8f93\u5165\u5546\u54c1\u91cd\u91cf");
                            return;
                        }
                        if (arrayList.get(i).getNums().toString().equals("")&&arrayList.get(i).getIs_nums().toString().equals("1")) {
                            WinToast.toast(this, "\u8bf7\u8f93\u5165\u5e93\u5b58\u6570\u91cf");
                            return;
                        }
                        // Written with the same keys initView reads, so the saved array loads back
                        // into the same rows on the next visit.
                        tmpObj.put("is_limited", arrayList.get(i).getIs_nums().toString());
                        tmpObj.put("quantity", arrayList.get(i).getNums());
                        tmpObj.put("price", arrayList.get(i).getPrices());
                        tmpObj.put("property_ios", arrayList.get(i).getTitle());
                        tmpObj.put("weight", arrayList.get(i).getWeight());
                        jsonArray.put(tmpObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // With no rows the loop is skipped and this is "[]", which initView parses into an
                // empty list.
                property = jsonArray.toString();
                PreUtils.saveStringPreference(getApplicationContext(), PreUtils.PROPERTY, property);
                finish();
                break;
            case R.id.tv_add_spec:
                // Appends a blank row built with "0". The list is then redrawn so the adapter
                // binds the new row.
                arrayList.add(new GoodsSpecBean("0"));
                specificationsAdpter.notifyDataSetChanged();
                break;
        }
    }
}
