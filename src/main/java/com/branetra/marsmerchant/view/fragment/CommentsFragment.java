/*
 * Shows a pull-to-refresh, paged list of comments loaded from the getCommentList endpoint and
 * filtered by a type derived from the "type" argument, and lets the user reply to one comment
 * through a bottom popup input bar. onActivityCreated maps the argument, builds the popup and
 * loads page 1. onRefresh resets to page 1 and onLoadMore advances the page; both call getData,
 * whose callback replaces or extends arrayList before setData either builds the adapter or
 * refreshes it. A row's edit icon records its position in reply, which the send button later uses
 * to pick the comment id, and a successful reply reloads page 1.
 */
package com.branetra.marsmerchant.view.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.CommentsBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PopUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.home.AllCommentActivity;
import com.branetra.marsmerchant.view.adapter.AllCommentsAdapter;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * <h3>评价</h3>
 */

public class CommentsFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.fc_listView)
    PullableListView fcListView;
    private AllCommentActivity ctx;
    @BindView(R.id.fc_pull)
    PullToRefreshLayout fcPull;

    private View view;
    private CommentsBean commentsBean;
    /**
     * One list instance shared with the adapter; getData changes it in place, so
     * notifyDataSetChanged picks up the new rows.
     */
    private ArrayList<CommentsBean.ListBean> arrayList = new ArrayList<>();
    /**
     * Filter sent to the server: "1", "2" or "3", one higher than the "type" argument "0", "1" or
     * "2"; any other argument leaves "1".
     */
    private String type = "1";
    private String count;
    /**
     * 1 means the response replaces the list; any higher page appends to it.
     */
    private int page = 1;
    private AllCommentsAdapter orderAdapter;

    private PopupWindow popWindow;
    private EditText ed_comment;
    private String replaStr;
    private int reply;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the field, so a recreated view reuses it and is bound
        // only once; it is detached from any old parent first because a view can have only one
        // parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_comments, container, false);
            ButterKnife.bind(this, view);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        initView();
        return view;
    }

    /**
     * page decides replace or append. is_refresh decides whether setData only notifies the
     * existing adapter (pull gestures, replies) or builds a new one (first load).
     */
    private void getData(final int page, final boolean is_refresh){
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("page", page + "");
        param.put("type", type);
        HttpHelper.postString(getContext(), "https://www.shop-api.example/merchant/app/store/getCommentList", param, "CommentsFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                commentsBean = (CommentsBean) JsonUtils.jsonToObject(result, CommentsBean.class);
                // A page 1 response, such as after a pull refresh, clears the list first; a page 3
                // response adds its items after the ones already shown.
                if(page == 1){
                    arrayList.removeAll(arrayList);
                    arrayList.addAll(commentsBean.getList());
                }else {
                    for (int i = 0; i < commentsBean.getList().size(); i++) {
                        arrayList.add(commentsBean.getList().get(i));
                    }
                }
                setData(is_refresh);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // count is filled on the first pass only, so the mapping runs once per fragment instance;
        // for example, argument "2" gives type "3".
        if (count == null) {
            count = getArguments().getString("type");
            if (count.equals("0")) {
                type = "1";
            }else if (count.equals("1")){
                type = "2";
            }else if (count.equals("2")){
                type = "3";
            }
        }
        ctx = (AllCommentActivity) getActivity();
        // The popup is built before the first load, so it exists before any row can open it.
        initPopWindow(ctx.getApplication());
        page = 1;
        getData(page, false);
    }

    private void setData(boolean is_refresh){
        // Both loading indicators are finished with code 0, whichever gesture started the request.
        // If no adapter exists yet, nothing is notified.
        if (is_refresh){
            fcPull.loadmoreFinish(0);
            fcPull.refreshFinish(0);
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
        }else {
            // The row's edit icon saves the row position in reply and opens the input popup
            // anchored to that icon.
            orderAdapter = new AllCommentsAdapter(getContext(), arrayList) {
                @Override
                public void convert(final ViewHolder holder, final int position) {
                    holder.imgCommentsEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reply = position;
                            showPopupWindow(holder.imgCommentsEdit);
                        }
                    });
                }
            };
            fcListView.setAdapter(orderAdapter);
        }
        // The placeholder is switched on only here; a non-empty list leaves visibility as it is.
        if (arrayList.size() == 0) {
            fcPull.setVisibility(View.GONE);
            noDataRl.setVisibility(View.VISIBLE);
            noDataImage.setBackgroundResource(R.mipmap.no_new);
            noDataText.setText("暂无评论");
        }
    }


    private void initView() {
        fcPull.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page = 1;
        getData(page, true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is raised before the request, so a load-more from page 1 fetches page 2 and
        // appends it.
        page++;
        getData(page, true);
    }

    private void showPopupWindow(View view){
        // Clearing the field stops text from an earlier reply carrying over to the next one.
        ed_comment.setText("");
        ed_comment.setHint("我也来说两句");
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims the activity to half alpha; poponDismissListener restores it when the popup closes.
        PopUtils.backgroundAlpha(getActivity(), 0.5f);
    }

    private void initPopWindow(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopWindow = inflater.inflate(R.layout.my_input_bar, null, false);
        popWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //编辑文字框
        ed_comment = (EditText) vPopWindow.findViewById(R.id.ed_comment);
        TextView btnSend = (TextView) vPopWindow.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭键盘
                popWindow.dismiss();
                // An empty reply shows a toast and sends nothing; the popup has already been
                // closed either way.
                if(!ed_comment.getText().toString().equals("")){
                    replaStr = ed_comment.getText().toString();
                    // The comment id comes from the position saved by the last edit click, so that
                    // index must still exist in arrayList.
                    reply(arrayList.get(reply).getId(), ed_comment.getText().toString());
                }else {
                    WinToast.toast(getActivity(), "您还没有输入回复内容！");
                }
            }
        });
        //设置可以点击
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's normal handling.
                return false;
            }
        });
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.maintain_status_translucent));
        //设置进入退出动画
        popWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Focusable lets the EditText inside the popup take keyboard input.
        popWindow.setFocusable(true);
        // This replaces the drawable set a few lines above, so this one is the background in
        // effect.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOnDismissListener(new poponDismissListener());
    }



    private void reply(String id, String content){
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("id", id);
        param.put("content", content);
        HttpHelper.postString(getContext(), "https://www.shop-api.example/merchant/app/store/reply", param, "CommentsFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getContext(), "回复成功");
                // Reloads page 1 in refresh mode, so the existing adapter shows the updated list
                // without being rebuilt.
                page = 1;
                getData(page, true);
            }
        });
    }



    /**
     * Restores full alpha on every dismissal, including the one done by the send button.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            PopUtils.backgroundAlpha(getActivity(), 1.0f);
        }
    }
}
