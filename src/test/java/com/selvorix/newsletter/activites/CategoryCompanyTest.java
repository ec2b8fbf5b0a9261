/*
 * Robolectric tests for CategoryCompany: the activity is opened with category_id and category_name
 * extras, and open waits until its RecyclerView gets an adapter, which an error answer never sets.
 * The tests check the title and rows for a seeded category, the placeholder for an empty one, and
 * that an expired token leaves no adapter at all.
 */
package com.selvorix.newsletter.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
public class CategoryCompanyTest {

    private CategoryCompany open(String mail, String id, String name) throws Exception {
        TestApi.logIn(mail);
        Intent intent = new Intent().putExtra("category_id", id).putExtra("category_name", name);
        CategoryCompany activity = Robolectric.buildActivity(CategoryCompany.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.category_company);
        TestApi.idleUntil(() -> list.getAdapter() != null);
        return activity;
    }

    @Test
    public void listsTheCategorysCompaniesAndOpensOne() throws Exception {
        CategoryCompany activity = open("category@example.com", "3", "Travel");
        assertEquals("Travel", ((TextView) activity.findViewById(R.id.categori_text)).getText().toString());
        // textView25 is the empty-list placeholder, hidden once the category has companies.
        assertEquals(View.GONE, activity.findViewById(R.id.textView25).getVisibility());
        RecyclerView list = activity.findViewById(R.id.category_company);
        assertEquals(2, list.getAdapter().getItemCount());
        // getChildAt(1) is the second laid-out row; tapping it must start CompanyPage with that
        // company's id, "8", as the id extra.
        View row = list.getChildAt(1);
        assertEquals("Skyharbor Tours", ((TextView) row.findViewById(R.id.profile_company_name)).getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyPage.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("id"));

        // The home menu item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyCategoryKeepsThePlaceholder() throws Exception {
        // Category 99 has no companies on the test server, so the adapter is set but empty and the
        // placeholder stays visible.
        CategoryCompany activity = open("category-empty@example.com", "99", "Nothing");
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.category_company)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView25).getVisibility());
    }

    @Test
    public void anErrorAnswerLeavesTheListEmpty() throws Exception {
        TestApi.logInExpired();
        CategoryCompany activity = Robolectric.buildActivity(CategoryCompany.class,
                new Intent().putExtra("category_id", "3").putExtra("category_name", "Travel")).setup().get();
        TestApi.idleUntilAnswered();
        assertNull(((RecyclerView) activity.findViewById(R.id.category_company)).getAdapter());
    }
}
