/*
 * Lets the user pick a bank from a server-provided list and hands the choice back to the calling
 * screen. onCreate requests page 1 of the bank list. The reply is parsed by hand into BankListBean
 * objects, each with a nested icon object, and only after the whole array parses does setData
 * attach the adapter and enable row taps. A tap returns the bank's name and id. The back button
 * returns RESULT_OK with a placeholder name and no id.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.BankListBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.BankNameAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListActivity extends BaseActivty1 implements AdapterView.OnItemClickListener {

    /**
     * Rows shown by the adapter, filled only by the network callback.
     */
    private List<BankListBean> listBeen = new ArrayList<>();
    private BankListBean bankListBean;
    private BankNameAdapter bankNameAdapter;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.ab_listview)
    ListView abListview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        ButterKnife.bind(this);
        // The request is asynchronous, so the list stays empty and untappable until the reply has
        // been parsed.
        getData();
        initView();
    }

    private void getData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("page", "1");
        HttpHelper.postString(BankListActivity.this, "https://www.shop-api.example/merchant/app/account/bankList", param, "BankListActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {

                try {
                    // The list is cleared before parsing so a repeated reply does not duplicate
                    // rows.
                    listBeen.removeAll(listBeen);
                    JSONArray ja = new JSONArray(result);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        BankListBean bankListBean = new BankListBean();
                        bankListBean.setId(jo.getString("id"));
                        bankListBean.setBank_name(jo.getString("bank_name"));
                        // bank_icon is read as a string and parsed again, so it works whether the
                        // server sends a nested object or a JSON-encoded string. A missing key
                        // throws and is caught below.
                        JSONObject joo = new JSONObject(jo.getString("bank_icon"));
                        BankListBean.BankIconBean bankIcon = new BankListBean.BankIconBean();
                        bankIcon.setOg(joo.getString("og"));
                        bankIcon.setSm(joo.getString("sm"));
                        bankIcon.setXs(joo.getString("xs"));
                        bankListBean.setBank_icon(bankIcon);
                        listBeen.add(bankListBean);
                    }
                    // Reached only if every entry parsed. Any JSONException skips the adapter and
                    // shows a load-failure toast instead.
                    setData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    WinToast.toast(BankListActivity.this, "银行列表加载失败");
                }
            }
        });
    }

    private void setData() {
        bankNameAdapter = new BankNameAdapter(BankListActivity.this, listBeen);
        abListview.setAdapter(bankNameAdapter);
        // The click listener is set only once rows exist, so positions always index a filled
        // listBeen.
        abListview.setOnItemClickListener(this);
    }

    private void initView() {
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleText.setText("选择银行");
    }

    @OnClick(R.id.title_back)
    public void onViewClicked() {
        Intent intent = new Intent();

        // The back button also reports RESULT_OK, with a placeholder name in bank_name and no
        // bank_id, so the caller must tell this apart from a real choice.
        intent.putExtra("bank_name", "请选择开户行");

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();

        // The position indexes listBeen, which is the same list the adapter displays.
        intent.putExtra("bank_name", listBeen.get(position).getBank_name());
        intent.putExtra("bank_id", listBeen.get(position).getId());

        setResult(RESULT_OK, intent);
        finish();
    }
}
