/* Stand-in for the Android host: runs the app under Robolectric outside the test suite. It starts the
 * server stand-in, creates the application, starts the launcher activity named in the manifest, idles the
 * main looper, prints the texts the screen shows and writes a PNG of it. -Dopen=<activity class> opens a
 * screen instead, -Dtap=<view id name> taps a view on it, -Dshot=<file> names the PNG. */
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** Runs before the application is created, so MyApplication reads the server's address. */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer server = new StubServer();
        server.start(0);
        System.setProperty("kujiang.baseHost", "http://127.0.0.1:" + server.port() + "/app/");
        // The device's position (lat,lng,province,city,district), beside the seed's shops, unless given.
        if (System.getProperty("kujiang.location") == null) {
            System.setProperty("kujiang.location", "39.91,116.40,北京市,北京市,东城区");
        }
    }

    @Test
    public void run() throws Exception {
        String open = System.getProperty("open", "");
        Intent intent = open.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), open);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            settle();
            Activity next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() == null ? activity
                    : Robolectric.buildActivity(Class.forName(org.robolectric.Shadows.shadowOf(activity)
                    .getNextStartedActivity().getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
            activity = next;
            settle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("shot", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lets the server's answers arrive and the main looper run what they post; the app's clock runs with the
     * time waited, as a device's does, so what the app posts for later (a page's 400 ms delay) runs too. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
