/*
 * Robolectric tests for ProfileActivity's panels (information, followed companies, liked
 * bulletins, feedback, about) and for its navigation, notifications, log-out and error handling.
 * Tests set up state with api() calls, build the activity and drive views by id through text, type
 * and click. They check results against getUser or server() records. assertSelected treats white
 * text as selected, next waits for and consumes the next started intent, open clicks a panel
 * button and checks hello_text, and list waits for a given row count.
 */
package com.selvorix.newsletter.activites;

import static com.selvorix.newsletter.TestApi.api;
import static com.selvorix.newsletter.TestApi.idleUntil;
import static com.selvorix.newsletter.TestApi.idleUntilAnswered;
import static com.selvorix.newsletter.TestApi.logIn;
import static com.selvorix.newsletter.TestApi.logInExpired;
import static com.selvorix.newsletter.TestApi.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.models.UserGet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    /** Selected chips have white text, the others black. */
    private static void assertSelected(Activity a, boolean selected, int... ids) {
        for (int id : ids)
            assertEquals(selected, ((TextView) a.findViewById(id)).getCurrentTextColor() == Color.WHITE);
    }

    private static Intent next(Activity a) throws Exception {
        // A one-element array lets the lambda keep the intent it took. Because
        // getNextStartedActivity removes it, polling again would lose it.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String nextName(Activity a) throws Exception {
        // The short name is relative to the app package, for example ".activites.ProfileActivity".
        return next(a).getComponent().getShortClassName();
    }

    /** The information panel is loaded once country_search is wired. */
    private static void open(Activity a, int panel, int hello) throws Exception {
        click(a, panel);
        assertEquals(a.getString(hello), text(a, R.id.hello_text));
        // Only the information panel needs more waiting: it counts as loaded once country_search
        // has a click listener, and clicking chips earlier would race the load.
        if (panel == R.id.profile_info) idleUntil(() -> a.findViewById(R.id.country_search).hasOnClickListeners());
    }

    private static RecyclerView list(Activity a, int id, int rows) throws Exception {
        RecyclerView list = a.findViewById(id);
        // The adapter may be replaced as answers arrive, so both its presence and its exact count
        // are polled.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static Intent tapFirst(Activity a, RecyclerView list) throws Exception {
        // Idling first lets the RecyclerView lay out its rows, so getChildAt(0) is not null.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        return next(a);
    }

    private static ProfileActivity profile() {
        return Robolectric.setupActivity(ProfileActivity.class);
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void informationPanelLoadsChangesSavesAndReopens() throws Exception {
        String mail = "profile-info@x.example", token = "Bearer " + logIn(mail);
        // Stored values that the panel should show as female, 35-44, English and Italy.
        api().putInfo(token, "2", "3", Collections.singletonList("2"), "5", "0", mail).execute();
        api().putLanguage(token, "1").execute();
        ProfileActivity activity = profile();
        open(activity, R.id.profile_info, R.string.my_information);
        assertEquals(Arrays.asList(mail, "35-44", "English", "Italy"), Arrays.asList(text(activity, R.id.profile_information_mail),
                text(activity, R.id.age_three), text(activity, R.id.language_two), text(activity, R.id.country)));
        assertSelected(activity, true, R.id.gender_female, R.id.age_three, R.id.language_two, R.id.country);
        assertSelected(activity, false, R.id.gender_male, R.id.age_one, R.id.language_one);

        // Gender and age chips are exclusive, so the old choices lose their white text, while
        // language_one is added beside language_two. country_search opens the country dialog read
        // next.
        click(activity, R.id.gender_male, R.id.age_one, R.id.language_one, R.id.country_search);
        assertSelected(activity, true, R.id.gender_male, R.id.age_one, R.id.language_one, R.id.language_two);
        assertSelected(activity, false, R.id.gender_female, R.id.age_three);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds the Spinner as its first child; Turkey is chosen through
        // its adapter position.
        Spinner countries = (Spinner) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        countries.setSelection(((ArrayAdapter<String>) countries.getAdapter()).getPosition("Turkey"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Turkey", text(activity, R.id.country));

        click(activity, R.id.button_save);
        // Saving starts an activity that the test reuses to reopen the profile.
        Intent reopen = next(activity);
        UserGet saved = api().getUser(token).execute().body().getUserGet();
        // The saved user holds male "1", age "1", country "1" and languages [1, 2]. The app
        // language is "0" on this default-locale device, although putLanguage had sent "1" before.
        assertEquals(Arrays.asList("1", "1", "1", "[1, 2]", "0"), Arrays.asList(saved.getMale(), saved.getAge(),
                saved.getCountry(), String.valueOf(saved.getLanguage()), server().appLanguage(mail)));
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class, reopen).setup().get();
        open(again, R.id.profile_info, R.string.my_information);
        assertSelected(again, true, R.id.gender_male, R.id.age_one, R.id.language_one, R.id.language_two, R.id.country);
        assertEquals("Turkey", text(again, R.id.country));
    }

    @Test
    @Config(qualifiers = "tr")
    public void savingWithNoLanguageUnderKaydetSendsAppLanguageOneAndReopens() throws Exception {
        String mail = "profile-tr@x.example", token = "Bearer " + logIn(mail);
        ProfileActivity activity = profile();
        open(activity, R.id.profile_info, R.string.my_information);
        // A fresh account has the default gender and age chips selected.
        assertSelected(activity, true, R.id.gender_default, R.id.age_default);
        click(activity, R.id.age_two, R.id.button_save);
        assertEquals(".activites.ProfileActivity", nextName(activity));
        UserGet saved = api().getUser(token).execute().body().getUserGet();
        // Saving with age_two and no language chip stores age "2" and a null language list. Under
        // the "tr" locale the app language becomes "1".
        assertEquals(Arrays.asList("2", null, "1"), Arrays.asList(saved.getAge(), saved.getLanguage(), server().appLanguage(mail)));
    }

    @Test
    public void followAndFavouriteFiltersKeepMatchingNamesAndOpenTheirPages() throws Exception {
        String token = "Bearer " + logIn("profile-lists@x.example");
        // The account follows and likes ids 1 and 2, so each list starts with two rows and its
        // empty-state text hidden.
        for (String id : new String[]{"1", "2"}) {
            api().postFollow(token, id).execute();
            api().postLike(token, id).execute();
        }
        ProfileActivity activity = profile();
        open(activity, R.id.profile_follow, R.string.my_follower_text);
        RecyclerView follow = list(activity, R.id.follow_recyclerview, 2);
        assertEquals(View.GONE, activity.findViewById(R.id.textView29).getVisibility());
        // Typing filters the rows without a server call. "LEAF" in mixed case leaves one company,
        // which opens CompanyPage with id "2".
        type(activity, R.id.profile_follow_search, "LEAF");
        assertEquals(1, follow.getAdapter().getItemCount());
        Intent company = tapFirst(activity, follow);
        assertEquals(".activites.CompanyPage", company.getComponent().getShortClassName());
        assertEquals("2", company.getStringExtra("id"));

        open(activity, R.id.profile_favourite, R.string.my_liked_text);
        RecyclerView liked = list(activity, R.id.favourite_recyclerview, 2);
        assertEquals(View.GONE, activity.findViewById(R.id.textView31).getVisibility());
        // "WaVe" leaves one liked bulletin, whose page opens with bulletin_id "1".
        type(activity, R.id.textView33, "WaVe");
        assertEquals(1, liked.getAdapter().getItemCount());
        Intent bulletin = tapFirst(activity, liked);
        assertEquals(".activites.BulletinPage", bulletin.getComponent().getShortClassName());
        assertEquals("1", bulletin.getStringExtra("bulletin_id"));
    }

    @Test
    public void feedbackPostsTheThreeFieldsAndOpensExplore() throws Exception {
        String mail = "profile-feedback@x.example";
        logIn(mail);
        ProfileActivity activity = profile();
        open(activity, R.id.profile_feedback, R.string.my_feedback_text);
        type(activity, R.id.write_text, "Title");
        type(activity, R.id.editText, "Subject");
        type(activity, R.id.editText1, "Message");
        click(activity, R.id.button);
        assertEquals(".activites.ExploreActivity", nextName(activity));
        // The toast is checked after ExploreActivity has started, so the wait allows it to appear
        // after the navigation.
        idleUntil(() -> activity.getString(R.string.feedback_message).equals(ShadowToast.getTextOfLatestToast()));
        // The server records the three fields under the keys url, language and content, in that
        // order of the form.
        assertEquals("[{url=Title, language=Subject, content=Message}]", server().feedback(mail).toString());
    }

    @Test
    public void aboutShowsThePageAsHtmlAndNavigationOpensTheTabs() throws Exception {
        logIn("profile-about@x.example");
        ProfileActivity activity = profile();
        open(activity, R.id.profile_about, R.string.hello);
        idleUntil(() -> text(activity, R.id.textView4).startsWith("About us"));
        // The about text is shown rendered, so no literal paragraph tag remains.
        assertFalse(text(activity, R.id.textView4).contains("<p>"));

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        int[] tabs = {R.id.navigation_explore, R.id.navigation_popular, R.id.navigation_life};
        // Each of the three tabs starts its own activity, consumed by nextName before the next tab
        // is chosen.
        for (int i = 0; i < 3; i++) {
            navigation.setSelectedItemId(tabs[i]);
            assertEquals(".activites." + new String[]{"Explore", "Popular", "Life"}[i] + "Activity", nextName(activity));
        }
        // Going back from the profile starts ProfileActivity.
        activity.onBackPressed();
        assertEquals(".activites.ProfileActivity", nextName(activity));
    }

    @Test
    public void notificationsListBulletinsOfCompaniesWithNotificationsOn() throws Exception {
        String token = "Bearer " + logIn("profile-notify@x.example");
        // Notifications are on only for company 3, so the notification list shows company 3's
        // three bulletins and nothing from company 4.
        api().postFollow(token, "3").execute();
        api().postNotification(token, "3").execute();
        api().postFollow(token, "4").execute();
        ProfileActivity activity = profile();
        // language_info shows a dialog whose message is the language_info string.
        click(activity, R.id.language_info);
        assertEquals(activity.getString(R.string.language_info), message());

        click(activity, R.id.imageView5);
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, next(activity)).setup().get();
        Intent bulletin = tapFirst(notifications, list(notifications, R.id.notification_recyclerview, 3));
        assertEquals(".activites.BulletinPage", bulletin.getComponent().getShortClassName());
        assertEquals("3", bulletin.getStringExtra("bulletin_id"));
    }

    @Test
    public void logOutAsksThenSignsOutAndTheLauncherOpensLogin() throws Exception {
        logIn("profile-logout@x.example");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // firstStart false makes the launcher check at the end expect LoginActivity rather than
        // onboarding.
        prefs.edit().putBoolean("firstStart", false).commit();
        AccessToken.setCurrentAccessToken(new AccessToken("facebook-token"));
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null));
        ProfileActivity activity = profile();

        click(activity, R.id.profile_log_out);
        assertEquals(activity.getString(R.string.app_close_dialog), message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity, R.id.profile_log_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming signs out of Facebook and Firebase, removes token, sets loginStatus false and
        // opens LoginActivity.
        assertEquals(".activites.LoginActivity", nextName(activity));
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(prefs.contains("token"));
        assertFalse(prefs.getBoolean("loginStatus", true));
        assertEquals(".activites.LoginActivity", nextName(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void anExpiredTokenLeavesThePanelsEmptyAndThanksForNothing() throws Exception {
        logInExpired();
        ProfileActivity activity = profile();
        // Every loading panel and both submit buttons are clicked under an expired token, and the
        // answers are awaited before checking.
        click(activity, R.id.profile_info, R.id.profile_follow, R.id.profile_favourite, R.id.profile_about, R.id.button_save, R.id.button);
        idleUntilAnswered();
        // Filtering panels that received only error answers must not crash.
        type(activity, R.id.profile_follow_search, "a");
        type(activity, R.id.textView33, "a");
        assertNull(ShadowToast.getTextOfLatestToast());
        // Exactly one activity starts, ExploreActivity, and no thank-you toast appears.
        assertEquals(".activites.ExploreActivity", nextName(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reselectingTheOnlyLanguageSavesItOnce() throws Exception {
        String token = "Bearer " + logIn("profile-languages@x.example");
        ProfileActivity activity = profile();
        open(activity, R.id.profile_info, R.string.my_information);
        // Three taps on language_two save [2], with no repeated entry.
        click(activity, R.id.language_two, R.id.language_two, R.id.language_two, R.id.button_save);
        next(activity);
        assertEquals("[2]", String.valueOf(api().getUser(token).execute().body().getUserGet().getLanguage()));
        click(activity, R.id.language_two, R.id.language_one, R.id.language_one, R.id.language_one, R.id.button_save);
        next(activity);
        // After language_two and three taps on language_one, the saved list is [1].
        assertEquals("[1]", String.valueOf(api().getUser(token).execute().body().getUserGet().getLanguage()));
    }
}
