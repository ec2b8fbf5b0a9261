/*
 * Binds a list of StoryData to a RecyclerView, showing only each story's image with no click
 * handling. Each image is loaded by Glide from a fixed base path plus the story's image file name,
 * with the logo as placeholder.
 */
package com.selvorix.newsletter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.models.StoryData;

import java.util.ArrayList;
import java.util.List;

public class DenemeAdapter extends RecyclerView.Adapter<DenemeAdapter.MyViewHolder> {
    private Context context;
    /**
     * The empty list set here is always replaced in the constructor; passing null makes
     * getItemCount throw.
     */
    private List<StoryData> mSliderItems = new ArrayList<>();
    private LayoutInflater inflater;

    public DenemeAdapter(Context context, List<StoryData> story) {
        this.context = context;
        this.mSliderItems = story;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.image_slider_layout_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final StoryData storyData = mSliderItems.get(position);

        // The base path here differs from the one StoryPage uses for a single story, so the same
        // file name is fetched from a different host.
        Glide.with(context)
                .load("https://cdn.media-host.example/news/assets/images/stories/" + storyData.getImages())
                .placeholder(R.drawable.logo)
                .into(holder.imageViewBackground);
    }
    @Override
    public int getItemCount() {
        return mSliderItems.size();
    }
    /**
     * Caches the single image view for each row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewBackground;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.imageViewBackground);
        }
    }
}
