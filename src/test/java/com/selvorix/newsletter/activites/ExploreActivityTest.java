/*
 * Robolectric tests for ExploreActivity, which loads a category grid and a second list of
 * bulletins and sends the device's push token to the server. open logs in and waits until both
 * lists have rows and the server holds a push token for that mail, so later checks see a fully
 * loaded screen. The tests cover the three-column grid and the bulletin list with their taps, the
 * language value sent under a Turkish locale, search submission, bottom navigation, the exit
 * dialog on back, and an expired token.
 */
package com.selvorix.newsletter.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.TestApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ExploreActivityTest {

    private ExploreActivity open(String mail) throws Exception {
        TestApi.logIn(mail);
        ApiServer server = TestApi.server();
        ExploreActivity activity = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.categories_recyclerview);
        RecyclerView today = activity.findViewById(R.id.recyclerView2);
        // Waits on child counts, not adapters, because the tests read laid-out rows with
        // getChildAt.
        TestApi.idleUntil(() -> grid.getChildCount() > 0 && today.getChildCount() > 0
                && server.pushToken(mail) != null);
        return activity;
    }

    /**
     * Returns the next started activity's short class name, plus a space and the given extra when
     * key is non-null, for example ".activites.SearchActivity tour"; each call takes that intent
     * off the queue, so the next call sees the following one.
     */
    private String started(ExploreActivity activity, String key) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getShortClassName() + (key == null ? "" : " " + next.getStringExtra(key));
    }

    @Test
    public void showsCategoriesAndTodayAndRegistersTheDevice() throws Exception {
        ExploreActivity activity = open("explore@example.com");
        ApiServer server = TestApi.server();
        // The server must hold exactly the token Firebase reports for this instance, which shows
        // the activity registered it.
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(),
                server.pushToken("explore@example.com"));

        RecyclerView grid = activity.findViewById(R.id.categories_recyclerview);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(5, grid.getAdapter().getItemCount());
        // The third cell holds the category with id 3, and tapping it forwards that id and its
        // name to CategoryCompany.
        View cell = grid.getChildAt(2);
        assertEquals("Travel", ((TextView) cell.findViewById(R.id.categori_name)).getText().toString());
        cell.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryCompany.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("category_id"));
        assertEquals("Travel", next.getStringExtra("category_name"));

        RecyclerView today = activity.findViewById(R.id.recyclerView2);
        assertEquals(4, today.getAdapter().getItemCount());
        // textView23 is hidden once the bulletin list has items; the error test shows it visible
        // when the list stays empty.
        assertEquals(View.GONE, activity.findViewById(R.id.textView23).getVisibility());
        View row = today.getChildAt(1);
        assertEquals("Copperleaf Kitchen", ((TextView) row.findViewById(R.id.follow_title_text)).getText().toString());
        // The row's date is expected to be the run day in dd.MM.yyyy.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                ((TextView) row.findViewById(R.id.follow_date_text)).getText().toString());
        row.performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BulletinPage.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("bulletin_id"));
    }

    /**
     * Under the tr locale the app must report language value "1" for this user; idleUntil fails
     * the test after about 500 rounds if it never does.
     */
    @Test
    @Config(qualifiers = "tr")
    public void turkishTextSendsLanguageOne() throws Exception {
        open("explore-tr@example.com");
        ApiServer server = TestApi.server();
        TestApi.idleUntil(() -> "1".equals(server.appLanguage("explore-tr@example.com")));
    }

    @Test
    public void searchNavigationAndBack() throws Exception {
        ExploreActivity activity = open("explore-nav@example.com");
        EditText field = activity.findViewById(R.id.web_name);
        field.setText("tour");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // IME_ACTION_DONE starts nothing; peek leaves the queue as it is, so the search started
        // next is the one read by started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // IME_ACTION_SEARCH and the search button both submit, each passing the field's current
        // text as the query extra.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(".activites.SearchActivity tour", started(activity, "query"));
        field.setText("soup");
        activity.findViewById(R.id.search_button).performClick();
        assertEquals(".activites.SearchActivity soup", started(activity, "query"));

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Explore is the selected tab, and choosing each other tab starts that tab's activity.
        assertEquals(R.id.navigation_explore, navigation.getSelectedItemId());
        navigation.setSelectedItemId(R.id.navigation_popular);
        assertEquals(".activites.PopularActivity", started(activity, null));
        navigation.setSelectedItemId(R.id.navigation_life);
        assertEquals(".activites.LifeActivity", started(activity, null));
        navigation.setSelectedItemId(R.id.navigation_profile);
        assertEquals(".activites.ProfileActivity", started(activity, null));

        // Back opens a confirm dialog: the negative button closes it and keeps the activity
        // running, and the positive button moves the task to the back.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal be processed before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The move to the back is polled with idleUntil instead of being checked once right after
        // the click.
        TestApi.idleUntil(() -> shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void anErrorAnswerLeavesTheListsEmpty() throws Exception {
        TestApi.logInExpired();
        ExploreActivity activity = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        // With the expired token the grid never gets an adapter and the placeholder textView23
        // stays visible.
        TestApi.idleUntilAnswered();
        assertNull(((RecyclerView) activity.findViewById(R.id.categories_recyclerview)).getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView23).getVisibility());
    }
}
