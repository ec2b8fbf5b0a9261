/*
 * Displays one bulletin: its HTML page in a WebView, with like, share, read-more and swipe
 * actions. onCreate reads the stored token and the bulletin id from intent extras, then
 * getBulletin fetches the bulletin and binds every listener to the returned data. like and unLike
 * call the API and then run getBulletin again, so the icon and click handlers are rebuilt from the
 * server's liked flag. The presence of the bulletin_page extra decides whether up and back open
 * ExploreActivity or just close this screen.
 */
package com.selvorix.newsletter.activites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvorix.newsletter.R;
import com.selvorix.newsletter.models.BulletinModel;
import com.selvorix.newsletter.models.BulletinModelData;
import com.selvorix.newsletter.services.RetrofitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BulletinPage extends AppCompatActivity {
    WebView bulletin_image ;
    String bulletin_id,token,bulletin_page;
    TextView like_button,share_button,read_more;
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor mPrefsEditor;
    ImageView like_button_icon,share_button_icon;
    ConstraintLayout bulletin_cons;
    /**
     * Kept as a field because inside the Retrofit callback `this` is the callback, not the
     * activity, and OnSwipeTouchListener needs the activity.
     */
    Context context = this;


    Toolbar toolbar4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bulletin_page);
        bulletin_image = findViewById(R.id.bulletin_image);
        like_button = findViewById(R.id.like_button);
        share_button = findViewById(R.id.share_button);
        like_button_icon = findViewById(R.id.like_button_icon);
        read_more = findViewById(R.id.read_more);
        share_button_icon = findViewById(R.id.share_button_icon);
        bulletin_cons = findViewById(R.id.bulletim_cons);

        toolbar4 = findViewById(R.id.toolbar4);

        setSupportActionBar(toolbar4);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar4.setTitleTextColor(getResources().getColor(android.R.color.white) );
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Shares the "prefs" file with other screens. The token defaults to an empty string when
        // it was never stored.
        mSharedPrefs = getSharedPreferences("prefs", Activity.MODE_PRIVATE);
        mPrefsEditor = mSharedPrefs.edit();

        token = mSharedPrefs.getString("token","");

        if (token != null) {
            // Catches failures while reading the extras or starting the request and sends the user
            // to ExploreActivity instead. Errors inside the asynchronous callbacks are not caught
            // here.
            try  {
          Bundle extras = getIntent().getExtras();
          // Without extras nothing is fetched and the page stays empty.
          if(extras != null)
          {
              bulletin_id = extras.getString("bulletin_id");
              bulletin_page = extras.getString("bulletin_page");
              getBulletin();

          }

           }catch (Exception e)
            {
                startActivity(new Intent(getApplicationContext(), ExploreActivity.class));
                overridePendingTransition(0,0);
            }
        }


    }








    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // A missing bulletin_page extra means there may be no screen to return to, so
                // ExploreActivity is opened with no transition animation; otherwise finishing
                // returns to the caller.
                if (bulletin_page == null) {
                    startActivity(new Intent(getApplicationContext(), ExploreActivity.class));
                    overridePendingTransition(0, 0);
                }else {
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);

    }




    /**
     * Sends the token as a Bearer header and enqueues the call. Retrofit on Android delivers the
     * callbacks on the main thread, so they can touch views directly. Each call replaces the
     * listeners set by the previous one.
     */
    public void getBulletin(){
       RetrofitClientInstance.getInstance().getApi().getBulletin("Bearer "+token,bulletin_id).enqueue(new Callback<BulletinModel>() {
           @Override
           public void onResponse(Call<BulletinModel> call, Response<BulletinModel> response) {
               // A null body, such as an error response, leaves the screen as it was.
               if (response.body() == null) return;
               final BulletinModelData bulletinModelData = response.body().getBulletinModelData();
               final String id = bulletinModelData.getId();

               // The icon and like handlers change only when the server sends a liked flag. With
               // no flag they keep their earlier state, or none on the first load.
               if (bulletinModelData.getLiked() != null){
                   liked = bulletinModelData.getLiked();
                   if (liked){
                       like_button_icon.setImageDrawable(getDrawable(R.drawable.like_click));
                       // The text and the icon get the same handler so that tapping either one
                       // toggles the like.
                       like_button.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               unLike();
                           }
                       });
                       like_button_icon.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               unLike();
                           }
                       });



                   }else {
                       like_button_icon.setImageDrawable(getDrawable(R.drawable.like_button));
                       like_button.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               like();
                           }
                       });
                       like_button_icon.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               like();
                           }
                       });

                   }
               }

               WebSettings settings = bulletin_image.getSettings();
               // The page is loaded from the id the server returned, not from the intent extra.
               settings.setJavaScriptEnabled(true);

               bulletin_image.loadUrl("https://api.newsletter.ist/bulletin/"+id+"/html");
               // A plain WebViewClient keeps link navigation inside this WebView instead of
               // handing it to a browser.
               bulletin_image.setWebViewClient(new WebViewClient());
               bulletin_image.getSettings().setDomStorageEnabled(true);
               bulletin_image.getSettings().setAppCacheEnabled(true);
               bulletin_image.getSettings().setLoadsImagesAutomatically(true);
               bulletin_image.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
               // Allows pinch zoom while hiding the on-screen zoom buttons.
               bulletin_image.getSettings().setBuiltInZoomControls(true);
               bulletin_image.getSettings().setDisplayZoomControls(false);



              // The text and icon share buttons build the same plain-text link from the bulletin
              // id and show it in a system chooser.
              share_button.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      Intent sendIntent = new Intent();
                      sendIntent.setAction(Intent.ACTION_SEND);
                      sendIntent.setType("text/plain");
                      sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                      sendIntent.putExtra(Intent.EXTRA_TEXT, "https://app.newsletter.ist/bulletin/"+bulletinModelData.getId());
                      Intent shareIntent = Intent.createChooser(sendIntent,getString(R.string.share_link));
                      startActivity(shareIntent);

                  }
              });
                share_button_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://app.newsletter.ist/bulletin/"+bulletinModelData.getId());
                        Intent shareIntent = Intent.createChooser(sendIntent,getString(R.string.share_link));
                        startActivity(shareIntent);

                    }
                });


               read_more.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent defaultBrowser = new Intent(Intent.ACTION_VIEW);
                       // The scheme is prepended here, so getUrl is expected to return an address
                       // without one.
                       defaultBrowser.setData(Uri.parse("https://"+bulletinModelData.getUrl()));
                       startActivity(defaultBrowser);

                   }
               });


               // Swiping up opens the same link as read_more and swiping down closes the screen.
               // Left and right swipes do nothing.
               bulletin_cons.setOnTouchListener(new OnSwipeTouchListener(context) {
                   @Override
                   public void onSwipeRight() {

                   }

                   @Override
                   public void onSwipeLeft() {

                   }

                   @Override
                   public void onSwipeTop() {

                           Intent defaultBrowser = new Intent(Intent.ACTION_VIEW);
                           defaultBrowser.setData(Uri.parse("https://"+bulletinModelData.getUrl()));
                           startActivity(defaultBrowser);

                   }

                   @Override
                   public void onSwipeBottom() {
                            finish();

                   }
               });


           }


           @Override
           public void onFailure(Call<BulletinModel> call, Throwable t) {

           }
       });

    }
    /**
     * On any response, even an error one, the icon switches to unliked at once. getBulletin then
     * resyncs the icon and handlers from the server.
     */
    public void unLike(){
        RetrofitClientInstance.getInstance().getApi().deleteLike("Bearer "+token,bulletin_id).enqueue(new Callback<BulletinModel>() {
            @Override
            public void onResponse(Call<BulletinModel> call, Response<BulletinModel> response) {
                like_button_icon.setImageDrawable(getDrawable(R.drawable.like_button));
                getBulletin();

            }

            @Override
            public void onFailure(Call<BulletinModel> call, Throwable t) {

            }
        });

    }

    /**
     * Mirrors unLike: it shows the liked icon right away and then refetches to rebind the
     * handlers.
     */
    public void like(){
        RetrofitClientInstance.getInstance().getApi().postLike("Bearer "+token,bulletin_id).enqueue(new Callback<BulletinModel>() {
            @Override
            public void onResponse(Call<BulletinModel> call, Response<BulletinModel> response) {
                like_button_icon.setImageDrawable(getDrawable(R.drawable.like_click));
                getBulletin();
                

            }

            @Override
            public void onFailure(Call<BulletinModel> call, Throwable t) {

            }
        });

    }
    /**
     * Starts false and is overwritten only when the server sends a liked flag.
     */
    boolean liked = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the same rule as the up button applies: with no
        // bulletin_page extra, ExploreActivity opens without animation.
        if (bulletin_page == null) {
            startActivity(new Intent(getApplicationContext(), ExploreActivity.class));
            overridePendingTransition(0, 0);
        }else {
            finish();
        }
    }
}
