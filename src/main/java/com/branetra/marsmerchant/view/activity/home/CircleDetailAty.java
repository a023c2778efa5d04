/*
 * Shows one circle post, chosen by the "fid" intent extra, and lets the user like it, comment on
 * it, reply to a comment or delete it. getDetail posts fid and the session id, parses the reply
 * with Gson into the detail field, and fills the header, picture grid, video cover, like avatars
 * and comment list from it. Click handlers and the like request read that detail field, so they
 * depend on a load having succeeded first. Commenting and replying re-run getDetail so the new
 * text appears, liking only flips the local flag and icon, and deleting closes the screen.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.CircleDetailModel;
import com.branetra.marsmerchant.customview.CircularImage;
import com.branetra.marsmerchant.customview.FindCommentDialog;
import com.branetra.marsmerchant.customview.HSelector;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.DisplayUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.CircleCommentAdapter;
import com.branetra.marsmerchant.view.adapter.CirclePicAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;
import com.branetra.pulltorefresh_lib.SuccessView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CircleDetailAty extends BaseActivty1 {
	@BindView(R.id.img_back)
	ImageView imgBack;
	@BindView(R.id.head_view)
	RelativeLayout headView;
	@BindView(R.id.pull_icon)
	ImageView pullIcon;
	@BindView(R.id.pull_title_bg)
	ImageView pullTitleBg;
	@BindView(R.id.pullup_icon)
	ImageView pullupIcon;
	@BindView(R.id.refreshing_icon)
	ImageView refreshingIcon;
	@BindView(R.id.state_iv)
	ImageView stateIv;
	@BindView(R.id.state_tv)
	TextView stateTv;
	@BindView(R.id.loading_icon)
	ImageView loadingIcon;
	@BindView(R.id.loadstate_iv)
	ImageView loadstateIv;
	@BindView(R.id.loadstate_tv)
	TextView loadstateTv;
	@BindView(R.id.loadmore_view)
	RelativeLayout loadmoreView;
	@BindView(R.id.refreshView)
	PullToRefreshLayout refreshView;
	@BindView(R.id.scrollView)
	PullableScrollView scrollView;
	@BindView(R.id.fl_video)
	FrameLayout flVideo;
	@BindView(R.id.no_data_image)
	ImageView imgNoData;
	@BindView(R.id.no_data_text)
	TextView tvNoData;
	@BindView(R.id.no_data_rl)
	RelativeLayout llNoData;
	@BindView(R.id.successview)
	SuccessView successview;
	@BindView(R.id.ll_network_error)
	LinearLayout llNetworkError;
	@BindView(R.id.tv_refresh)
	TextView tvRefresh;
	@BindView(R.id.grid_pics)
	GridView gridPics;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.img_head)
	CircularImage imgHead;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_content)
	TextView tvContent;
	@BindView(R.id.img_top)
	ImageView imgTop;
	@BindView(R.id.tv_watch)
	TextView tvWatch;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.img_like)
	ImageView imgLike;
	@BindView(R.id.img_comment)
	ImageView imgComment;
	@BindView(R.id.ll_likes)
	LinearLayout llLikes;
	@BindView(R.id.list_comments)
	MyListView listComments;
	@BindView(R.id.ll_likes_content)
	LinearLayout llLikesContent;
	@BindView(R.id.tv_likes)
	TextView tvLikes;
	/**
	 * The same list instance is handed to the adapter in initView; getDetail clears and refills it
	 * in place, so reassigning this field would leave the adapter showing a stale list.
	 */
	List<CircleDetailModel.Comment> list;
	CircleCommentAdapter adapter;
	/**
	 * Post id read from the intent in onCreate; every detail, comment and delete request sends it
	 * as "fid".
	 */
	String fid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_detail);
		ButterKnife.bind(this);
		// fid must be set before getDetail runs, because getDetail puts it into the request.
		fid = getIntent().getStringExtra("fid");
		initView();
		getDetail();
	}

	public void initView() {
		imgNoData.setImageResource(R.mipmap.img_comment_no);
		tvNoData.setText("来抢沙发吧！");
		list = new ArrayList<>();
		adapter = new CircleCommentAdapter(CircleDetailAty.this, list);
		listComments.setAdapter(adapter);
		// Tapping a comment opens a dialog addressed to that comment's nickname; the submitted
		// text goes to replyComment with the comment's id and its nickname as the parent name.
		adapter.setClick(new CircleCommentAdapter.MyClick() {
			@Override
			public void onComment(final CircleDetailModel.Comment comment) {
				FindCommentDialog dialog = new FindCommentDialog(CircleDetailAty.this, comment.nickname);
				dialog.show();
				dialog.setClick(new FindCommentDialog.MyClick() {
					@Override
					public void onCommit(String content) {
						replyComment(comment.id, content, comment.nickname);
					}
				});
			}
		});
		// Pulling is switched off in both directions; any refresh the layout still reports goes to
		// getDetail, and load-more does nothing.
		scrollView.setCanPullUp(false);
		scrollView.setCanPullDown(false);
		refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				getDetail();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

			}
		});
	}

	@OnClick({R.id.img_back, R.id.fl_video, R.id.tv_refresh,R.id.img_like, R.id.img_comment, R.id.img_delete})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
			// fl_video is only visible when the last loaded detail has a non-empty video (see
			// getDetail); its URL and cover URL are passed on to the player.
			case R.id.fl_video:
				Intent intent = new Intent(this, VideoPlayerActivity.class);
				intent.putExtra("url", detail.video);
				intent.putExtra("face", detail.coverUrl);
				startActivity(intent);
				break;
			case R.id.img_like:
				// detail stays null until a load succeeds and Gson returns an object, so liking is
				// refused with a toast before then.
				if (detail == null) {
					showToast("信息数据异常");
					return;
				}
				like(detail, imgLike);
				break;
			case R.id.img_comment:
				// A null nickname makes the dialog a plain comment on the post rather than a
				// reply; the text is sent by comment(fid, ...).
				FindCommentDialog dialog = new FindCommentDialog(this, null);
				dialog.show();
				dialog.setClick(new FindCommentDialog.MyClick() {
					@Override
					public void onCommit(String content) {
						comment(fid, content);
					}
				});
				break;
			case R.id.img_delete:
				// Deletion runs only from the confirm callback of the selector dialog.
				HSelector.choose(CircleDetailAty.this, "您确认要删除该条动态吗？", new HSelector.TransparentDialogListener.onClick() {
					@Override
					public void onClick() {
						remove(fid);
					}
				});
				break;
			// Retries the same detail load.
			case R.id.tv_refresh:
				getDetail();
				break;
		}
	}

	/**
	 * Last parsed detail response; null until the first successful load, and like() flips its
	 * praise field in place.
	 */
	CircleDetailModel detail;

	public void getDetail() {
		Map<String, String> param = new ArrayMap<>();
		param.put("fid", fid);
		param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
		HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/friendsCircle/friendsCircleDetail", param, "circle detail", new HttpHelper.HttpResult() {
			@Override
			public void onSuccess(String result) {
				llNetworkError.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				// Ends any running refresh or load-more indicator before the content is redrawn.
				refreshView.refreshFinish(0);
				refreshView.loadmoreFinish(0);
				detail = new Gson().fromJson(result, CircleDetailModel.class);
				if (detail != null) {
					Glide.with(getApplicationContext()).load(detail.portrait.xs).into(imgHead);
					tvName.setText(detail.nickname);
					tvTime.setText(detail.addtime);
					tvContent.setText(detail.content);
					tvWatch.setText("浏览" + detail.browse_number + "次");
					tvAddress.setText(detail.address);
					// Only praise == 1 shows the liked icon; every other value shows the normal
					// one.
					if (detail.praise == 1) {
						imgLike.setImageResource(R.mipmap.ic_circle_like);
					} else {
						imgLike.setImageResource(R.mipmap.ic_circle_normal);
					}
					if (detail.image.size() > 0) {
						gridPics.setVisibility(View.VISIBLE);
						gridPics.setAdapter(new CirclePicAdapter(CircleDetailAty.this, detail.image));
					} else {
						gridPics.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(detail.video)) {
						flVideo.setVisibility(View.VISIBLE);
					} else {
						flVideo.setVisibility(View.GONE);
					}

					// The default image is set first so the previous or empty cover is not left
					// showing while Glide loads the new one.
					imgTop.setImageResource(R.mipmap.ic_img_default);
					Glide.with(CircleDetailAty.this).load(detail.coverUrl).into(imgTop);

					// praiseList.count is a string parsed with Integer.valueOf, so a non-numeric
					// value throws NumberFormatException. For example "3" shows the likes row, and
					// "0" hides it although the label below is still set.
					if (Integer.valueOf(detail.praiseList.count) > 0) {
						llLikesContent.setVisibility(View.VISIBLE);
					} else {
						llLikesContent.setVisibility(View.GONE);
					}
					tvLikes.setText("等" + detail.praiseList.count + "个人觉得很赞");
					// The avatars are rebuilt from scratch, so without this each reload would
					// append a second set.
					llLikes.removeAllViews();
					for (int i = 0; i < detail.praiseList.list.size(); i++) {
						CircularImage imagView = new CircularImage(CircleDetailAty.this);
						// Each avatar is an 18dp square with a 6dp right gap, converted to pixels
						// for the screen density.
						int width = DisplayUtil.dip2px(CircleDetailAty.this, 18);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
						lp.setMargins(0, 0, DisplayUtil.dip2px(CircleDetailAty.this, 6), 0);
						imagView.setLayoutParams(lp);
						// The default head image stays until Glide replaces it with the liker's
						// portrait.
						imagView.setImageResource(R.mipmap.ic_head_30);
						Glide.with(CircleDetailAty.this).load(detail.praiseList.list.get(i).portrait.xs).into(imagView);
						imagView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
							}
						});
						llLikes.addView(imagView);
					}
					// Clearing and refilling keeps the instance the adapter holds, so
					// notifyDataSetChanged shows the new comments.
					list.clear();
					list.addAll(detail.commentList);
					adapter.notifyDataSetChanged();
					// With no comments, the no-data view set up in initView is shown instead of
					// the list.
					if (list.size() > 0) {
						llNoData.setVisibility(View.GONE);
						listComments.setVisibility(View.VISIBLE);
					} else {
						llNoData.setVisibility(View.VISIBLE);
						listComments.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Posts the post's own id to toggle the like. On success it flips praise between 0 and 1 and
	 * swaps the icon without reloading, e.g. 0 → 1 with the liked icon. The response body is not
	 * read.
	 */
	public void like(final CircleDetailModel circle, final ImageView likeImg) {
		Map<String, String> param = new ArrayMap<>();
		param.put("fid", circle.id);
		param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
		HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/friendsCircle/praise", param, "cirle like", new HttpHelper.HttpResult() {
			@Override
			public void onSuccess(String result) {
				if (circle.praise == 0) {
					circle.praise = 1;
					likeImg.setImageResource(R.mipmap.ic_circle_like);
				} else {
					circle.praise = 0;
					likeImg.setImageResource(R.mipmap.ic_circle_normal);
				}
			}
		});
	}

	/**
	 * Adds a top-level comment; on success it shows a toast and reloads the whole detail so the
	 * new comment appears in the list.
	 */
	public void comment(String id, String content) {
		Map<String, String> param = new ArrayMap<>();
		param.put("fid", id);
		param.put("content", content);
		param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
		HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/friendsCircle/addComment", param, "cirle comment", new HttpHelper.HttpResult() {
			@Override
			public void onSuccess(String result) {
				showToast("评论成功");
				getDetail();
			}
		});
	}

	/**
	 * Sends the reply with the target comment's id and the parent's nickname, then reloads the
	 * detail, without a toast.
	 */
	public void replyComment(String cid, String content, String parent) {
		Map<String, String> param = new ArrayMap<>();
		param.put("comment_id", cid);
		param.put("reply", content);
		param.put("parent_name", parent);
		param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
		HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/friendsCircle/replyComment", param, "cirle replyComment", new HttpHelper.HttpResult() {
			@Override
			public void onSuccess(String result) {
				getDetail();
			}
		});
	}

	/**
	 * On success the screen closes, since the post it showed is gone.
	 */
	public void remove(String id) {
		Map<String, String> param = new ArrayMap<>();
		param.put("fid", id);
		param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
		HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/friendsCircle/deleteFriendsCircle", param, "cirle deleteFriendsCircle", new HttpHelper.HttpResult() {
			@Override
			public void onSuccess(String result) {
				showToast("删除成功");
				finish();
			}
		});
	}

	private void showToast(String value) {
		WinToast.toast(this, value);
	}
}
