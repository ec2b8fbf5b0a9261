/*
 * Explore tab screen. It binds views, fonts and the bottom navigation, then reads the stored
 * bearer token. With that token it reports the display language to the server and loads a
 * three-column category grid and today's bulletin list. Separately, it fetches the Firebase
 * instance token and sends it to the server. The search field's search key and the search button
 * both open SearchActivity with the typed text under "query". Back never closes the screen
 * directly; it asks for confirmation and then moves the whole task to the background.
 */
package com.selvorix.newsletter.activites;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvorix.newsletter.R;
import com.selvorix.newsletter.adapters.ExploreCategoriAdapter;
import com.selvorix.newsletter.adapters.ExploreTodayAdapter;
import com.selvorix.newsletter.models.Categories;
import com.selvorix.newsletter.models.CategoriesData;
import com.selvorix.newsletter.models.ExploreToday;
import com.selvorix.newsletter.models.ExploreTodayData;
import com.selvorix.newsletter.models.InstanceToken;
import com.selvorix.newsletter.models.Language;
import com.selvorix.newsletter.services.RetrofitClientInstance;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigation;
    private RecyclerView categories_recyclerview,todayRecyclerview;
    private ExploreCategoriAdapter exploreCategoriAdapter;
    private ExploreTodayAdapter exploreTodayAdapter;
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor mPrefsEditor;
    /**
     * textView13's text also decides the language code in putLanguage, and textView23 is hidden
     * once today's list is non-empty.
     */
    TextView textView23,textView13,textView14;

    String token;
    EditText web_name;
    /**
     * Replaced by the server's list when the categories request succeeds.
     */
    List<CategoriesData> categoriesDataList = new ArrayList<>();
    /**
     * Replaced by the server's list when the today request succeeds.
     */
    List<ExploreTodayData> exploreTodayData = new ArrayList<>();
    private static final String TAG = "CloudMessage";

    ImageView search_button;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);

        // setView must come before setFont, initBottom and putLanguage, which all use the views it
        // binds.
        setView();
        setFont();
        // A null tint list shows the menu icons in their own drawable colours instead of one tint
        // colour.
        bottomNavigation.setItemIconTintList(null);
        initBottom();
        mSharedPrefs = getSharedPreferences("prefs", MODE_PRIVATE);
        mPrefsEditor = mSharedPrefs.edit();
        // A missing token yields "" rather than null.
        token = mSharedPrefs.getString("token", "");

        if(token!=null)
        {
            // putLanguage reads the heading text, which is already set by the layout at this
            // point.
            putLanguage();
            getCategories();
            getTodayBulletins();
        }

        // Runs outside the token check and sends whatever token was read above. The result arrives
        // asynchronously after onCreate returns.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed lookup ends silently; nothing is sent and nothing retries.
                        if (!task.isSuccessful()) {
                            return;
                        }

                        String instanceToken = task.getResult().getToken();
                        Log.d(TAG, "Instance token received");

                        // Sends the instance token to the server; both the answer and any failure
                        // are ignored.
                        RetrofitClientInstance.getInstance().getApi().putCloudMessage("Bearer "+token,instanceToken)
                                .enqueue(new Callback<InstanceToken>() {
                                    @Override
                                    public void onResponse(Call<InstanceToken> call, Response<InstanceToken> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<InstanceToken> call, Throwable t) {
                                    }
                                });
                    }
                });

        // The keyboard's search action opens SearchActivity with the field's current text, which
        // may be empty.
        web_name.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query=web_name.getText().toString();

                    Intent intent = new Intent(ExploreActivity.this, SearchActivity.class);
                    intent.putExtra("query",query);
                    startActivity(intent);

                    return true;
                }
                // Other editor actions return false, leaving them to the default EditText
                // handling.
                return false;
            }
        });


        // Same path as the keyboard search action, started by tapping the icon.
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String query=web_name.getText().toString();

                Intent intent = new Intent(ExploreActivity.this, SearchActivity.class);
                intent.putExtra("query",query);
                startActivity(intent);
            }
        });

    }
    /**
     * Bold is applied to the two headings and regular to textView23.
     */
    private void setFont()
    {
        Typeface boldFont = ResourcesCompat.getFont(getApplication(), R.font.ramblabold);
        Typeface normalFont = ResourcesCompat.getFont(getApplication(), R.font.ramblaregular);

        textView13.setTypeface(boldFont);
        textView23.setTypeface(normalFont);
        textView14.setTypeface(boldFont);

    }

    void setView()
    {
        bottomNavigation = findViewById(R.id.navigation);

        categories_recyclerview=findViewById(R.id.categories_recyclerview);
        todayRecyclerview=findViewById(R.id.recyclerView2);
        search_button=findViewById(R.id.search_button);
        web_name=findViewById(R.id.web_name);
        // Each touch makes the field focusable. Returning false lets the same touch go on to the
        // EditText's normal handling, so it can take focus and place the cursor.
        web_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        textView23=findViewById(R.id.textView23);
        textView13=findViewById(R.id.textView13);
        textView14=findViewById(R.id.textView14);
    }

    void initBottom(){

        // Selection is set before the listener is attached, so this initial selection starts no
        // activity.
        bottomNavigation.setSelectedItemId(R.id.navigation_explore);

        // Each other tab starts its activity without a transition animation, and this activity is
        // not finished.
        BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener= new BottomNavigationView.OnNavigationItemSelectedListener()
        {

            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item)
            {
                switch (item.getItemId())
                {
                    case R.id.navigation_popular:
                        startActivity(new Intent(getApplicationContext(), PopularActivity.class));
                        overridePendingTransition(0, 0);
                        return true;

                    case R.id.navigation_life:
                        startActivity(new Intent(getApplicationContext(), LifeActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                    // Selecting the current tab only keeps it checked.
                    case R.id.navigation_explore:
                        item.setChecked(true);
                        return true;

                    case R.id.navigation_profile:

                        startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                        overridePendingTransition(0, 0);
                        return true;

                }

                // Unknown ids return false, which leaves the bottom navigation selection
                // unchanged.
                return false;
            }
        };
        bottomNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * Fills the category grid from the server; an empty body leaves the grid as it was.
     */
    public void getCategories(){
            RetrofitClientInstance.getInstance().getApi().getCategories("Bearer "+token)
                    .enqueue(new Callback<Categories>() {
                        @Override
                        public void onResponse(Call<Categories> call, Response<Categories> response) {
                            if (response.body() == null) return;

                            Categories categories = response.body();

                            categoriesDataList=categories.getCategoriesData();
                            exploreCategoriAdapter=new ExploreCategoriAdapter(ExploreActivity.this, categoriesDataList);
                            categories_recyclerview.setNestedScrollingEnabled(false);
                            // Three columns, laid out top to bottom.
                            categories_recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL,false));
                            categories_recyclerview.setAdapter(exploreCategoriAdapter);


                        }

                        @Override
                        public void onFailure(Call<Categories> call, Throwable t) {
                        }
                    });
        }
    /**
     * Sends "1" when textView13 shows exactly "Kategoriler" and "0" for any other text. The
     * server's answer is ignored.
     */
    public void putLanguage(){

        String language="0";
        // getText returns a CharSequence, and equals compares it with the String as an object.
        if (textView13.getText().equals("Kategoriler"))
        {
            language="1";
        }


        RetrofitClientInstance.getInstance().getApi().putLanguage("Bearer "+token,language)
                .enqueue(new Callback<Language>() {
                    @Override
                    public void onResponse(Call<Language> call, Response<Language> response) {

                    }

                    @Override
                    public void onFailure(Call<Language> call, Throwable t) {
                    }
                });
    }

    /**
     * Loads today's bulletins into a vertical list; an empty body leaves the list unchanged.
     */
    public void getTodayBulletins(){
        RetrofitClientInstance.getInstance().getApi().getTodayBulletin("Bearer "+token)
                .enqueue(new Callback<ExploreToday>() {
                    @Override
                    public void onResponse(Call<ExploreToday> call, Response<ExploreToday> response) {
                        if (response.body() == null) return;

                        ExploreToday exploreToday = response.body();
                        exploreTodayData=exploreToday.getExploreTodayData();
                        // textView23 stays visible only when the returned list is empty. The
                        // adapter is still set for an empty list.
                        if(exploreTodayData.size()!=0){

                            textView23.setVisibility(View.GONE);

                        }

                        exploreTodayAdapter =new ExploreTodayAdapter(ExploreActivity.this, exploreTodayData);
                        todayRecyclerview.setAdapter(exploreTodayAdapter);
                        todayRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                    }

                    @Override
                    public void onFailure(Call<ExploreToday> call, Throwable t) {
                    }
                });
    }

    /**
     * super.onBackPressed is not called, so back never finishes this activity; "No" just closes
     * the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.app_close_dialog));
        builder.setNegativeButton(getResources().getString(R.string.no), null);
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the whole task to the background; the activity stays alive.
                moveTaskToBack(true);
            }
        });
        builder.show();
    }

}
