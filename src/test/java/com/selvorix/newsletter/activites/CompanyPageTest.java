/*
 * Robolectric tests for CompanyPage backed by the test server. open waits for the company title to
 * be filled, and tap waits for both a newly bound listener and the expected label, since each
 * follow or notification tap reloads the page. The main test likes a bulletin first so the company
 * has a popular highlight, then toggles follow and notifications and checks the follower count and
 * the server's notification list; the others cover the dialog shown when not following, a company
 * without a liked bulletin, and an expired token.
 */
package com.selvorix.newsletter.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvorix.newsletter.R;
import com.selvorix.newsletter.TestApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class CompanyPageTest {

    private CompanyPage open(String companyId) throws Exception {
        CompanyPage page = Robolectric.buildActivity(CompanyPage.class,
                new Intent().putExtra("id", companyId)).setup().get();
        TestApi.idleUntil(() -> text(page, R.id.com_title).length() > 0);
        return page;
    }

    private static String text(CompanyPage page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the view, then waits until the reload has bound a new listener and shows the label. */
    private static void tap(CompanyPage page, int id, int label) throws Exception {
        View view = page.findViewById(id);
        View.OnClickListener before = shadowOf(view).getOnClickListener();
        view.performClick();
        // The listener changes on every reload, while the label shows the reload carried the new
        // state; the wait needs both.
        TestApi.idleUntil(() -> shadowOf(view).getOnClickListener() != before
                && text(page, id).equals(page.getString(label)));
    }

    /**
     * Counts the notification entries the server holds for this user, read right after each tap to
     * see what the server recorded.
     */
    private static int notifications(String token) throws Exception {
        return TestApi.api().getNotifications("Bearer " + token).execute().body().getNotificationData().size();
    }

    @Test
    public void followAndNotificationsOnThenOffThroughTheServer() throws Exception {
        String token = TestApi.logIn("company-main@test.example");
        // Liking bulletin 16 before opening gives company 7 the liked bulletin that later lines
        // expect as its highlight and as the target of the header tap.
        TestApi.api().postLike("Bearer " + token, "16").execute();
        CompanyPage page = open("7");

        assertEquals("Olive Street Bakery", text(page, R.id.com_title));
        assertEquals("Fresh bread every morning.", text(page, R.id.description_text));
        assertEquals("www.olivestreet.example", text(page, R.id.web_name));
        assertEquals("2", text(page, R.id.newletter_number));
        assertEquals("New seeded rye loaf", text(page, R.id.most_popular_title));
        // The expected date is eleven days before the run day, in dd.MM.yyyy.
        assertEquals(LocalDate.now().minusDays(11).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                text(page, R.id.follow_date_text));
        assertEquals(page.getString(R.string.follow), text(page, R.id.follow));
        // The count is read before following so the checks can expect exactly one more, then the
        // same number again after unfollowing.
        int followers = Integer.parseInt(text(page, R.id.follow_number));

        tap(page, R.id.follow, R.string.your_follow);
        TestApi.idleUntil(() -> text(page, R.id.follow_number).equals(followers + 1 + ""));
        // Turning notifications on leaves two entries for this user on the server; turning them
        // off brings the count back to zero.
        tap(page, R.id.notification, R.string.notification_on);
        assertEquals(2, notifications(token));
        tap(page, R.id.notification, R.string.notification_off);
        assertEquals(0, notifications(token));
        tap(page, R.id.follow, R.string.follow);
        TestApi.idleUntil(() -> text(page, R.id.follow_number).equals(followers + ""));

        page.findViewById(R.id.web_name).performClick();
        assertEquals("https://www.olivestreet.example", shadowOf(page).getNextStartedActivity().getDataString());

        RecyclerView list = page.findViewById(R.id.all_bulletin_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // A holder is created and bound by hand so the tap goes through the adapter's own click
        // handling without relying on layout.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        Intent bulletin = shadowOf(page).getNextStartedActivity();
        assertEquals(BulletinPage.class.getName(), bulletin.getComponent().getClassName());
        assertEquals("7", bulletin.getStringExtra("bulletin_id"));
        // Bulletins opened from here carry bulletin_page "0", so BulletinPage finishes on up
        // instead of starting ExploreActivity, as BulletinPageTest checks.
        assertEquals("0", bulletin.getStringExtra("bulletin_page"));

        page.findViewById(R.id.company_cons).performClick();
        assertEquals("16", shadowOf(page).getNextStartedActivity().getStringExtra("bulletin_id"));
    }

    @Test
    public void notificationWhileNotFollowingOnlyShowsTheDialog() throws Exception {
        String token = TestApi.logIn("company-dialog@test.example");
        CompanyPage page = open("5");

        // Tapping notification before following shows a dialog with the notification_error text
        // and leaves the server's list empty.
        page.findViewById(R.id.notification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(page.getString(R.string.notification_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, notifications(token));
    }

    @Test
    public void companyWithoutLikedBulletinShowsNoHighlight() throws Exception {
        TestApi.logIn("company-nolike@test.example");
        // Company 8 has no liked bulletin, so the popular slot shows the fallback text, hides the
        // date and image, and the header tap starts nothing.
        CompanyPage page = open("8");

        assertEquals(page.getString(R.string.company_page_popular_null), text(page, R.id.most_popular_title));
        assertEquals(View.GONE, page.findViewById(R.id.follow_date_text).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.most_popular_image).getVisibility());
        page.findViewById(R.id.company_cons).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void anErrorAnswerLeavesThePageEmpty() throws Exception {
        TestApi.logInExpired();
        // The expired token gets an answer with no body, and the title stays empty.
        CompanyPage page = Robolectric.buildActivity(CompanyPage.class, new Intent().putExtra("id", "5")).setup().get();
        TestApi.idleUntilAnswered();
        assertEquals("", text(page, R.id.com_title));
    }
}
