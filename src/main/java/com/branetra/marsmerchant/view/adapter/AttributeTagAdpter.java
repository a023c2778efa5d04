/*
 * Lists attribute groups for editing: each row shows a numbered label, an EditText holding the
 * attribute name, and a TagListView built from the group's values. Rows are reused through a
 * ViewHolder kept in the row's tag. On every bind the holder's mTags is cleared and rebuilt from
 * the record, and the name field is tagged with the current position so code reading it later can
 * find its record. After filling the row, getView passes the holder and position to the subclass's
 * convert. refresh replaces the list reference and redraws.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GoodsTagsBean;
import com.branetra.marsmerchant.customview.tagview.Tag;
import com.branetra.marsmerchant.customview.tagview.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签
 */

public abstract class AttributeTagAdpter extends BaseAdapter {

    private List<GoodsTagsBean> labelCenter;
    private LayoutInflater inflater;
    private int width;

    public AttributeTagAdpter(Context context, List<GoodsTagsBean> labelCenter) {
        inflater = LayoutInflater.from(context);
        this.labelCenter = labelCenter;
    }

    public void refresh(List<GoodsTagsBean> labelCenter) {
        this.labelCenter = labelCenter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labelCenter.size();
    }

    @Override
    public Object getItem(int arg0) {
        return labelCenter.get(arg0);

    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_attribute_tag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The position is stored in both branches, because a recycled EditText would otherwise
            // still carry the previous row's position.
            holder.editTagName.setTag(position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.editTagName.setTag(position);
        }

        final GoodsTagsBean goodsTagsBean = labelCenter.get(position);
        // The holder is reused across records, so without clearing, tags from earlier rows would
        // pile up in the list.
        holder.mTags.clear();
        // Labels count from 1, so position 0 shows "属性1".
        holder.tv_attribute_num.setText("属性" + (position + 1));
        holder.editTagName.setText(goodsTagsBean.getTag_name());
        // Each tag's position is its index within the group, so values ["S","M"] give tags at 0
        // and 1.
        for (int i = 0; i < goodsTagsBean.getTag_value().size(); i++) {
            Tag tag = new Tag();
            tag.setPosition(i);
            tag.setTitle(goodsTagsBean.getTag_value().get(i));
            holder.mTags.add(tag);
        }
        if (goodsTagsBean.getTag_value().size() != 0) {
            holder.tagview.setVisibility(View.VISIBLE);
        }
        holder.tagview.setTags(holder.mTags);
        convert(holder, position);
        return convertView;

    }


    public static class ViewHolder {
        public EditText editTagValue;
        public EditText editTagName;
        /**
         * tv_attribute_num and tvAttributeNum are both looked up by R.id.tv_attribute_num, so they
         * refer to the same view.
         */
        public TextView tv_attribute_num;
        public TextView tvAttributeNum;
        public TagListView tagview;
        public ImageView tvAddTag;
        public List<Tag> mTags = new ArrayList<>();
        public TextView delete;

        ViewHolder(View view) {
            delete = (TextView) view.findViewById(R.id.delete);
            editTagValue = (EditText) view.findViewById(R.id.edit_tag_value);
            editTagName = (EditText) view.findViewById(R.id.edit_tag_name);
            tvAttributeNum = (TextView) view.findViewById(R.id.tv_attribute_num);
            tagview = (TagListView) view.findViewById(R.id.tagview);
            tvAddTag = (ImageView) view.findViewById(R.id.tv_add_tag);
            tv_attribute_num = (TextView) view.findViewById(R.id.tv_attribute_num);
        }
    }

    /**
     * Compares the text layout's height with the visible height inside the compound padding, and
     * needs the field to have a text layout already. Content 300 with visible 200 gives a
     * difference of 100, and at scrollY 0 the test 0 < 99 returns true.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        // Shorter content gives a negative difference, e.g. 150 against 200 gives -50, and at
        // scrollY 0 both tests fail, so the result is false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    public abstract void convert(ViewHolder holder, final int position);

}
