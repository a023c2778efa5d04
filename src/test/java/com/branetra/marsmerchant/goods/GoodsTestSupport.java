/*
 * Base class for the goods tests. Each test gets its own stub server rule and starts signed in.
 * The helpers drive dialogs, number pickers, the picture chooser and switches the way a user
 * would, then read the server's stored records back as Gson objects to check what was saved. The
 * dialog helpers act on the latest dialog Robolectric recorded, so each one must come right after
 * the click that opens its dialog. The lookups return null or an empty list when nothing matches,
 * and the caller's assertion reports the failure.
 */
package com.branetra.marsmerchant.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.ScreenTestSupport;
import com.branetra.marsmerchant.StubServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** What the goods tests share: the stub server signed in, waiting for replies, finding views. */
public abstract class GoodsTestSupport extends ScreenTestSupport {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void signIn() throws IOException {
        StubServerRule.signIn();
    }

    /** Answers the confirm dialog just opened with its OK button. */
    static void confirm() {
        // The latest dialog is used, so calling this when no new dialog has opened would click
        // inside an older one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.confirm_ok));
    }

    /** Turns the picker just opened to that item and confirms it. */
    static void pick(String item) {
        // The wheel and its button are in the dialog's window, so the search starts at the
        // dialog's decor view.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class);
        // The value set is the item's index among the displayed strings: with values A, B, C and
        // item B, the wheel is set to 1.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
        click(withText(root, "确定"));
    }

    /**
     * Gives the screen a picture as the user would: its photo button, "从相册中选择" in the sheet,
     * a picture from the gallery, then the crop, whose output file this writes.
     */
    static void choosePicture(Activity screen, int button) throws IOException {
        // Permissions are granted before the click, so the screen goes on as if the user had
        // already allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, button);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(sheet.getContentView().findViewById(R.id.go_xiangce));
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // The gallery step must use ACTION_GET_CONTENT, or the test fails here.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = picture(screen, "picked.png");
        // A made-up content URI is bound to the PNG's bytes in the shadow resolver, so the screen
        // reads the picture through that URI as it would from a gallery.
        Uri fromGallery = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen.getContentResolver()).registerInputStream(fromGallery, new FileInputStream(picked));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(fromGallery));
        // Lets the screen handle the gallery result before the next started activity is read.
        settle();
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // A screen that does not crop starts nothing more, and the gallery result is the last
        // step.
        if (crop != null) {
            Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The crop's output file gets the same picture before the crop reports success with no
            // data intent.
            copy(picked, new File(output.getPath()));
            shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
            settle();
        }
    }

    /**
     * Writes an 8 by 8 ARGB bitmap as a PNG to the named file in external storage, replaces any
     * file of that name, and returns it.
     */
    static File picture(Context context, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        // Files.copy with no options throws if the target already exists, so each crop output path
        // must be new.
        Files.copy(from.toPath(), to.toPath());
    }

    /** Turns a switch on; it takes effect when its animation ends. */
    static void switchOn(Activity activity, int id) {
        ((SwitchButton) activity.findViewById(id)).setChecked(true);
        // The main looper is given one second for the switch animation to end before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The first view under root that shows exactly that text. */
    static View withText(View root, String text) {
        // Searches depth first in child order and checks a view before its children, so the first
        // match in that order wins. The whole text must equal the string; containing it is not
        // enough.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static JsonObject product(String id) {
        return StubServer.state().find("products", "id", id);
    }

    static JsonObject category(String id) {
        return StubServer.state().find("custom_categories", "id", id);
    }

    /** The seed merchant's products named so. */
    static List<JsonObject> productsNamed(String name) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        // Keeps the stored order. An empty list means no product has that name.
        for (JsonElement element : StubServer.state().array("products")) {
            if (element.getAsJsonObject().get("name").getAsString().equals(name)) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    static String field(JsonObject object, String key) {
        // getAsString also returns a number's text, so a value stored as 4.5 and one stored as
        // "4.5" both read as 4.5.
        return object.get(key).getAsString();
    }

    static JsonArray array(JsonObject object, String key) {
        return object.getAsJsonArray(key);
    }
}
