/*
 * Lists the companies shown as followed on the profile, with the name and the logo. Tapping a row
 * opens CompanyPage for that company. onCreateViewHolder inflates a row, MyViewHolder caches its
 * two views, and onBindViewHolder fills them from the ProfileFollowingData at each position.
 * filterFollowList replaces the list behind both binding and the item count, so the two always
 * agree.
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
import com.selvorix.newsletter.models.ProfileFollowingData;

import java.util.ArrayList;
import java.util.List;

public class ProfileFollowAdapter extends RecyclerView.Adapter<ProfileFollowAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ProfileFollowingData> dataFollowDataArrayList;


    public ProfileFollowAdapter(Context ctx, List<ProfileFollowingData> dataFollowDataArrayList){
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.dataFollowDataArrayList = dataFollowDataArrayList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row, with parent giving only
        // the layout params.
        View view = inflater.inflate(R.layout.profile_follow_background,parent,false);
        ProfileFollowAdapter.MyViewHolder holder = new ProfileFollowAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProfileFollowingData profileFollowingData = dataFollowDataArrayList.get(position);
        holder.profile_company_name.setText(profileFollowingData.getCompany());

        // The logo file name is appended to a fixed image base path and shown uncropped, with the
        // app logo as the placeholder while it loads.
        Glide.with(context)
                .load("https://cdn.app-host.example/images/companies/"+profileFollowingData.getCompany_logo())
                .placeholder(R.drawable.logo)
                .into(holder.profile_company_image);

        // The listener is set on every bind, so a recycled row opens the company it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CompanyPage.class);
                // getCompany_id is sent under "id", the key CompanyPage gets from
                // LifePopularAdapter too.
                intent.putExtra("id", profileFollowingData.getCompany_id());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Stores filteredList by reference rather than copying it. notifyDataSetChanged redraws all
     * visible rows, because no finer change is reported.
     */
    public void filterFollowList(ArrayList<ProfileFollowingData> filteredList){
        dataFollowDataArrayList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataFollowDataArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView profile_company_name;
        ImageView profile_company_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            profile_company_name = itemView.findViewById(R.id.profile_company_name);
            profile_company_image = itemView.findViewById(R.id.profile_company_image);
        }
    }
}
