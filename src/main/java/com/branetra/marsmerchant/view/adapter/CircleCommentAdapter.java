/*
 * Shows each comment of a circle post as "nickname：content", with the shop's reply line under it
 * when there is one and the time below. A tap on a row hands that row's comment to the MyClick
 * callback set through setClick. Row views are reused, so every bind sets the reply line's
 * visibility again.
 */
package com.branetra.marsmerchant.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.CircleDetailModel;

import java.util.List;

/**
 * Comments under a seller circle post; a row shows the shop's reply when it has one, and a tap on
 * a row asks to reply to it.
 */
public class CircleCommentAdapter extends BaseAdapter {

    private Activity activity;
    private List<CircleDetailModel.Comment> list;
    /**
     * Set through setClick; every row tap calls it.
     */
    private MyClick click;

    public CircleCommentAdapter(Activity activity, List<CircleDetailModel.Comment> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_circle_comment, parent, false);
        }
        final CircleDetailModel.Comment comment = list.get(position);
        ((TextView) view.findViewById(R.id.icc_content)).setText(comment.nickname + "：" + comment.content);
        TextView reply = (TextView) view.findViewById(R.id.icc_reply);
        // A null or empty reply hides the reply line completely. GONE rather than INVISIBLE, so
        // the row takes no space for it.
        if (TextUtils.isEmpty(comment.reply)) {
            reply.setVisibility(View.GONE);
        } else {
            // Made visible again explicitly, because a reused view may have been hidden for an
            // earlier comment without a reply. For example, parent_name "Lee" and reply "ok" show
            // "回复Lee：ok", where 回复 means "reply".
            reply.setVisibility(View.VISIBLE);
            reply.setText("回复" + comment.parent_name + "：" + comment.reply);
        }
        ((TextView) view.findViewById(R.id.icc_time)).setText(comment.addtime);
        // Rebound on each bind so the captured comment is the one this view shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onComment(comment);
            }
        });
        return view;
    }

    /**
     * Gets the whole tapped comment, so the receiver can read fields such as nickname or id for
     * its reply.
     */
    public interface MyClick {
        void onComment(CircleDetailModel.Comment comment);
    }
}
