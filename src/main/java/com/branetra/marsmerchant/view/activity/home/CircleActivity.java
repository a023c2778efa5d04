/*
 * Shows the signed-in merchant's header and a paged list of the merchant's own circle posts
 * fetched from the server, and lets the user like, comment on, play, delete or open a post.
 * onResume, pull-down refresh and pull-up load-more all go through getData, whose success handler
 * replaces or extends circleList and then calls setData to bind the adapter and switch the empty
 * view. circleList is the single list shared by the adapter, the item click handler and remove, so
 * each change to it is followed by notifyDataSetChanged or a new adapter. The page field holds the
 * most recently requested page.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.bean.CircleModel;
import com.branetra.marsmerchant.customview.CircularImage;
import com.branetra.marsmerchant.customview.FindCommentDialog;
import com.branetra.marsmerchant.customview.HSelector;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.UserCircleAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CircleActivity extends BaseActivty1 implements PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.circle_iv_head)
    CircularImage circleIvHead;
    @BindView(R.id.circle_tv_name)
    TextView circleTvName;
    @BindView(R.id.circle_tv_phone)
    TextView circleTvPhone;
    @BindView(R.id.circle_listView)
    MyListView circleListView;
    @BindView(R.id.scrollView)
    PullableScrollView scrollView;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_parent)
    RelativeLayout titleParent;
    @BindView(R.id.refreshView)
    PullToRefreshLayout pullLayout;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton actionButton;

    /**
     * Created in setData on the first successful load; null until then, which the refresh path
     * checks before reusing it.
     */
    private UserCircleAdapter circleAdapter;
    /**
     * Handed to the adapter by reference, so the adapter rows, the item click position and remove
     * all work on the same data.
     */
    private List<CircleModel.Circle> circleList;
    /**
     * Reset to 1 by resume and pull refresh, and incremented before each load-more request.
     */
    private int page = 1;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        ButterKnife.bind(this);

        circleList = new ArrayList<>();




        // Registers this activity for both the pull-down refresh and the pull-up load-more
        // callbacks.
        pullLayout.setOnRefreshListener(this);

        // The header is filled only when cached user info exists; otherwise these views keep their
        // layout defaults.
        if (MerchantApplication.getUserInfoBean()!=null){
            Picasso.with(this).load(MerchantApplication.getUserInfoBean().getPortrait()).into(circleIvHead);
            circleTvName.setText(MerchantApplication.getUserInfoBean().getShop_name());
            circleTvPhone.setText(MerchantApplication.getUserInfoBean().getMobile());
        }


        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircleActivity.this,AddCircleAty.class);
                startActivity(intent);
            }
        });

        circleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), CircleDetailAty.class);
                // position indexes circleList directly, which works because the adapter renders
                // that same list in order.
                intent.putExtra("fid", circleList.get(position).id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, including coming back from AddCircleAty, reloads from page 1
        // with is_refresh false, so setData builds a fresh adapter.
        page = 1;
        getData(1,false);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down restarts paging at page 1, and the response replaces the list rather than
        // appending to it.
        page = 1;
        getData(1,true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pre-increment requests the next page: after pages 1 and 2 have loaded, page becomes 3
        // and that response is appended.
        getData(++page,true);
    }

    /**
     * The parameter page shadows the field, so the success callback tests the page that was
     * requested, not whatever the field holds when the response arrives.
     */
    private void getData(final int page, final boolean is_refresh) {
        Map<String,String> param = new ArrayMap<>();
        param.put("sessionid",PreUtils.getStringPreference(getApplicationContext(),PreUtils.SESSIONID));
        param.put("page",page+"");
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/friendsCircle/myFriendsCircle", param,"CircleActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                CircleModel circleModel = (CircleModel) JsonUtils.jsonToObject(result,CircleModel.class);
                // Page 1 replaces the whole list; any other page appends its items after the
                // existing ones.
                if (page == 1){
                    // Removing the list from itself empties it in place, keeping the instance the
                    // adapter already holds.
                    circleList.removeAll(circleList);
                    circleList.addAll(circleModel.list);
                }else {
                    for (int i =0; i < circleModel.list.size(); i++){
                        circleList.add(circleModel.list.get(i));
                    }
                }
                setData(is_refresh);
            }
        });

    }

    private void setData(boolean is_refresh) {
        // Both indicators are finished with 0 whichever gesture started the request; this only
        // runs for pull-triggered loads.
        if(is_refresh){
            pullLayout.refreshFinish(0);
            pullLayout.loadmoreFinish(0);
        }
        // The adapter is reused only for pull-triggered loads once it exists; the resume path and
        // a refresh before any adapter exists build a new adapter and attach the click callbacks
        // again.
        if(is_refresh && circleAdapter != null){
            circleAdapter.notifyDataSetChanged();
        }else {
            circleAdapter = new UserCircleAdapter(circleList,this,1);
            circleListView.setAdapter(circleAdapter);
            pullLayout.setOnRefreshListener(this);
            circleAdapter.setClick(new UserCircleAdapter.MyClick() {
                @Override
                public void onLike(CircleModel.Circle circle, ImageView likeImg) {
                    like(circle,likeImg);
                }

                @Override
                public void onComment(final CircleModel.Circle circle) {
                    FindCommentDialog dialog = new FindCommentDialog(CircleActivity.this,null);
                    dialog.show();
                    // The soft keyboard is shown right after the dialog opens and hidden again by
                    // this dismiss listener.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            hideSoftInput();
                        }
                    });
                    showSoftInput();
                    dialog.setClick(new FindCommentDialog.MyClick() {
                        @Override
                        public void onCommit(String content) {
                            // Sends the comment for this post's id; the list is not reloaded
                            // afterwards.
                            comment(circle.id,content);
                        }
                    });
                }

                @Override
                public void onPlay(CircleModel.Circle circle) {
                    Intent intent = new Intent(CircleActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("url",circle.video);
                    intent.putExtra("face",circle.coverUrl);
                    startActivity(intent);
                }

                @Override
                public void onDelete(final CircleModel.Circle circle) {
                    // Deletion runs only from the HSelector click callback, not directly from the
                    // adapter's delete action.
                    HSelector.choose(CircleActivity.this, "您确认要删除该条动态吗？", new HSelector.TransparentDialogListener.onClick() {
                        @Override
                        public void onClick() {
                            remove(circle);
                        }
                    });
                }
            });
        }

        // The empty state is decided from circleList after binding; for example, a page-1 response
        // with zero items hides the list and shows the no-data layout.
        if (circleList.size()==0){
            circleListView.setVisibility(View.GONE);
            noDataRl.setVisibility(View.VISIBLE);
            noDataText.setText("老板！您还没有发布卖家秀");
            noDataImage.setBackgroundResource(R.mipmap.noalipay);
        }else {
            noDataRl.setVisibility(View.GONE);
            circleListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the praise request, then flips the local praise flag and icon only when the request
     * succeeds.
     */
    public void like(final CircleModel.Circle circle, final ImageView likeImg){
        Map<String,String> param = new ArrayMap<>();
        param.put("fid",circle.id);
        param.put("sessionid",PreUtils.getStringPreference(getApplicationContext(),PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/friendsCircle/praise", param,"cirle like", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // Only 0 counts as not liked: 0 becomes 1 with the liked icon, and any other value
                // becomes 0 with the normal icon.
                if (circle.praise == 0){
                    circle.praise = 1;
                    likeImg.setImageResource(R.mipmap.ic_circle_like);
                }else {
                    circle.praise = 0;
                    likeImg.setImageResource(R.mipmap.ic_circle_normal);
                }
            }
        });
    }

    public void comment(final String id,final String content){
        Map<String,String> param = new ArrayMap<>();
        param.put("fid",id);
        param.put("content",content);
        param.put("sessionid",PreUtils.getStringPreference(getApplicationContext(),PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/friendsCircle/addComment", param,"cirle comment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(CircleActivity.this,"评论成功");
            }
        });
    }

    /**
     * On success the same Circle instance is removed from circleList and the adapter is redrawn,
     * so the rows shift without another list request.
     */
    public void remove(final CircleModel.Circle circle){
        Map<String,String> param = new ArrayMap<>();
        param.put("fid",circle.id);
        param.put("sessionid",PreUtils.getStringPreference(getApplicationContext(),PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/friendsCircle/deleteFriendsCircle", param,"cirle deleteFriendsCircle", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                circleList.remove(circle);
                circleAdapter.notifyDataSetChanged();
            }
        });
    }
}
