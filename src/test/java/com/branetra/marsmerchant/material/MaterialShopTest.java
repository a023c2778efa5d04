package com.branetra.marsmerchant.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialDoneBean;
import com.branetra.marsmerchant.customview.GoodsSpecSelector;
import com.branetra.marsmerchant.customview.MyGridView;
import com.branetra.marsmerchant.view.activity.material.MaterialCarActivity;
import com.branetra.marsmerchant.view.activity.material.MaterialCategoryActivity;
import com.branetra.marsmerchant.view.activity.material.MaterialDetailsActivity;
import com.branetra.marsmerchant.view.activity.material.MaterialDoneOrderActivity;
import com.branetra.marsmerchant.view.activity.material.MaterialEditAddressActivity;
import com.branetra.marsmerchant.view.activity.material.MaterialListAty;
import com.branetra.marsmerchant.view.activity.material.PayActivity;
import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import q.rorbin.badgeview.QBadgeView;

/** The materials shop: the list, the category picker, the cart and the order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class MaterialShopTest extends MaterialTestSupport {

    /**
     * Name label of grid cell i, as the grid's adapter builds it.
     */
    private static String name(MyGridView grid, int i) {
        return text(row(grid, i), R.id.item_material_tv_name);
    }

    @Test
    public void listSortsPagesFiltersByCategoryAndOpensAMaterial() {
        MaterialListAty list = start(MaterialListAty.class, new Intent());
        MyGridView grid = list.findViewById(R.id.gridView);
        // The first page shows six materials. Loading more adds two, making eight, and a refresh
        // goes back to the first page of six.
        assertEquals(6, grid.getCount());
        assertEquals("菜籽油", name(grid, 0));
        assertEquals("￥98.00", text(row(grid, 0), R.id.item_material_tv_price));
        // The cart badge is held in a private field, so its number is read by reflection.
        assertEquals(2, ((QBadgeView) ReflectionHelpers.getField(list, "shopCarNumberBadge")).getBadgeNumber());

        // The paging callbacks are called directly with a null argument, and settle lets their
        // replies arrive before counting.
        list.onLoadMore(null);
        settle();
        assertEquals(8, grid.getCount());
        list.onRefresh(null);
        settle();
        assertEquals(6, grid.getCount());

        // Sorting by sales reorders the grid and colours the sales tab in the theme colour.
        click(list, R.id.tv_sale);
        assertEquals("手提购物袋", name(grid, 0));
        assertEquals(ContextCompat.getColor(list, R.color.theme_color), ((TextView) list.findViewById(R.id.tv_sale)).getCurrentTextColor());

        click(list, R.id.tv_category);
        Intent pick = started(list, MaterialCategoryActivity.class);
        MaterialCategoryActivity categories = start(MaterialCategoryActivity.class, pick);
        RecyclerView levels = categories.findViewById(R.id.categoryList_recyclerView);
        assertEquals("包装耗材", text(row(levels, 0), R.id.item_area_tv_name));
        // Tapping a first-level category lists its children in the same list. Tapping the
        // second-level row 0 then closes the picker with that choice.
        click(row(levels, 0));
        assertEquals("购物袋", text(row(levels, 1), R.id.item_area_tv_name));
        click(row(levels, 0));
        assertTrue(categories.isFinishing());
        // Passing the picker's result back sets the category label and filters the grid down to
        // that category's two materials.
        answer(list, pick, categories);
        assertEquals("打包盒", text(list, R.id.tv_category));
        assertEquals(2, grid.getCount());
        assertEquals("一次性打包盒", name(grid, 0));

        clickRow(grid, 0);
        // Tapping a cell opens its details, with the material id passed as a string extra.
        assertEquals("1", started(list, MaterialDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void categoryTabGoesBackALevel() {
        MaterialCategoryActivity categories = start(MaterialCategoryActivity.class, new Intent());
        RecyclerView levels = categories.findViewById(R.id.categoryList_recyclerView);
        // Choosing row 1 moves down to its children and names the first tab after the choice.
        click(row(levels, 1));
        TabLayout tabs = categories.findViewById(R.id.categoryList_tabLayout);
        assertEquals("食品原料", tabs.getTabAt(0).getText().toString());
        assertEquals("面粉", text(row(levels, 0), R.id.item_area_tv_name));

        // Selecting that tab goes back to the root: one tab labelled with the prompt again, the
        // root list shown, and the picker still open.
        tabs.getTabAt(0).select();
        settle();
        assertEquals(1, tabs.getTabCount());
        assertEquals("请选择", tabs.getTabAt(0).getText().toString());
        assertEquals("包装耗材", text(row(levels, 0), R.id.item_area_tv_name));
        assertFalse(categories.isFinishing());
    }

    @Test
    public void cartTotalFollowsTicksQuantitiesAndDeletes() {
        MaterialCarActivity cart = start(MaterialCarActivity.class, new Intent());
        RecyclerView lines = cart.findViewById(R.id.recyclerView);
        assertEquals(2, count(lines));
        assertEquals("规格：750ml", text(row(lines, 0), R.id.item_mall_tv_desc));
        assertFalse(cart.findViewById(R.id.car_btn_submit).isClickable());

        click(row(lines, 0).findViewById(R.id.item_checkBox));
        assertEquals("￥60.00", text(cart, R.id.car_tv_totalPrice));
        assertTrue(cart.findViewById(R.id.car_btn_submit).isClickable());
        click(cart, R.id.car_checkBox_chooseAll);
        assertEquals("￥180.00", text(cart, R.id.car_tv_totalPrice));

        click(row(lines, 1).findViewById(R.id.addOrCut_txt_add));
        assertEquals("￥300.00", text(cart, R.id.car_tv_totalPrice));
        // Quantity changes reach the stub server asynchronously, so the test polls the cart record
        // until it matches.
        waitForQuantity("2", 2);
        click(row(lines, 0).findViewById(R.id.addOrCut_txt_cut));
        click(row(lines, 0).findViewById(R.id.addOrCut_txt_cut));
        assertEquals("￥270.00", text(cart, R.id.car_tv_totalPrice));
        waitForQuantity("1", 1);

        click(row(lines, 0).findViewById(R.id.item_tv_delete));
        assertNull(record("material_cart", "1"));
        assertEquals(1, count(lines));
        assertEquals("￥240.00", text(cart, R.id.car_tv_totalPrice));
        assertTrue(((CheckBox) cart.findViewById(R.id.car_checkBox_chooseAll)).isChecked());
    }

    private static void waitForQuantity(final String line, final int quantity) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return record("material_cart", line).get("quantity").getAsInt() == quantity;
            }
        });
    }

    @Test
    public void cartOrderGoesToTheEditedAddressAndOnToPayment() {
        MaterialCarActivity cart = start(MaterialCarActivity.class, new Intent());
        click(row((RecyclerView) cart.findViewById(R.id.recyclerView), 0).findViewById(R.id.item_checkBox));
        click(cart, R.id.car_btn_submit);
        Intent confirm = started(cart, MaterialDoneOrderActivity.class);
        MaterialDoneOrderActivity done = start(MaterialDoneOrderActivity.class, confirm);
        // Contact and address come from the seeded merchant address, with name and phone joined by
        // two tabs.
        assertEquals("好邻居便利店\t\t13800138000", text(done, R.id.tv_userInfo));
        assertEquals("广东省广州市天河区天河路100号", text(done, R.id.tv_userAddress));
        assertEquals("总计：￥ 60.00", text(done, R.id.tv_totalPrice));

        click(done, R.id.linear_address);
        Intent edit = started(done, MaterialEditAddressActivity.class);
        MaterialEditAddressActivity address = start(MaterialEditAddressActivity.class, edit);
        assertEquals("天河路100号", text(address, R.id.et_address));
        ((TextView) address.findViewById(R.id.et_name)).setText("李四");
        click(address, R.id.tv_area);
        // The area picker opens in a popup window. Its list is clicked once per level, and each
        // click replaces the rows with the next level, so indexes 1, 0 and 0 give the three parts
        // shown.
        ListView regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list);
        clickRow(regions, 1);
        clickRow(regions, 0);
        clickRow(regions, 0);
        assertEquals("浙江省 杭州市 西湖区", text(address, R.id.tv_area));
        click(address, R.id.btn_submit);
        // Returning the edit screen's result updates the contact name, while the phone and the
        // street stay the same.
        answer(done, edit, address);
        assertEquals("李四\t\t13800138000", text(done, R.id.tv_userInfo));

        // Placing the order creates order 5, stores the region joined to the street without
        // spaces, and removes the ordered cart line. It then starts PayActivity with a
        // MaterialDoneBean carrying the same order code and closes with RESULT_OK.
        click(done, R.id.btn_submit);
        JsonObject order = record("material_orders", "5");
        assertEquals("李四", field(order, "contacts"));
        assertEquals("浙江省杭州市西湖区天河路100号", field(order, "address"));
        assertEquals("60.00", field(order, "reality_amount"));
        assertNull(record("material_cart", "1"));
        MaterialDoneBean placed = (MaterialDoneBean) started(done, PayActivity.class).getSerializableExtra("doneInfo");
        assertEquals(field(order, "code"), placed.getCode());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(done.isFinishing());
    }

    @Test
    public void addressNeedsAName() {
        MaterialCarActivity cart = start(MaterialCarActivity.class, new Intent());
        click(cart, R.id.car_checkBox_chooseAll);
        click(cart, R.id.car_btn_submit);
        // The edit screen receives, under its "address" key, the merchant address that the
        // confirmation intent carried.
        MaterialEditAddressActivity address = start(MaterialEditAddressActivity.class, new Intent()
                .putExtra("address", started(cart, MaterialDoneOrderActivity.class).getSerializableExtra("merchantAddress")));
        ((TextView) address.findViewById(R.id.et_name)).setText("");
        // An empty name is refused with a toast, and the screen stays open.
        click(address, R.id.btn_submit);
        assertEquals("请输入收货人姓名", toast());
        assertFalse(address.isFinishing());
    }

    /** Opens the spec panel with that button and picks value i of the first property. */
    private static GoodsSpecSelector pick(MaterialDetailsActivity details, int button, int i) {
        // The button opens the spec panel. Submitting before any value is picked must show the
        // pick-a-spec toast, which checks that guard before the real pick.
        click(details, button);
        GoodsSpecSelector panel = details.findViewById(R.id.goodsSpecSelector);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(panel.findViewById(R.id.goodsSpec_btn_submit));
        assertEquals("请选择规格", toast());
        // The values of the first property are child views of a LabelsView, and index i picks one
        // of them.
        LabelsView values = row((RecyclerView) panel.findViewById(R.id.goodsSpec_recyclerView), 0).findViewById(R.id.goodsSpec_labelsView);
        click(values.getChildAt(i));
        return panel;
    }

    @Test
    public void detailsAddThePickedSpecAndQuantityToTheCart() {
        MaterialDetailsActivity details = start(MaterialDetailsActivity.class, new Intent().putExtra("id", "1"));
        GoodsSpecSelector panel = pick(details, R.id.tvAddCar, 0);
        // Value 0 of material 1 is priced at 25.00; two adds from the starting quantity of 1 give
        // quantity 3.
        assertEquals("￥25.00", text(panel, R.id.goodsSpec_tv_price));
        click(panel.findViewById(R.id.addOrCut_txt_add));
        click(panel.findViewById(R.id.addOrCut_txt_add));
        click(panel.findViewById(R.id.goodsSpec_btn_submit));
        assertEquals("添加商品到购物车成功", toast());
        // The new line takes cart id 3, after the two seeded lines, and records the picked
        // variant.
        JsonObject line = record("material_cart", "3");
        assertEquals("1", field(line, "variant_id"));
        assertEquals(3, line.get("quantity").getAsInt());
    }

    @Test
    public void buyNowOrdersThePickedSpec() {
        MaterialDetailsActivity details = start(MaterialDetailsActivity.class, new Intent().putExtra("id", "5"));
        // Buy now skips the cart: value 0 of material 5 with one add gives quantity 2, and the
        // 136.00 total means 68.00 each.
        GoodsSpecSelector panel = pick(details, R.id.tvBuy, 0);
        click(panel.findViewById(R.id.addOrCut_txt_add));
        click(panel.findViewById(R.id.goodsSpec_btn_submit));
        MaterialDoneOrderActivity done = start(MaterialDoneOrderActivity.class, started(details, MaterialDoneOrderActivity.class));
        assertEquals("总计：￥ 136.00", text(done, R.id.tv_totalPrice));
        assertEquals("规格：5kg", text(row((ListView) done.findViewById(R.id.materialOrder_listView_goods), 0), R.id.item_mall_tv_spec));
        click(done, R.id.btn_submit);
        // The ordered product keeps the spec label and the quantity as text, and the same total
        // reaches the payment screen.
        JsonObject bought = record("material_orders", "5").getAsJsonArray("product").get(0).getAsJsonObject();
        assertEquals("规格：5kg", field(bought, "property"));
        assertEquals("2", field(bought, "quantity"));
        assertEquals("136.00", field(record("material_orders", "5"), "reality_amount"));
        assertEquals("136.00", ((MaterialDoneBean) started(done, PayActivity.class).getSerializableExtra("doneInfo")).getTotal());
    }

    @Test
    public void buyNowConfirmsAtThePickedSpecsOwnPrice() {
        MaterialDetailsActivity details = start(MaterialDetailsActivity.class, new Intent().putExtra("id", "5"));
        // Value 1 has its own price of 128.00. Two adds give quantity 3 and a total of 384.00, so
        // the confirmation must not reuse value 0's price.
        GoodsSpecSelector panel = pick(details, R.id.tvBuy, 1);
        click(panel.findViewById(R.id.addOrCut_txt_add));
        click(panel.findViewById(R.id.addOrCut_txt_add));
        click(panel.findViewById(R.id.goodsSpec_btn_submit));
        MaterialDoneOrderActivity done = start(MaterialDoneOrderActivity.class, started(details, MaterialDoneOrderActivity.class));
        assertEquals("￥128.00", text(row((ListView) done.findViewById(R.id.materialOrder_listView_goods), 0), R.id.item_mall_tv_price));
        assertEquals("总计：￥ 384.00", text(done, R.id.tv_totalPrice));
    }
}
