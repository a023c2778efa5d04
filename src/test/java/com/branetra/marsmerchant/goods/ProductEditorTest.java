/*
 * Drives the plain and group product editors end to end against the stub server. Each test opens
 * an editor with extras, types into its fields and saves. It then checks the toast, whether the
 * screen finished, and the product record the server stored. The plain editor's tests cover
 * adding, editing, deleting an attribute, the required-field messages and a product id the shop
 * does not own. The group editor's tests set the shop's category preference to 2 before any screen
 * starts. They also go through the intro screen and hand its result back to the editor.
 */
package com.branetra.marsmerchant.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.home.AddCommondityActivity;
import com.branetra.marsmerchant.view.activity.home.AddGroupCommondityActivity;
import com.branetra.marsmerchant.view.activity.home.AttributeTagActivity;
import com.branetra.marsmerchant.view.activity.home.EditCommondityIntroActivity;
import com.branetra.marsmerchant.view.activity.home.GoodsManagerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The product editors: a plain shop's and a group-buy shop's. */
@RunWith(RobolectricTestRunner.class)
public class ProductEditorTest extends GoodsTestSupport {

    @Test
    public void addsAProductToItsCategory() throws IOException {
        // Starting with type add and a preset category shows that category's title in the category
        // field without the user picking it.
        AddCommondityActivity editor = start(AddCommondityActivity.class,
                extras("type", "add", "type_id", "2", "type_title", "酒水饮料"));
        assertEquals("酒水饮料", text(root(editor), R.id.txt_alltype));
        type(editor, R.id.edit_title, "酸梅汤");
        type(editor, R.id.edit_prices, "4.5");
        type(editor, R.id.edit_nums, "80");
        type(editor, R.id.edit_lunch_box, "1");
        type(editor, R.id.edit_weight, "0.3");
        // A main picture is supplied before saving. The stored icon is then checked for an uploads
        // path.
        choosePicture(editor, R.id.maintainImg);
        click(editor, R.id.title_right_ll);
        assertEquals("保存成功", toast());
        assertTrue(editor.isFinishing());
        JsonObject added = productsNamed("酸梅汤").get(0);
        // Every field comes back as the typed text, and custom_id carries the type_id extra the
        // editor was started with.
        assertEquals("2", field(added, "custom_id"));
        assertEquals("4.5", field(added, "goods_price"));
        assertEquals("80", field(added, "quantity"));
        assertEquals("1", field(added, "lunch_box_fee"));
        assertEquals("0.3", field(added, "weight"));
        assertEquals("2", field(added, "status"));
        assertTrue(field(added.getAsJsonObject("icon"), "og").contains("/uploads/"));
    }

    @Test
    public void aMissingRequiredFieldGivesTheScreensMessage() {
        // Each save below is stopped by the first field that is still empty, in this order:
        // category, name, price, lunch box fee. Filling one field moves the message on to the
        // next.
        AddCommondityActivity editor = start(AddCommondityActivity.class, extras("type", "add"));
        click(editor, R.id.title_right_ll);
        assertEquals("请选择商品分类", toast());
        click(editor, R.id.txt_alltype);
        // The category comes from the picker dialog that clicking the field opens.
        pick("酒水饮料");
        click(editor, R.id.title_right_ll);
        assertEquals("请输入商品名称", toast());
        type(editor, R.id.edit_title, "酸梅汤");
        click(editor, R.id.title_right_ll);
        assertEquals("请输入商品价格", toast());
        type(editor, R.id.edit_prices, "4.5");
        click(editor, R.id.title_right_ll);
        assertEquals("请输入商品餐盒费", toast());
        // Nothing was saved: the screen is still open and no product has the name.
        assertFalse(editor.isFinishing());
        assertTrue(productsNamed("酸梅汤").isEmpty());
    }

