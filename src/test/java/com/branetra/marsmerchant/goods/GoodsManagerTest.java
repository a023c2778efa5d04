/*
 * Tests the guide screen, GoodsManagerActivity's category tabs, and each tab's product list with
 * its sorting, paging, shelf, delete, edit and drag actions. fragment() finds the product list on
 * show. list(), row() and title() look up through it on every call, so tests read again after each
 * action instead of keeping old views. drag() and pull() feed raw touch events to the list and its
 * pull layout after idling the main looper, so layout and timed callbacks have run. Server effects
 * are checked on the product records fetched by product().
 */
package com.branetra.marsmerchant.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.draglist.DragListView;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.home.AddCommondityActivity;
import com.branetra.marsmerchant.view.activity.home.GoodsGuideActivity;
import com.branetra.marsmerchant.view.activity.home.GoodsManagerActivity;
import com.branetra.marsmerchant.view.fragment.CommondityFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** The goods manager: guide, tabs per category, each tab's product list and its row actions. */
@RunWith(RobolectricTestRunner.class)
public class GoodsManagerTest extends GoodsTestSupport {

    @Test
    public void firstVisitShowsTheGuideThenOneTabPerCategory() {
        // The guide takes three taps. Only the third starts the manager, stores "goods" in
        // preferences and finishes the guide.
        GoodsGuideActivity guide = start(GoodsGuideActivity.class, extras("type", "goods"));
        click(guide, R.id.tv_know);
        click(guide, R.id.tv_know);
        // null means the first two taps started no screen.
        assertNull(shadowOf(guide).getNextStartedActivity());
        click(guide, R.id.tv_know);
        Intent next = started(guide, GoodsManagerActivity.class);
        assertEquals("goods", PreUtils.getStringPreference(guide, PreUtils.GOODMANGEGUIDE));
        assertTrue(guide.isFinishing());

        // The manager is started with the intent the guide fired.
        GoodsManagerActivity manager = start(GoodsManagerActivity.class, next);
        TabLayout tabs = (TabLayout) manager.findViewById(R.id.agm_top_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("休闲零食", tabs.getTabAt(0).getText());
        assertEquals("酒水饮料", tabs.getTabAt(1).getText());
        ListView list = list(manager);
        // The first tab's list shows 10 products at first.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("辣条", title(list, 0));
        assertEquals("销量：120", text(row(list, 0), R.id.tv_sale_num));
    }

    @Test
    public void aShopWithoutCategoriesShowsTheEmptyView() {
        // Walking from the end backwards keeps the indexes not yet visited in place while merchant
        // 1's categories are removed.
        JsonArray categories = StubServer.state().array("custom_categories");
        for (int i = categories.size() - 1; i >= 0; i--) {
            if (categories.get(i).getAsJsonObject().get("merchant_id").getAsString().equals("1")) {
                categories.remove(i);
            }
        }
        GoodsManagerActivity manager = start(GoodsManagerActivity.class, new Intent());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.agm_relative_data_null).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.agm_classified_commodity).getVisibility());
    }

    @Test
    public void sortsByStockAndShelfStateAndPagesOnLoadMore() {
        GoodsManagerActivity manager = start(GoodsManagerActivity.class, new Intent());
        CommondityFragment fragment = fragment(manager);
        // Sorting by stock puts a different product first.
        click(fragment.getView().findViewById(R.id.checkbox_inventory));
        assertEquals("棒棒糖", title(list(manager), 0));
        click(fragment.getView().findViewById(R.id.check_shelves_down));
        ListView list = list(manager);
        // The down-shelf filter keeps 3 products and the shelf filter the other 9. That makes 3 +
        // 9 = 12, the full count reached by loading more below.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("上架", text(row(list, i), R.id.tv_onsale));
        }
        click(fragment.getView().findViewById(R.id.check_shelves));
        assertEquals(9, list(manager).getAdapter().getCount());
        assertEquals("下架", text(row(list(manager), 0), R.id.tv_onsale));

        click(fragment.getView().findViewById(R.id.checkbox_sales));
        list = list(manager);
        // Row 9 is selected before the upward pull, and row 0 before the downward one, so each
        // pull starts from the matching end of the list.
        list.setSelection(9);
        // Pulling up 400 px loads more, and the count grows to 12.
        pull(fragment.getView().findViewById(R.id.fc_pull_goods), -400);
        assertEquals(12, list(manager).getAdapter().getCount());
        assertEquals("话梅", title(list(manager), 11));
        list.setSelection(0);
        // The downward pull refreshes, and the list goes back to 10 rows.
        pull(fragment.getView().findViewById(R.id.fc_pull_goods), 400);
        assertEquals(10, list(manager).getAdapter().getCount());
    }

    @Test
    public void shelfStateAndDeleteGoThroughTheirConfirmDialogs() {
        GoodsManagerActivity manager = start(GoodsManagerActivity.class, new Intent());
        ListView list = list(manager);
        assertEquals("辣条", title(list, 0));
        // The shelf button only opens a dialog, and the status changes after confirm: to "1" the
        // first time, back to "2" the second.
        click(row(list, 0).findViewById(R.id.tv_onsale));
        confirm();
        assertEquals("1", field(product("6"), "status"));
        assertEquals("上架", text(row(list(manager), 0), R.id.tv_onsale));
        click(row(list(manager), 0).findViewById(R.id.tv_onsale));
        confirm();
        assertEquals("2", field(product("6"), "status"));

        click(row(list(manager), 0).findViewById(R.id.tv_delete));
        // Before the confirmation the product is still on the server.
        assertEquals("6", field(product("6"), "id"));
        confirm();
        assertNull(product("6"));
        assertEquals("删除成功", toast());
        // With product 6 gone, the next product moves to the top.
        assertEquals("棒棒糖", title(list(manager), 0));
    }

    @Test
    public void editOpensThePlainEditorWithTheProduct() {
        GoodsManagerActivity manager = start(GoodsManagerActivity.class, new Intent());
        click(row(list(manager), 0).findViewById(R.id.tv_editor));
        Intent intent = started(manager, AddCommondityActivity.class);
        // The type and id extras tell the editor to edit product 6.
        assertEquals("edit", intent.getStringExtra("type"));
        assertEquals("6", intent.getStringExtra("id"));
    }

    @Test
    public void draggingARowKeepsTheNewOrderOnTheServer() {
        GoodsManagerActivity manager = start(GoodsManagerActivity.class, new Intent());
        DragListView list = (DragListView) list(manager);
        // Row 0 is dragged onto row 1, swapping the first two products.
        drag(list, 0, 1);
        settle();
        assertEquals("棒棒糖", title(list, 0));
        assertEquals("辣条", title(list, 1));
        // The server stores sort values by the new row position: product 12 gets 0, 6 gets 1 and 3
        // gets 2.
        assertEquals("0", field(product("12"), "sort"));
        assertEquals("1", field(product("6"), "sort"));
        assertEquals("2", field(product("3"), "sort"));
        // Shown by the merchant's order, the products on the shelf now start with the dragged one.
        click(fragment(manager).getView().findViewById(R.id.check_shelves));
        assertEquals("辣条", title(list(manager), 0));
    }

    /** Long-presses row from, moves it over row to and lets go. */
    static void drag(ListView list, int from, int to) {
        // A frame passes first, so the list has laid out its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Every event carries the same time. The long press comes from idling the looper, not from
        // the event times.
        long now = SystemClock.uptimeMillis();
        float y = middle(list, from);
        // x stays at 10 px. Only y moves, from the middle of row from to the middle of row to.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Idling 100 ms past the long-press timeout lets the list's long press fire and start the
        // drag before the move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, middle(list, to), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, middle(list, to), 0));
    }

    /** A finger pulls the list by dy (down to refresh, up to load more) and lets go. */
    static void pull(View layout, int dy) {
        // A second of idle time lets the layout be measured, so getHeight() returns its laid-out
        // height.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        long now = SystemClock.uptimeMillis();
        // The finger starts at the layout's vertical middle.
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The move is split into 20 equal steps. With dy -400 each step adds -20 px, ending 400 px
        // above the start.
        for (int step = 1; step <= 20; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y + dy * step / 20f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y + dy, 0));
        // Lets the load or refresh reply arrive before the caller counts rows.
        settle();
    }

    private static float middle(ListView list, int position) {
        // Only rows on screen are children, so position is turned into a child index: with first
        // visible 3 and position 5 the child is 2. The row must be on screen, or getChildAt gives
        // null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // For example, a row with top 200 and height 100 gives y 250.
        return row.getTop() + row.getHeight() / 2f;
    }

    /** The product list of the tab on show. */
    static CommondityFragment fragment(GoodsManagerActivity manager) {
        // The manager can also hold other tabs' fragments. Only a CommondityFragment with a
        // visible hint and a created view is taken.
        for (Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommondityFragment && fragment.getUserVisibleHint() && fragment.getView() != null) {
                return (CommondityFragment) fragment;
            }
        }
        // If no such fragment exists, the test fails at once.
        throw new AssertionError("no product list on show");
    }

    static ListView list(GoodsManagerActivity manager) {
        // Looked up through fragment() on every call, so it is always the list of the tab on show.
        return (ListView) fragment(manager).getView().findViewById(R.id.fc_shop_recyclerlist);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String title(ListView list, int position) {
        return text(row(list, position), R.id.tv_title);
    }
}
