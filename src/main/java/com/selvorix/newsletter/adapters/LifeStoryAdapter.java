/*
 * Shows one entry per company that has stories, with a circular logo and the company name. Tapping
 * an entry opens StoryPage for that company. Each list item is a LifeStoriesCompanyId wrapper.
 * onBindViewHolder unwraps it with getLifeCompany, and only that LifeCompany feeds the row views
 * that MyViewHolder cached when the row was inflated.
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
import com.selvorix.newsletter.activites.StoryPage;
import com.selvorix.newsletter.models.LifeCompany;
import com.selvorix.newsletter.models.LifeStoriesCompanyId;
import com.selvorix.newsletter.models.StoryData;

import java.util.List;

public class LifeStoryAdapter extends RecyclerView.Adapter<LifeStoryAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<LifeStoriesCompanyId> dataModelArrayList;
    private List<StoryData> storyDataList;

    public LifeStoryAdapter(Context ctx, List<LifeStoriesCompanyId> dataModelArrayList){
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.dataModelArrayList = dataModelArrayList;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated without attaching it, because RecyclerView adds it to parent itself.
        View view = inflater.inflate(R.layout.life_story_background,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the wrapped LifeCompany is read. If getLifeCompany returns null, the getName call
        // on the next line throws NullPointerException.
        final LifeCompany lifeCompany = dataModelArrayList.get(position).getLifeCompany();
        holder.company_name.setText(lifeCompany.getName());
        // circleCrop trims the loaded logo to a circle before it is shown. The placeholder stays
        // visible until the image arrives.
        Glide.with(context)
                .load("https://cdn.app-host.example/images/companies/"+lifeCompany.getLogo())
                .circleCrop()
                .placeholder(R.drawable.logo)
                .into(holder.company_image);
        Typeface regulary = ResourcesCompat.getFont(context,R.font.ramblaregular);
        holder.company_name.setTypeface(regulary);

        // A listener is set on every bind, so a recycled row always opens the company it now
        // displays. lifeCompany is final so that the listener can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StoryPage.class);
                // The company id goes under "id", the same key that LifePopularAdapter uses for
                // CompanyPage.
                intent.putExtra("id", lifeCompany.getId());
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