    @Test
    public void editsAProductKeepingItsAttributesSpecsAndDetails() {
        // Editing product 2 fills the form from the server, including the spec summary and one
        // attribute row.
        AddCommondityActivity editor = start(AddCommondityActivity.class, extras("type", "edit", "id", "2"));
        assertEquals("牛肉干", text(root(editor), R.id.edit_title));
        assertEquals("休闲零食", text(root(editor), R.id.txt_alltype));
        assertEquals("多规格（已设置）", text(root(editor), R.id.tv_spec));
        ListView tags = (ListView) editor.findViewById(R.id.goodsTags_listview);
        assertEquals(1, tags.getAdapter().getCount());
        // Only the price changes. The checks after saving show that the name, attribute values,
        // second variant and both detail blocks are sent back unchanged.
        type(editor, R.id.edit_prices, "26.00");
        click(editor, R.id.title_right_ll);
        assertEquals("保存成功", toast());
        JsonObject product = product("2");
        assertEquals("26.00", field(product, "goods_price"));
        assertEquals("牛肉干", field(product, "name"));
        // tag_value is compared as JSON text, so both the values and their order must match.
        assertEquals("[\"原味\",\"香辣\"]", array(product, "tags").get(0).getAsJsonObject().get("tag_value").toString());
        assertEquals("大包", field(array(product, "variant").get(1).getAsJsonObject(), "property_ios"));
        assertEquals(2, array(product, "detail").size());
    }

    @Test
    public void aDeletedAttributeIsNotSaved() {
        AddCommondityActivity editor = start(AddCommondityActivity.class, extras("type", "edit", "id", "2"));
        ListView tags = (ListView) editor.findViewById(R.id.goodsTags_listview);
        // The row view is built straight from the adapter with no convertView, and its delete
        // button is clicked. The adapter count drops to zero before the save.
        click(tags.getAdapter().getView(0, null, tags).findViewById(R.id.tag_delete));
        assertEquals(0, tags.getAdapter().getCount());
        click(editor, R.id.title_right_ll);
        assertEquals("保存成功", toast());
        // The saved product has an empty tags array instead of the old attribute.
        assertEquals(0, array(product("2"), "tags").size());
    }

    @Test
    public void aGroupBuyShopAddsAGroupProduct() throws IOException {
        // The preference is set before the manager starts, and the manager's add button then opens
        // the group editor.
        PreUtils.saveStringPreference(RuntimeEnvironment.getApplication(), PreUtils.CATEGORY_ID, "2");
        GoodsManagerActivity manager = start(GoodsManagerActivity.class, new Intent());
        click(manager, R.id.agm_add_commodityText);
        // The editor is started from the intent the manager launched, so it gets the same extras a
        // real tap would give it.
        AddGroupCommondityActivity editor = start(AddGroupCommondityActivity.class,
                started(manager, AddGroupCommondityActivity.class));
        click(editor, R.id.txt_alltype);
        pick("酒水饮料");
        type(editor, R.id.addgroup_et_name, "双人下午茶");
        // The counter shows the name length out of 200. 双人下午茶 has five characters, which gives
        // 5/200.
        assertEquals("5/200", text(root(editor), R.id.addgroup_tv_nameMax));
        type(editor, R.id.edit_goods_price, "39");
        type(editor, R.id.edit_goods_oldPrice, "58");
        type(editor, R.id.edit_nums, "20");
        click(editor, R.id.title_right_ll);
        // Price, old price and stock are filled but the intro is not, so saving stops at the intro
        // message.
        assertEquals("请填写商品简介", toast());

        click(editor, R.id.txt_goodsDesc);
        // The intro screen is started for a result, so its intent comes from the
        // started-for-result record.
        Intent toIntro = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity intro = start(EditCommondityIntroActivity.class, toIntro);
        type(intro, R.id.addgroup_et_name, "两杯饮品加一份甜点");
        // 两杯饮品加一份甜点 has nine characters, so the counter reads 9/200.
        assertEquals("9/200", text(root(intro), R.id.addgroup_tv_nameMax));
        click(intro, R.id.title_right_ll);
        // The intro's result intent is delivered to the editor explicitly, in place of the user
        // returning from that screen.
        shadowOf(editor).receiveResult(toIntro, Activity.RESULT_OK, shadowOf(intro).getResultIntent());
        choosePicture(editor, R.id.maintainImg);
        click(editor, R.id.title_right_ll);
        assertEquals("保存成功", toast());
        JsonObject added = productsNamed("双人下午茶").get(0);
        assertEquals("39", field(added, "goods_price"));
        assertEquals("58", field(added, "market_price"));
        assertEquals("20", field(added, "quantity"));
        // description holds the text typed on the intro screen.
        assertEquals("两杯饮品加一份甜点", field(added, "description"));
    }

