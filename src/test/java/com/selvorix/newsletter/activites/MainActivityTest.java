/*
 * Checks that MainActivity routes only on the "prefs" SharedPreferences. Empty prefs open
 * BoardingScreen, firstStart false opens LoginActivity, and adding loginStatus true opens
 * ExploreActivity.
 */
package com.selvorix.newsletter.activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private String opened(SharedPreferences.Editor editor) {
        // commit writes synchronously, so the new MainActivity sees the edit. Each call builds a
        // fresh activity and consumes the intent it started.
        editor.commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherRoutesOnThePrefsState() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        assertEquals(BoardingScreen.class.getName(), opened(prefs.edit()));
        assertEquals(LoginActivity.class.getName(), opened(prefs.edit().putBoolean("firstStart", false)));
        // Edits accumulate in the same file, so firstStart is still false here, and loginStatus
        // true alone decides the route.
        assertEquals(ExploreActivity.class.getName(), opened(prefs.edit().putBoolean("loginStatus", true)));
    }
}
