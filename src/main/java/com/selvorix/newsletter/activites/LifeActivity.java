/*
 * Shows the "life" tab: after inflating the layout and binding its views, it reads a saved token
 * and fires three independent asynchronous API requests whose results fill a horizontal popular
 * list, a horizontal story list and a vertical follow list. Each request owns one list field, one
 * RecyclerView and one placeholder TextView, so the three responses can arrive in any order
 * without touching each other's state. A bottom navigation bar switches to the other tabs by
 * starting their activities.
 */
package com.selvorix.newsletter.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvorix.newsletter.R;
import com.selvorix.newsletter.adapters.LifeFollowAdapter;
import com.selvorix.newsletter.adapters.LifePopularAdapter;
import com.selvorix.newsletter.adapters.LifeStoryAdapter;
import com.selvorix.newsletter.models.Company;
import com.selvorix.newsletter.models.LifeFollow;
import com.selvorix.newsletter.models.LifeFollowData;
import com.selvorix.newsletter.models.LifeStories;
import com.selvorix.newsletter.models.LifeStoriesCompanyId;
import com.selvorix.newsletter.models.ModelRecycler;
import com.selvorix.newsletter.services.RetrofitClientInstance;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LifeActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigation;

    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor mPrefsEditor;

    String token;

    private RecyclerView recyclerView, storyRecyclerview, followRecyclerview;
    private LifePopularAdapter lifePopularAdapter;
    private LifeStoryAdapter lifeStoryAdapter;
    private LifeFollowAdapter lifeFollowAdapter;

    /**
     * Start empty and are replaced wholesale by the list in each successful response, never
     * appended to.
     */
    List<ModelRecycler> modelRecyclerArrayList = new ArrayList<>();
    List<LifeFollowData> lifeFollowData = new ArrayList<>();
    List<LifeStoriesCompanyId> lifeStoriesCompanyIdList = new ArrayList<>();

    /**
     * textView19, textView21 and textView22 stay visible as long as the story, follow and popular
     * lists have no items, respectively.
     */
    TextView textView19, textView21, textView22,
    textView5, textView6, textView9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the flag is set before any layout work happens in this
        // activity.
        closeAndroidPDialog();
        setContentView(R.layout.activity_life);
        // Must run before the next three calls, which all dereference fields that are only
        // assigned by findViewById here; calling it before setContentView would leave them null.
        setView();
        // A null tint list makes the bar draw each icon in its own drawable colours instead of a
        // single tint.
        bottomNavigation.setItemIconTintList(null);
        initBottom();
        setFont();

        mSharedPrefs = getSharedPreferences("prefs", MODE_PRIVATE);
        mPrefsEditor = mSharedPrefs.edit();
        // The empty-string default is returned when nothing is stored under this key.
        token = mSharedPrefs.getString("token", "");

        if ( token != null ){
            getPopular();
            getStory();
            getFollow();
        }
    }

    // Uses reflection to suppress the hidden API warning dialog shown on Android P
    private void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Marks the current ActivityThread as having already shown the warning by setting its
            // private boolean through reflection; any missing class, method or field is only
            // printed, so onCreate continues either way.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bold italic goes to the three headings (5, 6, 9) and regular to the three placeholder texts
     * (19, 21, 22); the fonts are resolved from the application context.
     */
    private void setFont(){

        Typeface boldfont = ResourcesCompat.getFont(getApplication(), R.font.ramblabolditalic);
        Typeface regularFont = ResourcesCompat.getFont(getApplication(), R.font.ramblaregular);

        textView5.setTypeface(boldfont);
        textView6.setTypeface(boldfont);
        textView9.setTypeface(boldfont);

        textView19.setTypeface(regularFont);
        textView21.setTypeface(regularFont);
        textView22.setTypeface(regularFont);
    }

    void setView(){
        bottomNavigation = findViewById(R.id.navigation);
        recyclerView = findViewById(R.id.deneme_rec);
        storyRecyclerview = findViewById(R.id.story_rec);
        followRecyclerview = findViewById(R.id.follow_rec);
        textView19 = findViewById(R.id.textView19);
        textView21 = findViewById(R.id.textView21);
        textView22 = findViewById(R.id.textView22);
        textView5 = findViewById(R.id.textView5);
        textView6 = findViewById(R.id.textView6);
        textView9 = findViewById(R.id.textView9);
    }

    public void initBottom() {
        // The life item is selected before the listener is attached, so this initial selection
        // does not trigger the listener.
        bottomNavigation.setSelectedItemId(R.id.navigation_life);
        bottomNavigation
                .setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Returning true lets the bar mark the tapped item as selected; an id not
                        // handled here returns false and the selection stays as it was.
                        switch (item.getItemId()) {
                            case R.id.navigation_explore:
                                // The target activity is started on top without finishing this
                                // one, and overridePendingTransition(0, 0) removes the switch
                                // animation so tabs appear to swap in place.
                                startActivity(new Intent(getApplicationContext(),
                                        ExploreActivity.class));
                                overridePendingTransition(0, 0);
                                return true;
                            case R.id.navigation_life:
                                item.setChecked(true);
                                return true;
                            case R.id.navigation_popular:
                                startActivity(new Intent(getApplicationContext(),
                                        PopularActivity.class));
                                overridePendingTransition(0, 0);
                                return true;
                            case R.id.navigation_profile:
                                startActivity(new Intent(getApplicationContext(),
                                        ProfileActivity.class));
                                overridePendingTransition(0, 0);
                                return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * The call is queued off the main thread and its callback is delivered back on the main thread
     * by Retrofit on Android, so the views can be updated directly inside onResponse.
     */
    public void getPopular(){
        Call<Company> call = RetrofitClientInstance.getInstance().getApi().getPopularCompany("Bearer " + token);
        call.enqueue(new Callback<Company>() {
            @Override
            public void onResponse(Call<Company> call, Response<Company> response) {
                // Retrofit leaves the body null for non-success HTTP responses, so in that case
                // nothing is drawn and the placeholder text stays visible.
                if (response.body() == null) return;
                modelRecyclerArrayList = response.body().getModelRecycler();
                // For example, a response with three companies hides textView22, while an empty
                // list keeps it shown over an empty RecyclerView.
                if(modelRecyclerArrayList.size() != 0){
                    textView22.setVisibility(View.GONE);
                }
                // A new adapter is built on every response, so a repeated call replaces the shown
                // list rather than merging into it.
                lifePopularAdapter = new LifePopularAdapter(LifeActivity.this, modelRecyclerArrayList);
                recyclerView.setAdapter(lifePopularAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
            }

            // Network and parsing failures are dropped silently; the section simply remains empty
            // with its placeholder visible.
            @Override
            public void onFailure(Call<Company> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow as getPopular, but for stories, hiding textView19 once at least one story is
     * returned.
     */
    public void getStory(){
        Call<LifeStories> call = RetrofitClientInstance.getInstance().getApi().getLifeStories("Bearer " + token);
        call.enqueue(new Callback<LifeStories>() {
            @Override
            public void onResponse(Call<LifeStories> call, Response<LifeStories> response) {
                if (response.body() == null) return;
                lifeStoriesCompanyIdList = response.body().getLifeStoriesCompanyId();
                if(lifeStoriesCompanyIdList.size() != 0){
                    textView19.setVisibility(View.GONE);
                }
                lifeStoryAdapter = new LifeStoryAdapter(LifeActivity.this, lifeStoriesCompanyIdList);
                storyRecyclerview.setAdapter(lifeStoryAdapter);
                storyRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
            }

            @Override
            public void onFailure(Call<LifeStories> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow as getPopular for the followed list, hiding textView21 when it has items; unlike
     * the other two, this list scrolls vertically.
     */
    public void getFollow(){
        Call<LifeFollow> call = RetrofitClientInstance.getInstance().getApi().getFollowCompany("Bearer " + token);
        call.enqueue(new Callback<LifeFollow>() {
            @Override
            public void onResponse(Call<LifeFollow> call, Response<LifeFollow> response) {
                if (response.body() == null) return;
                lifeFollowData = response.body().getLifeFollowData();
                if(lifeFollowData.size() != 0){
                    textView21.setVisibility(View.GONE);
                }
                lifeFollowAdapter = new LifeFollowAdapter(LifeActivity.this, lifeFollowData);
                followRecyclerview.setAdapter(lifeFollowAdapter);
                followRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
            }

            @Override
            public void onFailure(Call<LifeFollow> call, Throwable t) {
            }
        });
    }
}
