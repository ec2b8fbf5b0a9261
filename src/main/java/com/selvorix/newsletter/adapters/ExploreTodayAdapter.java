/*
 * Shows today's explore entries in a RecyclerView with the same row layout as CompanyPageAdapter.
 * The title slot holds the company name, the date slot holds the started date reordered to
 * day.month.year, and the image is the company logo. Fonts are set on every bind: italic for the
 * date and roboto for the title. A tap opens BulletinPage with the entry's bulletin id and a page
 * value of "0".
 */
package com.selvorix.newsletter.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.activites.BulletinPage;
import com.selvorix.newsletter.models.ExploreTodayData;

import java.util.List;

public class ExploreTodayAdapter extends RecyclerView.Adapter<ExploreTodayAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored by reference, so its size at any moment is the row count.
     */
    private List<ExploreTodayData> dataFollowDataArrayList;
    public ExploreTodayAdapter(Context ctx, List<ExploreTodayData> dataFollowDataArrayList) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.dataFollowDataArrayList = dataFollowDataArrayList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.life_follow_background, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener keeps this row's entry even after the holder is reused.
        final ExploreTodayData exploreTodayData = dataFollowDataArrayList.get(position);

        // The title view shows the company name, not a bulletin title as in CompanyPageAdapter.
        holder.follow_title_text.setText(exploreTodayData.getCompany());
        // yyyy-MM-dd... -> dd.MM.yyyy
        String tarih = exploreTodayData.getStarted_date().substring(8,10) +"."+exploreTodayData.getStarted_date().substring(5,7) +"."+exploreTodayData.getStarted_date().substring(0,4);

        // Built from characters 8-9, 5-6 and 0-3 of the started date, so it must be at least 10
        // characters long in year-month-day order; a shorter value throws
        // StringIndexOutOfBoundsException.
        holder.follow_date_text.setText(tarih);

        Glide.with(context)
                .load("https://cdn.app-assets.example/images/companies/" + exploreTodayData.getCompany_logo())
                .placeholder(R.drawable.logo)
                .into(holder.follow_circleImageView);

        // Both fonts are loaded on every bind; a font resource that fails to load would make these
        // calls throw.
        Typeface custom_font_date = ResourcesCompat.getFont(context, R.font.ramblaitalic);
        Typeface custom_font_title = ResourcesCompat.getFont(context, R.font.roboto);
        holder.follow_title_text.setTypeface(custom_font_title);
        holder.follow_date_text.setTypeface(custom_font_date);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, BulletinPage.class);
                // The id comes from getBulletin_id, not the entry's own id, so the tap opens the
                // bulletin the entry points at.
                i.putExtra("bulletin_id",exploreTodayData.getBulletin_id());
                // Sent as the string "0", matching CompanyPageAdapter, so the receiver reads one
                // type from both screens.
                i.putExtra("bulletin_page","0");
                context.startActivity(i);
            }
        });

    }
    @Override
    public int getItemCount() {
        return dataFollowDataArrayList.size();
    }
    /**
     * Uses the same view ids as CompanyPageAdapter's holder because both inflate
     * life_follow_background.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView follow_date_text;
        TextView follow_title_text;
        ImageView follow_circleImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            follow_date_text = itemView.findViewById(R.id.follow_date_text);
            follow_title_text = itemView.findViewById(R.id.follow_title_text);
            follow_circleImageView = itemView.findViewById(R.id.follow_circleImageView);
        }
    }
}
