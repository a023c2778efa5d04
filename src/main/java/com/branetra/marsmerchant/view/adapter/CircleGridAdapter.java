/*
 * Shows a grid of picked photos decoded from file paths, plus an extra add tile while fewer than
 * six paths are listed. Each call inflates a new cell instead of reusing the one offered, and
 * decodes the file at full size. Taps on a photo or the add tile, and on the remove icon, are
 * passed by position to the MyClick set through setClick.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branetra.marsmerchant.R;

import java.util.List;

public class CircleGridAdapter extends BaseAdapter {

    List<String> list;
    Context context;
    MyClick click;

    public CircleGridAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // 不足6张时多出一格作为添加图片按钮
        return list.size() < 6 ? list.size()+1 : list.size() ;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View views= LayoutInflater.from(context).inflate(R.layout.item_circle_pic,null);
        final ImageView pic= (ImageView) views.findViewById(R.id.img_pic);
        ImageView remove= (ImageView) views.findViewById(R.id.img_remove);
        // A position equal to the list size exists only when there are fewer than six paths, so it
        // is the add tile, and its remove icon is hidden.
        if (position==list.size()){
            pic.setImageResource(R.mipmap.ic_upload_pic);
            remove.setVisibility(View.GONE);
        }else {
            pic.setImageBitmap(BitmapFactory.decodeFile(list.get(position)));
            remove.setVisibility(View.VISIBLE);
        }
        // For the add tile, onPicClick receives list.size(), which lets the receiver tell it apart
        // from a photo index.
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onPicClick(position);
            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onRemoveClcik(position);
            }
        });
        return views;
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    /**
     * Receives the cell position of a tap on the picture or on the remove icon.
     */
    public interface MyClick{
        void onPicClick(int position);
        void onRemoveClcik(int position);
    }


}
