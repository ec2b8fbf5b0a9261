/*
 * Tests PopularActivity as reached from ExploreActivity's bottom navigation. Three extra accounts
 * like the bulletin the server ranks last; that bulletin must then lead the list. Tapping it must
 * open BulletinPage with its id and a "bulletin_page" extra of "0". An error answer must leave the
 * list without an adapter.
 */
package com.selvorix.newsletter.activites;

import static com.selvorix.newsletter.TestApi.api;
import static com.selvorix.newsletter.TestApi.idleUntil;
import static com.selvorix.newsletter.TestApi.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.TestApi;
import com.selvorix.newsletter.models.PopularBulletinData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopularActivityTest {

    @Test
    public void exploreOpensPopularWhereTheMostLikedBulletinLeadsAndOpens() throws Exception {
        String token = logIn("popular@mail.example");
        // The ranking is read from the server first, so the test does not depend on the order
        // other tests leave behind.
        List<PopularBulletinData> before = api().getPopularBulletins("Bearer " + token).execute().body().getPopularBulletinData();
        PopularBulletinData last = before.get(before.size() - 1);
        // Liked by three readers, the last bulletin goes to the top.
        for (int i = 0; i < 3; i++) {
            // Each like comes from a separate newly logged-in account, so the bulletin gains three
            // likes.
            api().postLike("Bearer " + logIn("popular" + i + "@mail.example"), last.getBulletin_id()).execute();
        }

        ExploreActivity explore = Robolectric.setupActivity(ExploreActivity.class);
        ((BottomNavigationView) explore.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_popular);
        Intent opened = shadowOf(explore).getNextStartedActivity();
        assertEquals(PopularActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is built from the intent Explore started, so it gets the same extras the
        // real navigation passes.
        PopularActivity popular = Robolectric.buildActivity(PopularActivity.class, opened).setup().get();
        assertEquals(R.id.navigation_popular, ((BottomNavigationView) popular.findViewById(R.id.navigation)).getSelectedItemId());
        RecyclerView list = popular.findViewById(R.id.popular_recyclerview);
        // Rows appear only after the answer arrives, so the test waits for at least one child
        // before reading row 0.
        idleUntil(() -> list.getChildCount() > 0);

        assertEquals(last.getCompany(), ((TextView) list.getChildAt(0).findViewById(R.id.follow_title_text)).getText().toString());
        list.getChildAt(0).performClick();
        Intent bulletin = shadowOf(popular).getNextStartedActivity();
        assertEquals(BulletinPage.class.getName(), bulletin.getComponent().getClassName());
        assertEquals(last.getBulletin_id(), bulletin.getStringExtra("bulletin_id"));
        // "bulletin_page" is "0" when the bulletin is opened from this list.
        assertEquals("0", bulletin.getStringExtra("bulletin_page"));
    }

    @Test
    public void anErrorAnswerLeavesNoList() throws Exception {
        TestApi.logInExpired();
        PopularActivity activity = Robolectric.setupActivity(PopularActivity.class);
        TestApi.idleUntilAnswered();
        // After an error answer the adapter was never set.
        assertNull(((RecyclerView) activity.findViewById(R.id.popular_recyclerview)).getAdapter());
    }
}
