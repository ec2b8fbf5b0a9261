/*
 * Robolectric tests for BulletinPage against the test server: each test logs in a different mail
 * through TestApi, opens the page with a bulletin_id extra and waits for the fetched data to bind
 * click listeners. They cover the like toggle, the share chooser, the source link, back and up
 * handling, which depends on whether a bulletin_page extra is present, swipe gestures, and an
 * expired token. The like button's listener is the signal that the answer has bound, since after
 * an error answer it is still null.
 */
package com.selvorix.newsletter.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selvorix.newsletter.R;
import com.selvorix.newsletter.TestApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class BulletinPageTest {

    /**
     * Waits on the like button's listener because the page binds it only after the bulletin answer
     * arrives; returning sooner would let a test tap an unbound view.
     */
    private BulletinPage open(Intent intent) throws Exception {
        BulletinPage page = Robolectric.buildActivity(BulletinPage.class, intent).setup().get();
        TestApi.idleUntil(() -> shadowOf((View) page.findViewById(R.id.like_button)).getOnClickListener() != null);
        return page;
    }

    /**
     * Returns the resource id the like icon's drawable was created from, which tells the liked and
     * unliked images apart.
     */
    private static int icon(BulletinPage page) {
        return shadowOf(((ImageView) page.findViewById(R.id.like_button_icon)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the view and waits until the refetch has bound a new listener; returns the server's liked state. */
    private static boolean tapAndReload(BulletinPage page, int id, String token) throws Exception {
        View view = page.findViewById(id);
        // The old listener is kept so the wait can spot the new object bound by the reload; a
        // plain null check would pass at once.
        View.OnClickListener before = shadowOf(view).getOnClickListener();
        view.performClick();
        TestApi.idleUntil(() -> shadowOf(view).getOnClickListener() != before);
        // Reads the liked flag straight from the server with the same bearer token, so the
        // server's stored state is checked and not only the icon; the id "12" is fixed here, so
        // this helper fits only pages opened on that bulletin.
        return TestApi.api().getBulletin("Bearer " + token, "12").execute().body().getBulletinModelData().getLiked();
    }

    @Test
    public void likeThenUnlikeShareReadMoreAndBack() throws Exception {
        String token = TestApi.logIn("bulletin-main@test.example");
        BulletinPage page = open(new Intent().putExtra("bulletin_id", "12").putExtra("bulletin_page", "0"));

        // The expected address uses the fixed live host, not the test server's address, even
        // though API calls go to the test server.
        assertEquals("https://api.newsletter.ist/bulletin/12/html",
                shadowOf((WebView) page.findViewById(R.id.bulletin_image)).getLastLoadedUrl());
        assertEquals(R.drawable.like_button, icon(page));
        // Tapping the button turns the like on; tapping the icon next turns it off, so both views
        // carry the same toggle and the icon follows the server state.
        assertTrue(tapAndReload(page, R.id.like_button, token));
        assertEquals(R.drawable.like_click, icon(page));
        assertFalse(tapAndReload(page, R.id.like_button_icon, token));
        assertEquals(R.drawable.like_button, icon(page));

        // Each share view must start a chooser wrapping an ACTION_SEND whose text is the
        // bulletin's public link.
        for (int id : new int[]{R.id.share_button, R.id.share_button_icon}) {
            page.findViewById(id).performClick();
            Intent chooser = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("https://app.newsletter.ist/bulletin/12", send.getStringExtra(Intent.EXTRA_TEXT));
        }
        // read_more opens the bulletin's source address from the test server's data as a view
        // intent.
        page.findViewById(R.id.read_more).performClick();
        assertEquals("https://www.stridewell.example/news/first-race", shadowOf(page).getNextStartedActivity().getDataString());

        // With a bulletin_page extra, back only finishes the page and starts nothing.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void upAndBackOpenExploreOnlyWithoutBulletinPageExtra() throws Exception {
        TestApi.logIn("bulletin-back@test.example");
        // Without bulletin_page, both the up arrow and back start ExploreActivity.
        BulletinPage page = open(new Intent().putExtra("bulletin_id", "12"));
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(ExploreActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.onBackPressed();
        assertEquals(ExploreActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // With bulletin_page set, up finishes the page instead of starting anything.
        page = open(new Intent().putExtra("bulletin_id", "12").putExtra("bulletin_page", "0"));
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** Feeds a down, two moves and an up, 40 ms apart, from (200, 400) by (dx, dy). */
    private static void swipe(View view, float dx, float dy) {
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        // All four events share one down time and each later one is 40 ms on, so a full swipe
        // spans 120 ms.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // f runs 0, 0.5, 1, 1: the down sits at the start, the first move halfway, the second
            // move and the up at the full offset; for dy = -300, y goes 400, 250, 100, 100.
            float f = Math.min(i, 2) / 2f;
            MotionEvent event = MotionEvent.obtain(t, t + 40 * i, actions[i], 200 + dx * f, 400 + dy * f, 0);
            // The page's touch listener is called directly instead of dispatching through the view
            // tree, so only that listener's gesture logic is exercised.
            listener.onTouch(view, event);
            event.recycle();
        }
    }

    @Test
    public void swipeUpOpensTheSourceDownFinishesSidewaysAndShortDoNothing() throws Exception {
        TestApi.logIn("bulletin-swipe@test.example");
        BulletinPage page = open(new Intent().putExtra("bulletin_id", "12").putExtra("bulletin_page", "0"));
        View cons = page.findViewById(R.id.bulletim_cons);

        // Sideways swipes either way and a 60 px upward one must leave the page as it is; only the
        // 300 px vertical swipes act, up opening the source link and down finishing.
        swipe(cons, -300, 0);
        swipe(cons, 300, 0);
        swipe(cons, 0, -60);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        swipe(cons, 0, -300);
        assertEquals("https://www.stridewell.example/news/first-race", shadowOf(page).getNextStartedActivity().getDataString());
        assertFalse(page.isFinishing());
        swipe(cons, 0, 300);
        assertTrue(page.isFinishing());
    }

    @Test
    public void anErrorAnswerLeavesThePageWithoutActions() throws Exception {
        // The unknown token makes the server answer 401 with no body, and the page must then bind
        // no listener.
        TestApi.logInExpired();
        BulletinPage page = Robolectric.buildActivity(BulletinPage.class, new Intent().putExtra("bulletin_id", "12")).setup().get();
        // Waits on the running call count, not on a view, because nothing on screen changes after
        // an error answer.
        TestApi.idleUntilAnswered();
        assertNull(shadowOf((View) page.findViewById(R.id.like_button)).getOnClickListener());
    }
}
