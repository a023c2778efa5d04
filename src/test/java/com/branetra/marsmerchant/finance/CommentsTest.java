/*
 * Tests the shop's comment summary and the three comment tabs of a ViewPager, whose pages are
 * CommentsFragment instances told apart by their "type" argument. page moves the pager to a tab,
 * settles it and finds that tab's fragment. tab returns that fragment's list, and reply opens a
 * row's reply popup and sends the text. The assertions follow the stub server's seed comments: 10
 * rows on the first tab's first load and 13 after one load-more.
 */
package com.branetra.marsmerchant.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.ImagePagerActivity;
import com.branetra.marsmerchant.view.activity.home.AllCommentActivity;
import com.branetra.marsmerchant.view.activity.home.ShopCommentActivity;
import com.branetra.marsmerchant.view.fragment.CommentsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's comment summary, the comment tabs with paging, and replying. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends FinanceTestSupport {

    private static CommentsFragment page(AllCommentActivity all, int index) {
        ViewPager pager = (ViewPager) all.findViewById(R.id.viewpage);
        // The pager is moved and settled before the search, so the fragment for that index has
        // been created.
        pager.setCurrentItem(index);
        settle();
        for (Fragment fragment : all.getSupportFragmentManager().getFragments()) {
            // The tab is matched by its "type" argument, which holds the tab index as a string.
            if (String.valueOf(index).equals(fragment.getArguments().getString("type"))) {
                return (CommentsFragment) fragment;
            }
        }
        throw new AssertionError("no comment tab " + index);
    }

    private static ListView tab(AllCommentActivity all, int index) {
        return (ListView) page(all, index).getView().findViewById(R.id.fc_listView);
    }

    /** Opens the reply bar of a comment row, types the reply and sends it. */
    private static void reply(ListView list, int row, String content) {
        // Builds a fresh row view from the adapter; its edit icon opens the reply bar as a popup
        // window.
        View item = list.getAdapter().getView(row, null, list);
        click(item.findViewById(R.id.img_comments_edit));
        // The bar is the newest popup window the application has shown.
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) bar.getContentView().findViewById(R.id.ed_comment)).setText(content);
        click(bar.getContentView().findViewById(R.id.btn_send));
    }

    @Test
    public void summaryThenAllGoodAndBadCommentsPageByPage() {
        ShopCommentActivity summary = start(ShopCommentActivity.class, extras());
        assertEquals("店铺评价", text(summary, R.id.title_text));
        assertEquals("4.1", text(summary, R.id.tv_total_avg));
        assertEquals("3", text(summary, R.id.tv_today_count));
        assertEquals("3", text(summary, R.id.tv_today_good));
        assertEquals("6", text(summary, R.id.tv_five));
        assertEquals("1", text(summary, R.id.tv_one));
        click(summary, R.id.view_detailedText);
        AllCommentActivity all = start(AllCommentActivity.class, started(summary, AllCommentActivity.class));

        ListView every = tab(all, 0);
        assertEquals(10, every.getAdapter().getCount());
        // Loading more with no layout appends the second page, so the 10 rows become 13.
        page(all, 0).onLoadMore(null);
        settle();
        assertEquals(13, every.getAdapter().getCount());
        assertEquals("何先生", text(row(every, 12), R.id.tv_nickname));
        // Row 2 holds two photos; tapping the second one starts the image pager.
        View photos = row(every, 2);
        ViewGroup grid = (ViewGroup) photos.findViewById(R.id.forum_mv_img);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Intent pager = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // Reusing that row's view for row 0, which has no photos, must clear the old images from
        // the grid.
        View recycled = every.getAdapter().getView(0, photos, every);
        assertEquals(0, ((ViewGroup) recycled.findViewById(R.id.forum_mv_img)).getChildCount());
        // The second tab holds 9 comments and the third 3; row 1 of the third tab carries a
        // platform reply.
        assertEquals(9, tab(all, 1).getAdapter().getCount());
        ListView bad = tab(all, 2);
        assertEquals(3, bad.getAdapter().getCount());
        assertEquals("平台回复：平台已核实，已提醒商家改进。", text(row(bad, 1), R.id.tv_reply_admin));
    }

    @Test
    public void aTabShownAgainAfterPagingHasNoRepeatedRows() {
        AllCommentActivity all = start(AllCommentActivity.class, extras());
        tab(all, 0);
        page(all, 0).onLoadMore(null);
        settle();
        ((ViewPager) all.findViewById(R.id.viewpage)).setCurrentItem(2, false);
        settle();
        // When the first tab comes back it holds the first page's 10 rows again, not the 13 loaded
        // before and not a doubled list.
        assertEquals(10, tab(all, 0).getAdapter().getCount());
    }

    @Test
    public void aReplyShowsUnderItsCommentAndAnEmptyOneIsRefused() {
        AllCommentActivity all = start(AllCommentActivity.class, extras());
        ListView every = tab(all, 0);
        // A comment with no reply yet shows its reply icon.
        assertEquals(View.VISIBLE, row(every, 0).findViewById(R.id.img_comments_edit).getVisibility());
        reply(every, 0, "");
        assertEquals("您还没有输入回复内容！", toast());
        reply(every, 0, "谢谢光临");
        assertEquals("回复成功", toast());
        // Comment id 3 on the server is row 0's comment, and its reply field now holds the sent
        // text.
        assertEquals("谢谢光临", field(record("comments", "3"), "reply"));
        // Built again after the reply, the row shows the shop's reply and hides the edit icon.
        View replied = row(every, 0);
        assertEquals("店铺回复：谢谢光临", text(replied, R.id.tv_reply_content));
        assertTrue(replied.findViewById(R.id.img_comments_edit).getVisibility() != View.VISIBLE);
    }
}
