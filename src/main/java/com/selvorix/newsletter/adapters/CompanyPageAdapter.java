/*
 * Lists a company's bulletins in a RecyclerView. Each row shows the title, the date reordered to
 * day.month.year and a logo loaded by Glide. A tap opens BulletinPage with the bulletin id and a
 * page value of "0". It uses the same row layout and view ids as ExploreTodayAdapter.
 */
package com.selvorix.newsletter.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.activites.BulletinPage;
import com.selvorix.newsletter.models.CompanyPageDataBulletins;

import java.util.List;

public class CompanyPageAdapter extends RecyclerView.Adapter<CompanyPageAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; changes made by the caller show only after this adapter is
     * notified.
     */
    private List<CompanyPageDataBulletins> dataFollowDataArrayList;
    public CompanyPageAdapter(Context ctx, List<CompanyPageDataBulletins> dataFollowDataArrayList) {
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
        // Final so the click listener keeps this row's item even after the holder is reused.
        final CompanyPageDataBulletins companyPageDataBulletins = dataFollowDataArrayList.get(position);

        holder.follow_title_text.setText(companyPageDataBulletins.getTitle());
        // yyyy-MM-dd... -> dd.MM.yyyy
        String tarih = companyPageDataBulletins.getDate().substring(8,10) +"."+companyPageDataBulletins.getDate().substring(5,7) +"."+companyPageDataBulletins.getDate().substring(0,4);

        // The reordering takes characters 8-9 as day, 5-6 as month and 0-3 as year, so the date
        // must be at least 10 characters long; a shorter one throws
        // StringIndexOutOfBoundsException and a null one throws NullPointerException.
        holder.follow_date_text.setText(tarih);

        Glide.with(context)
                .load("https://cdn.app-assets.example/images/companies/" + companyPageDataBulletins.getImage())
                .placeholder(R.drawable.logo)
                .into(holder.follow_circleImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, BulletinPage.class);
                // "bulletin_page" is sent as the string "0", not an int, so the receiver must read
                // it as a string.
                i.putExtra("bulletin_id",companyPageDataBulletins.getId());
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
     * Holds the three row views, found once when the row is inflated.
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
