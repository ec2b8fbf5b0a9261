/*
 * Lists the companies of one category in a RecyclerView. Each row shows the company name and a
 * logo loaded by Glide from a fixed base path plus the image file name. Tapping a row opens
 * CompanyPage and passes the company id in the "id" extra.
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
import com.selvorix.newsletter.activites.CompanyPage;
import com.selvorix.newsletter.models.CategoryCompanyDataModel;

import java.util.List;

public class CategoryCompanyAdapter extends RecyclerView.Adapter<CategoryCompanyAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so any change to it must be followed by a notify
     * call on this adapter, or the view drifts from the data.
     */
    private List<CategoryCompanyDataModel> dataFollowDataArrayList;
    public CategoryCompanyAdapter(Context ctx, List<CategoryCompanyDataModel> dataFollowDataArrayList) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.dataFollowDataArrayList = dataFollowDataArrayList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.profile_follow_background, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener below captures this row's item; it is fetched per bind
        // because holders are reused for other positions.
        final CategoryCompanyDataModel categoryCompanyDataModel = dataFollowDataArrayList.get(position);

        holder.profile_company_name.setText(categoryCompanyDataModel.getName());

        // A null image name still forms a URL ending in "null"; the logo placeholder stays if that
        // load fails.
        Glide.with(context)
                .load("https://cdn.app-assets.example/images/companies/" + categoryCompanyDataModel.getImage())
                .placeholder(R.drawable.logo)
                .into(holder.profile_company_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, CompanyPage.class);
                // The receiving page reads the id under this key, so both sides must use "id".
                i.putExtra("id",categoryCompanyDataModel.getId());
                context.startActivity(i);
            }
        });

    }
    @Override
    public int getItemCount() {
        return dataFollowDataArrayList.size();
    }
    /**
     * Looks the views up once per inflated row so that binds only set values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView profile_company_name;
        ImageView profile_company_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            profile_company_name = itemView.findViewById(R.id.profile_company_name);
            profile_company_image = itemView.findViewById(R.id.profile_company_image);
        }
    }
}
