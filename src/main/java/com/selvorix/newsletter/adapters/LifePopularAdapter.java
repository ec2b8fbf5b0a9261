/*
 * Shows companies as RecyclerView tiles with a name and a logo. Tapping a tile opens CompanyPage
 * for that company. onCreateViewHolder inflates a tile, MyViewHolder caches its two views, and
 * onBindViewHolder fills them from the ModelRecycler at that position. No method here replaces the
 * list, so the caller's changes to it appear only after the caller notifies this adapter.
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
import com.selvorix.newsletter.activites.CompanyPage;
import com.selvorix.newsletter.models.ModelRecycler;

import java.util.List;

public class LifePopularAdapter extends RecyclerView.Adapter<LifePopularAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ModelRecycler> dataModelArrayList;

    public LifePopularAdapter(Context ctx, List<ModelRecycler> dataModelArrayList){
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.dataModelArrayList = dataModelArrayList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With attachToRoot false, RecyclerView adds the tile itself, and parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.life_favouriteview_background,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ModelRecycler modelRecycler = dataModelArrayList.get(position);
        holder.company_name.setText(modelRecycler.getTitle());
        // getImage gives a file name that is appended to a fixed image base path. The logo is
        // shown uncropped, with the app logo as the placeholder while it loads.
        Glide.with(context)
                .load("https://cdn.app-host.example/images/companies/"+modelRecycler.getImage())
                .placeholder(R.drawable.logo)
                .into(holder.company_image);
        // Only the italic font is applied here; the name is the only text on the tile.
        Typeface font = ResourcesCompat.getFont(context,R.font.ramblaitalic);
        holder.company_name.setTypeface(font);

        // The listener is replaced on each bind, so a recycled tile opens the company it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CompanyPage.class);
                // CompanyPage receives the company under the key "id". ProfileFollowAdapter sends
                // its company id under the same key.
                intent.putExtra("id", modelRecycler.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView company_name;
        ImageView company_image;

        public MyViewHolder(View itemView) {
            super(itemView);

            company_name = itemView.findViewById(R.id.company_name);
            company_image = itemView.findViewById(R.id.company_image);

        }
    }
}