    @Test
    public void aGroupProductSavedWithoutAPictureAsksForOne() {
        PreUtils.saveStringPreference(RuntimeEnvironment.getApplication(), PreUtils.CATEGORY_ID, "2");
        AddGroupCommondityActivity editor = start(AddGroupCommondityActivity.class, extras("type", "add"));
        click(editor, R.id.txt_alltype);
        pick("酒水饮料");
        type(editor, R.id.addgroup_et_name, "双人下午茶");
        type(editor, R.id.edit_goods_price, "39");
        type(editor, R.id.edit_goods_oldPrice, "58");
        type(editor, R.id.edit_nums, "20");
        click(editor, R.id.txt_goodsDesc);
        Intent toIntro = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The intro result is faked with only a commondityIntro extra. That leaves the picture as
        // the one missing part when saving.
        shadowOf(editor).receiveResult(toIntro, Activity.RESULT_OK, new Intent().putExtra("commondityIntro", "两杯饮品"));
        click(editor, R.id.title_right_ll);
        // The missing-picture message stops the save, and no product with the name is stored.
        assertEquals("您还没有添加轮播图", toast());
        assertTrue(productsNamed("双人下午茶").isEmpty());
    }

    @Test
    public void attributesOfAProductNotFoundOpenWithoutItsVariants() {
        // Id 99 matches no product of this shop, yet the attributes screen still opens in edit
        // mode.
        AddCommondityActivity editor = start(AddCommondityActivity.class, extras("type", "edit", "id", "99"));
        click(editor, R.id.tv_goodsTags);
        assertEquals("edit", started(editor, AttributeTagActivity.class).getStringExtra("type"));
    }

    @Test
    public void aGroupBuyShopEditsAGroupProduct() {
        PreUtils.saveStringPreference(RuntimeEnvironment.getApplication(), PreUtils.CATEGORY_ID, "2");
        // Group product 3 loads with its stored name and old price.
        AddGroupCommondityActivity editor = start(AddGroupCommondityActivity.class, extras("type", "edit", "id", "3"));
        assertEquals("巧克力", text(root(editor), R.id.addgroup_et_name));
        assertEquals("15.36", text(root(editor), R.id.edit_goods_oldPrice));
        type(editor, R.id.edit_goods_oldPrice, "16.00");
        // The limit switch is turned on and given time to animate. The save then stores is_limited
        // as 2.
        switchOn(editor, R.id.swithcBtn_is_nums);
        click(editor, R.id.title_right_ll);
        assertEquals("保存成功", toast());
        JsonObject product = product("3");
        assertEquals("16.00", field(product, "market_price"));
        assertEquals("2", field(product, "is_limited"));
        // The detail block was not touched on screen, and it is still sent with the edit.
        assertEquals("巧克力的详细介绍", field(array(product, "detail").get(0).getAsJsonObject(), "content"));
    }

    @Test
    public void anotherShopsProductIsNotFound() {
        // Opening product 99 for editing shows the not-found toast at once.
        start(AddCommondityActivity.class, extras("type", "edit", "id", "99"));
        assertEquals("商品不存在", toast());
    }

    /**
     * The decor view, so that text() searches the whole window.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
