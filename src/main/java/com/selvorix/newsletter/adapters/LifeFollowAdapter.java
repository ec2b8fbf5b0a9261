/*
 * Turns a list of LifeFollowData into RecyclerView rows. onCreateViewHolder inflates the row
 * layout, and MyViewHolder looks up its three views once. onBindViewHolder then fills those views
 * from the item at each position and sets the tap action. filterList replaces the list that both
 * onBindViewHolder and getItemCount read, so the row count and the row contents always come from
 * the same list.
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
import com.selvorix.newsletter.models.LifeFollowData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists bulletins of followed companies with their dates. Tapping a row opens BulletinPage for
 * that bulletin. The list is kept by reference, not copied, so the caller's later changes show up
 * here.
 */
public class LifeFollowAdapter extends RecyclerView.Adapter<LifeFollowAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<LifeFollowData> dataFollowDataArrayList;


    public LifeFollowAdapter(Context ctx, List<LifeFollowData> dataFollowDataArrayList){
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.dataFollowDataArrayList = dataFollowDataArrayList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params the row is measured with.
        View view = inflater.inflate(R.layout.life_follow_background,parent,false);
        LifeFollowAdapter.MyViewHolder holder = new LifeFollowAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final LifeFollowData lifeFollowData = dataFollowDataArrayList.get(position);
        holder.follow_title_text.setText(lifeFollowData.getCompany());

        // Rebuilds the start date from fixed character positions: characters 8–9, then 5–6, then
        // 0–3, joined by dots. A value in yyyy-MM-dd form therefore shows as dd.MM.yyyy. A string
        // shorter than ten characters throws StringIndexOutOfBoundsException.
        String text = lifeFollowData.getStarted_date().substring(8,10)+"."+lifeFollowData.getStarted_date().substring(5,7)+"."+lifeFollowData.getStarted_date().substring(0,4);
        holder.follow_date_text.setText(text);

        // The logo file name is appended to a fixed image base path. Glide shows the app logo as a
        // placeholder while the image loads, and ties the request to the lifecycle of context.
        Glide.with(context)
                .load("https://cdn.app-host.example/images/companies/" + lifeFollowData.getCompany_logo())
                .placeholder(R.drawable.logo)
                .into(holder.follow_circleImageView);

        Typeface ramblaitalic = ResourcesCompat.getFont(context,R.font.ramblaitalic);
        Typeface ramblaregular = ResourcesCompat.getFont(context,R.font.ramblaregular);
        holder.follow_date_text.setTypeface(ramblaitalic);
        holder.follow_title_text.setTypeface(ramblaregular);
        // The listener is set again on every bind, so a recycled row opens the bulletin it shows
        // now, not the one it was first bound to. lifeFollowData is final so that the anonymous
        // class can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BulletinPage.class);
                intent.putExtra("bulletin_id", lifeFollowData.getBulletin_id());
                // The page value is sent as the String "0", so the receiver has to read it as a
                // string extra.
                intent.putExtra("bulletin_page", "0");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the given list by reference, so later changes to filteredList appear only after
     * another notify. notifyDataSetChanged rebinds every visible row because no single changed
     * item is reported.
     */
    public void filterList(ArrayList<LifeFollowData> filteredList){
        dataFollowDataArrayList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataFollowDataArrayList.size();
    }

    /**
     * The lookups run once per inflated row, so the repeated binds of a recycled row skip
     * findViewById.
     */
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
