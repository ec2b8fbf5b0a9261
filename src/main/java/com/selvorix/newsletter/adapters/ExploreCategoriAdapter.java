/*
 * Shows the explore categories in a RecyclerView. Each row has the category name in an italic font
 * and a centered image loaded by Glide. A tap opens CategoryCompany with both the category id and
 * its name, so the next screen can show the name without another lookup.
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
import com.selvorix.newsletter.activites.CategoryCompany;
import com.selvorix.newsletter.models.CategoriesData;

import java.util.List;

public class ExploreCategoriAdapter extends RecyclerView.Adapter<ExploreCategoriAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is used as given, and its size sets the row count.
     */
    private List<CategoriesData> dataFollowDataArrayList;


    public ExploreCategoriAdapter(Context ctx, List<CategoriesData> dataFollowDataArrayList) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.dataFollowDataArrayList = dataFollowDataArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.explore_categories_background, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener captures this row's category rather than whatever the reused
        // holder shows later.
        final CategoriesData categoriesData = dataFollowDataArrayList.get(position);

        holder.categori_name.setText(categoriesData.getName());
        // centerInside scales the image down to fit inside the view without cropping and never
        // enlarges it.
        Glide.with(context)
                .load("https://cdn.app-assets.example/images/categories/" + categoriesData.getImage())
                .centerInside()
                .placeholder(R.drawable.logo)
                .into(holder.categori_image);

        // The font is looked up on every bind and set again because recycled holders are reused
        // across rows.
        Typeface custom_font = ResourcesCompat.getFont(context, R.font.ramblaitalic);
        holder.categori_name.setTypeface(custom_font);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, CategoryCompany.class);
                // Id and name travel as separate extras, "category_id" and "category_name", and
                // the receiver must use the same keys.
                i.putExtra("category_id",categoriesData.getId());
                i.putExtra("category_name",categoriesData.getName());
                context.startActivity(i);
            }
        });

    }
    @Override
    public int getItemCount() {
        return dataFollowDataArrayList.size();
    }
    /**
     * Finds the name and image views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView categori_name;
        ImageView categori_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            categori_name = itemView.findViewById(R.id.categori_name);
            categori_image = itemView.findViewById(R.id.categori_image);
        }
    }
}
