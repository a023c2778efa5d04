/*
 * Shows a list of tags with their attribute, title and name, plus a delete icon on each row. The
 * adapter removes nothing itself: tapping the icon passes the row position to the TagListListener
 * set through setTagListListener, and the caller decides what to do. Rows are recycled through a
 * ViewHolder kept as the view's tag.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter extends BaseAdapter {

    private Context context;
    private List<TagBean> list = new ArrayList<>();
    /**
     * Must be set before any delete icon is tapped, because the click handler calls it without a
     * null check.
     */
    private TagListListener tagListListener;

    public TagListAdapter(Context context, List<TagBean> list){

        this.context = context;
        this.list = list;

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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if(convertView == null){

            convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_list,null);

            viewHolder = new ViewHolder();
            viewHolder.tag_attribute = (TextView) convertView.findViewById(R.id.tag_attribute);
            viewHolder.tag_title = (TextView) convertView.findViewById(R.id.tag_title);
            viewHolder.tag_name = (TextView) convertView.findViewById(R.id.tag_name);
            viewHolder.tag_delete = (ImageView) convertView.findViewById(R.id.tag_delete);

            convertView.setTag(viewHolder);

        }else{

            viewHolder = (ViewHolder) convertView.getTag();

        }

        viewHolder.tag_attribute.setText(list.get(position).getTagAttribute());
        viewHolder.tag_title.setText(list.get(position).getTagTitle());
        viewHolder.tag_name.setText(list.get(position).getTagName());

        // A new click listener is set on every bind, so a recycled row reports its current
        // position rather than the one it was first built for.
        viewHolder.tag_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tagListListener.deleteTag(position);

            }
        });

        return convertView;
    }

    private class ViewHolder {

        TextView tag_attribute;
        TextView tag_title;
        TextView tag_name;
        ImageView tag_delete;

    }

    /**
     * Callback for delete taps; position is the index into the list given to the constructor.
     */
    public interface TagListListener{

        void deleteTag(int position);

    }

    public void setTagListListener(TagListListener tagListListener) {
        this.tagListListener = tagListListener;
    }
}
