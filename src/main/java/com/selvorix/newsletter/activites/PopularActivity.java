/*
 * Drives one tab of a four-tab bottom navigation bar and fills its list from the network. onCreate
 * binds the views, wires the bar through initBottom, reads the saved token and then calls
 * getPopularBulletins. That call's callback installs a new adapter once a reply with a body
 * arrives. Tapping another tab starts that tab's activity with no transition animation.
 */
package com.selvorix.newsletter.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.adapters.PopularBulletinsAdapter;
import com.selvorix.newsletter.models.PopularBulletin;
import com.selvorix.newsletter.services.RetrofitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The popular tab: the most liked bulletins, most liked first.
 */
public class PopularActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigation;
    RecyclerView popularRecyclerview;

    SharedPreferences mSharedPrefs;
    /**
     * Read once in onCreate; the request header is built from it.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular);
        bottomNavigation = findViewById(R.id.navigation);
        popularRecyclerview = findViewById(R.id.popular_recyclerview);
        // A null tint list makes the bar draw its icons in their own colours instead of tinting
        // them.
        bottomNavigation.setItemIconTintList(null);
        initBottom();

        mSharedPrefs = getSharedPreferences("prefs", MODE_PRIVATE);
        token = mSharedPrefs.getString("token", "");
        getPopularBulletins();
    }

    public void initBottom() {
        // This tab is marked before the listener is attached, so the selection does not reach the
        // listener below.
        bottomNavigation.setSelectedItemId(R.id.navigation_popular);
        bottomNavigation
                .setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.navigation_explore:
                                startActivity(new Intent(getApplicationContext(), ExploreActivity.class));
                                // Passing 0 for both animations makes the switch between tabs
                                // appear instant.
                                overridePendingTransition(0, 0);
                                return true;
                            case R.id.navigation_popular:
                                // Tapping the current tab only keeps it checked; no new activity
                                // starts.
                                item.setChecked(true);
                                return true;
                            case R.id.navigation_life:
                                startActivity(new Intent(getApplicationContext(), LifeActivity.class));
                                overridePendingTransition(0, 0);
                                return true;
                            case R.id.navigation_profile:
                                startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                                overridePendingTransition(0, 0);
                                return true;
                        }
                        // Returning false for an unknown item leaves the bar's selection
                        // unchanged.
                        return false;
                    }
                });
    }

    public void getPopularBulletins() {
        RetrofitClientInstance.getInstance().getApi().getPopularBulletins("Bearer " + token).enqueue(new Callback<PopularBulletin>() {
            @Override
            public void onResponse(Call<PopularBulletin> call, Response<PopularBulletin> response) {
                // Retrofit gives a null body for non-2xx replies, and the list then stays empty.
                if (response.body() == null) return;
                popularRecyclerview.setAdapter(new PopularBulletinsAdapter(PopularActivity.this, response.body().getPopularBulletinData()));
                // A RecyclerView lays out nothing without a layout manager, so no row appears
                // unless this line runs.
                popularRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
            }

            @Override
            public void onFailure(Call<PopularBulletin> call, Throwable t) {
            }
        });
    }
}
