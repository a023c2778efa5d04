package com.branetra.marsmerchant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.branetra.marsmerchant.view.activity.main.GuidAty;
import com.branetra.marsmerchant.view.activity.main.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host of the start command (start.sh, see the README), not a test: its name matches none of
 * surefire's default includes, so `mvn test` leaves it out. It starts the app from the manifest's
 * launcher activity, lets the screens route as on a device, does a person's part (skips the guide,
 * signs in with the seed merchant) and saves a PNG of each screen it reaches under target/screens/.
 * The stub server runs as its own process (start.sh starts it first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null && n <= 10; n++) {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            boolean main = type.getSimpleName().equals("MainActivity");
            run(main ? 3000 : 500);
            save(screen, new File(dir, n + "-" + type.getSimpleName() + ".png"));
            if (main) {
                return;
            }
            if (screen instanceof GuidAty) {
                screen.findViewById(R.id.tv_cut).performClick();
            } else if (screen instanceof LoginActivity) {
                ((EditText) screen.findViewById(R.id.edt_mobile)).setText("13800138000");
                ((EditText) screen.findViewById(R.id.edt_pwd)).setText("abc123");
                save(screen, new File(dir, n + "-" + type.getSimpleName() + "-filled.png"));
                screen.findViewById(R.id.tv_login).performClick();
            }
            intent = null;
            for (int i = 0; i < 300 && intent == null; i++) {
                run(50);
                intent = shadowOf(app).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    intent = null; // the system's own screens (the permission request): not the app's
                }
            }
        }
        throw new AssertionError("the app did not reach MainActivity");
    }

    /** Lets the app's main thread run for that much of its clock, and the server answer. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void save(Activity screen, File file) throws Exception {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file);
    }
}
