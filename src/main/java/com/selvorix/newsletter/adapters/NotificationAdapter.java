/*
 * Shows notifications as RecyclerView rows, each with a title, a reformatted date and a circular
 * company image. Tapping a row opens BulletinPage for that notification's bulletin. It reuses the
 * row layout and view ids that LifeFollowAdapter uses. onCreateViewHolder inflates the row,
 * MyViewHolder caches the views, and onBindViewHolder fills them from the NotificationData at each
 * position.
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
import com.selvorix.newsletter.models.NotificationData;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<NotificationData> dataFollowDataArrayList;

    public NotificationAdapter(Context ctx, List<NotificationData> dataFollowDataArrayList){
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.dataFollowDataArrayList = dataFollowDataArrayList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Four adapters inflate this same layout: LifeFollowAdapter, this one,
        // PopularBulletinsAdapter and SearchBulletinsAdapter. Renaming a view id in it affects the
        // holder in all four.
        View view = inflater.inflate(R.layout.life_follow_background,parent,false);
        NotificationAdapter.MyViewHolder holder = new NotificationAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final NotificationData notificationData = dataFollowDataArrayList.get(position);
        // The title comes from the notification itself, not from a company name as in
        // LifeFollowAdapter.
        holder.follow_title_text.setText(notificationData.getTitle());

        // Day, month and year are taken from characters 8–9, 5–6 and 0–3, so a yyyy-MM-dd date
        // shows as dd.MM.yyyy. A date shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        String text = notificationData.getDate().substring(8,10)+"."+notificationData.getDate().substring(5,7)+"."+notificationData.getDate().substring(0,4);
        holder.follow_date_text.setText(text);

        // The company image is cropped to a circle. The app logo stands in while the image loads.
        Glide.with(context)
                .load("https://cdn.app-host.example/images/companies/"+notificationData.getCompany_image())
                .circleCrop()
                .placeholder(R.drawable.logo)
                .into(holder.follow_circleImageView);

        // The title uses Roboto and the date uses the italic Rambla face, set on every bind so
        // that recycled rows keep them.
        Typeface ramblaitalic = ResourcesCompat.getFont(context,R.font.ramblaitalic);
        Typeface roboto = ResourcesCompat.getFont(context,R.font.roboto);
        holder.follow_title_text.setTypeface(roboto);
        holder.follow_date_text.setTypeface(ramblaitalic);
        // The listener is set again on each bind, so a reused row opens the bulletin of its
        // current notification.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BulletinPage.class);
                intent.putExtra("bulletin_id", notificationData.getBulletin_id());
                // The page value travels as the String "0" and must be read back as a string
                // extra.
                intent.putExtra("bulletin_page", "0");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataFollowDataArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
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
