/*
 * Runs the account flows through real screens against the stub server: first launch, sign-in,
 * registration, password reset, expired sessions, the three-step certification and the agreement
 * page. Screens are chained by opening each started intent. Activity results are passed back by
 * hand with receiveResult. The results are checked in the stored preferences and in the stub
 * server's state.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.StubServerRule;
import com.branetra.marsmerchant.bdaddress.BaiduMapActivity;
import com.branetra.marsmerchant.bean.ProviceBean;
import com.branetra.marsmerchant.customview.LabelView;
import com.branetra.marsmerchant.customview.MyGridView;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.fragment.GroupOrderFragment;
import com.branetra.marsmerchant.view.webview.WebViewActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.branetra.marsmerchant.view.activity.main.Screens.next;
import static com.branetra.marsmerchant.view.activity.main.Screens.open;
import static com.branetra.marsmerchant.view.activity.main.Screens.smsCode;
import static com.branetra.marsmerchant.view.activity.main.Screens.tap;
import static com.branetra.marsmerchant.view.activity.main.Screens.tapUntilToast;
import static com.branetra.marsmerchant.view.activity.main.Screens.text;
import static com.branetra.marsmerchant.view.activity.main.Screens.type;
import static com.branetra.marsmerchant.view.activity.main.Screens.waitUntil;
import static com.branetra.marsmerchant.view.activity.main.Screens.waitUntilFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, through the screens as the app joins them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Preferences and permissions are read and granted on the test application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private String pref(String key) {
        return PreUtils.getStringPreference(app, key);
    }

    @Test
    public void newInstallGoesThroughGuideToLoginAndASessionGoesToMain() throws Exception {
        // These permissions are granted up front so that the splash and the screens after it do
        // not stop at permission requests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // On a new install the launcher intent leads from the splash to the guide, and the guide
        // stores version "1" under Apkver.
        open(SplashActivity.class, launch);
        GuidAty guide = next(GuidAty.class);
        assertEquals("1", pref(PreUtils.Apkver));
        tap(guide, R.id.tv_cut);
        next(LoginActivity.class);

        // The merchant is given category "2" before signing in. The splash then goes straight to
        // the main screen, which must show the group order fragment.
        StubServer.state().find("merchants", "mobile", StubServerRule.MOBILE).addProperty("category_id", "2");
        StubServerRule.signIn();
        open(SplashActivity.class, launch);
        final MainActivity main = next(MainActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof GroupOrderFragment;
            }
        });
    }

    @Test
    public void signInOpensMainAsThatMerchant() throws Exception {
        // Signing in with the stub merchant opens the main screen with FLAG_ACTIVITY_CLEAR_TASK
        // and finishes the login screen, so back does not return to it.
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edt_mobile, StubServerRule.MOBILE);
        type(login, R.id.edt_pwd, StubServerRule.PASSWORD);
        tap(login, R.id.tv_login);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(login.isFinishing());
        // The merchant's phone, easemob name, category and shop name are all saved to preferences.
        // The chat client is signed in as that easemob user.
        JsonObject merchant = StubServer.state().find("merchants", "mobile", StubServerRule.MOBILE);
        assertEquals(StubServerRule.MOBILE, pref(PreUtils.PHONE));
        assertEquals(merchant.get("easemob_name").getAsString(), pref(PreUtils.EASEMOB_NAME));
        assertEquals(merchant.get("easemob_name").getAsString(), EMClient.getInstance().getCurrentUser());
        assertEquals(merchant.get("category_id").getAsString(), pref(PreUtils.CATEGORY_ID));
        assertEquals(merchant.get("shop_name").getAsString(), pref(PreUtils.SHOP_NAME));
    }

    @Test
    public void registerThenSignInWithTheNewAccount() throws Exception {
        String mobile = "13900139000";
        LoginActivity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.tv_register);
        Intent toRegister = next();
        RegisteOneAty one = open(RegisteOneAty.class, toRegister);
        type(one, R.id.edt_mobile, mobile);
        // The code button asks the stub server to send a code, and smsCode reads back the code it
        // recorded for that number.
        tap(one, R.id.tv_code);
        type(one, R.id.edt_code, smsCode(mobile));
        ((CheckBox) one.findViewById(R.id.protocol_state)).setChecked(true);
        tap(one, R.id.tv_commit);
        RegisteSecondAty two = next(RegisteSecondAty.class);
        // The first registration step returns the mobile number as its result. Handing that result
        // to the login screen fills in its mobile field.
        shadowOf(login).receiveResult(toRegister, shadowOf(one).getResultCode(), shadowOf(one).getResultIntent());
        assertEquals(mobile, text(login, R.id.edt_mobile));

        type(two, R.id.edt_pwd, "secret9");
        type(two, R.id.edt_confirm, "secret9");
        // The second step submits the password and its confirmation. Success shows this toast and
        // closes the screen.
        tapUntilToast(two, R.id.tv_commit, "恭喜您，注册成功！");
        waitUntilFinishing(two);

        // The new account signs in with the mobile number already filled in. A new shop's status
        // is stored as "0".
        type(login, R.id.edt_pwd, "secret9");
        tap(login, R.id.tv_login);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("0", pref(PreUtils.SHOP_STATUS));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.tv_forget);
        ForgetPwdAty forget = next(ForgetPwdAty.class);
        type(forget, R.id.edt_mobile, StubServerRule.MOBILE);
        tap(forget, R.id.tv_code);
        type(forget, R.id.edt_code, smsCode(StubServerRule.MOBILE));
        type(forget, R.id.edt_pwd, "newpass1");
        // The reset needs the SMS code and the new password. The sign-in that follows proves the
        // server stored the new password.
        tapUntilToast(forget, R.id.tv_commit, "恭喜您，密码修改成功！");
        waitUntilFinishing(forget);

        type(login, R.id.edt_mobile, StubServerRule.MOBILE);
        type(login, R.id.edt_pwd, "newpass1");
        tap(login, R.id.tv_login);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionOpensTheLoginScreen() throws Exception {
        // An unknown session id is stored, so the server rejects the certification info request
        // and the app sends the user to the login screen.
        PreUtils.saveStringPreference(app, PreUtils.SESSIONID, "expired");
        open(CertificationInfoActivity.class, new Intent());
        next(LoginActivity.class);
    }

    @Test
    public void certificationStepsAreSubmittedAndShownBack() throws Exception {
        StubServerRule.signIn();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The prompt screen's certification button starts the first form.
        tap(open(AnimationActivity.class, new Intent()), R.id.tv_go_certification);
        CertificationActivity first = next(CertificationActivity.class);
        final GridView types = (GridView) first.findViewById(R.id.ac_girdview);
        // The shop types load from the server, and exactly 2 are expected before the first one is
        // picked.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return types.getAdapter() != null && types.getAdapter().getCount() == 2;
            }
        });
        types.performItemClick(null, 0, 0);
        tap(first, R.id.edit_province);
        // Each pick waits for the popup and then for the next level. The last pick has no next
        // level, so nothing is waited for after it.
        pickRegion(0, "广州市");
        pickRegion(0, "天河区");
        pickRegion(0, null);
        assertEquals("广东省 广州市 天河区", text(first, R.id.edit_province));

        tap(first, R.id.edit_address);
        Intent toMap = next();
        // The address field opens the map screen. Picking its first nearby place finishes it, and
        // its result is delivered to the form by hand.
        BaiduMapActivity map = open(BaiduMapActivity.class, toMap);
        final ListView places = (ListView) map.findViewById(R.id.bmap_listview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return places.getAdapter().getCount() > 0;
            }
        });
        places.performItemClick(null, 0, 0);
        waitUntilFinishing(map);
        shadowOf(first).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        type(first, R.id.edit_shang_name, "街角花店");
        type(first, R.id.edit_door_number, "2号铺");
        tap(first, R.id.next_Text);

        // The second step needs at least one business mode. Both check boxes are ticked here.
        Certification2Activity second = next(Certification2Activity.class);
        ((CheckBox) second.findViewById(R.id.take_out_cbox)).setChecked(true);
        ((CheckBox) second.findViewById(R.id.shop_cbox)).setChecked(true);
        tap(second, R.id.next_Text);

        Certification3Activity third = next(Certification3Activity.class);
        type(third, R.id.edit_legal_person, "李四");
        type(third, R.id.edit_identity_number, "440106199202023456");
        tap(third, R.id.tv_food_license);
        // Choosing the camera from the photo popup starts a capture. The test writes the picture
        // to temp.jpg itself before returning RESULT_OK with no data, and that result leads to a
        // crop whose output file comes from EXTRA_OUTPUT.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.go_photo).performClick();
        Intent camera = next();
        photo(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        shadowOf(third).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = next();
        photo(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(third).receiveResult(crop, Activity.RESULT_OK, null);
        MyGridView others = (MyGridView) third.findViewById(R.id.gridView);
        // The add tile of the other-documents grid opens the gallery, and the picked picture comes
        // back as the result's data URI.
        others.getAdapter().getView(0, null, others).findViewById(R.id.itemImage_image_add).performClick();
        Intent gallery = next();
        File shop = new File(app.getCacheDir(), "shop.jpg");
        photo(shop);
        shadowOf(third).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shop)));
        tapUntilToast(third, R.id.completeText, "认证申请提交成功");
        waitUntilFinishing(third);
        // Submitting closes all three certification screens.
        assertTrue(first.isFinishing() && second.isFinishing());

        JsonObject application = StubServer.state().find("certifications", "shop_name", "街角花店");
        // The stored application has shop type "3", the one gallery picture among its other
        // documents, and a license that is an http URL, so the picture was uploaded before
        // submitting.
        assertEquals("3", application.get("shop_type").getAsString());
        assertEquals(1, application.getAsJsonArray("other_documents").size());
        assertTrue(application.get("license").getAsString().startsWith("http"));
        final CertificationInfoActivity info = open(CertificationInfoActivity.class, new Intent());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(info, R.id.aci_shop_name).equals("街角花店");
            }
        });
        // The info screen shows the region joined with dashes. Its ID card line shows only the
        // first and last digit between fixed groups of asterisks.
        assertEquals("广东省-广州市-天河区", text(info, R.id.aci_shop_zone));
        assertEquals("2号铺", text(info, R.id.aci_shop_detail));
        assertEquals("4*** **** **** **** 6", text(info, R.id.aci_IDCard));
    }

    @Test
    public void certificationStepsAreDrawnInsideTheLabelWhereverItSits() {
        LabelView label = new LabelView(app);
        // A layout at 100,300 to 500,450 gives a 400 × 150 view. All 3 step circles must fit
        // within 0..400 and 0..150, so they are drawn in the view's own coordinates and not at its
        // position in the parent.
        label.layout(100, 300, 500, 450);
        final List<float[]> circles = new ArrayList<>();
        label.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(new float[]{cx, cy, radius});
            }
        });
        assertEquals(3, circles.size());
        for (float[] circle : circles) {
            assertTrue(circle[0] - circle[2] >= 0 && circle[0] + circle[2] <= 400
                    && circle[1] - circle[2] >= 0 && circle[1] + circle[2] <= 150);
        }
    }

    /** Taps the region at that index in the region popup once it shows, and waits for the next level. */
    private void pickRegion(int index, final String firstOfNextLevel) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                return popup != null && ((ListView) popup.getContentView().findViewById(R.id.pop_list)).getCount() > 0;
            }
        });
        final ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list);
        list.performItemClick(null, index, 0);
        if (firstOfNextLevel != null) {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return firstOfNextLevel.equals(((ProviceBean) list.getAdapter().getItem(0)).getRegion_name());
                }
            });
        }
    }

    /** What the camera, crop or gallery app leaves: a picture in that file. */
    private static void photo(File file) throws Exception {
        // Creates the parent folders, then writes a 40 × 30 JPEG at quality 90, so the screen can
        // read back a real picture from the path it expected.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void agreementShowsOnTheWebPageScreen() throws Exception {
        RegisteOneAty one = open(RegisteOneAty.class, new Intent());
        tap(one, R.id.protocol);
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("注册协议", text(web, R.id.title_text));
        // The shadow WebView records the last loadDataWithBaseURL call. The agreement text from
        // the stub server's root must appear there unchanged.
        String shown = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertEquals(StubServer.state().root().get("agreement").getAsString(), shown);
    }
}
