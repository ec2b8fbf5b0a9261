/*
 * Runs the profile screen, which swaps one ConstraintLayout between five panel layouts
 * (information, followed companies, favourites, feedback, about) and loads each panel's data from
 * the REST API with a bearer token read from the "prefs" SharedPreferences. The shared click
 * listener MyListener handles nearly every tap: panel switches, logout, the feedback send, the
 * save of the information form, the single-choice age and gender buttons and the two on/off
 * language buttons. Those form taps only change fields (ageText, genderText, languageData,
 * countryText, app_languageText) until the save button sends them all together through put.
 * getInformationData must finish its user request before getAppData runs, because the country code
 * that getAppData resolves comes from userGet. Text watchers on two search boxes filter the lists
 * kept from the last getLiked and getFollowing responses.
 */
package com.selvorix.newsletter.activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.adapters.LifeFollowAdapter;
import com.selvorix.newsletter.adapters.ProfileFollowAdapter;
import com.selvorix.newsletter.models.About;
import com.selvorix.newsletter.models.AboutData;
import com.selvorix.newsletter.models.Country;
import com.selvorix.newsletter.models.Feedback;
import com.selvorix.newsletter.models.Information;
import com.selvorix.newsletter.models.InformationData;
import com.selvorix.newsletter.models.LifeFollow;
import com.selvorix.newsletter.models.LifeFollowData;
import com.selvorix.newsletter.models.ProfileFollowing;
import com.selvorix.newsletter.models.ProfileFollowingData;
import com.selvorix.newsletter.models.User;
import com.selvorix.newsletter.models.UserGet;
import com.selvorix.newsletter.services.RetrofitClientInstance;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request here goes through Retrofit's enqueue, so the methods return at once and the work
 * happens in the callbacks. On Android those callbacks run on the main thread, which is why they
 * can touch views directly.
 */
public class ProfileActivity extends AppCompatActivity{
    BottomNavigationView bottomNavigation;
    LinearLayout profile_information, profile_follow, profile_favourite, profile_feedback, profile_about, profile_log_out;
    TextView hello_text, age_default, age_one, age_two, age_three, age_four, age_five, gender_default, gender_male, gender_female,
            language_one, language_two, country, textView29, button_save, textView31, textView4, language_info;
    ConstraintLayout constraintLayout;
    ConstraintSet aboutSet, informationSet, feedbackSet, favouriteSet, followSet;
    private RecyclerView followRecyclerview, favourite_recyclerview;
    EditText write_text, editText, editText1;
    Button button;
    EditText textView33;
    /**
     * Selection state of language_one and language_two: 0 means not selected and 1 means selected.
     * Each tap on a language button flips its counter, and getInformationData sets a counter to 1
     * for each language the server reports.
     */
    int count_a = 0, count_b = 0;
    HashMap<String, String> list = new HashMap<>();
    /**
     * The string "0" for gender, age and country is the no-choice value, which makes
     * getInformationData highlight the default entries. app_languageText starts as "1" and is
     * changed to "0" by the save button when the button text is not "Kaydet".
     */
    private String genderText = "0", ageText = "0", app_languageText = "1", countryText = "0",
            languageText = "0";
    /**
     * Read once in onCreate; every request sends it as "Bearer " plus this value.
     */
    String token;
    SharedPreferences mSharedPrefs;
    /**
     * Shared by logout, the save button and put. The save path and put each take a fresh editor
     * from mSharedPrefs before writing.
     */
    SharedPreferences.Editor mPrefsEditor;
    private LifeFollowAdapter lifeFollowAdapter;
    private ProfileFollowAdapter profileFollowAdapter;
    ImageView imageView5, country_search;
    TextView profile_information_mail;
    EditText profile_follow_search;
    private FirebaseAuth mAuth;
    private String mail;
    /**
     * These flags mark that languageData holds a code only because the user deselected the last
     * chosen language. They keep the list from being sent empty: the list then holds a single "1"
     * or "2" that the next language selected replaces.
     */
    private boolean languageBooleanOne = false, languageBooleanTwo = false;
    /**
     * Codes of the chosen languages as sent by put: "1" for language_one, always kept at index 0,
     * and "2" for language_two, placed after it. With both chosen the list is ["1","2"].
     * getInformationData replaces it with the server's list, which can be null.
     */
    List<String> languageData = new ArrayList<>();
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * items is filled by getAppData with country names in server order, and a name's position in
     * it is the code stored in countryText.
     */
    String[] items, scripts;
    /**
     * Set by the getUser response in getInformationData. getAppData reads userGet for the saved
     * country, so it only works after that response.
     */
    User user;
    UserGet userGet;
    /**
     * Full lists from the last getLiked and getFollowing responses. Each response replaces its
     * list instead of adding to it, and the filters always start from these full lists.
     */
    List<LifeFollowData> lifeFollowDataList = new ArrayList<>();
    List<ProfileFollowingData> profileFollowingDataList = new ArrayList<>();
    /**
     * False until a save succeeds in put, or until getInformationData reads a stored true under
     * the "position" key. The save button checks it to decide whether it also writes the flag
     * itself.
     */
    private boolean position = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Taken before any view setup; the logout handler signs out through
        // FirebaseAuth.getInstance() rather than this field.
        mAuth = FirebaseAuth.getInstance();
        closeAndroidPDialog();

