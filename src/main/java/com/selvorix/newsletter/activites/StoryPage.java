/*
 * Shows the stories of one sender, fetched by the id passed in the launching intent and the token
 * saved in shared preferences. onCreate binds the views and reads the token, then getStory starts
 * an asynchronous Retrofit call whose callback chooses between two layouts. A single story is
 * shown as one Glide image. Several stories go into a slider that the prev and next buttons and
 * the swipe gestures on view22 move. Those handlers keep the shared position field in step with
 * the slider, and a swipe up reads position to pick which story's url to open.
 */
package com.selvorix.newsletter.activites;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.adapters.SliderAdapterExample;
import com.selvorix.newsletter.models.Story;
import com.selvorix.newsletter.models.StoryData;
import com.selvorix.newsletter.services.RetrofitClientInstance;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryPage extends AppCompatActivity {
    SliderView sliderView;
    ImageView story_img;
    String token;
    /**
     * Held so the Glide call inside the Retrofit callback can use the activity as its context.
     */
    Context context = this;
    /**
     * Starts empty and is replaced by the list from the response.
     */
    List<StoryData> storyList = new ArrayList<>();
    SharedPreferences mSharedPrefs;
    ConstraintLayout cons;
    LottieAnimationView animationView;
    LinearLayout img_linear;
    SharedPreferences.Editor mPrefsEditor;
    String id;
    ConstraintLayout slider_cons;
    ImageView next, prev;
    SliderAdapterExample adapter;
    /**
     * Index into storyList of the story on screen; starts at 0 and stays between 0 and
     * storyList.size() - 1 because every move is bounds-checked.
     */
    int position = 0;
    View view22;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_page);
        sliderView = findViewById(R.id.slider);
        story_img = findViewById(R.id.story_img);
        view22 = findViewById(R.id.view22);
        cons = findViewById(R.id.cons);
        img_linear = findViewById(R.id.img_linear);
        slider_cons = findViewById(R.id.slider_cons);
        prev = findViewById(R.id.prev);
        next = findViewById(R.id.next);
        mSharedPrefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        mPrefsEditor = mSharedPrefs.edit();
        // With "" as the default, an unsaved token comes back as an empty string, not null, and
        // the header then reads just "Bearer ".
        token = mSharedPrefs.getString("token","");
        if(token!=null) {
            getStory();

        }

    }
    public void getStory(){
        // The sender id comes from the "id" extra; with no extras, id keeps its current value
        // (null on first creation) and is sent unchanged.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
        }
        // enqueue returns at once; Retrofit on Android delivers onResponse or onFailure on the
        // main thread, so the callbacks may touch views directly.
        RetrofitClientInstance.getInstance().getApi().getStory("Bearer "+token,id).enqueue(new Callback<Story>() {
            @Override
            public void onResponse(Call<Story> call, Response<Story> response) {
                Story story = response.body();
                // A missing body (as on an error status) and an empty list both go to onFailure
                // with a null Throwable, so onFailure must not read t.
                if (story == null || story.getStoryData().isEmpty()) {
                    onFailure(call, null);
                    return;
                }
                storyList = story.getStoryData();

                // Exactly one story: the slider is hidden and the single image container is shown
                // instead.
                if(storyList.size() == 1)
                {
                    img_linear.setVisibility(View.VISIBLE);
                    sliderView.setVisibility(View.GONE);
                    // The image field is appended to the base path as a file name; the logo shows
                    // until loading ends.
                    Glide
                            .with(context)
                            .load("http://cdn.app-assets.example/images/stories/" + storyList.get(0).getImages())
                            .placeholder(R.drawable.logo)
                            .into(story_img);
                    // No prev or next exists in this branch, so position stays 0 and a swipe up
                    // opens the only story's url.
                    story_img.setOnTouchListener(new OnSwipeTouchListener(StoryPage.this) {

                        public void onSwipeTop() {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://"+storyList.get(position).getUrl()));
                            startActivity(i);
                        }
                        public void onSwipeBottom() {
                            finish();
                        }

                    });
                }else{

                    // Two or more stories: the adapter feeds all of them to the slider and the
                    // navigation controls are shown.
                    adapter = new SliderAdapterExample(StoryPage.this, storyList);
                    sliderView.setSliderAdapter(adapter);
                    view22.setVisibility(View.VISIBLE);
                    slider_cons.setVisibility(View.VISIBLE);

                    prev.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The slider is moved first and position is updated after it. Both
                            // must change together or later url opens use the wrong story. Neither
                            // moves past the first or the last story.
                            if (position == 0) return;
                            sliderView.setCurrentPagePosition(position-1);
                            position = position -1;
                        }
                    });


                    next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Mirrors the prev check at the other end: with 3 stories, position 2
                            // returns early.
                            if (position == storyList.size() - 1) return;
                            sliderView.setCurrentPagePosition(position+1);
                            position = position +1;
                        }
                    });




                    // Swipes on view22 repeat the button rules: right goes back, left goes
                    // forward, up opens the current url, down closes the page.
                    view22.setOnTouchListener(new OnSwipeTouchListener(StoryPage.this) {

                        public void onSwipeTop() {

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://"+storyList.get(position).getUrl()));
                            startActivity(i);
                        }
                        public void onSwipeBottom() {
                            finish();
                        }
                        public void onSwipeRight() {
                            if (position == 0) return;
                            sliderView.setCurrentPagePosition(position-1);
                            position = position -1;

                        }
                        public void onSwipeLeft() {
                            if (position == storyList.size() - 1) return;
                            sliderView.setCurrentPagePosition(position+1);
                            position = position +1;

                        }

                    });






                }


            }
            // Any failed call, including a network failure, an error answer or an empty list, is
            // reported as "this sender has not shared a story yet". Pressing OK closes the page.
            @Override
            public void onFailure(Call<Story> call, Throwable t) {



                AlertDialog.Builder builder = new AlertDialog.Builder(StoryPage.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage("Bu gönderici henüz bir hikaye paylaşmadı.");

                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // positive button logic

                                finish();


                            }
                        });


                // The dialog is left cancelable, so back or an outside touch dismisses it without
                // calling finish and the empty page stays open.
                builder.show();




            }

        });
    }
}
