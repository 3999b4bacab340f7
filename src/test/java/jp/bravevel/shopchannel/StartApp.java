/*
 * Walks the app's start as a user sees it and reports what appears, without asserting anything. It
 * builds RootActivity, then repeatedly takes the next intent the current activity started, loads
 * that class and builds it from the intent, until an activity starts nothing more. After idling
 * the main looper for three seconds so server answers can arrive, it prints the visible texts of
 * that last activity, draws its decor view into a PNG and prints the requests the server received.
 * The fixed qualifiers set the window's size and density, which the bitmap's dimensions come from.
 */
package jp.bravevel.shopchannel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import jp.bravevel.shopchannel.activity.RootActivity;

/**
 * The start command (not a test: surefire's *Test pattern skips it):
 * {@code mvn -q test -Dtest=StartApp -DfailIfNoTests=false}. It starts the stand-in server, points
 * the app at it, starts the app from its launcher (RootActivity) and follows the screens it opens
 * to the first one the user sees; it prints that screen's texts and saves it as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    /**
     * Gives the walk the same fresh server, host preference, online network and reset flags that
     * the tests get.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void start() throws Exception {
        System.out.println("[start] shop server at " + shop.server().baseUrl());
        Activity screen = Robolectric.buildActivity(RootActivity.class).setup().get();
        System.out.println("[start] launcher: " + screen.getClass().getName());
        Intent next;
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // once, and the loop ends at the first activity that started nothing.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            String name = next.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // A name that cannot be loaded ends the walk at the current screen; asSubclass
                // would throw ClassCastException for a class that is not an Activity.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("[start] the next screen, " + name + ", is not in the build yet; stopping here.");
                return;
            }
            screen = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("[start] opened " + name);
        }
        // Lets the screen's requests to the server come back.
        long end = System.currentTimeMillis() + 3000;
        // There is no condition to stop on, unlike ShopServerRule.await, so this always waits the
        // full 3 s.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("[start] texts of " + screen.getClass().getSimpleName() + ":");
        printTexts(root);
        // Any Throwable is caught, including errors from native graphics failing to load, so the
        // request log below is still printed.
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] saved " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("[start] no screenshot: native graphics did not load here (" + e + ")");
        }
        System.out.println("[start] server calls: " + shop.server().requests());
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree; otherwise non-empty TextView
     * texts, buttons included, print in depth-first order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
