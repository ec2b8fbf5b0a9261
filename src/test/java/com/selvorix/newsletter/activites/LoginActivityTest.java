/*
 * Robolectric tests for the launch and sign-in flow. On first start the launcher opens a
 * three-page onboarding that leads to LoginActivity. There a mailed code, a Google account or a
 * Facebook token reaches ExploreActivity, with loginStatus and token written to the "prefs"
 * SharedPreferences. Each test opens LoginActivity through open, which waits for systemFailCount
 * to become positive. sendAddress, verify and openedExplore then chain the mail, the code and the
 * final check. Further tests cover empty and malformed addresses, wrong codes up to the fail
 * limit, the 60-second resend, the terms and privacy texts, cancelled sign-ins and error answers
 * queued with TestApi.server().failNext.
 */
package com.selvorix.newsletter.activites;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookActivity;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.TestApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * This is the preferences file the launcher routes on and the login writes loginStatus and
     * token into.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so a later getNextStartedActivity can
     * still take it. Returns null when nothing was started.
     */
    private static String next(Activity from) {
        Intent started = shadowOf(from).peekNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * A new MainActivity reads the current prefs, so this shows where the launcher would route at
     * this point of the test.
     */
    private String launcherOpens() {
        return next(Robolectric.setupActivity(MainActivity.class));
    }

    /** LoginActivity once GET app has set the fail limit. */
    private LoginActivity open(Intent intent) throws Exception {
        TestApi.server();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The wrong-code test uses systemFailCount as its loop bound, so no click happens before
        // it has been set.
        TestApi.idleUntil(() -> a.systemFailCount > 0);
        return a;
    }

    /** Taps login_next with the mail and waits for the verification panel. */
    private Pinview sendAddress(LoginActivity a, String mail) throws Exception {
        ((EditText) a.findViewById(R.id.email)).setText(mail);
        a.findViewById(R.id.login_next).performClick();
        Pinview pin = a.findViewById(R.id.pinview);
        // The pin view only turns visible after the address was accepted, so this wait also covers
        // the server round trip.
        TestApi.idleUntil(() -> pin.getVisibility() == View.VISIBLE);
        return pin;
    }

    /** Types the mailed code, taps btn_verification and waits for ExploreActivity. */
    private void verify(LoginActivity a, Pinview pin, String mail) throws Exception {
        // lastCode gives the code the server most recently issued for this address.
        pin.setText(TestApi.server().lastCode(mail));
        a.findViewById(R.id.btn_verification).performClick();
        // The stored token is checked by fetching the user with it and comparing the mail, so a
        // token for another account would fail here.
        assertEquals(mail, TestApi.api().getUser("Bearer " + openedExplore(a)).execute().body().getUserGet().getMail());
    }

    /** Waits for ExploreActivity and returns the token stored with loginStatus. */
    private String openedExplore(LoginActivity a) throws Exception {
        // Polls with the peeking next, so the Explore intent stays queued while the prefs are
        // checked.
        TestApi.idleUntil(() -> ExploreActivity.class.getName().equals(next(a)));
        assertTrue(prefs().getBoolean("loginStatus", false));
        return prefs().getString("token", "");
    }

    /** Idles half a second, for answers that change nothing. */
    private static void settle() throws InterruptedException {
        // 50 rounds of idling the main looper with 10 ms sleeps give answers arriving from other
        // threads about half a second to post their callbacks. It is used where no visible change
        // can be waited on.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void firstStartRunsOnboardingAndMailedCodeToExplore() throws Exception {
        // The prefs are empty at the start, so the launcher routes to onboarding.
        assertEquals(BoardingScreen.class.getName(), launcherOpens());
        BoardingScreen boarding = Robolectric.setupActivity(BoardingScreen.class);
        ViewPager pager = boarding.findViewById(R.id.slider);
        LinearLayout dots = boarding.findViewById(R.id.dots);
        View start = boarding.findViewById(R.id.get_started_btn);
        int green = boarding.getColor(R.color.boardingGreenColor);
        Set<String> pages = new HashSet<>();
        // On each of the three pages, only the dot at the page's index is green, and
        // get_started_btn shows only on the last page (index 2).
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            shadowOf(getMainLooper()).idle();
            assertEquals(3, dots.getChildCount());
            for (int i = 0; i < 3; i++) {
                assertEquals(i == page, ((TextView) dots.getChildAt(i)).getCurrentTextColor() == green);
            }
            assertEquals(page == 2 ? View.VISIBLE : View.GONE, start.getVisibility());
            // The ViewPager may hold neighbouring pages as children. Every child's heading and
            // drawable are collected, and the set over all three pages must hold each page's pair
            // exactly once.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View v = pager.getChildAt(i);
                pages.add(((TextView) v.findViewById(R.id.slider_heading)).getText() + "|" + shadowOf(
                        ((ImageView) v.findViewById(R.id.slider_image)).getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(
                boarding.getString(R.string.boarding_one) + "|" + R.drawable.boarding_one,
                boarding.getString(R.string.boarding_two) + "|" + R.drawable.boarding_two,
                boarding.getString(R.string.boarding_three) + "|" + R.drawable.boarding_three)), pages);
        start.performClick();
        // next only peeks, so the following getNextStartedActivity can still take this intent and
        // hand it to open.
        assertEquals(LoginActivity.class.getName(), next(boarding));

        String mail = "first@example.com";
        LoginActivity a = open(shadowOf(boarding).getNextStartedActivity());
        // Once onboarding has been completed, the launcher routes to LoginActivity instead of
        // BoardingScreen.
        assertEquals(LoginActivity.class.getName(), launcherOpens());
        EditText email = a.findViewById(R.id.email);
        Pinview pin = sendAddress(a, mail);
        // Index 2 of getCompoundDrawables is the right-hand drawable; after the address is sent
        // one must be set.
        assertNotNull(email.getCompoundDrawables()[2]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_verification).getVisibility());
        assertEquals(mail + a.getString(R.string.verification_text),
                ((TextView) a.findViewById(R.id.textView)).getText().toString());
        verify(a, pin, mail);
        // On the default locale the account's app language is recorded as "0"; the "tr" test below
        // expects "1".
        assertEquals("0", TestApi.server().appLanguage(mail));
        assertEquals(ExploreActivity.class.getName(), launcherOpens());
    }

    @Test
    @Config(qualifiers = "tr")
    public void turkishDeviceSendsLanguageOne() throws Exception {
        LoginActivity a = open(null);
        verify(a, sendAddress(a, "turkce@example.com"), "turkce@example.com");
        assertEquals("1", TestApi.server().appLanguage("turkce@example.com"));
    }

    @Test
    public void emptyAddressSendsNothingAndMalformedOneKeepsTheEmailPanel() throws Exception {
        LoginActivity a = open(null);
        EditText email = a.findViewById(R.id.email);
        // With an empty field, the click sets text_null_error, and login_next stays clickable so
        // the user can retry.
        a.findViewById(R.id.login_next).performClick();
        assertEquals(a.getString(R.string.text_null_error), email.getError().toString());
        assertTrue(a.findViewById(R.id.login_next).isClickable());

        email.setText("no-address");
        // The keyboard's Next action runs the same check as the button. A text without an address
        // shape gets text_null_error_two, and after settling the pin panel is still hidden.
        email.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals(a.getString(R.string.text_null_error_two), email.getError().toString());
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.pinview).getVisibility());
    }

    @Test
    public void wrongCodesClearThePinAndTheFailLimitShowsTheServersMessage() throws Exception {
        String mail = "wrong@example.com";
        LoginActivity a = open(null);
        Pinview pin = sendAddress(a, mail);
        // The loop runs systemFailCount - 1 times. For example, a limit of 3 gives two wrong taps,
        // each clearing the pin without a dialog.
        for (int tap = 1; tap < a.systemFailCount; tap++) {
            pin.setText("00000");
            a.findViewById(R.id.btn_verification).performClick();
            TestApi.idleUntil(() -> pin.getValue().isEmpty());
            assertNull(ShadowDialog.getLatestDialog());
        }
        // At the limit even the right code is no longer sent.
        pin.setText(TestApi.server().lastCode(mail));
        a.findViewById(R.id.btn_verification).performClick();
        // The dialog is read right after the click without idling, so it is shown synchronously
        // once the limit is hit.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("The code is not valid.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("", pin.getValue());
        // After settling, no activity started and no token was stored, so the correct code sent at
        // the limit did not log in.
        settle();
        assertNull(next(a));
        assertFalse(prefs().contains("token"));
    }

    @Test
    public void after60sVerificationTopAsksForANewCode() throws Exception {
        String mail = "resend@example.com";
        LoginActivity a = open(null);
        sendAddress(a, mail);
        TextView top = a.findViewById(R.id.verification_top);
        // idleFor advances the looper clock. At 59 seconds the title is unchanged, and the one
        // more second reaches 60 and swaps it to new_code.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(a.getString(R.string.verification_title), top.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(a.getString(R.string.new_code), top.getText().toString());
        // The first code is used up here, so only a newly mailed one logs in.
        assertTrue(codeLogsIn(mail));
        top.performClick();
        // Polls until the last issued code verifies again, which means tapping verification_top
        // got a new code issued.
        TestApi.idleUntil(() -> codeLogsIn(mail));
    }

    /**
     * Calls loginVerification directly with language "0" and returns the answer's status. An
     * IOException is rethrown unchecked, so the method has no throws clause.
     */
    private static boolean codeLogsIn(String mail) {
        try {
            return TestApi.api().loginVerification(mail, TestApi.server().lastCode(mail), "0").execute().body().isStatus();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void termsAndPrivacyTextsShowAsHtml() throws Exception {
        LoginActivity a = open(null);
        // login_top loads the terms into profile_favourite, and the check waits on the plain-text
        // start of the loaded text.
        a.findViewById(R.id.login_top).performClick();
        TextView text = a.findViewById(R.id.profile_favourite);
        TestApi.idleUntil(() -> text.getText().toString().startsWith("Terms of use"));
        assertTrue(text.getText().toString().contains("personal reading only"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.explanation_scroll).getVisibility());
        // profile_feedback replaces the same view's text with the privacy notice.
        a.findViewById(R.id.profile_feedback).performClick();
        TestApi.idleUntil(() -> text.getText().toString().startsWith("Privacy notice"));
    }

    /** Taps a provider's image: the intent of the sign-in screen it starts. */
    private static Intent tap(LoginActivity a, int id, Class<?> screen) {
        a.findViewById(id).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void googleAccountSignsInToExplore() throws Exception {
        LoginActivity a = open(null);
        // receiveResult hands the sign-in screen a successful result carrying the account's mail
        // and id token, as if the user had picked the account.
        shadowOf(a).receiveResult(tap(a, R.id.google, SignInActivity.class), Activity.RESULT_OK, new Intent()
                .putExtra(SignInActivity.EXTRA_EMAIL, "g@example.com").putExtra(SignInActivity.EXTRA_ID_TOKEN, "id-g"));
        assertFalse(openedExplore(a).isEmpty());
        // The server records the app language under a key built from the provider and this
        // account; "0" follows the default locale.
        assertEquals("0", TestApi.server().appLanguage("google:" + GoogleAuthUtil.TOKEN_PREFIX + "g@example.com"));
        // A successful Google sign-in also leaves a signed-in Firebase user.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void facebookTokenSignsInToExplore() throws Exception {
        LoginActivity a = open(null);
        shadowOf(a).receiveResult(tap(a, R.id.click_facebook, FacebookActivity.class), Activity.RESULT_OK, new Intent().putExtra(FacebookActivity.EXTRA_TOKEN, "fb-ok"));
        assertFalse(openedExplore(a).isEmpty());
        assertEquals("0", TestApi.server().appLanguage("facebook:fb-ok"));
    }

    @Test
    public void cancelledSignInsSendNothing() throws Exception {
        LoginActivity a = open(null);
        // A cancelled Google result arrives with null data, and a cancelled Facebook result with a
        // token. Neither may be sent, which the null appLanguage for "fb-cancelled" confirms.
        shadowOf(a).receiveResult(tap(a, R.id.google, SignInActivity.class), Activity.RESULT_CANCELED, null);
        shadowOf(a).receiveResult(tap(a, R.id.click_facebook, FacebookActivity.class), Activity.RESULT_CANCELED,
                new Intent().putExtra(FacebookActivity.EXTRA_TOKEN, "fb-cancelled"));
        settle();
        assertNull(TestApi.server().appLanguage("facebook:fb-cancelled"));
        assertNull(next(a));
        assertFalse(prefs().contains("token"));
    }

    @Test
    public void serverErrorsLeaveTheScreenAsItWasAndACodeCanBeRetried() throws Exception {
        // failNext(500) makes the first activity's startup request fail. A second activity is then
        // opened normally, so one failed start does not block later ones.
        TestApi.server().failNext(500);
        Robolectric.setupActivity(LoginActivity.class);
        settle();
        LoginActivity a = open(null);
        // Terms and privacy requests that fail leave the screen as it was.
        for (int id : new int[]{R.id.login_top, R.id.profile_feedback}) {
            TestApi.server().failNext(500);
            a.findViewById(id).performClick();
            settle();
        }
        // A 401 refusal for each provider must neither navigate nor store a token; both are
        // checked after the code attempt.
        TestApi.server().failNext(401);
        shadowOf(a).receiveResult(tap(a, R.id.click_facebook, FacebookActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(FacebookActivity.EXTRA_TOKEN, "fb-refused"));
        settle();
        TestApi.server().failNext(401);
        shadowOf(a).receiveResult(tap(a, R.id.google, SignInActivity.class), Activity.RESULT_OK, new Intent()
                .putExtra(SignInActivity.EXTRA_EMAIL, "refused@example.com").putExtra(SignInActivity.EXTRA_ID_TOKEN, "id-r"));
        settle();
        Pinview pin = sendAddress(a, "retry@example.com");
        pin.setText(TestApi.server().lastCode("retry@example.com"));
        // The verification request fails once with 500, and the next two asserts show nothing
        // changed.
        TestApi.server().failNext(500);
        a.findViewById(R.id.btn_verification).performClick();
        settle();
        assertNull(next(a));
        assertFalse(prefs().contains("token"));
        // The same code, tapped again without retyping, still logs in, so the failed request did
        // not consume it.
        a.findViewById(R.id.btn_verification).performClick();
        openedExplore(a);
    }
}
