/*
 * Tests four standalone screens. The minimum order and first order screens save to merchant 1's
 * promotion record on the stub server. They also hand the typed amount back as the activity
 * result. The other two are the paged picture viewer with its dot indicator, and the video
 * player's title, full-screen and back buttons.
 */
package com.branetra.marsmerchant.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.home.FirstSingleActivity;
import com.branetra.marsmerchant.view.activity.home.MostLowPriceActivity;
import com.branetra.marsmerchant.view.activity.home.PicActivity;
import com.branetra.marsmerchant.view.activity.home.VideoPlayerActivity;
import com.branetra.videoplayer.JZVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** The minimum order and first order screens, the picture viewer and the video player. */
@RunWith(RobolectricTestRunner.class)
public class PromotionAndViewerTest extends GoodsTestSupport {
    private static final String PICTURES = "http://www.merchant-api.example/uploads/goods-";

    @Test
    public void minimumOrderPriceIsSavedAndHandedBack() {
        MostLowPriceActivity screen = start(MostLowPriceActivity.class, extras("start_price", "20"));
        // The passed start price appears as the field's hint, not its text, so saving at once
        // finds the field empty.
        assertEquals("20", ((android.widget.EditText) screen.findViewById(R.id.edit_start_price)).getHint().toString());
        click(screen, R.id.title_right_ll);
        assertEquals("请输入最低消费金额", toast());
        type(screen, R.id.edit_start_price, "30");
        click(screen, R.id.title_right_ll);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("30", shadowOf(screen).getResultIntent().getStringExtra("start_price"));
        // The server stores the amount with two decimals, so 30 becomes 30.00.
        assertEquals("30.00", field(StubServer.state().find("promotions", "merchant_id", "1"), "min_consume"));
    }

    @Test
    public void firstOrderDiscountIsSavedAndHandedBackAlsoByBack() {
        FirstSingleActivity screen = start(FirstSingleActivity.class, extras("first_order_money", "3"));
        type(screen, R.id.eidt_first_order_money, "5");
        click(screen, R.id.title_right_ll);
        assertEquals("5", shadowOf(screen).getResultIntent().getStringExtra("first_order_money"));
        // 5 is stored as 5.00.
        assertEquals("5.00", field(StubServer.state().find("promotions", "merchant_id", "1"), "first_order_reduce"));

        // The session has run out, so the save fails; Back still hands the typed value back.
        screen = start(FirstSingleActivity.class, extras("first_order_money", "5"));
        // The session preference is overwritten only after the screen has started, so the screen
        // itself opened normally.
        PreUtils.saveStringPreference(screen, PreUtils.SESSIONID, "expired");
        type(screen, R.id.eidt_first_order_money, "8");
        click(screen, R.id.title_right_ll);
        click(screen, R.id.title_back_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("8", shadowOf(screen).getResultIntent().getStringExtra("first_order_money"));
    }

    @Test
    public void pictureViewerOpensAtTheGivenPictureAndClosesOnBack() {
        Intent intent = new Intent().putStringArrayListExtra("pics", new ArrayList<String>(Arrays.asList(
                PICTURES + "red.png", PICTURES + "green.png", PICTURES + "blue.png"))).putExtra("index", 1);
        PicActivity viewer = start(PicActivity.class, intent);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vpPhotos);
        // Index 1 opens on the second of the three pictures.
        assertEquals(1, pager.getCurrentItem());
        ViewGroup dots = (ViewGroup) viewer.findViewById(R.id.viewGroup);
        assertEquals(3, dots.getChildCount());
        // The dot for the current page uses dian1 and the others use dian2. Each is checked by the
        // resource its background was created from.
        assertEquals(R.drawable.dian1, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        // Moving to page 2 moves dian1 to the third dot and turns the second dot back to dian2.
        pager.setCurrentItem(2);
        settle();
        assertEquals(R.drawable.dian1, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dian2, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        // Back is sent as a key-down event through dispatchKeyEvent, not through onBackPressed.
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoPreviewShowsItsTitleAndGoesFullScreen() {
        // type is added as an int extra after the string extras.
        Intent intent = extras("url", PICTURES + "red.mp4", "title", "预览").putExtra("type", 1);
        VideoPlayerActivity player = start(VideoPlayerActivity.class, intent);
        JZVideoPlayerStandard view = (JZVideoPlayerStandard) player.findViewById(R.id.videoplayer);
        assertEquals("预览", view.titleTextView.getText().toString());
        view.fullscreenButton.performClick();
        // Full screen is checked through the landscape orientation the activity requested.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // The player's own back button finishes the activity.
        view.backButton.performClick();
        assertTrue(player.isFinishing());
    }
}
