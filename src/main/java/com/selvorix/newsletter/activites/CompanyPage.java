/*
 * Loads one company's page from the server and fills the screen with its name, website, images,
 * description, follower count, bulletin list and highlighted bulletin. setView must run first,
 * because the response callback writes into the views it looks up. getCompanyPage reads the
 * company id from the launching intent and stores it in company_id. The four follow and
 * notification methods then reuse company_id and the stored bearer token. Each of them calls
 * getCompanyPage again once the server answers, so the reloaded data decides the final labels,
 * colours and click listeners.
 */
package com.selvorix.newsletter.activites;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.adapters.CompanyPageAdapter;
import com.selvorix.newsletter.models.CompanyPageDataBulletins;
import com.selvorix.newsletter.models.CompanyPageDataFollowers;
import com.selvorix.newsletter.models.CompanyPageDataHighlights;
import com.selvorix.newsletter.models.CompanyPageDataModel;
import com.selvorix.newsletter.models.CompanyPageDataSettings;
import com.selvorix.newsletter.models.CompanyPageModel;
import com.selvorix.newsletter.models.Follow;
import com.selvorix.newsletter.models.Notification;
import com.selvorix.newsletter.services.RetrofitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyPage extends AppCompatActivity {

    LinearLayout web_linear;
    TextView notification,web_name,follow_number,description_text,most_popular_title,newletter_number,follow_date_text,follow,com_title;
    RecyclerView all_bulletin_recyclerview;
    ImageView most_popular_image,com_img;

    ConstraintLayout company_cons;

    Toolbar toolbar;

    /**
     * Set from the "id" extra in getCompanyPage and read by every follow and notification request,
     * so it stays null until getCompanyPage has run with extras present.
     */
    String company_id;
    /**
     * Read from the "prefs" file in onCreate; every request sends it as "Bearer " followed by this
     * value.
     */
    String token;
    Context context=this;

    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor mPrefsEditor;

    CompanyPageAdapter companyPageAdapter;

    /**
     * Replaced by the server's list on each successful load, and a new adapter is built around
     * that replacement.
     */
    List<CompanyPageDataBulletins> companyPageDataBulletinsList =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_page);


        mSharedPrefs = getSharedPreferences("prefs", MODE_PRIVATE);
        mPrefsEditor = mSharedPrefs.edit();
        // getString returns the default "" when no token is stored, so a missing login gives an
        // empty string rather than null.
        token = mSharedPrefs.getString("token", "");


        // Must precede getCompanyPage, since the asynchronous response handler writes into the
        // views bound here.
        setView();

        if (token!=null)
        {
            getCompanyPage();
            web_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                }
            });

        }
        else
        {
            Toast.makeText(this, "2. istek olmadı", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow enabled in setView reaches this method as android.R.id.home, and finishing
        // returns to the previous screen.
        int id = menuItem.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }



    /**
     * Binds every view field to its layout id and installs the toolbar as the action bar; the
     * fields stay null until this runs.
     */
    void setView()
    {
        com_img=findViewById(R.id.com_img);
        com_title=findViewById(R.id.com_title);
        follow=findViewById(R.id.follow);
        notification=findViewById(R.id.notification);
        web_name=findViewById(R.id.web_name);
        web_linear=findViewById(R.id.web_linear);
        follow_number=findViewById(R.id.follow_number);
        description_text=findViewById(R.id.description_text);
        most_popular_image=findViewById(R.id.most_popular_image);
        most_popular_title=findViewById(R.id.most_popular_title);
        follow_date_text=findViewById(R.id.follow_date_text);
        company_cons=findViewById(R.id.company_cons);
        all_bulletin_recyclerview=findViewById(R.id.all_bulletin_recyclerview);
        newletter_number=findViewById(R.id.newletter_number);
        toolbar=findViewById(R.id.toolbar3);

        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar above, so these
        // two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        // The toolbar shows no title text; the company name goes into com_title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);



    }

    /**
     * Called from onCreate and again after every follow or notification change. Each call builds a
     * new adapter and sets the follow, notification, highlight and website listeners again, so the
     * views always reflect the latest response.
     */
    public void getCompanyPage(){

        Bundle extras = getIntent().getExtras();
        // Without extras, company_id keeps whatever value it already had.
        if(extras != null)
        {
            company_id = extras.getString("id");

            //The key argument here must match that used in the other activity
        }

        // The request runs asynchronously. Retrofit on Android delivers these callbacks on the
        // main thread, which is why they can touch views directly.
        RetrofitClientInstance.getInstance().getApi().getCompanyPage("Bearer "+token,company_id)
                .enqueue(new Callback<CompanyPageModel>() {
                    @Override
                    public void onResponse(Call<CompanyPageModel> call, Response<CompanyPageModel> response) {
                        // Retrofit gives no body for a non-2xx status or an empty reply. Either
                        // way the method returns before any view is changed.
                        if (response.body() == null) return;

                        // An error answer has no body and leaves the page as it is. A body's
                        // data, settings, followers and highlights are assumed present.
                        CompanyPageModel companyPageModel = response.body();

                        CompanyPageDataModel companyPageDataModel =companyPageModel.getCompanyPageDataModel();
                        CompanyPageDataSettings companyPageDataSettings=companyPageDataModel.getCompanyPageDataSettings();
                        CompanyPageDataFollowers companyPageDataFollowers=companyPageDataModel.getCompanyPageDataFollowers();
                        CompanyPageDataHighlights companyPageDataHighlights=companyPageDataModel.getCompanyPageDataHighlights();
                        companyPageDataBulletinsList =companyPageDataModel.getCompanyPageDataBulletinsList();


                        // Each load creates a new adapter over the new list rather than updating
                        // the old one.
                        companyPageAdapter = new CompanyPageAdapter(CompanyPage.this,companyPageDataBulletinsList);
                        all_bulletin_recyclerview.setAdapter(companyPageAdapter);
                        all_bulletin_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                        // Appending "" turns the int size into text, so a list of 12 bulletins
                        // shows "12".
                        newletter_number.setText(companyPageDataBulletinsList.size()+"");


                        // The placeholder text is shown only when both title and date are null;
                        // the single & evaluates both getters either way. If either is present,
                        // the else branch formats a present date and binds a tap to the
                        // highlighted bulletin.
                        if(companyPageDataHighlights.getTitle()==null & companyPageDataHighlights.getDate()==null) {

                            most_popular_title.setText(getResources().getString(R.string.company_page_popular_null));
                            most_popular_title.setGravity(Gravity.CENTER);
                            most_popular_image.setVisibility(View.GONE);
                            follow_date_text.setVisibility(View.GONE);

                        }else {

                            // The highlight image is loaded from the company's image name and
                            // circle-cropped, with the logo shown while it loads.
                            Glide.with(context).load("https://media.example/images/companies/"+companyPageDataModel.getImage())
                                    .circleCrop()
                                    .placeholder(R.drawable.logo)
                                    .into(most_popular_image);
                            most_popular_title.setText(companyPageDataHighlights.getTitle());
                            String date=companyPageDataHighlights.getDate();
                            if (date != null) {
                                // Joins characters 8–9, 5–6 and 0–3 with dots, so a year-month-day
                                // value becomes day.month.year. A date shorter than 10 characters
                                // makes substring throw StringIndexOutOfBoundsException.
                                String newDate=date.substring(8, 10)+"."+date.substring(5, 7)+"."+date.substring(0, 4);
                                follow_date_text.setText(newDate);
                            }

                            // Tapping the highlight card opens BulletinPage for the highlighted
                            // bulletin's id under the "bulletin_id" key.
                            company_cons.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, BulletinPage.class);
                                    intent.putExtra("bulletin_id",companyPageDataHighlights.getId());

                                    startActivity(intent);
                                }
                            });
                        }


                        description_text.setText(companyPageDataModel.getDescription());


                        // The count is converted to text the same way as the bulletin total.
                        follow_number.setText(companyPageDataFollowers.getCount()+"");


                        // The follow flag decides what both buttons do. When followed, the follow
                        // button unfollows and the notification button toggles alerts. When not
                        // followed, the follow button follows and the notification button only
                        // shows an alert dialog.
                        if(companyPageDataSettings.getFollow()){

                            // Both branches make notification clickable, so a listener set by an
                            // earlier load is always reachable.
                            notification.setClickable(true);
                            follow.setText(getResources().getString(R.string.your_follow));
                            follow.setTextColor(getColor(R.color.storyColor));

                            follow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    deleteFollow();

                                }
                            });

                            // Chooses the notification label and colour from the server flag, and
                            // points the tap at the opposite action.
                            if(companyPageDataSettings.getNotification()){
                                notification.setText(getResources().getString(R.string.notification_on));
                                notification.setTextColor(getColor(R.color.storyColor));
                                notification.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteNotification();
                                    }
                                });

                            }else {
                                notification.setText(getResources().getString(R.string.notification_off));
                                notification.setTextColor(getColor(R.color.black));
                                notification.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        postNotification();
                                    }
                                });

                            }

                        }else {
                            // While the company is not followed, a tap on notification makes no
                            // request and only shows the notification_error message.
                            notification.setClickable(true);
                            notification.setText(getResources().getString(R.string.notification_off));
                            notification.setTextColor(getColor(R.color.black));
                            notification.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(CompanyPage.this);
                                    builder1.setTitle(getResources().getString(R.string.app_name));
                                    builder1.setMessage(getResources().getString(R.string.notification_error));
                                    builder1.setPositiveButton(
                                            "Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Cancelling just dismisses the dialog; no state
                                                    // changes.
                                                    dialog.cancel();

                                                }
                                            });

                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();
                                }
                            });

                            follow.setText(getResources().getString(R.string.follow));
                            follow.setTextColor(getColor(R.color.black));

                            follow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // postFollow's reload then sets the followed labels and
                                    // listeners.
                                    postFollow();

                                }
                            });


                        }

                        com_title.setText(companyPageDataModel.getName());
                        web_name.setText(companyPageDataModel.getWebsite());

                        web_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("https://"+companyPageDataModel.getWebsite()));
                                startActivity(i);

                            }
                        });

                        // The header image uses the same company image name as the highlight,
                        // uncropped and with the logo placeholder.
                        Glide.with(context).load("https://media.example/images/companies/"+companyPageDataModel.getImage())
                                .placeholder(R.drawable.logo)
                                .into(com_img);
                    }

                    // Network failures are ignored, and the page keeps whatever it showed before.
                    @Override
                    public void onFailure(Call<CompanyPageModel> call, Throwable t) {
                    }
                });
    }
    /**
     * onResponse runs for any HTTP status, including errors, so the interim label and reload
     * happen even when the server refuses. The reload then restores the server's real state.
     */
    public void deleteFollow(){
        RetrofitClientInstance.getInstance().getApi().deleteFollow("Bearer "+token,company_id)
                .enqueue(new Callback<Follow>() {
                    @Override
                    public void onResponse(Call<Follow> call, Response<Follow> response) {
                        // Interim label only; getCompanyPage() below reloads the page and replaces
                        // label, colour and click listener with the server's state.
                        follow.setText(getResources().getString(R.string.follow));
                        follow.setTextColor(getColor(R.color.colorPrimary));
                        getCompanyPage();
                    }

                    @Override
                    public void onFailure(Call<Follow> call, Throwable t) {
                    }
                });
    }
    /**
     * Follows the company. After any HTTP answer it shows the followed label at once and then
     * reloads the page.
     */
    public void postFollow(){
        RetrofitClientInstance.getInstance().getApi().postFollow("Bearer "+token,company_id)
                .enqueue(new Callback<Follow>() {
                    @Override
                    public void onResponse(Call<Follow> call, Response<Follow> response) {
                        // Interim label only; getCompanyPage below replaces label, colour and
                        // listener once the reload arrives.
                        follow.setText(getResources().getString(R.string.your_follow));
                        follow.setTextColor(getColor(R.color.colorPrimary));
                        getCompanyPage();


                    }

                    @Override
                    public void onFailure(Call<Follow> call, Throwable t) {
                    }
                });
    }
    /**
     * Turns notifications on. It is reachable only from the listener set while the company is
     * followed with notifications off.
     */
    public void postNotification(){
        RetrofitClientInstance.getInstance().getApi().postNotification("Bearer "+token,company_id)
                .enqueue(new Callback<Notification>() {
                    @Override
                    public void onResponse(Call<Notification> call, Response<Notification> response) {
                        // Interim state until the reload in getCompanyPage arrives.
                        notification.setText(getResources().getString(R.string.notification_on));
                        notification.setTextColor(getColor(R.color.storyColor));

                        getCompanyPage();
                    }

                    @Override
                    public void onFailure(Call<Notification> call, Throwable t) {
                    }
                });
    }
    /**
     * Turns notifications off. It is reachable only while the company is followed with
     * notifications on.
     */
    public void deleteNotification(){
        RetrofitClientInstance.getInstance().getApi().deleteNotification("Bearer "+token,company_id)
                .enqueue(new Callback<Notification>() {
                    @Override
                    public void onResponse(Call<Notification> call, Response<Notification> response) {
                        notification.setText(getResources().getString(R.string.notification_off));
                        notification.setTextColor(getColor(R.color.black));
                        // Reloading lets the server's flag decide the final notification state.
                        getCompanyPage();
                    }

                    @Override
                    public void onFailure(Call<Notification> call, Throwable t) {
                    }
                });
    }
}
