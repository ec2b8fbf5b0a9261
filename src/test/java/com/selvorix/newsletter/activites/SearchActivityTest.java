/*
 * Drives SearchActivity under Robolectric with a "query" extra and checks the two lists it fills,
 * companies and bulletins, and the screens their clicks start. The search helper logs in, builds
 * the activity and waits until both RecyclerViews have adapters. The started helper joins the next
 * started Intent's short class name with one string extra, so a single assertEquals checks both
 * target and id. The error case builds the activity itself because no adapter ever appears there.
 */
package com.selvorix.newsletter.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity search(String mail, String query) throws Exception {
        TestApi.logIn(mail);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("query", query)).setup().get();
        RecyclerView companies = activity.findViewById(R.id.search_companies_recyclerview);
        RecyclerView bulletins = activity.findViewById(R.id.search_bulletins_recyclerview);
        // Both adapters must be set before returning; waiting on one alone could let a test read
        // the other list while its adapter is still null.
        TestApi.idleUntil(() -> companies.getAdapter() != null && bulletins.getAdapter() != null);
        return activity;
    }

    private String started(SearchActivity activity, String key) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the Intent, so each click is paired with one call; with
        // nothing started, next is null and this throws. The short class name is relative to the
        // app package, hence the ".activites." prefix in expected values.
        return next.getComponent().getShortClassName() + " " + next.getStringExtra(key);
    }

    @Test
    public void findsCompaniesAndBulletinsAndOpensThem() throws Exception {
        SearchActivity activity = search("search@example.com", "Tour");
        RecyclerView companies = activity.findViewById(R.id.search_companies_recyclerview);
        assertEquals(1, companies.getAdapter().getItemCount());
        // Each child is the item view at that position; the bulletin test below takes index 1, the
        // second of two results.
        View company = companies.getChildAt(0);
        TextView name = company.findViewById(R.id.profile_company_name);
        assertEquals("Skyharbor Tours", name.getText().toString());
        name.performClick();
        assertEquals(".activites.CompanyPage 8", started(activity, "id"));
        // The image of the same company item opens StoryPage rather than CompanyPage, with the
        // same id 8.
        company.findViewById(R.id.profile_company_image).performClick();
        assertEquals(".activites.StoryPage 8", started(activity, "id"));

        RecyclerView bulletins = activity.findViewById(R.id.search_bulletins_recyclerview);
        assertEquals(2, bulletins.getAdapter().getItemCount());
        View bulletin = bulletins.getChildAt(1);
        assertEquals("Helicopter tour dates for June",
                ((TextView) bulletin.findViewById(R.id.follow_title_text)).getText().toString());
        bulletin.performClick();
        assertEquals(".activites.BulletinPage 17", started(activity, "bulletin_id"));
    }

    @Test
    public void aQueryThatFindsNothingShowsEmptyLists() throws Exception {
        SearchActivity activity = search("search-none@example.com", "zzzz");
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.search_companies_recyclerview)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.search_bulletins_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void anErrorAnswerLeavesNoLists() throws Exception {
        TestApi.logInExpired();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("query", "Tour")).setup().get();
        // No adapter wait here because none is set on an error answer; waiting for the answer
        // itself lets the null check prove that nothing was shown.
        TestApi.idleUntilAnswered();
        assertNull(((RecyclerView) activity.findViewById(R.id.search_companies_recyclerview)).getAdapter());
    }
}
