/*
 * Checks that each part screen of product 2 (attributes, specs and detail blocks) feeds what it
 * keeps into the product editor's save. Each test builds the editor through a controller kept in a
 * field. It opens the part screen from the intent the editor started and edits rows built straight
 * from the adapter. Finishing the part screen hands control to resumeAndSave, which brings the
 * editor back and saves. The server's product record is then read. One test drives the attribute
 * screen alone, with the LABLE preference set to an empty JSON array.
 */
package com.branetra.marsmerchant.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.home.AddCommondityActivity;
import com.branetra.marsmerchant.view.activity.home.AttributeTagActivity;
import com.branetra.marsmerchant.view.activity.home.GoodsDetailsActivity;
import com.branetra.marsmerchant.view.activity.home.SpecificationsGoodsActivity;
import com.branetra.marsmerchant.view.adapter.GoodsRecyclerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/** The attribute, spec and detail screens: what they keep is what the product editor sends. */
@RunWith(RobolectricTestRunner.class)
public class ProductPartsTest extends GoodsTestSupport {
    /**
     * Kept so resumeAndSave acts on the same editor the part screen was opened from. It is null
     * until editProduct2 has run.
     */
    private ActivityController<AddCommondityActivity> editor;

    private AddCommondityActivity editProduct2() {
        // Built through a controller instead of start, so the editor's lifecycle can be driven
        // after the part screen finishes.
        editor = Robolectric.buildActivity(AddCommondityActivity.class, extras("type", "edit", "id", "2")).setup();
        settle();
        return editor.get();
    }

    /** Back from the part's screen: the editor resumes and saves. */
    private void resumeAndSave() {
        // Pausing and then resuming the same editor stands in for returning to it from the part
        // screen, before the save.
        editor.pause().resume();
        settle();
        click(editor.get(), R.id.title_right_ll);
        assertEquals("保存成功", toast());
    }

    @Test
    public void attributesAddedOnTheirScreenAreSentWithTheProduct() {
        click(editProduct2(), R.id.tv_goodsTags);
        Intent intent = started(editor.get(), AttributeTagActivity.class);
        assertEquals("edit", intent.getStringExtra("type"));
        AttributeTagActivity tags = start(AttributeTagActivity.class, intent);
        ListView list = (ListView) tags.findViewById(R.id.attributeTagList);
        // Product 2's existing attribute is in the first row.
        assertEquals("口味", text(row(list, 0), R.id.edit_tag_name));
        // Appends a new empty row at position 1.
        click(tags, R.id.comm_right_lable);
        View added = row(list, 1);
        type(added, R.id.edit_tag_name, "份量");
        // Adding with the value field empty gives the message. The saved values below show nothing
        // was added.
        click(added.findViewById(R.id.tv_add_tag));
        assertEquals("请输入属性值", toast());
        type(added, R.id.edit_tag_value, "大份");
        click(added.findViewById(R.id.tv_add_tag));
        type(added, R.id.edit_tag_value, "小份");
        click(added.findViewById(R.id.tv_add_tag));
        // Confirming the attributes closes the screen.
        click(tags, R.id.tv_add_attribute);
        assertTrue(tags.isFinishing());

        resumeAndSave();
        JsonArray saved = array(product("2"), "tags");
        // The saved tags are the old one plus the new one. The new one's values keep the order in
        // which they were added.
        assertEquals(2, saved.size());
        assertEquals("份量", field(saved.get(1).getAsJsonObject(), "tag_name"));
        assertEquals("[\"大份\",\"小份\"]", saved.get(1).getAsJsonObject().get("tag_value").toString());
    }

    @Test
    public void anAttributeWithoutValuesIsNotKept() {
        // Starts from an empty stored attribute list, so the final check shows the rejected row
        // was not written.
        PreUtils.saveStringPreference(RuntimeEnvironment.getApplication(), PreUtils.LABLE, "[]");
        AttributeTagActivity tags = start(AttributeTagActivity.class, extras("type", "add"));
        click(tags, R.id.comm_right_lable);
        // The row gets a name but no value.
        type(row((ListView) tags.findViewById(R.id.attributeTagList), 0), R.id.edit_tag_name, "辣度");
        click(tags, R.id.tv_add_attribute);
        assertEquals("您还没有填写属性1的名称或属性！", toast());
        assertFalse(tags.isFinishing());
        assertEquals("[]", PreUtils.getStringPreference(tags, PreUtils.LABLE));
    }

