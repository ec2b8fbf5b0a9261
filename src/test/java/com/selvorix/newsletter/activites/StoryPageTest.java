/*
 * Tests StoryPage, which loads a company's stories from its "id" extra and shows one story as an
 * image or several in a SliderView. Swipes on that view act on the page: up starts an ACTION_VIEW
 * Intent for the story's link, down finishes the page, and sideways moves the slider. The open
 * helper builds the page, swipe feeds a synthetic gesture to a view, and swipeUpOpens returns the
 * link that was opened. The last two tests check that a dialog appears when the server is
 * unreachable, when there are no stories and when the answer is an error.
 */
package com.selvorix.newsletter.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selvorix.newsletter.R;
import com.selvorix.newsletter.TestApi;
import com.selvorix.newsletter.services.RetrofitClientInstance;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class StoryPageTest {

    private static StoryPage open(String companyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryPage.class).putExtra("id", companyId);
        return Robolectric.buildActivity(StoryPage.class, intent).setup().get();
    }

    /** A fling of (dx, dy) pixels in 80 ms, fed to the view's touch listener. */
    private static void swipe(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Traced for dy = -300: DOWN at y 300, MOVEs at t+20..t+80 through y 225, 150, 75, 0, then
        // UP at y 0 at t+80.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 200 + dx * i / 4, 300 + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 200 + dx, 300 + dy, 0));
    }

    private static String swipeUpOpens(StoryPage page, View view) {
        swipe(view, 0, -300);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened.getDataString();
    }

    @Test
    public void singleStoryShowsAsImageAndSwipesOpenOrClose() throws Exception {
        TestApi.logIn("story-single@example.com");
        StoryPage page = open("3");
        TestApi.idleUntil(() -> page.findViewById(R.id.img_linear).getVisibility() == View.VISIBLE);
        // With a single story the slider stays GONE and the plain image takes the swipes.
        assertEquals(View.GONE, page.findViewById(R.id.slider).getVisibility());
        View image = page.findViewById(R.id.story_img);
        assertEquals("https://www.northtrail.example/stories/coast", swipeUpOpens(page, image));
        swipe(image, 0, 300);
        assertTrue(page.isFinishing());
    }

    @Test
    public void severalStoriesMoveTogetherWithinTheEndsAndSwipeUpOpensTheOneOnScreen() throws Exception {
        TestApi.logIn("story-several@example.com");
        StoryPage page = open("1");
        View overlay = page.findViewById(R.id.view22);
        TestApi.idleUntil(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.slider_cons).getVisibility());
        SliderView slider = page.findViewById(R.id.slider);
        assertEquals(3, slider.getAdapter().getCount());
        String base = "https://www.brightwave-labs.example/stories/";

        // The slider holds 3 items (0..2): next goes 0→1, the left swipe 1→2, and this second next
        // stays at 2 because that is the last item.
        page.findViewById(R.id.next).performClick();
        swipe(overlay, -300, 0);
        page.findViewById(R.id.next).performClick();
        assertEquals(2, slider.getCurrentItem());
        assertEquals(base + "fans", swipeUpOpens(page, overlay));
        page.findViewById(R.id.prev).performClick();
        assertEquals(1, slider.getCurrentItem());
        assertEquals(base + "plug", swipeUpOpens(page, overlay));
        // Two right swipes from item 1: the first reaches 0, the second is held at the first item,
        // so 0 is asserted.
        swipe(overlay, 300, 0);
        swipe(overlay, 300, 0);
        assertEquals(0, slider.getCurrentItem());
        assertEquals(base + "lamp", swipeUpOpens(page, overlay));

        swipe(overlay, 0, 300);
        assertTrue(page.isFinishing());
    }

    @Test
    public void unreachableServerShowsTheDialogAndOkCloses() throws Exception {
        String url = TestApi.server().url();
        Field instance = RetrofitClientInstance.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        Object client = instance.get(null);
        int closedPort;
        // Binding port 0 picks a free port; closing the socket at once leaves nothing listening
        // there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A fresh client for the closed port; the page makes its only call in onCreate.
        System.setProperty("newsletter.api.url", "http://127.0.0.1:" + closedPort + "/");
        // Clearing the singleton lets the next client be built from the changed property instead
        // of reusing the one bound to the test server.
        instance.set(null, null);
        StoryPage page;
        try {
            page = open("3");
        } finally {
            // Restored in finally so later tests get the old client and URL back even if opening
            // the page throws.
            instance.set(null, client);
            System.setProperty("newsletter.api.url", url);
        }
        TestApi.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button is expected to finish the page, which may happen later, hence the
        // wait rather than a direct check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApi.idleUntil(page::isFinishing);
    }

    @Test
    public void noStoriesAndErrorAnswersShowTheDialog() throws Exception {
        TestApi.logIn("story-none@example.com");
        open("2");
        TestApi.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Clears the first dialog so the next wait cannot pass on a stale dialog and really checks
        // the error-answer case.
        ShadowDialog.reset();
        TestApi.logInExpired();
        open("3");
        TestApi.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
    }
}
