/*
 * Binds each post in the list to a recycled item_user_circle row: text, a picture grid when the
 * post has images, a video cover when it has a video, place, view count and like state. The row's
 * views are looked up once per inflated row and kept in a ViewHolder tag, so recycled rows skip
 * the lookups. Taps on like, comment, video and delete go to the MyClick given to setClick. It
 * must be set before any row is tapped, because the listeners call it without a check.
 */
package com.branetra.marsmerchant.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.CircleModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Rows of the seller circle: text, pictures or a video cover, place and views, with like, comment
 * and (in mode 1, the merchant's own posts) delete.
 */
public class UserCircleAdapter extends BaseAdapter {

    private List<CircleModel.Circle> list;
    private Activity activity;
    /**
     * 1 shows each row's delete button; any other value hides it.
     */
    private int mode;
    private MyClick click;

    /**
     * Keeps the caller's list reference; the count and rows are read from it on every call.
     */
    public UserCircleAdapter(List<CircleModel.Circle> list, Activity activity, int mode) {
        this.list = list;
        this.activity = activity;
        this.mode = mode;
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
        ViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its children are
        // looked up once into the holder.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_user_circle, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) view.findViewById(R.id.iuc_time);
            holder.content = (TextView) view.findViewById(R.id.iuc_content);
            holder.pics = (GridView) view.findViewById(R.id.iuc_pics);
            holder.video = view.findViewById(R.id.iuc_video);
            holder.cover = (ImageView) view.findViewById(R.id.iuc_cover);
            holder.address = (TextView) view.findViewById(R.id.iuc_address);
            holder.watch = (TextView) view.findViewById(R.id.iuc_watch);
            holder.delete = view.findViewById(R.id.iuc_delete);
            holder.like = (ImageView) view.findViewById(R.id.iuc_like);
            holder.comment = view.findViewById(R.id.iuc_comment);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each field below is set on both branches of its condition, so a recycled row never keeps
        // the previous post's pictures, video, address or like icon.
        final CircleModel.Circle circle = list.get(position);
        final ImageView like = holder.like;
        holder.time.setText(circle.addtime);
        holder.content.setText(circle.content);
        if (circle.image != null && circle.image.size() > 0) {
            holder.pics.setVisibility(View.VISIBLE);
            // A new picture adapter on each bind, since the recycled grid may still hold another
            // post's images.
            holder.pics.setAdapter(new CirclePicAdapter(activity, circle.image));
        } else {
            holder.pics.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(circle.video)) {
            holder.video.setVisibility(View.VISIBLE);
            // The default image goes in first so a recycled cover does not show the previous
            // post's picture while Glide loads this one.
            holder.cover.setImageResource(R.mipmap.ic_img_default);
            Glide.with(activity).load(circle.coverUrl).into(holder.cover);
        } else {
            holder.video.setVisibility(View.GONE);
        }
        holder.address.setVisibility(TextUtils.isEmpty(circle.address) ? View.GONE : View.VISIBLE);
        holder.address.setText(circle.address);
        // Puts the browse count inside the fixed Chinese label.
        holder.watch.setText("浏览" + circle.browse_number + "次");
        // praise 1 shows the liked icon; any other value shows the normal one.
        holder.like.setImageResource(circle.praise == 1 ? R.mipmap.ic_circle_like : R.mipmap.ic_circle_normal);
        holder.delete.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);

        // Listeners are set again on each bind so they capture this position's post, not the one
        // the recycled row last showed; the like callback also gets this row's icon view.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onLike(circle, like);
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onComment(circle);
            }
        });
        holder.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onPlay(circle);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onDelete(circle);
            }
        });
        return view;
    }

    /**
     * Child views of one row, stored as the row's tag.
     */
    private static class ViewHolder {
        TextView time, content, address, watch;
        GridView pics;
        View video, delete, comment;
        ImageView cover, like;
    }

    public interface MyClick {
        void onLike(CircleModel.Circle circle, ImageView likeImg);

        void onComment(CircleModel.Circle circle);

        void onPlay(CircleModel.Circle circle);

        void onDelete(CircleModel.Circle circle);
    }
}
