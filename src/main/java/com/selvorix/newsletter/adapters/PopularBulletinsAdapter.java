/*
 * Lists popular bulletins in the shared follow-row layout. Each row shows the company name, the
 * start date as day.month.year and an uncropped company image. Tapping a row opens BulletinPage
 * for that bulletin. MyViewHolder caches the row views when onCreateViewHolder inflates the row,
 * and onBindViewHolder fills them from the PopularBulletinData at each position. The list is held
 * by reference, and no method here replaces it.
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
import com.selvorix.newsletter.models.PopularBulletinData;

import java.util.List;

public class PopularBulletinsAdapter extends RecyclerView.Adapter<PopularBulletinsAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<PopularBulletinData> dataFollowDataArrayList;

    public PopularBulletinsAdapter(Context ctx, List<PopularBulletinData> dataFollowDataArrayList) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.dataFollowDataArrayList = dataFollowDataArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout is also used by LifeFollowAdapter, NotificationAdapter and
        // SearchBulletinsAdapter, so its view ids must keep matching all four holders.
        View view = inflater.inflate(R.layout.life_follow_background, parent, false);
        PopularBulletinsAdapter.MyViewHolder holder = new PopularBulletinsAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PopularBulletinData popularBulletinData = dataFollowDataArrayList.get(position);
        holder.follow_title_text.setText(popularBulletinData.getCompany());

        // Fixed slices reorder the date: characters 8–9, then 5–6, then 0–3. A yyyy-MM-dd value
        // becomes dd.MM.yyyy, and a value under ten characters throws
        // StringIndexOutOfBoundsException.
        String text = popularBulletinData.getStarted_date().substring(8, 10) + "." + popularBulletinData.getStarted_date().substring(5, 7) + "." + popularBulletinData.getStarted_date().substring(0, 4);
        holder.follow_date_text.setText(text);

        // Unlike NotificationAdapter, this image is not circle-cropped. The file name from
        // getCompany_image is appended to a fixed base path.
        Glide.with(context)
                .load("https://cdn.app-host.example/images/companies/" + popularBulletinData.getCompany_image())
                .placeholder(R.drawable.logo)
                .into(holder.follow_circleImageView);

        // Roboto goes on the title and italic Rambla on the date. Both are set on each bind so
        // that recycled rows look the same.
        Typeface roboto = ResourcesCompat.getFont(context, R.font.roboto);
        Typeface date = ResourcesCompat.getFont(context, R.font.ramblaitalic);
        holder.follow_title_text.setTypeface(roboto);
        holder.follow_date_text.setTypeface(date);
        // A fresh listener on each bind keeps the tap target matched to the data the recycled row
        // now holds.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BulletinPage.class);
                intent.putExtra("bulletin_id", popularBulletinData.getBulletin_id());
                // The page value is the String "0", sent the same way by every bulletin-opening
                // adapter here.
                intent.putExtra("bulletin_page", "0");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataFollowDataArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView follow_title_text, follow_date_text;
        ImageView follow_circleImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            follow_date_text = itemView.findViewById(R.id.follow_date_text);
            follow_title_text = itemView.findViewById(R.id.follow_title_text);
            follow_circleImageView = itemView.findViewById(R.id.follow_circleImageView);
        }
    }
}
