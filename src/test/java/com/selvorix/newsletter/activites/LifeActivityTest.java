/*
 * Robolectric tests for LifeActivity. It fills three lists from server answers: popular companies
 * in deneme_rec, stories in story_rec and bulletins of followed companies in follow_rec. It shows
 * an empty-state text for a list that gets no rows. Each test logs in through TestApi first, opens
 * the activity and waits for the answers before checking rows, taps and the three texts
 * textView22, textView19 and textView21. The helper tap consumes the next started intent, so each
 * call must follow exactly one click.
 */
package com.selvorix.newsletter.activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.TestApi;
import com.selvorix.newsletter.models.ModelRecycler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifeActivityTest {

    /**
     * Builds and sets up the activity, then polls until all three lists have an adapter. It waits
     * on adapters rather than on item counts because a list may legitimately be empty, as in
     * emptyFollowListKeepsOnlyItsText.
     */
    private static LifeActivity openLife() throws InterruptedException {
        LifeActivity life = Robolectric.buildActivity(LifeActivity.class).setup().get();
        TestApi.idleUntil(() -> ((RecyclerView) life.findViewById(R.id.deneme_rec)).getAdapter() != null
                && ((RecyclerView) life.findViewById(R.id.story_rec)).getAdapter() != null
                && ((RecyclerView) life.findViewById(R.id.follow_rec)).getAdapter() != null);
        return life;
    }

    /** Taps a row of the list and returns what it started, after checking the row's title. */
    private static Intent tap(LifeActivity life, int list, int row, int nameId, String name, Class<?> opens) {
        // The row must already be laid out. findViewHolderForAdapterPosition returns null
        // otherwise, and the next line would then throw.
        RecyclerView rv = life.findViewById(list);
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        assertEquals(name, ((TextView) item.findViewById(nameId)).getText().toString());
        item.performClick();
        // getNextStartedActivity removes the intent from the queue, so a later tap sees only the
        // intent its own click started.
        Intent started = shadowOf(life).getNextStartedActivity();
        assertEquals(opens.getName(), started.getComponent().getClassName());
        return started;
    }

    private static int shown(LifeActivity life, int id) {
        return life.findViewById(id).getVisibility();
    }

    @Test
    public void listsFillAndEachRowOpensItsPage() throws Exception {
        // Following company 3 gives this account one followed company, whose bulletins then fill
        // follow_rec.
        String token = TestApi.logIn("life-lists@example.com");
        TestApi.api().postFollow("Bearer " + token, "3").execute();
        LifeActivity life = openLife();

        // Popular order follows the server's follower counts, which other tests change.
        List<ModelRecycler> popular = TestApi.api().getPopularCompany("Bearer " + token).execute().body().getModelRecycler();
        // The expected count comes from a fresh server call, not a constant, because other tests
        // change follower counts and so the ranking.
        assertEquals(popular.size(), ((RecyclerView) life.findViewById(R.id.deneme_rec)).getAdapter().getItemCount());
        // Row 1 is the second company of that same answer, so tapping it must start CompanyPage
        // with that company's id as the "id" extra.
        ModelRecycler second = popular.get(1);
        assertEquals(second.getId(), tap(life, R.id.deneme_rec, 1, R.id.company_name, second.getTitle(), CompanyPage.class).getStringExtra("id"));

        // Companies 1, 3 and 5 have stories.
        assertEquals(3, ((RecyclerView) life.findViewById(R.id.story_rec)).getAdapter().getItemCount());
        // With stories for companies 1, 3 and 5 in that order, row 1 is company 3, Northtrail
        // Travel.
        assertEquals("3", tap(life, R.id.story_rec, 1, R.id.company_name, "Northtrail Travel", StoryPage.class).getStringExtra("id"));

        // Company 3 has bulletins 3, 10 and 18, newest first.
        assertEquals(3, ((RecyclerView) life.findViewById(R.id.follow_rec)).getAdapter().getItemCount());
        // Newest first, the rows are bulletins 18, 10 and 3, so row 1 is bulletin 10.
        Intent bulletin = tap(life, R.id.follow_rec, 1, R.id.follow_title_text, "Northtrail Travel", BulletinPage.class);
        assertEquals("10", bulletin.getStringExtra("bulletin_id"));

        // Every list has rows here, so all three empty-state texts stay hidden.
        assertEquals(View.GONE, shown(life, R.id.textView22));
        assertEquals(View.GONE, shown(life, R.id.textView19));
        assertEquals(View.GONE, shown(life, R.id.textView21));

        BottomNavigationView nav = life.findViewById(R.id.navigation);
        // The Life tab starts selected; choosing Explore must start ExploreActivity.
        assertEquals(R.id.navigation_life, nav.getSelectedItemId());
        nav.setSelectedItemId(R.id.navigation_explore);
        assertEquals(ExploreActivity.class.getName(), shadowOf(life).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFollowListKeepsOnlyItsText() throws Exception {
        // A fresh account follows nothing. Only follow_rec stays empty, so only its text,
        // textView21, shows, while the popular and story lists still have rows.
        TestApi.logIn("life-empty@example.com");
        LifeActivity life = openLife();
        assertEquals(0, ((RecyclerView) life.findViewById(R.id.follow_rec)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shown(life, R.id.textView21));
        assertEquals(View.GONE, shown(life, R.id.textView22));
        assertEquals(View.GONE, shown(life, R.id.textView19));
    }

    @Test
    public void errorAnswersKeepEveryEmptyText() throws Exception {
        // The expired token makes the answers errors, so the adapters may never be set. For that
        // reason openLife's wait is not used, and the test waits for the answers themselves.
        TestApi.logInExpired();
        LifeActivity life = Robolectric.buildActivity(LifeActivity.class).setup().get();
        TestApi.idleUntilAnswered();
        // After error answers, each of the three empty-state texts is visible.
        assertEquals(View.VISIBLE, shown(life, R.id.textView22));
        assertEquals(View.VISIBLE, shown(life, R.id.textView19));
        assertEquals(View.VISIBLE, shown(life, R.id.textView21));
    }
}
