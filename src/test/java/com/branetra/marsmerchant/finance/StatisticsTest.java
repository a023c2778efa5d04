/*
 * Drives FinancialStatisticsActivity, with the two intro texts as extras, by choosing periods
 * through the date picker dialog and reading the totals and the bill list. The month view, the day
 * view reached from the title's right button and the second pager card each show their own figures
 * for the stub server's orders. Bill rows open the order they belong to.
 */
package com.branetra.marsmerchant.finance;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.activity.home.FinancialStatisticsActivity;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Takings by month and by day, computed from the finished orders, with their bills. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends FinanceTestSupport {

    @Test
    public void byMonthAndByDayWithTheBillsThatOpenTheirOrders() {
        FinancialStatisticsActivity screen = start(FinancialStatisticsActivity.class,
                extras("intro1", "配送中的订单收益", "intro2", "已完成的订单收益"));
        click(screen, R.id.afs_other_month);
        // Day 0 leaves the day wheel alone, so December 2026 is chosen as a whole month.
        pickDate(2026, 12, 0);
        assertEquals("2026年12月", text(screen, R.id.afs_other_month));
        assertEquals("7单", text(screen, R.id.order_quantity));
        assertEquals("￥251.50", text(screen, R.id.turnover));
        assertEquals("12月营业额", text(screen, R.id.order_turnover_desc));
        ListView bills = (ListView) screen.findViewById(R.id.afs_listview);
        // The seven bill rows match the order count shown above.
        assertEquals(7, bills.getAdapter().getCount());
        assertEquals("订单号 ：DD202612170107", text(row(bills, 0), R.id.tv_tv_order_sn));
        assertEquals("+13.00", text(row(bills, 0), R.id.tv_sale_amount));
        clickRow(bills, 0);
        Intent order = started(screen, OrderNewDetailActivity.class);
        // The first bill's order number ends in 0107, and tapping it opens order id 107.
        assertEquals("107", order.getStringExtra("id"));

        // The title button switches to daily figures. Its label then names the monthly mode it
        // leads back to.
        click(screen, R.id.title_right_ll);
        assertEquals("按月统计", text(screen, R.id.title_right_text));
        click(screen, R.id.afs_other_month);
        // This time a full date is picked, December 10, 2026, which has one bill.
        pickDate(2026, 12, 10);
        assertEquals("2026年12月10日", text(screen, R.id.afs_other_month));
        assertEquals("1单", text(screen, R.id.order_quantity));
        assertEquals("10日收益", text(screen, R.id.order_turnover_desc));
        assertEquals(1, bills.getAdapter().getCount());
        assertEquals("订单号 ：DD202612190109", text(row(bills, 0), R.id.tv_tv_order_sn));
    }

    @Test
    public void theSecondCardShowsMoneyStillOnItsWayAndItsExplanation() {
        FinancialStatisticsActivity screen = start(FinancialStatisticsActivity.class,
                extras("intro1", "配送中的订单收益", "intro2", "已完成的订单收益"));
        click(screen, R.id.afs_other_month);
        pickDate(2026, 12, 0);
        ((ViewPager) screen.findViewById(R.id.afs_viewpage)).setCurrentItem(1);
        // Lets the pager move to the second card before it is read.
        settle();
        assertEquals("113.70", text(screen, R.id.afs_all_real));
        assertEquals("￥251.50", text(screen, R.id.afs_month_real));
        ListView bills = (ListView) screen.findViewById(R.id.afs_listview);
        // For the same month the second card lists 4 bills, not the 7 of the first card.
        assertEquals(4, bills.getAdapter().getCount());
        click(screen, R.id.afs_all_real_intr);
        // The info tap shows the intro1 extra in a dialog's standard message view.
        assertEquals("配送中的订单收益",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));

        click(screen, R.id.afs_other_month);
        pickDate(2025, 1, 0);
        // January 2025 has no bills, so the list empties and the empty text shows.
        assertEquals(0, bills.getAdapter().getCount());
        assertEquals("暂无账单！", text(screen, R.id.no_data_text));
    }
}
