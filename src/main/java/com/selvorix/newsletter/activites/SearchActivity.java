/*
 * Runs one authenticated search for the text passed in the launching intent and shows the results
 * in two independent lists, one of companies and one of bulletins. onCreate binds both lists,
 * reads the saved token and starts postSearch. The callback fills each list that the reply
 * actually contains, so one list can be populated while the other stays blank.
 */
package com.selvorix.newsletter.activites;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvorix.newsletter.R;
import com.selvorix.newsletter.adapters.SearchBulletinsAdapter;
import com.selvorix.newsletter.adapters.SearchCompaniesAdapter;
import com.selvorix.newsletter.models.Search;
import com.selvorix.newsletter.models.SearchData;
import com.selvorix.newsletter.services.RetrofitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the companies and bulletins that match the "query" extra.
 */
public class SearchActivity extends AppCompatActivity {

    RecyclerView companiesRecyclerview, bulletinsRecyclerview;
    SharedPreferences mSharedPrefs;
    /**
     * Read once in onCreate and sent as a bearer header with the search.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        companiesRecyclerview = findViewById(R.id.search_companies_recyclerview);
        bulletinsRecyclerview = findViewById(R.id.search_bulletins_recyclerview);

        mSharedPrefs = getSharedPreferences("prefs", MODE_PRIVATE);
        token = mSharedPrefs.getString("token", "");
        // getStringExtra returns null when the launching intent carries no "query" extra.
        postSearch(getIntent().getStringExtra("query"));
    }

    public void postSearch(String query) {
        RetrofitClientInstance.getInstance().getApi().postSearch("Bearer " + token, query).enqueue(new Callback<Search>() {
            @Override
            public void onResponse(Call<Search> call, Response<Search> response) {
                // body() is null for non-2xx replies, which leaves both lists empty.
                if (response.body() == null) return;
                SearchData searchData = response.body().getSearchData();
                // Either list may be missing from the answer.
                if (searchData.getSearchDataCompaniesList() != null) {
                    // Each list gets its own adapter and its own layout manager, since one layout
                    // manager cannot be attached to two RecyclerViews.
                    companiesRecyclerview.setAdapter(new SearchCompaniesAdapter(SearchActivity.this, searchData.getSearchDataCompaniesList()));
                    companiesRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                }
                if (searchData.getSearchDataBulletinsList() != null) {
                    bulletinsRecyclerview.setAdapter(new SearchBulletinsAdapter(SearchActivity.this, searchData.getSearchDataBulletinsList()));
                    bulletinsRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                }
            }

            @Override
            public void onFailure(Call<Search> call, Throwable t) {
            }
        });
    }
}
