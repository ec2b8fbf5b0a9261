/*
 * Shows bulletin search results in the shared follow-row layout. Each row shows the title, the
 * date as day.month.year and a circular company image. Tapping a row opens BulletinPage for that
 * result. onCreateViewHolder inflates the row, MyViewHolder caches its views, and onBindViewHolder
 * fills them from the SearchDataBulletins at each position. The constructor's list is kept by
 * reference, and no method here replaces it.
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
import com.selvorix.newsletter.models.SearchDataBulletins;

import java.util.ArrayList;
import java.util.List;

public class SearchBulletinsAdapter extends RecyclerView.Adapter<SearchBulletinsAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty list this field starts with is overwritten by the constructor, so every count and
     * bind uses the caller's list.
     */
    private List<SearchDataBulletins> searchDataBulletinsList = new ArrayList<>();

    public SearchBulletinsAdapter(Context ctx, List<SearchDataBulletins> searchDataBulletinsList){
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.searchDataBulletinsList = searchDataBulletinsList;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the same layout used by LifeFollowAdapter, NotificationAdapter and
        // PopularBulletinsAdapter, so its view ids are shared with those holders.
        View view = inflater.inflate(R.layout.life_follow_background,parent,false);
        SearchBulletinsAdapter.MyViewHolder holder = new SearchBulletinsAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SearchDataBulletins searchDataBulletins = searchDataBulletinsList.get(position);

        // Characters 8–9, 5–6 and 0–3 become day, month and year, so a yyyy-MM-dd date shows as
        // dd.MM.yyyy. A date under ten characters throws StringIndexOutOfBoundsException.
        String text = searchDataBulletins.getDate().substring(8,10)+"."+searchDataBulletins.getDate().substring(5,7)+"."+searchDataBulletins.getDate().substring(0,4);
        holder.follow_title_text.setText(searchDataBulletins.getTitle());
        holder.follow_date_text.setText(text);

        // The image is cropped to a circle, and the app logo fills the view until it loads. No
        // fonts are set here, so the rows use the layout's own text styles.
        Glide.with(context)
                .load("https://cdn.app-host.example/images/companies/"+searchDataBulletins.getImage())
                .circleCrop()
                .placeholder(R.drawable.logo)
                .into(holder.follow_circleImageView);

        // The listener is set again on each bind, so a recycled row opens the search result it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BulletinPage.class);
                intent.putExtra("bulletin_id", searchDataBulletins.getBulletin_id());
                // The bulletin id and the String page value "0" are sent the same way the other
                // bulletin adapters send them.
                intent.putExtra("bulletin_page", "0");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchDataBulletinsList.size();
    }

    /**
     * The views are looked up once per inflated row, so that binds do not search the view tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView follow_title_text, follow_date_text;
        ImageView follow_circleImageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            follow_title_text = itemView.findViewById(R.id.follow_title_text);
            follow_circleImageView = itemView.findViewById(R.id.follow_circleImageView);
            follow_date_text = itemView.findViewById(R.id.follow_date_text);
        }
    }
}
