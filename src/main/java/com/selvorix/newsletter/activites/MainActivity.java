package com.selvorix.newsletter.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens Explore after a login, Login once the onboarding was seen, else the
 * onboarding, and closes itself.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences mSharedPrefs = getSharedPreferences("prefs", MODE_PRIVATE);
        Class<?> next = BoardingScreen.class;
        if (mSharedPrefs.getBoolean("loginStatus", false)) {
            next = ExploreActivity.class;
        } else if (!mSharedPrefs.getBoolean("firstStart", true)) {
            next = LoginActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
