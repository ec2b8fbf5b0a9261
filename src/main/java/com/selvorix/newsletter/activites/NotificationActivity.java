/*
 * Builds a back-navigable screen whose single list is filled from one authenticated network
 * request made when the activity is created. onCreate binds the views and toolbar, reads the saved
 * token, then calls getNotifications. That method enqueues the request and, on a reply with a
 * body, installs a fresh adapter over the returned items. Nothing is shown until that reply
 * arrives.
 */
package com.selvorix.newsletter.activites;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvorix.newsletter.R;
import com.selvorix.newsletter.adapters.NotificationAdapter;
import com.selvorix.newsletter.models.Notifications;
import com.selvorix.newsletter.services.RetrofitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the bulletins of the companies whose notifications are on.
 */
public class NotificationActivity extends AppCompatActivity {

    RecyclerView notificationRecyclerview;
    SharedPreferences mSharedPrefs;
    /**
     * Read once in onCreate from the "prefs" file, so a token saved later is not picked up by this
     * instance.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        notificationRecyclerview = findViewById(R.id.notification_recyclerview);
        Toolbar toolbar = findViewById(R.id.notification_toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because the toolbar was just installed as the action bar; the up arrow
        // enabled here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mSharedPrefs = getSharedPreferences("prefs", MODE_PRIVATE);
        token = mSharedPrefs.getString("token", "");
        // Must run after the token is read, since the request header is built from it.
        getNotifications();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void getNotifications() {
        RetrofitClientInstance.getInstance().getApi().getNotifications("Bearer " + token).enqueue(new Callback<Notifications>() {
            @Override
            public void onResponse(Call<Notifications> call, Response<Notifications> response) {
                // Retrofit leaves body() null for non-2xx replies, so an error status leaves the
                // list empty.
                if (response.body() == null) return;
                notificationRecyclerview.setAdapter(new NotificationAdapter(NotificationActivity.this, response.body().getNotificationData()));
                notificationRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
            }

            @Override
            public void onFailure(Call<Notifications> call, Throwable t) {
            }
        });
    }
}
