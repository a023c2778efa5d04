/*
 * Tests the shop screen against the stub server. Before each test, setup signs in, opens
 * ShopManagerActivity and waits until the store name and merchant name are filled in. Tests flip
 * the switches or click a row, then rebuild the screen it started from that exact intent so the
 * shop's extras carry over. They submit changes there and read the stub's merchant and store
 * records to see what reached the server. Camera, gallery and crop results are faked by writing a
 * small PNG where the picker would write it and returning a result through receiveResult. reload()
 * pauses and resumes the same controller, and settle() advances the main looper so that switch
 * changes are reported.
 */
package com.branetra.marsmerchant.view.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branetra.marsmerchant.customview.time.WheelView;
import com.branetra.marsmerchant.utils.PreUtils;
import com.google.gson.JsonArray;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.SettingsTesting;
import com.branetra.marsmerchant.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** My shop: the store's data, its switches and the screens each row opens. */
@RunWith(RobolectricTestRunner.class)
public class ShopManagerTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    /**
     * Kept so that reload() can pause and resume the same activity instance that the tests read.
     */
    private ActivityController<ShopManagerActivity> controller;
    private ShopManagerActivity shop;

    @Before
    public void open() throws Exception {
        StubServerRule.signIn();
        // The picture tests write under getExternalStorageDirectory(), so camera and storage
        // permissions are granted and storage is marked mounted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the folders it shares from its first use; each test has new ones.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // setup() takes the activity through create, start and resume, and loaded() then waits for
        // the first data load.
        controller = Robolectric.buildActivity(ShopManagerActivity.class).setup();
        shop = controller.get();
        loaded();
    }

    /** Comes back to the shop, which loads the store's data again. */
    private void reload() {
        // Clearing the name first means loaded() waits for the fresh load instead of passing on
        // the text from the previous one.
        shop.tvShangName.setText("");
        controller.pause().resume();
        loaded();
    }

    private void loaded() {
        SettingsTesting.waitFor("the store's data", new Callable<Boolean>() {
            public Boolean call() {
                // Both the store name and the merchant name must be non-empty before the data
                // counts as loaded.
                return shop.tvShangName.getText().length() > 0 && shop.tvMerchantName.getText().length() > 0;
            }
        });
        settle();
    }

    /** Lets the switches' animations end (they report changes only then). */
    private static void settle() {
        // idleFor runs main-looper tasks due within the next second, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static JsonObject store() {
        // The store record whose merchant_id matches the id-1 merchant record that merchant()
        // reads.
        return StubServer.state().find("stores", "merchant_id", "1");
    }

    /** The screen a click on that view of the shop opens, started with the extras the shop gives. */
    private <T extends Activity> T open(int view, Class<T> screen) {
        // getNextStartedActivity consumes the intent it returns, so a later call sees only
        // activities started after it.
        SettingsTesting.click(shop.findViewById(view));
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void finished(final Activity screen, final String toast) {
        SettingsTesting.waitFor(toast, new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions must hold at once: the screen is finishing and the latest toast
                // is the expected one.
                return screen.isFinishing() && toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** A picture file where a camera or crop screen would have written it. */
    private static File picture(String path) throws Exception {
        File file = new File(path);
        // Creates parent folders such as DCIM first. The content is always a 40 by 40 PNG,
        // whatever extension the path has.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Picks camera (go_photo) or gallery (go_xiangce) in the sheet PopUtils shows. */
    private static void choose(int row) {
        // The choice sheet is taken to be the popup window shown most recently.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SettingsTesting.click(sheet.getContentView().findViewById(row));
    }

    private static JsonObject merchant() {
        return StubServer.state().find("merchants", "id", "1");
    }

    @Test
    public void showsTheStoreAndItsSwitchesReachTheServer() {
        // All of these values come from the stub's records. The ID card number appears masked, and
        // the prices and times carry their units.
        assertEquals("好邻居便利店", shop.tvShangName.getText().toString());
        assertEquals("中级商家", shop.tvUserLevel.getText().toString());
        assertEquals("张三", shop.tvMerchantName.getText().toString());
        assertEquals("4*** **** **** **** 4", shop.tvMerchantIdcard.getText().toString());
        assertEquals("30分钟", shop.tvDeliveryTime.getText().toString());
        assertEquals("20.00元", shop.tvSendPrice.getText().toString());
        assertEquals("020-87654321", shop.tvTel.getText().toString());
        assertEquals("广东省 广州市 天河区", shop.tvProvince.getText().toString());
        assertEquals("2", shop.tvStoreImg.getText().toString());
        // The periods are joined by two spaces, and the weekdays follow in parentheses separated
        // by 、.
        assertEquals("08:00～12:00  14:00～21:30  (周一、周二、周三、周四、周五)", shop.tvOpenDateOpenTime.getText().toString());
        assertEquals("营业中", shop.tvBusiness.getText().toString());
        assertTrue(shop.switchBusiness.isChecked());
        assertTrue(shop.switchService.isChecked());
        assertFalse(shop.switch_autoTakeOrder.isChecked());

        reload(); // back from a sub-screen, the first tap still goes out
        // Closing the shop should write 1 to the merchant's business field and switch the label to
        // the resting text.
        shop.switchBusiness.setChecked(false);
        settle();
        SettingsTesting.waitFor("the shop closed", new Callable<Boolean>() {
            public Boolean call() {
                return "店铺已关闭".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("1", merchant().get("business").getAsString());
        assertEquals("休息中", shop.tvBusiness.getText().toString());

        // Turning the service switch off should set the store's shipping_type to 1.
        shop.switchService.setChecked(false);
        settle();
        SettingsTesting.waitFor("the couriers no longer called", new Callable<Boolean>() {
            public Boolean call() {
                return StubServer.state().find("stores", "merchant_id", "1").get("shipping_type").getAsString().equals("1");
            }
        });

        // Turning auto-take on raises a confirm dialog. auto_take becomes 2 only after that
        // dialog's submit button is clicked.
        shop.switch_autoTakeOrder.setChecked(true);
        settle();
        SettingsTesting.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_submit));
        SettingsTesting.waitFor("auto-take on", new Callable<Boolean>() {
            public Boolean call() {
                return merchant().get("auto_take").getAsInt() == 2;
            }
        });
    }

    @Test
    public void telephoneDeliveryTimeAndMinimumPriceEdits() {
        // Parallel arrays. For row i, edits[i][0] is the edit_type the shop must pass and
        // edits[i][1] is the value typed. The same TelActivity handles all three edits.
        String[][] edits = {{"tel", "020-12345678"}, {"time", "45"}, {"price", "15.5"}};
        int[] rows = {R.id.tv_tel, R.id.delivery_time_ll, R.id.delivery_sendPrice_ll};
        for (int i = 0; i < rows.length; i++) {
            TelActivity tel = open(rows[i], TelActivity.class);
            assertEquals(edits[i][0], tel.getIntent().getStringExtra("edit_type"));
            tel.editTel.setText(edits[i][1]);
            SettingsTesting.click(tel.findViewById(R.id.title_right_ll));
            finished(tel, "保存成功");
        }
        // After reloading, the shop shows the saved values with units. 15.5 reads "15.5元", while
        // the loaded 20 read "20.00元".
        reload();
        assertEquals("020-12345678", shop.tvTel.getText().toString());
        assertEquals("45分钟", shop.tvDeliveryTime.getText().toString());
        assertEquals("15.5元", shop.tvSendPrice.getText().toString());
    }

    @Test
    public void businessHoursAndWeekdays() {
        final BusinessHoursActivity hours = open(R.id.tv_open_date_open_time, BusinessHoursActivity.class);
        assertEquals("周一、周二、周三、周四、周五", hours.tvOpenDate.getText().toString());
        assertEquals("14:00 - 21:30", hours.tvOpenTime2.getText().toString());

        // tvOpenTime3 starts empty. Filling it adds a third period, as the saved business_time
        // shows.
        SettingsTesting.click(hours.tvOpenTime3);
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] ids = {R.id.star_hour, R.id.start_mins, R.id.end_hour, R.id.end_mins};
        // The wheel index equals the shown value: 18, 0, 22, 30 give 18:00-22:30.
        int[] values = {18, 0, 22, 30};
        for (int i = 0; i < ids.length; i++) {
            ((WheelView) wheels.findViewById(ids[i])).setCurrentItem(values[i]);
        }
        SettingsTesting.click(wheels.findViewById(R.id.tv_finish));
        assertEquals("18:00-22:30", hours.tvOpenTime3.getText().toString());

        SettingsTesting.click(hours.tvOpenDate);
        // The intent is kept so that the weekday result can be handed back to the hours screen
        // later.
        Intent weekIntent = shadowOf(hours).getNextStartedActivity();
        WeeksBusinessActivity weeks = Robolectric.buildActivity(WeeksBusinessActivity.class, weekIntent).setup().get();
        ListView days = weeks.commonList;
        ((CheckBox) days.getAdapter().getView(0, null, days).findViewById(R.id.checkBoxText)).setChecked(false);
        ((CheckBox) days.getAdapter().getView(5, null, days).findViewById(R.id.checkBoxText)).setChecked(true);
        SettingsTesting.click(weeks.findViewById(R.id.title_right_ll));
        finished(weeks, "设置成功");
        assertEquals("[2,3,4,5,6]", store().get("business_week").toString());
        // Robolectric does not pass results between separately built activities, so the weeks
        // result is delivered to the hours screen by hand.
        shadowOf(hours).receiveResult(weekIntent, Activity.RESULT_OK, shadowOf(weeks).getResultIntent());
        // The hours screen joins days with commas, while the shop joins them with 、.
        assertEquals("周二,周三,周四,周五,周六", hours.tvOpenDate.getText().toString());

        SettingsTesting.click(hours.sureText);
        finished(hours, "保存成功");
        // The two existing periods are kept and the new one is appended after them.
        assertEquals("[{\"business_time_start\":\"08:00\",\"business_time_end\":\"12:00\"},"
                + "{\"business_time_start\":\"14:00\",\"business_time_end\":\"21:30\"},"
                + "{\"business_time_start\":\"18:00\",\"business_time_end\":\"22:30\"}]", store().get("business_time").toString());
        reload();
        assertTrue(shop.tvOpenDateOpenTime.getText().toString().endsWith("18:00～22:30  (周二、周三、周四、周五、周六)"));
    }

    @Test
    public void theDayPickLeavesThePeriodsAndTheShopShowsTheSavedOnes() {
        final BusinessHoursActivity hours = open(R.id.tv_open_date_open_time, BusinessHoursActivity.class);
        // Only the start hour is set, so the period ends at 00:00. The same wheel view is reused
        // for the later pick on the first slot, and that pick leaves the third slot unchanged.
        SettingsTesting.click(hours.tvOpenTime3);
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheels.findViewById(R.id.star_hour)).setCurrentItem(18);
        SettingsTesting.click(wheels.findViewById(R.id.tv_finish));
        SettingsTesting.click(hours.tvOpenTime);
        ((WheelView) wheels.findViewById(R.id.star_hour)).setCurrentItem(9);
        SettingsTesting.click(wheels.findViewById(R.id.tv_finish));
        assertEquals("18:00-00:00", hours.tvOpenTime3.getText().toString());

        SettingsTesting.click(hours.sureText);
        finished(hours, "保存成功");
        // The result goes straight to the shop without a reload. The shop then shows all three
        // saved periods, still starting with 08:00～12:00.
        shadowOf(shop).receiveResult(new Intent(shop, BusinessHoursActivity.class), Activity.RESULT_OK, shadowOf(hours).getResultIntent());
        assertEquals("08:00～12:00  14:00～21:30  18:00～00:00  (周一、周二、周三、周四、周五)", shop.tvOpenDateOpenTime.getText().toString());
    }

    @Test
    public void autoTakeOnAtTheServerAsksNothing() {
        // With auto_take already 2 at the server, loading the checked state must not raise the
        // confirm dialog that the switches test clicks through.
        merchant().addProperty("auto_take", 2);
        reload();
        assertTrue(shop.switch_autoTakeOrder.isChecked());
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        // An earlier dialog may still exist, so a null dialog and a hidden one are both accepted.
        assertTrue(asked == null || !asked.isShowing());
    }

    @Test
    public void shopPicturesAndAds() throws Exception {
        ShopEnvironmentalActivity pictures = open(R.id.tv_store_img, ShopEnvironmentalActivity.class);
        // Three cells: the two stored pictures plus the empty add slot at the end.
        assertEquals(3, pictures.activityShopGradView.getAdapter().getCount());
        View first = pictures.activityShopGradView.getAdapter().getView(0, null, pictures.activityShopGradView);
        // After the first picture is deleted and a photo is added, the old second picture comes
        // first and the new upload follows it.
        SettingsTesting.click(first.findViewById(R.id.deletImg));
        takePhoto(pictures);
        SettingsTesting.click(pictures.findViewById(R.id.title_right_ll));
        finished(pictures, "上传成功");
        JsonArray shopImgs = store().getAsJsonArray("shop_imgs");
        assertEquals(2, shopImgs.size());
        assertEquals("http://www.merchant-api.example/uploads/settings_shop2.png", shopImgs.get(0).getAsString());
        assertTrue(shopImgs.get(1).getAsString().contains("/uploads/"));

        ShopEnvironmentalActivity ads = open(R.id.shop_ads, ShopEnvironmentalActivity.class);
        // The store has no ads yet, so only the add slot shows.
        assertEquals(1, ads.activityShopGradView.getAdapter().getCount());
        takePhoto(ads);
        SettingsTesting.click(ads.findViewById(R.id.title_right_ll));
        finished(ads, "上传成功");
        assertEquals(1, store().getAsJsonArray("store_ads").size());
    }

    @Test
    public void aCameraPhotoThatCannotBeReadIsReported() {
        ShopEnvironmentalActivity pictures = open(R.id.tv_store_img, ShopEnvironmentalActivity.class);
        View empty = pictures.activityShopGradView.getAdapter().getView(2, null, pictures.activityShopGradView);
        // Unlike takePhoto, no file is written at the camera's output path here. The screen
        // reports that saving the picture failed, and the grid keeps its three cells.
        SettingsTesting.click(empty.findViewById(R.id.maintainImg));
        choose(R.id.go_photo);
        shadowOf(pictures).receiveResult(shadowOf(pictures).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pictures.activityShopGradView.getAdapter().getCount());
    }

    /** Taps the empty slot, picks the camera and hands back the photo it took. */
    private static void takePhoto(ShopEnvironmentalActivity screen) throws Exception {
        // The last cell is the empty add slot.
        int last = screen.activityShopGradView.getAdapter().getCount() - 1;
        View empty = screen.activityShopGradView.getAdapter().getView(last, null, screen.activityShopGradView);
        SettingsTesting.click(empty.findViewById(R.id.maintainImg));
        choose(R.id.go_photo);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        // The photo is written to temp_photo.jpg under external storage before the result returns.
        // Without it, the screen reports a save failure, as the test above shows.
        picture(Environment.getExternalStorageDirectory() + "/temp_photo.jpg");
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void withoutAVideoTheVideoScreenLetsTheFirstOneBeAdded() {
        // Rank "3" opens the video screen. The dialog shown after settle() must not be left
        // showing.
        PreUtils.saveStringPreference(shop, PreUtils.RANK, "3");
        open(R.id.tv_store_video, ShopVideoActivity.class);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shopVideoIsForTopRankShopsOnly() throws Exception {
        // Without that rank, the row only toasts the top-rank message.
        SettingsTesting.click(shop.tvStoreVideo);
        assertEquals("此功能为高级商家功能！", ShadowToast.getTextOfLatestToast());

        PreUtils.saveStringPreference(shop, PreUtils.RANK, "3");
        ShopVideoActivity video = open(R.id.tv_store_video, ShopVideoActivity.class);
        SettingsTesting.click(video.addVideo);
        choose(R.id.go_xiangce);
        Intent gallery = shadowOf(video).getNextStartedActivity();
        // The clip is the same PNG content under an .mp4 name, and the gallery result carries its
        // file URI.
        File clip = picture(Environment.getExternalStorageDirectory() + "/clip.mp4");
        shadowOf(video).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        SettingsTesting.waitFor("the video uploaded", new Callable<Boolean>() {
            public Boolean call() {
                return "上传成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(store().get("video").getAsString().contains("/uploads/"));
        reload();
        // Once a video is stored, the row shows 1.
        assertEquals("1", shop.tvStoreVideo.getText().toString());
    }

    @Test
    public void portraitIsCroppedAndUploaded() throws Exception {
        SettingsTesting.click(shop.imgHeadPortrait);
        choose(R.id.go_xiangce);
        Intent gallery = shadowOf(shop).getNextStartedActivity();
        File photo = picture(Environment.getExternalStorageDirectory() + "/DCIM/shop.png");
        shadowOf(shop).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Returning the gallery pick leads the shop to start a crop whose output path is given in
        // EXTRA_OUTPUT.
        Intent crop = shadowOf(shop).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The cropped picture is written at that output path before the crop result returns.
        picture(output.getPath());
        shadowOf(shop).receiveResult(crop, Activity.RESULT_OK, new Intent());
        SettingsTesting.waitFor("the new portrait", new Callable<Boolean>() {
            public Boolean call() {
                // The uploaded portrait's name under /uploads/ begins with 1-.
                return merchant().get("portrait").getAsString().contains("/uploads/1-");
            }
        });
    }
}
