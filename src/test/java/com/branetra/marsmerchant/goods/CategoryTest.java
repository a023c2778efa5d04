/*
 * Tests ClassManageActivity's category list and the AddClassActivity editor against the stub
 * server's custom_categories records. Each test starts the list with type "add" and then taps row
 * buttons or the title button. Where an editor is needed, it is started with the intent the list
 * fired. Results are checked in toasts, on screen and in server records read back through
 * category() and StubServer.state().
 */
package com.branetra.marsmerchant.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.activity.home.AddClassActivity;
import com.branetra.marsmerchant.view.activity.home.AddCommondityActivity;
import com.branetra.marsmerchant.view.activity.home.ClassManageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The category list and the category editor. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends GoodsTestSupport {

    @Test
    public void listsCategoriesAndAddsOneWithTheMainAndSubPickers() {
        ClassManageActivity manage = start(ClassManageActivity.class, extras("type", "add"));
        ListView list = list(manage);
        // There are three seed categories. Row 0 holds 12 products, which is why deleting it is
        // refused later.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("休闲零食", text(row(list, 0), R.id.title));
        assertEquals("商品数量 12", text(row(list, 0), R.id.tv_number));

        click(manage, R.id.title_right_ll);
        AddClassActivity editor = start(AddClassActivity.class, started(manage, AddClassActivity.class));
        type(editor, R.id.edit_title, "家常快餐");
        // Asking for a sub category before a main one is picked gives a toast instead of a picker.
        click(editor, R.id.tv_category_child_cat);
        assertEquals("请选择主类", toast());
        click(editor, R.id.tv_category_type_name);
        pick("水果");
        // This main category has no sub categories, so the sub picker reports that instead of
        // opening.
        click(editor, R.id.tv_category_child_cat);
        assertEquals("暂无分类", toast());
        click(editor, R.id.tv_category_type_name);
        pick("美食");
        click(editor, R.id.tv_category_child_cat);
        pick("快餐");
        assertEquals("快餐", text(editor.getWindow().getDecorView(), R.id.tv_category_child_cat));
        click(editor, R.id.title_right_ll);
        assertEquals("保存成功！", toast());
        assertTrue(editor.isFinishing());
        // The saved record is found by its name. Its parent_id and category_id are the ids of the
        // main and sub categories picked.
        JsonObject added = StubServer.state().find("custom_categories", "cat_name", "家常快餐");
        assertEquals("1", field(added, "parent_id"));
        assertEquals("11", field(added, "category_id"));
    }

    @Test
    public void editsACategoryAndRefusesASubCategoryOfAnotherMainCategory() {
        ClassManageActivity manage = start(ClassManageActivity.class, extras("type", "add"));
        click(row(list(manage), 1).findViewById(R.id.tv_editor));
        Intent edit = started(manage, AddClassActivity.class);
        // The tid extra tells the editor which category to load, here the id of row 1.
        assertEquals("2", edit.getStringExtra("tid"));
        AddClassActivity editor = start(AddClassActivity.class, edit);
        assertEquals("酒水饮料", text(editor.getWindow().getDecorView(), R.id.edit_title));
        assertEquals("超市", text(editor.getWindow().getDecorView(), R.id.tv_category_type_name));
        assertEquals("饮料", text(editor.getWindow().getDecorView(), R.id.tv_category_child_cat));
        // Only the title changes, and the server record's cat_name follows it.
        type(editor, R.id.edit_title, "饮品");
        click(editor, R.id.title_right_ll);
        assertEquals("饮品", field(category("2"), "cat_name"));

        // A new main category keeps the old sub category's id; the server refuses the pair.
        editor = start(AddClassActivity.class, edit);
        click(editor, R.id.tv_category_type_name);
        pick("美食");
        click(editor, R.id.title_right_ll);
        assertEquals("子分类不属于所选主类", toast());
        // The refused save leaves parent_id at 2.
        assertEquals("2", field(category("2"), "parent_id"));
    }

    @Test
    public void deletesOnlyAnEmptyCategoryAfterItsConfirmDialog() {
        ClassManageActivity manage = start(ClassManageActivity.class, extras("type", "add"));
        // Row 0 still has products, so the server refuses after the confirmation and the name
        // stays.
        click(row(list(manage), 0).findViewById(R.id.tv_delete));
        confirm();
        assertEquals("该分类下还有商品，不能删除", toast());
        assertEquals("休闲零食", field(category("1"), "cat_name"));

        // Row 2 is category 3, which has no products, so it is removed and the list shrinks from 3
        // rows to 2.
        click(row(list(manage), 2).findViewById(R.id.tv_delete));
        confirm();
        assertEquals("删除成功", toast());
        assertNull(category("3"));
        assertEquals(2, list(manage).getAdapter().getCount());
    }

    @Test
    public void draggingACategoryKeepsTheNewOrder() {
        ClassManageActivity manage = start(ClassManageActivity.class, extras("type", "add"));
        // Uses GoodsManagerTest's touch helper to drag row 2 to the top, turning the order 1, 2, 3
        // into 3, 1, 2.
        GoodsManagerTest.drag(list(manage), 2, 0);
        settle();
        assertEquals("保存成功", toast());
        // The sort values follow the new row positions: category 3 gets 0 and category 2 gets 2.
        assertEquals("0", field(category("3"), "sort"));
        assertEquals("2", field(category("2"), "sort"));
        // A fresh screen loads the order back from the server, so category 3's name comes first.
        assertEquals("生活用品", text(row(list(start(ClassManageActivity.class, new Intent())), 0), R.id.title));
    }

    @Test
    public void addProductOnACategoryOpensTheEditorWithIt() {
        ClassManageActivity manage = start(ClassManageActivity.class, extras("type", "add"));
        // The row's add-product button starts the product editor with that row's id and title.
        click(row(list(manage), 1).findViewById(R.id.tv_add_shop));
        Intent intent = started(manage, AddCommondityActivity.class);
        assertEquals("2", intent.getStringExtra("type_id"));
        assertEquals("酒水饮料", intent.getStringExtra("type_title"));
    }

    /**
     * The category list view of the manage screen.
     */
    static ListView list(ClassManageActivity manage) {
        return (ListView) manage.findViewById(R.id.id_item_remove_recyclerview);
    }

    /**
     * Draws the row at position as the list itself would.
     */
    private static android.view.View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
