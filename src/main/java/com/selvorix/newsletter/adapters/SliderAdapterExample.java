/*
 * Feeds story images to an auto image slider. Each page loads the StoryData's images value
 * appended to a fixed stories path, with the app logo as placeholder. Page count and binding both
 * read the list given to the constructor, which is held by reference rather than copied.
 */
package com.selvorix.newsletter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.models.StoryData;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private List<StoryData> mSliderItems = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public SliderAdapterExample(Context ctx, List<StoryData> mStoryData) {
        this.context = ctx;
        this.mSliderItems = mStoryData;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

        // Position runs from 0 to getCount() - 1, so it always indexes the same list that getCount
        // measures.
        StoryData sliderItem = mSliderItems.get(position);

        // Glide is tied to the constructor's context, so the load's lifecycle follows that context
        // and not the slider's parent view.
        Glide.with(context)
                .load("https://static.media-host.example/images/stories/" + sliderItem.getImages())
                .placeholder(R.drawable.logo)
                .into(viewHolder.imageViewBackground);
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        ImageView imageViewBackground;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.imageViewBackground);
        }
    }
}