    @Test
    public void specsAddedOnTheirScreenAreSentWithTheProduct() {
        click(editProduct2(), R.id.tv_spec);
        SpecificationsGoodsActivity specs = start(SpecificationsGoodsActivity.class,
                started(editor.get(), SpecificationsGoodsActivity.class));
        ListView list = (ListView) specs.findViewById(R.id.specificationList);
        // Product 2 arrives with its two specs.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("小包", text(row(list, 0), R.id.edit_title));
        click(specs, R.id.tv_add_spec);
        View added = row(list, 2);
        type(added, R.id.edit_title, "家庭装");
        // The added spec has only a name, so this first confirm keeps the screen open. It finishes
        // once price, weight and stock are filled.
        click(specs, R.id.comm_right_lable);
        assertFalse(specs.isFinishing());
        type(added, R.id.edit_prices, "80");
        type(added, R.id.edit_weight, "1");
        type(added, R.id.edit_nums, "10");
        click(specs, R.id.comm_right_lable);
        assertTrue(specs.isFinishing());

        resumeAndSave();
        JsonArray variant = array(product("2"), "variant");
        // Three variants: the two kept ones, plus the new one at index 2.
        assertEquals(3, variant.size());
        JsonObject family = variant.get(2).getAsJsonObject();
        assertEquals("家庭装", field(family, "property_ios"));
        assertEquals("80", field(family, "price"));
        assertEquals("10", field(family, "quantity"));
        assertEquals("1", field(family, "is_limited"));
    }

    @Test
    public void detailBlocksOfTextAndPictureAreSentWithTheProduct() throws IOException {
        click(editProduct2(), R.id.tv_uploadPic);
        Intent intent = started(editor.get(), GoodsDetailsActivity.class);
        // The detail screen is given the product's id.
        assertEquals("2", intent.getStringExtra("id"));
        GoodsDetailsActivity details = start(GoodsDetailsActivity.class, intent);
        RecyclerView blocks = (RecyclerView) details.findViewById(R.id.recycleView);
        // Starts with the two blocks that product 2 has.
        assertEquals(2, blocks.getAdapter().getItemCount());
        click(details, R.id.radio_txt);
        // A text block has just been added empty, so confirming gives the no-content message.
        click(details, R.id.comm_right_lable);
        assertEquals("您还没有填写内容！", toast());
        // The new block's text is set through a freshly bound holder for position 2, the third
        // block.
        block(blocks, 2).editContent.setText("每包净含量100克");
        choosePicture(details, R.id.radio_img);
        // The picture adds a fourth block after the text block.
        assertEquals(4, blocks.getAdapter().getItemCount());
        click(details, R.id.comm_right_lable);
        assertTrue(details.isFinishing());

        resumeAndSave();
        JsonArray detail = array(product("2"), "detail");
        // Four blocks are saved in screen order. The picture block is type 2, and its content is
        // an uploads path.
        assertEquals(4, detail.size());
        assertEquals("每包净含量100克", field(detail.get(2).getAsJsonObject(), "content"));
        assertEquals("2", field(detail.get(3).getAsJsonObject(), "type"));
        assertTrue(field(detail.get(3).getAsJsonObject(), "content").contains("/uploads/"));
    }

    /**
     * Builds the row view straight from the adapter, outside the list's own layout pass.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Like the inherited type, but it finds the field inside a row view instead of a screen.
     */
    private static void type(View row, int id, String text) {
        ((android.widget.TextView) row.findViewById(id)).setText(text);
    }

    /**
     * Creates and binds a holder by hand the way the RecyclerView would, so a block's edit field
     * can be reached without laying out the list. View type 0 is passed to onCreateViewHolder.
     */
    private static GoodsRecyclerAdapter.ItemViewHolder block(RecyclerView blocks, int position) {
        GoodsRecyclerAdapter adapter = (GoodsRecyclerAdapter) blocks.getAdapter();
        GoodsRecyclerAdapter.ItemViewHolder holder = adapter.onCreateViewHolder(blocks, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
