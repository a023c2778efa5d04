/*
 * Shows the merchant's advertising-slot applications in a pull-to-refresh list and lets each entry
 * be deleted or withdrawn. getData posts the session id and a page number. Its callback replaces
 * or extends the shared list, and then setData attaches or refreshes the adapter and switches
 * between the list and an empty-state panel. Adapter callbacks record which row and which action
 * was chosen, a confirm dialog opens, and doConfirm sends the matching request, whose success
 * reloads page 1. The page, pos and type fields carry state between these asynchronous steps.
 */
package com.branetra.marsmerchant.view.activity.home;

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
import com.branetra.marsmerchant.bean.AdvertBean;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.AdvertListener;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.AdvertAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh listener, the adapter's row-action listener and the confirm dialog's
 * button listener, so all three flows land in this class.
 */
public class AdvertApplyActivity extends BaseActivty1 implements PullToRefreshLayout.OnRefreshListener,
        AdvertListener ,ConfirmDialog.ClickListenerInterface{

    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_right_ll)
    RelativeLayout titleRightLl;
    @BindView(R.id.advert_listview)
    PullableListView advertListview;
    @BindView(R.id.advert_pull)
    PullToRefreshLayout advertPull;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;

    private ConfirmDialog confirmDialog;//自定义对话框（单击事件）

    private AdvertAdapter advertAdapter;
    /**
     * One list instance is handed to every adapter built in setData; getData changes it in place,
     * so the adapter sees new rows once notified.
     */
    private List<AdvertBean.ListBean> list=new ArrayList<>();
    /**
     * Last page requested; 1 means start over.
     */
    private int page=1;
    /**
     * Row index chosen in the adapter, read later by doConfirm.
     */
    private int pos;
    /**
     * doConfirm treats 1 as delete and any other value as cancel.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_apply);
        // Binding must come before initView, which writes to the bound title views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from ApplyForActivity. It reloads from
        // page 1, so pages fetched by load-more are not appended a second time. Passing false
        // makes setData build and attach a new adapter.
        page=1;
        getData(page,false);
    }

    /**
     * The page argument shadows the field, so the callback sees the page this request was made for
     * even if the field changes before the reply arrives.
     */
    private void getData(final int page, final boolean is_refresh) {
        Map<String,String> param=new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(),PreUtils.SESSIONID));
        param.put("page",""+page);
        HttpHelper.postString(this, "https://www.merchant-app.example/merchant/app/store/getApplyAdsList", param, "AdvertApplyActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                AdvertBean advertBean = (AdvertBean) JsonUtils.jsonToObject(result, AdvertBean.class);
                // For page 1 the list is emptied and refilled, so a reload shows exactly the first
                // page. Later pages are appended: a 10-row list plus a 10-row page 2 gives 20
                // rows.
                if (page==1){
                    //记得必须要先清空
                    list.removeAll(list);
                    list.addAll(advertBean.getList());
                }else {
                    for (int i=0;i<advertBean.getList().size();i++){
                        list.add(advertBean.getList().get(i));
                    }
                }
                // is_refresh is passed through unchanged, so only refresh and load-more end the
                // pull indicators.
                setData(is_refresh);
            }
        });
    }

    private void setData(boolean is_refresh) {

        // A refresh ends both pull indicators and reuses the adapter built by an earlier load if
        // there is one. Otherwise a new adapter is attached over the same list.
        if (is_refresh){
            advertPull.refreshFinish(0);
            advertPull.loadmoreFinish(0);
        }
        if (is_refresh && advertAdapter!=null){
            advertAdapter.notifyDataSetChanged();
        }else {
            advertAdapter=new AdvertAdapter(this,list);
            advertAdapter.setAdvertListener(this);
            advertListview.setAdapter(advertAdapter);
            advertPull.setOnRefreshListener(this);
        }

        // The empty check runs after the adapter step, so a reload that returns no rows hides the
        // pull layout and shows the message panel with its image instead.
        if (list.size()==0){
            advertPull.setVisibility(View.GONE);
            noDataRl.setVisibility(View.VISIBLE);
            noDataText.setText("老板！您还没有广告申请记录");
            noDataImage.setBackgroundResource(R.mipmap.noalipay);
        }else {
            noDataRl.setVisibility(View.GONE);
            advertPull.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        titleText.setText("广告位申请");
        titleRightText.setText("申请");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
        advertPull.setOnRefreshListener(this);
    }

    /**
     * One handler serves both title-bar clicks: the back item closes the screen and the right item
     * opens the application form.
     */
    @OnClick({R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_right_ll:
                startActivity(new Intent(this,ApplyForActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down resets to page 1 and passes true, so the current adapter is notified instead
        // of replaced.
        page=1;
        getData(page,true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the request, e.g. from 1 to 2, and the reply for page 2 is
        // appended to the list.
        page++;
        getData(page,true);
    }

    @Override
    public void onClickDelete(int position) {
        // Saving the action and row before showing the dialog is what lets doConfirm know what to
        // send.
        type=1;
        pos=position;
        //自定义对话框（单击）
        confirmDialog=new ConfirmDialog(this,"您确定要删除？","确定","再想想");
        confirmDialog.setClicklistener(this);
        confirmDialog.show();
    }

    @Override
    public void onCancelApply(int position) {
        type=2;
        pos=position;
        //自定义对话框（单击）
        confirmDialog=new ConfirmDialog(this,"您是否确定要取消申请？","确定","再想想");
        confirmDialog.setClicklistener(this);
        confirmDialog.show();
    }

    /**
     * On success the list is reloaded from page 1 with false, so setData builds a new adapter over
     * the updated list.
     */
    private void delete(String id) {
        Map<String,String> param=new ArrayMap<>();
        param.put("sessionid",PreUtils.getStringPreference(getApplicationContext(),PreUtils.SESSIONID));
        param.put("id",id);
        HttpHelper.postString(this, "https://www.merchant-app.example/merchant/app/store/delApplyAds", param, "AdvertApplyActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getApplicationContext(),"删除成功");
                page = 1;
                getData(page, false);
            }
        });
    }

    /**
     * Same flow as delete, using the cancel endpoint and a different toast.
     */
    private void cancel(String id) {
        Map<String,String> param=new ArrayMap<>();
        param.put("sessionid",PreUtils.getStringPreference(getApplicationContext(),PreUtils.SESSIONID));
        param.put("id",id);
        HttpHelper.postString(this, "https://www.merchant-app.example/merchant/app/store/cancelApplyAds", param, "AdvertApplyActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getApplicationContext(),"取消申请已提交");
                page=1;
                getData(page,false);
            }
        });
    }

    /**
     * The dialog is closed first, then the saved row's id is sent; type 1 means delete and any
     * other value means cancel.
     */
    @Override
    public void doConfirm() {
        confirmDialog.dismiss();
        if (type==1){
            delete(list.get(pos).getId());
        }else {
            cancel(list.get(pos).getId());
        }
    }

    @Override
    public void doCancel() {
        // Dismissing leaves pos and type as they were; the next row action overwrites them.
        confirmDialog.dismiss();
    }
}
