/*
 * Shows a full-screen, three-page onboarding slider with a row of bullet dots under it, and leads
 * to the login screen. The pages come from BoardingPagerAdapter. addDots draws the dots once for
 * page 0 in onCreate and again from changeListener on each page change, highlighting the current
 * page. The same listener shows the get-started button only on the last page, and that button
 * calls skip.
 */
package com.selvorix.newsletter.activites;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.selvorix.newsletter.R;
import com.selvorix.newsletter.adapters.BoardingPagerAdapter;

public class BoardingScreen extends AppCompatActivity {

    ViewPager viewPager;
    LinearLayout dotsLayout;
    Button letsGetStarted;
    BoardingPagerAdapter sliderAdapter;

    TextView[] dots;

    int currentPos;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar; this must run before setContentView so the layout is drawn without
        // it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.deneme_onboarding);


        viewPager = findViewById(R.id.slider);
        dotsLayout = findViewById(R.id.dots);
        letsGetStarted = findViewById(R.id.get_started_btn);

        sliderAdapter = new BoardingPagerAdapter(this);

        viewPager.setAdapter(sliderAdapter);
        // Draws the dots for page 0 by hand, because the listener only fires on later page
        // changes.
        addDots(0);
        viewPager.addOnPageChangeListener(changeListener);

        letsGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(v);

            }
        });

        setFont();

    }

    private void setFont() {
        Typeface typeface = ResourcesCompat.getFont(getApplication(),R.font.ramblaregular);

        letsGetStarted.setTypeface(typeface);


    }

    /**
     * Opens the login screen without finishing this activity, so pressing back returns to the
     * slider.
     */
    public void skip(View view){
        startActivity(new Intent(this,LoginActivity.class));

    }

    /**
     * Rebuilds all three dots on every call instead of recolouring the old ones, then colours only
     * the dot at pos green. pos must be 0 to 2 or indexing throws; for example, pos 1 gives a
     * green middle dot and two default-coloured dots.
     */
    private void addDots(int pos){

        dots = new TextView[3];
        dotsLayout.removeAllViews();



        for (int i =0 ; i<dots.length; i++)

        {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);

            dotsLayout.addView(dots[i]);


        }

        if (dots.length>0)
        {

            dots[pos].setTextColor(getResources().getColor(R.color.boardingGreenColor));


        }


    }

     ViewPager.OnPageChangeListener   changeListener = new ViewPager.OnPageChangeListener() {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            addDots(pos);
            currentPos=pos;

           // Only the third page (index 2) shows the button. Indexes 0 and 1 hide it, and any
           // other index leaves it unchanged.
           if (pos ==2){
               letsGetStarted.setVisibility(View.VISIBLE);

           }
           else if (pos==1){
               letsGetStarted.setVisibility(View.GONE);
           }
           else if (pos ==0){
               letsGetStarted.setVisibility(View.GONE);

           }


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