        mSharedPrefs = getSharedPreferences("prefs", MODE_PRIVATE);
        mPrefsEditor = mSharedPrefs.edit();
        // The token is read before setView and setClick, so every request started from a tap
        // already has it.
        token = mSharedPrefs.getString("token", "");

        // setView has to run first, because initBottom and setClick use the views it looks up and
        // would otherwise hit null fields.
        setView();
        bottomNavigation.setItemIconTintList(null);

        initBottom();
        setClick();
    }

    // Suppresses the hidden API usage warning dialog shown on Android P
    private void closeAndroidPDialog(){
        // Each reflective step sits in its own try block, so a failure in the first lookup still
        // lets the second block run. Any exception is only printed and onCreate carries on.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread object by invoking currentActivityThread with a null
            // receiver, as for a static method. It then sets that object's boolean field
            // mHiddenApiWarningShown to true.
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
     * Looks up every view of the activity layout once and clones the five panel ConstraintSets.
     * All later code relies on these fields being set.
     */
    void setView(){
        bottomNavigation = findViewById(R.id.navigation);
        profile_information = findViewById(R.id.profile_info);
        profile_follow = findViewById(R.id.profile_follow);
        profile_favourite = findViewById(R.id.profile_favourite);
        profile_feedback = findViewById(R.id.profile_feedback);
        profile_about = findViewById(R.id.profile_about);
        profile_log_out = findViewById(R.id.profile_log_out);
        hello_text = findViewById(R.id.hello_text);
        followRecyclerview = findViewById(R.id.follow_recyclerview);
        favourite_recyclerview = findViewById(R.id.favourite_recyclerview);
        textView29 = findViewById(R.id.textView29);
        textView31 = findViewById(R.id.textView31);
        imageView5 = findViewById(R.id.imageView5);
        country_search = findViewById(R.id.country_search);
        write_text = findViewById(R.id.write_text);
        editText = findViewById(R.id.editText);
        editText1 = findViewById(R.id.editText1);
        button = findViewById(R.id.button);
        //information
        gender_default = findViewById(R.id.gender_default);
        gender_male = findViewById(R.id.gender_male);
        gender_female = findViewById(R.id.gender_female);
        age_default = findViewById(R.id.age_default);
        age_one = findViewById(R.id.age_one);
        age_two = findViewById(R.id.age_two);
        age_three = findViewById(R.id.age_three);
        age_four = findViewById(R.id.age_four);
        age_five = findViewById(R.id.age_five);
        language_one = findViewById(R.id.language_one);
        language_two = findViewById(R.id.language_two);
        country = findViewById(R.id.country);
        textView4 = findViewById(R.id.textView4);
        button_save = findViewById(R.id.button_save);
        language_info = findViewById(R.id.language_info);
        profile_information_mail = findViewById(R.id.profile_information_mail);
        textView33 = findViewById(R.id.textView33);
        // Edits in this box filter the favourites list; see filterLiked.
        textView33.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters the favourites list. lifeFollowAdapter is only assigned once
                // getLiked gets a response.
                filterLiked(editable.toString());
            }
        });
        profile_follow_search = findViewById(R.id.profile_follow_search);
        profile_follow_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters the followed-company list. profileFollowAdapter is only
                // assigned once getFollowing gets a response.
                filterFollow(editable.toString());
            }
        });

        // Each set copies the constraints of a separate panel layout. The panel views themselves
        // are found in this activity's own layout, and applyTo only moves the children whose ids
        // match views in the cloned layout. A view id that exists in only one of the layouts is
        // left where it is when the other sets are applied.
        aboutSet = new ConstraintSet();
        feedbackSet = new ConstraintSet();
        informationSet = new ConstraintSet();
        favouriteSet = new ConstraintSet();
        followSet = new ConstraintSet();
        aboutSet.clone(this, R.layout.profile_about);
        informationSet.clone(this, R.layout.profile_information);
        feedbackSet.clone(this, R.layout.profile_feedback);
        favouriteSet.clone(this, R.layout.profile_favourite);
        followSet.clone(this, R.layout.profile_follow);
        // Target of every applyTo call and of each delayed transition in MyListener.
        constraintLayout = findViewById(R.id.profile_constraintLayout);
    }

    /**
     * Keeps the entries whose company name contains the typed text, ignoring case. An empty text
     * keeps every entry, because every string contains the empty string. Example: "ab" keeps a
     * company called "Cabin" but not "Acorn".
     */
    private void filterLiked(String text){
        ArrayList<LifeFollowData> filteredArrayList = new ArrayList<>();
        // The filter always runs over the full list from the last getLiked response, so deleting
        // characters widens the result again.
        for (LifeFollowData filter : lifeFollowDataList){
            if (filter.getCompany().toLowerCase().contains(text.toLowerCase())){
                filteredArrayList.add(filter);
            }
        }
        // Before the first getLiked response there is no adapter, so typing then builds the
        // filtered list and throws it away.
        if (lifeFollowAdapter != null) lifeFollowAdapter.filterList(filteredArrayList);
    }

    /**
     * Same matching rule as filterLiked, applied to the followed companies.
     */
    private void filterFollow(String text){
        // The same rules as filterLiked: the full list from the last getFollowing response is the
        // source, and the null check skips filtering until that response has created the adapter.
        ArrayList<ProfileFollowingData> filteredArrayList = new ArrayList<>();
        for (ProfileFollowingData filter : profileFollowingDataList){
            if (filter.getCompany().toLowerCase().contains(text.toLowerCase())){
                filteredArrayList.add(filter);
            }
        }
        if (profileFollowAdapter != null) profileFollowAdapter.filterFollowList(filteredArrayList);
    }

    /**
     * The profile item is marked before the listener is attached, so marking it here does not fire
     * the listener and start another ProfileActivity.
     */
    void initBottom(){
        bottomNavigation.setSelectedItemId(R.id.navigation_profile);
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Each tab starts its activity with overridePendingTransition(0, 0), so
                        // the switch shows no animation.
                        switch (item.getItemId()) {
                            case R.id.navigation_explore:
                                startActivity(new Intent(getApplicationContext(), ExploreActivity.class));
                                overridePendingTransition(0, 0);
                                return true;
                            case R.id.navigation_popular:
                                startActivity(new Intent(getApplicationContext(), PopularActivity.class));
                                overridePendingTransition(0, 0);
                                return true;
                            case R.id.navigation_life:
                                startActivity(new Intent(getApplicationContext(), LifeActivity.class));
                                overridePendingTransition(0, 0);
                                return true;
                            // Choosing the profile tab again also starts a new ProfileActivity on
                            // top of this one.
                            case R.id.navigation_profile:
                                item.setChecked(true);
                                startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                                overridePendingTransition(0, 0);
                                return true;
                        }
                        // For any other menu id the method returns false, which tells
                        // BottomNavigationView not to show that item as selected.
                        return false;
                    }
                });
    }

    /**
     * Every one of these views goes to the single MyListener. country_search is left out here
     * because getAppData gives it its own listener once the country list has arrived.
     */
    void setClick(){
        profile_information.setOnClickListener(MyListener);
        profile_follow.setOnClickListener(MyListener);
        profile_favourite.setOnClickListener(MyListener);
        profile_feedback.setOnClickListener(MyListener);
        profile_about.setOnClickListener(MyListener);
        profile_log_out.setOnClickListener(MyListener);
        button_save.setOnClickListener(MyListener);
        age_one.setOnClickListener(MyListener);
        age_two.setOnClickListener(MyListener);
        age_three.setOnClickListener(MyListener);
        age_four.setOnClickListener(MyListener);
        age_five.setOnClickListener(MyListener);
        gender_male.setOnClickListener(MyListener);
        gender_female.setOnClickListener(MyListener);
        language_one.setOnClickListener(MyListener);
        language_two.setOnClickListener(MyListener);
        language_info.setOnClickListener(MyListener);
        imageView5.setOnClickListener(MyListener);
        button.setOnClickListener(MyListener);
    }

    private View.OnClickListener MyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the id of the tapped view. The five panel cases follow one pattern:
            // start a delayed AutoTransition on constraintLayout, apply the panel's ConstraintSet,
            // change the heading and, for every panel but feedback, start that panel's request.
            switch (v.getId()){
                case R.id.profile_info:
                    // On releases below KITKAT nothing in a panel case runs: the layout does not
                    // change and no data is loaded.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        AutoTransition autoTransition = new AutoTransition();
                        // The information panel uses a 50 ms transition, while the other panels
                        // use 300 ms.
                        autoTransition.setDuration(50);
                        TransitionManager.beginDelayedTransition(constraintLayout, autoTransition);
                        informationSet.applyTo(constraintLayout);
                        hello_text.setText(getResources().getString(R.string.my_information));
                        // The user data is fetched again every time this panel is opened, which
                        // overwrites any unsaved taps in the form.
                        getInformationData();
                    }
                    break;
                case R.id.profile_follow:
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        AutoTransition autoTransition = new AutoTransition();
                        autoTransition.setDuration(300);
                        TransitionManager.beginDelayedTransition(constraintLayout, autoTransition);
                        followSet.applyTo(constraintLayout);
                        hello_text.setText(getResources().getString(R.string.my_follower_text));
                        // The list comes in asynchronously, so the panel can appear before its
                        // rows do.
                        getFollowing();
                    }
                    break;
                case R.id.profile_favourite:
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        AutoTransition autoTransition = new AutoTransition();
                        autoTransition.setDuration(300);
                        TransitionManager.beginDelayedTransition(constraintLayout, autoTransition);
                        favouriteSet.applyTo(constraintLayout);
                        hello_text.setText(getResources().getString(R.string.my_liked_text));
                        getLiked();
                    }
                    break;
                case R.id.profile_feedback:
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        AutoTransition autoTransition = new AutoTransition();
                        autoTransition.setDuration(300);
                        TransitionManager.beginDelayedTransition(constraintLayout, autoTransition);
                        // The feedback panel loads nothing; the text is sent from the R.id.button
                        // case.
                        feedbackSet.applyTo(constraintLayout);
                        hello_text.setText(getResources().getString(R.string.my_feedback_text));
                    }
                    break;
                case R.id.profile_about:
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        AutoTransition autoTransition = new AutoTransition();
                        autoTransition.setDuration(300);
                        TransitionManager.beginDelayedTransition(constraintLayout, autoTransition);
                        aboutSet.applyTo(constraintLayout);
                        hello_text.setText(getResources().getString(R.string.hello));
                        getAbout();
                    }
                    break;
                case R.id.profile_log_out:
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.app_close_dialog));
                    // A null listener on the negative button just closes the dialog.
                    builder.setNegativeButton(getResources().getString(R.string.no), null);
                    builder.setPositiveButton(getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Signs out of Facebook, Firebase and Google in turn, then
                                    // removes the stored token and sets "loginStatus" to false
                                    // before opening LoginActivity. apply writes to disk in the
                                    // background, but the in-memory values change at once.
                                    LoginManager.getInstance().logOut();
                                    FirebaseAuth.getInstance().signOut();
                                    GoogleSignInOptions google = new GoogleSignInOptions
                                            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
                                    GoogleSignIn.getClient(getApplicationContext(), google).signOut();

                                    mPrefsEditor.remove("token");
                                    mPrefsEditor.putBoolean("loginStatus", false);
                                    mPrefsEditor.apply();
                                    startActivity(new Intent(ProfileActivity.this, LoginActivity.class));
                                }
                            });
                    builder.show();
                    break;
                case R.id.imageView5:
                    startActivity(new Intent(ProfileActivity.this, NotificationActivity.class));
                    break;
                case R.id.language_info:
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ProfileActivity.this);
                    builder1.setTitle(getResources().getString(R.string.app_name));
                    builder1.setMessage(getResources().getString(R.string.language_info));
                    // The "Ok" button only cancels the dialog.
                    builder1.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    builder1.show();
                    break;
                case R.id.button:
                    // postFeedback only queues the request, so ExploreActivity starts without
                    // waiting for the reply. The confirmation toast comes later from the callback,
                    // if the body is not null.
                    postFeedback();
                    startActivity(new Intent(ProfileActivity.this, ExploreActivity.class));
                    break;
                case R.id.button_save:
                 // Both branches send the same request with the mail read from
                 // profile_information_mail. The only difference is that when position is true
                 // this handler also writes "position" to the prefs.
                 if (position == false){
                     mail = profile_information_mail.getText().toString();
                     // When the button text is anything but "Kaydet", the field app_languageText
                     // is set to "0" and stays "0" for every later save in this activity. Example:
                     // with text other than "Kaydet", a first save sends "0" where "1" was the
                     // default.
                     if (button_save.getText().equals("Kaydet"))
                         put(genderText, ageText, languageData, countryText, app_languageText, mail);
                     else {
                         app_languageText = "0";
                         put(genderText, ageText, languageData, countryText, app_languageText, mail);
                     }
                 } else {
                     mail = profile_information_mail.getText().toString();
                     if (button_save.getText().equals("Kaydet"))
                         put(genderText, ageText, languageData, countryText, app_languageText, mail);
                     else {
                         app_languageText = "0";
                         put(genderText, ageText, languageData, countryText, app_languageText, mail);
                     }
                     // position is true on this path, so the stored value is always true here.
                     mPrefsEditor = mSharedPrefs.edit();
                     mPrefsEditor.putBoolean("position", position);
                     mPrefsEditor.apply();
                 }
                    break;
                case R.id.age_one:
                    // Each age case highlights its own button and resets the other four;
                    // age_default is not reset. The code stored matches the label order set in
                    // getAppData: age_one shows ageList.get(0) and stores "1", up to age_five,
                    // which shows ageList.get(4) and stores "5".
                    age_one.setBackground(getDrawable(R.drawable.information_selected_background));
                    age_one.setTextColor(getResources().getColor(R.color.white));
                    age_two.setBackground(getDrawable(R.drawable.information_background));
                    age_three.setBackground(getDrawable(R.drawable.information_background));
                    age_four.setBackground(getDrawable(R.drawable.information_background));
                    age_five.setBackground(getDrawable(R.drawable.information_background));
                    age_two.setTextColor(getResources().getColor(R.color.black));
                    age_three.setTextColor(getResources().getColor(R.color.black));
                    age_five.setTextColor(getResources().getColor(R.color.black));
                    age_four.setTextColor(getResources().getColor(R.color.black));

                    ageText = "1";
                    break;
                case R.id.age_two:
                    age_two.setBackground(getDrawable(R.drawable.information_selected_background));
                    age_two.setTextColor(getResources().getColor(R.color.white));
                    age_one.setBackground(getDrawable(R.drawable.information_background));
                    age_three.setBackground(getDrawable(R.drawable.information_background));
                    age_four.setBackground(getDrawable(R.drawable.information_background));
                    age_five.setBackground(getDrawable(R.drawable.information_background));
                    age_one.setTextColor(getResources().getColor(R.color.black));
                    age_three.setTextColor(getResources().getColor(R.color.black));
                    age_five.setTextColor(getResources().getColor(R.color.black));
                    age_four.setTextColor(getResources().getColor(R.color.black));

                    ageText = "2";
                    break;
                case R.id.age_three:
                    age_three.setBackground(getDrawable(R.drawable.information_selected_background));
                    age_three.setTextColor(getResources().getColor(R.color.white));
                    age_one.setBackground(getDrawable(R.drawable.information_background));
                    age_two.setBackground(getDrawable(R.drawable.information_background));
                    age_four.setBackground(getDrawable(R.drawable.information_background));
                    age_five.setBackground(getDrawable(R.drawable.information_background));
                    age_one.setTextColor(getResources().getColor(R.color.black));
                    age_two.setTextColor(getResources().getColor(R.color.black));
                    age_five.setTextColor(getResources().getColor(R.color.black));
                    age_four.setTextColor(getResources().getColor(R.color.black));

                    ageText = "3";
                    break;
                case R.id.age_four:
                    age_four.setBackground(getDrawable(R.drawable.information_selected_background));
                    age_four.setTextColor(getResources().getColor(R.color.white));
                    age_one.setBackground(getDrawable(R.drawable.information_background));
                    age_two.setBackground(getDrawable(R.drawable.information_background));
                    age_three.setBackground(getDrawable(R.drawable.information_background));
                    age_five.setBackground(getDrawable(R.drawable.information_background));
                    age_one.setTextColor(getResources().getColor(R.color.black));
                    age_two.setTextColor(getResources().getColor(R.color.black));
                    age_three.setTextColor(getResources().getColor(R.color.black));
                    age_five.setTextColor(getResources().getColor(R.color.black));

                    ageText = "4";
                    break;
                case R.id.age_five:
                    age_five.setBackground(getDrawable(R.drawable.information_selected_background));
                    age_five.setTextColor(getResources().getColor(R.color.white));
                    age_one.setBackground(getDrawable(R.drawable.information_background));
                    age_two.setBackground(getDrawable(R.drawable.information_background));
                    age_three.setBackground(getDrawable(R.drawable.information_background));
                    age_four.setBackground(getDrawable(R.drawable.information_background));
                    age_one.setTextColor(getResources().getColor(R.color.black));
                    age_two.setTextColor(getResources().getColor(R.color.black));
                    age_three.setTextColor(getResources().getColor(R.color.black));
                    age_four.setTextColor(getResources().getColor(R.color.black));

                    ageText = "5";
                    break;
                case R.id.gender_male:
                    // The gender buttons behave the same way with codes "1" for male and "2" for
                    // female; gender_default keeps whatever look it already had.
                    gender_male.setBackground(getDrawable(R.drawable.information_selected_background));
                    gender_male.setTextColor(getResources().getColor(R.color.white));
                    gender_female.setBackground(getDrawable(R.drawable.information_background));
                    gender_female.setTextColor(getResources().getColor(R.color.black));

                    genderText = "1";
                    break;
                case R.id.gender_female:
                    gender_female.setBackground(getDrawable(R.drawable.information_selected_background));
                    gender_female.setTextColor(getResources().getColor(R.color.white));
                    gender_male.setBackground(getDrawable(R.drawable.information_background));
                    gender_male.setTextColor(getResources().getColor(R.color.black));

                    genderText = "2";
                    break;
                case R.id.language_one:
                    // Tapping language_one switches it off when count_a is 1 and on when it is 0.
                    if (count_a == 1){
                        language_one.setBackground(getDrawable(R.drawable.information_background));
                        language_one.setTextColor(getResources().getColor(R.color.black));
                        // "1" is always at index 0 while language_one is selected, so removing
                        // index 0 drops it. Example: ["1","2"] becomes ["2"], and ["1"] becomes
                        // empty and is then refilled as the placeholder ["1"] with
                        // languageBooleanOne set.
                        languageData.remove(0);
                        if (languageData.size() == 0) {
                            languageData = new ArrayList<>();
                            languageData.add("1");
                            languageBooleanOne = true;
                        }
                        Log.v("languageData", languageData.size() + " - " + languageData.toString());
                        count_a = 0;

                    } else if (count_a == 0){
                        language_one.setBackground(getDrawable(R.drawable.information_selected_background));
                        language_one.setTextColor(getResources().getColor(R.color.white));
                        // languageData can be null here after getInformationData copies a null
                        // language list from the server.
                        if (languageData == null) {
                            languageData = new ArrayList<>();
                            languageData.add("1");
                        } else if (languageData.size() == 0) {
                                languageData.add(0, "1");
                        } else if (languageData.size() == 1) {
                            // A flagged "1" or "2" is a placeholder left by a deselected language,
                            // so it is replaced instead of joined. Example: flagged ["2"] becomes
                            // ["1"].
                            if (languageBooleanOne || languageBooleanTwo) {
                                languageData.remove(0);
                                languageData = new ArrayList<>();
                                languageData.add("1");
                                languageBooleanOne = false;
                                languageBooleanTwo = false;
                            } else
                                languageData.add(0, "1");
                        }


                        Log.v("languageData", languageData.size() + " - " + languageData.toString());
                        // count_a becomes 1, so the next tap takes the deselect branch.
                        count_a++;
                    }
                    break;
                case R.id.language_two:
                    // Deselecting language_two: with one code the list becomes the placeholder
                    // ["2"] with languageBooleanTwo set; with two codes index 1, where "2" sits,
                    // is removed. Example: ["1","2"] becomes ["1"].
                    if (count_b == 1){
                        language_two.setBackground(getDrawable(R.drawable.information_background));
                        language_two.setTextColor(getResources().getColor(R.color.black));
                        if (languageData.size() == 1) {
                            languageData.remove(0);
                            if (languageData.size() == 0) {
                                languageData = new ArrayList<>();
                                languageData.add("2");
                                languageBooleanTwo = true;
                            }
                        } else if (languageData.size() == 2) {
                            languageData.remove(1);
                        }

                        Log.v("languageData", languageData.size() + " - " + languageData.toString());
                        count_b = 0;

                    } else if (count_b == 0){
                        language_two.setBackground(getDrawable(R.drawable.information_selected_background));
                        language_two.setTextColor(getResources().getColor(R.color.white));
                        // Selecting language_two follows the same rules as language_one but places
                        // "2" after any real "1".
                        if (languageData == null) {
                            languageData = new ArrayList<>();
                            languageData.add("2");
                        } else if (languageData.size() == 0) {
                            languageData.add(0, "2");
                        } else if (languageData.size() == 1) {
                            // A flagged "1" or "2" is a placeholder and is replaced. Example:
                            // flagged ["1"] becomes ["2"].
                            if (languageBooleanOne || languageBooleanTwo) {
                                languageData.remove(0);
                                languageData = new ArrayList<>();
                                languageData.add("2");
                                languageBooleanOne = false;
                                languageBooleanTwo = false;
                            } else
                                languageData.add(1, "2");
                        }

                        // count_b becomes 1, so the next tap takes the deselect branch.
                        count_b++;
                        Log.v("languageData", languageData.size() + " - " + languageData.toString());
                        Log.v("list", list.toString());
                    }
                    break;
            }

        }
    };

    /**
     * Runs each time the favourites panel is opened. A response with a body replaces the whole
     * list and builds a new adapter. A null body is handed to onFailure, which only writes a log
     * line.
     */
    public void getLiked(){
        Call<LifeFollow> call = RetrofitClientInstance.getInstance().getApi().getLiking("Bearer " + token);
        call.enqueue(new Callback<LifeFollow>() {
            @Override
            public void onResponse(Call<LifeFollow> call, Response<LifeFollow> response) {
                if (response.body() == null) { onFailure(call, null); return; }
                lifeFollowDataList = response.body().getLifeFollowData();
                // The empty-list message textView31 is hidden once there is at least one entry.
                if(lifeFollowDataList.size() != 0){
                    textView31.setVisibility(View.GONE);
                }
                lifeFollowAdapter = new LifeFollowAdapter(ProfileActivity.this, lifeFollowDataList);
                favourite_recyclerview.setAdapter(lifeFollowAdapter);
                // The layout manager is set again with every response, right after the new
                // adapter.
                favourite_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
            }
            @Override
            public void onFailure(Call<LifeFollow> call, Throwable t) {
                Log.v("token", "request failed");
            }
        });
    }

    /**
     * Reads the three text fields at the moment of the call and sends them together with the
     * token. The feedback panel is left as it is after sending.
     */
    public void postFeedback(){
        String title = write_text.getText().toString();
        String content = editText.getText().toString();
        String content1 = editText1.getText().toString();
        Call<Feedback> call = RetrofitClientInstance.getInstance().getApi().postFeedback("Bearer " + token, title, content, content1);
        call.enqueue(new Callback<Feedback>() {
            @Override
            public void onResponse(Call<Feedback> call, Response<Feedback> response) {
                if (response.body() == null) { onFailure(call, null); return; }
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.feedback_message), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailure(Call<Feedback> call, Throwable t) {
                Log.v("token", "request failed");
            }
        });
    }

    /**
     * Works like getLiked for followed companies, except that a null body or a failure is ignored
     * without a log line. textView29 is hidden once the list has entries.
     */
    public void getFollowing(){
        Call<ProfileFollowing> call = RetrofitClientInstance.getInstance().getApi().getProfileFollowCompany("Bearer " + token);
        call.enqueue(new Callback<ProfileFollowing>() {
            @Override
            public void onResponse(Call<ProfileFollowing> call, Response<ProfileFollowing> response) {
                if (response.body() == null) return;
                profileFollowingDataList = response.body().getProfileFollowingData();
                if(profileFollowingDataList.size() != 0) {
                    textView29.setVisibility(View.GONE);
                }
                profileFollowAdapter = new ProfileFollowAdapter(ProfileActivity.this, profileFollowingDataList);
                followRecyclerview.setAdapter(profileFollowAdapter);
                followRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
            }
            @Override
            public void onFailure(Call<ProfileFollowing> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the about text as HTML. It uses the two-argument Html.fromHtml with
     * FROM_HTML_MODE_COMPACT, which exists from API level 24. A null body or a failure leaves
     * textView4 unchanged.
     */
    public void getAbout(){
        Call<About> call = RetrofitClientInstance.getInstance().getApi().getAbout("Bearer " + token);
        call.enqueue(new Callback<About>() {
            @Override
            public void onResponse(Call<About> call, Response<About> response) {
                if (response.body() == null) return;
                AboutData aboutData = response.body().getAboutData();
                textView4.setText(Html.fromHtml(aboutData.getContent(), Html.FROM_HTML_MODE_COMPACT));
            }
            @Override
            public void onFailure(Call<About> call, Throwable t) {
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so the callback's languageText is the
     * list passed in, not the field. All seven values, including the language list, go to putInfo
     * in one request.
     */
    public void put(String genderText, String ageText, List<String> languageText, String countryText, String app_languageText, String mail){
        Call<Information> call = RetrofitClientInstance.getInstance().getApi().putInfo("Bearer " + token, genderText, ageText, languageText, countryText, app_languageText, mail);
        call.enqueue(new Callback<Information>() {
            @Override
            public void onResponse(Call<Information> call, Response<Information> response) {
                if (response.body() == null) return;
                Information information = response.body();
                // A true status opens a new ProfileActivity and stores position as true, so later
                // saves from the button also write the flag.
                if (information.isStatus()){
                    startActivity(new Intent(ProfileActivity.this, ProfileActivity.class));
                    position = true;
                    mPrefsEditor = mSharedPrefs.edit();
                    mPrefsEditor.putBoolean("position", position);
                    mPrefsEditor.apply();
                }
                // The single | evaluates both size checks, which does not matter for these int
                // comparisons. With one or two codes, a failed status also reopens the screen, so
                // the reopen is skipped when status is false and the list is null, empty or larger.
                if (languageText != null && (languageText.size() == 1 | languageText.size() == 2)){
                    if (!information.isStatus()) {
                        startActivity(new Intent(ProfileActivity.this, ProfileActivity.class));
                        position = true;
                        mPrefsEditor = mSharedPrefs.edit();
                        mPrefsEditor.putBoolean("position", position);
                        mPrefsEditor.apply();
                    }
                }
            }
            @Override
            public void onFailure(Call<Information> call, Throwable t) {
            }
        });
    }

    public void getInformationData(){
        // The stored flag is read before the request, so the save button sees the value from the
        // last successful save even in a new instance of the screen.
        position = mSharedPrefs.getBoolean("position", false);

        // getAppData is only called once this getUser response has been handled, because its
        // callback reads userGet, which is set here.
        Call<User> call = RetrofitClientInstance.getInstance().getApi().getUser("Bearer " + token);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.body() == null) return;
                // The server's values overwrite genderText, ageText, countryText and languageData,
                // so a save straight after opening sends the stored profile back unchanged.
                // Example: tapping age_two and then reopening the panel puts ageText back to the
                // server's code.
                user = response.body();
                userGet = user.getUserGet();
                genderText = userGet.getMale();
                ageText = userGet.getAge();
                countryText = userGet.getCountry();
                languageData = userGet.getLanguage();
                // With no language list both language buttons are drawn unselected. count_a and
                // count_b keep their current values.
                if (languageData == null){
                    language_one.setBackground(getDrawable(R.drawable.information_background));
                    language_one.setTextColor(getResources().getColor(R.color.black));
                    language_two.setBackground(getDrawable(R.drawable.information_background));
                    language_two.setTextColor(getResources().getColor(R.color.black));
                }
                else {
                    Log.v("languageData", languageData.size() + " - " + languageData.toString());
                    // A one-code list marks the button whose code it holds. Any other size is read
                    // as two entries: index 0 is checked for "1" and index 1 for "2". Example:
                    // ["1","2"] marks both buttons and sets count_a and count_b to 1.
                    if (languageData.size() == 1) {
                        if (userGet.getLanguage().get(0).equals("1")){
                            language_one.setBackground(getDrawable(R.drawable.information_selected_background));
                            language_one.setTextColor(getResources().getColor(R.color.white));
                            count_a = 1;
                        }
                        if (userGet.getLanguage().get(0).equals("2")){
                            language_two.setBackground(getDrawable(R.drawable.information_selected_background));
                            language_two.setTextColor(getResources().getColor(R.color.white));
                            count_b = 1;
                        }
                    } else {
                        if (userGet.getLanguage().get(0).equals("1")){
                            language_one.setBackground(getDrawable(R.drawable.information_selected_background));
                            language_one.setTextColor(getResources().getColor(R.color.white));
                            count_a = 1;
                        }
                        if (userGet.getLanguage().get(1).equals("2")){
                            language_two.setBackground(getDrawable(R.drawable.information_selected_background));
                            language_two.setTextColor(getResources().getColor(R.color.white));
                            count_b = 1;
                        }
                    }
                }

                // Gender code "0" marks the default button, "1" marks male, and every other value
                // marks female.
                if (userGet.getMale().equals("0")) {
                    gender_default.setBackground(getDrawable(R.drawable.information_selected_background));
                    gender_default.setTextColor(getResources().getColor(R.color.white));
                }
                else if (userGet.getMale().equals("1")) {
                    gender_male.setBackground(getDrawable(R.drawable.information_selected_background));
                    gender_male.setTextColor(getResources().getColor(R.color.white));
                }else {
                    gender_female.setBackground(getDrawable(R.drawable.information_selected_background));
                    gender_female.setTextColor(getResources().getColor(R.color.white));
                }

                // Age codes "0" to "5" each mark one button. Any other code marks none of them.
                if (userGet.getAge().equals("0")) {
                    age_default.setBackground(getDrawable(R.drawable.information_selected_background));
                    age_default.setTextColor(getResources().getColor(R.color.white));
                }
                else if (userGet.getAge().equals("1")) {
                    age_one.setBackground(getDrawable(R.drawable.information_selected_background));
                    age_one.setTextColor(getResources().getColor(R.color.white));
                }
                else if (userGet.getAge().equals("2")) {
                    age_two.setTextColor(getResources().getColor(R.color.white));
                    age_two.setBackground(getDrawable(R.drawable.information_selected_background));
                }
                else if (userGet.getAge().equals("3")) {
                    age_three.setBackground(getDrawable(R.drawable.information_selected_background));
                    age_three.setTextColor(getResources().getColor(R.color.white));
                }
                else if (userGet.getAge().equals("4")) {
                    age_four.setBackground(getDrawable(R.drawable.information_selected_background));
                    age_four.setTextColor(getResources().getColor(R.color.white));
                } else if (userGet.getAge().equals("5")) {
                    age_five.setBackground(getDrawable(R.drawable.information_selected_background));
                    age_five.setTextColor(getResources().getColor(R.color.white));
                }
                // The mail field is filled from the server and read back by the save button.
                profile_information_mail.setText(userGet.getMail());
                getAppData();
            }
            @Override
            public void onFailure(Call<User> call, Throwable t) {
            }
        });
    }

    /**
     * Fills the button labels from fixed list positions. The gender and language lists need at
     * least two entries and the age list at least five.
     */
    public void getAppData(){
        Call<Information> call = RetrofitClientInstance.getInstance().getApi().getInfo("Bearer " + token);
        call.enqueue(new Callback<Information>() {
            @Override
            public void onResponse(Call<Information> call, Response<Information> response) {
                if (response.body() == null) return;
                InformationData informationData = response.body().getInformationData();
                List<String> genderList = informationData.getGender();
                List<String> ageList = informationData.getAge();
                List<String> languageList = informationData.getLanguage();
                List<Country> countryList = informationData.getCountries();

                gender_male.setText(genderList.get(0));
                gender_female.setText(genderList.get(1));
                age_one.setText(ageList.get(0));
                age_two.setText(ageList.get(1));
                age_three.setText(ageList.get(2));
                age_four.setText(ageList.get(3));
                age_five.setText(ageList.get(4));
                language_one.setText(languageList.get(0));
                language_two.setText(languageList.get(1));
                // items gets one slot per country in the order the server sends them.
                items = new String[countryList.size()];

                for (int i=0; i<countryList.size(); i++){
                    items[i] = countryList.get(i).getCountryName();
                    // The stored country code is parsed as an index into countryList, and "0"
                    // means no country is marked. Example: "3" shows countryList.get(3)'s name and
                    // highlights the country view. The check is repeated on every pass of the loop
                    // with the same result.
                    if (!userGet.getCountry().equals("0")) {
                            country.setText(countryList.get(Integer.parseInt(userGet.getCountry())).getCountryName());
                        country.setBackground(getDrawable(R.drawable.information_selected_background));
                        country.setTextColor(getResources().getColor(R.color.white));
                    }
                }

                // The country picker only gets its listener after this response, so tapping it
                // before then does nothing. Each tap builds a new adapter and a new Spinner over
                // items.
                country_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        spinnerAdapter = new ArrayAdapter<>(
                                ProfileActivity.this, android.R.layout.simple_spinner_item, items);
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        Spinner sp = new Spinner(ProfileActivity.this);
                        sp.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        sp.setAdapter(spinnerAdapter);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                        builder.setView(sp);
                        builder.setTitle(getResources().getString(R.string.app_name));
                        builder.setMessage(getResources().getString(R.string.choose_country));
                        builder.setPositiveButton(getResources().getString(R.string.accept),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // On accept, countryText becomes the chosen position as a
                                        // string. Example: picking the third entry stores "2".
                                        // Picking the first entry stores "0", the same value the
                                        // code above reads as no country chosen.
                                        country.setText(sp.getSelectedItem().toString());
                                        int index = sp.getSelectedItemPosition();
                                        countryText = String.valueOf(index);
                                    }
                                });
                        builder.create().show();
                        // The listener is attached after the dialog is shown and its methods are
                        // empty; the choice is read only when accept is tapped.
                        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                });
            }
            @Override
            public void onFailure(Call<Information> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back opens a new ProfileActivity with no animation
        // instead of leaving this one.
        startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
        overridePendingTransition(0, 0);
    }
}
