/*
 * Robolectric run of a cold start: it brings up the test server, launches MainActivity, follows
 * the activity that MainActivity starts, lets the main looper settle, then prints the visible text
 * and renders the decor view to a PNG. The fixed 360x640 dp xhdpi qualifiers and native graphics
 * mode make the capture real pixels at a known size.
 */
package com.selvorix.newsletter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvorix.newsletter.activites.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's host here: starts the API stand-in, opens the launcher as on a fresh install, prints
 * the text of the screen that opens and writes its screenshot to target/start-screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server must be up before any activity builds the Retrofit singleton, because that
        // singleton reads the base URL property only once, when it is created.
        System.out.println("API stand-in serving on " + TestApi.server().url());
        Intent next = shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity();
        // Builds the class named by the launcher's intent and passes that same intent, so its
        // extras arrive as they would on a device.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Fifty rounds of idling plus a 20 ms sleep give network callbacks, which the client posts
        // to the main looper, about one second to land before the capture.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size; PNG ignores the quality value, so the
        // written image is lossless.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    private static void print(View view) {
        // getGlobalVisibleRect returns false for views that are hidden or off screen, so their
        // whole subtree is skipped.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons and edit fields are TextView subclasses too, so any of them with non-empty text
        // is printed, indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
