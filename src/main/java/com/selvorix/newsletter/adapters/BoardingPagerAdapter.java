/*
 * Supplies the onboarding slides to a ViewPager, one page per entry in the parallel images and
 * headings arrays. instantiateItem inflates a page, fills its picture and text by position and
 * adds it to the container. The page view itself serves as the key object, which isViewFromObject
 * compares by identity and destroyItem removes.
 */
package com.selvorix.newsletter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.selvorix.newsletter.R;

public class BoardingPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;

    // Arrays
    int[] images = {

        R.drawable.boarding_one,
        R.drawable.boarding_two,
        R.drawable.boarding_three

};

    int[] headings = {

        R.string.boarding_one,
        R.string.boarding_two,
        R.string.boarding_three

};



    // Constructor
    public BoardingPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from headings alone, so images must keep at least as many entries (3
        // each now) or instantiateItem throws ArrayIndexOutOfBoundsException.
        return headings.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.deneme_onboarding_background, container, false);

        ImageView slideImageView = view.findViewById(R.id.slider_image);
        TextView slideHeading = view.findViewById(R.id.slider_heading);
        slideHeading.setTypeface(ResourcesCompat.getFont(context, R.font.ramblaregular));


        slideImageView.setImageResource(images[position]);
        slideHeading.setText(headings[position]);

        // The pager needs the page added to the container here; the same view is returned as its
        // key.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of the inflated layout to be a ConstraintLayout, or this
        // throws ClassCastException.
        container.removeView((ConstraintLayout)object);
    }
}
