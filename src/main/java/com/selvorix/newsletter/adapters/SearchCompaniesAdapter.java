/*
 * Binds company search results to RecyclerView rows. Each row shows a name and a logo that Glide
 * loads from a fixed image host path with the item's image value appended. Tapping the name opens
 * CompanyPage and tapping the logo opens StoryPage, and both pass the item's id as the "id" extra.
 * The adapter keeps the caller's list reference instead of copying it, so later changes to that
 * list appear only after the caller notifies the adapter.
 */
package com.selvorix.newsletter.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.activites.CompanyPage;
import com.selvorix.newsletter.activites.StoryPage;
import com.selvorix.newsletter.models.SearchDataCompanies;

import java.util.ArrayList;
import java.util.List;

public class SearchCompaniesAdapter extends RecyclerView.Adapter<SearchCompaniesAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * The constructor replaces this initial empty list with its argument, so a null argument makes
     * getItemCount throw on size().
     */
    private List<SearchDataCompanies> searchDataCompaniesList = new ArrayList<>();
    private Context context;

    public SearchCompaniesAdapter(Context ctx, List<SearchDataCompanies> searchDataCompaniesList) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.searchDataCompaniesList = searchDataCompaniesList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView, while parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.search_companies_background, parent , false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Declared final so the two anonymous click listeners below can capture the item bound at
        // this position.
        final SearchDataCompanies searchDataCompanies = searchDataCompaniesList.get(position);

        holder.profile_company_name.setText(searchDataCompanies.getName());

        // The app logo shows until the remote image arrives, and it stays if the load fails.
        Glide.with(context)
                .load("https://static.media-host.example/images/companies/" + searchDataCompanies.getImage())
                .placeholder(R.drawable.logo)
                .into(holder.profile_company_image);

        // Listeners are set again on every bind, so a recycled holder always opens the item it
        // currently shows rather than an earlier one.
        holder.profile_company_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CompanyPage.class);
                intent.putExtra("id", searchDataCompanies.getId());
                context.startActivity(intent);
            }
        });

        holder.profile_company_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StoryPage.class);
                intent.putExtra("id", searchDataCompanies.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchDataCompaniesList.size();
    }

    /**
     * Looks up the two child views once per inflated row so that binding reuses them instead of
     * searching the hierarchy each time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView profile_company_name;
        ImageView profile_company_image;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            profile_company_name = itemView.findViewById(R.id.profile_company_name);
            profile_company_image = itemView.findViewById(R.id.profile_company_image);
        }
    }
}
