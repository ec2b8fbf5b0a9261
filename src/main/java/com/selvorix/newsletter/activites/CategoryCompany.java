/*
 * Lists the companies in one category. onCreate reads the saved token, and getCategories reads the
 * category id and name from the intent extras, requests that category's companies, and fills the
 * RecyclerView with a CategoryCompanyAdapter. textView25 stays visible until a non-empty list
 * arrives, and the heading is set to the category name. The toolbar's up button closes the screen.
 */
package com.selvorix.newsletter.activites;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvorix.newsletter.R;
import com.selvorix.newsletter.adapters.CategoryCompanyAdapter;
import com.selvorix.newsletter.models.CategoryCompanyDataModel;
import com.selvorix.newsletter.models.CategoryCompanyModel;
import com.selvorix.newsletter.services.RetrofitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryCompany extends AppCompatActivity {
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor mPrefsEditor;
    String token,category_id,category_name;
    RecyclerView category_company;
    TextView categori_text,textView25;

    /**
     * Starts empty and is replaced by the server's list in onResponse.
     */
    List<CategoryCompanyDataModel> categoryCompanyDataModelList = new ArrayList<>();
    CategoryCompanyAdapter categoryCompanyAdapter;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_company);
        category_company = findViewById(R.id.category_company);
        categori_text = findViewById(R.id.categori_text);
        textView25 = findViewById(R.id.textView25);

        toolbar = findViewById(R.id.toolbar3);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        mSharedPrefs = getSharedPreferences("prefs", Activity.MODE_PRIVATE);
        mPrefsEditor = mSharedPrefs.edit();
        // Reads from the same "prefs" file as the other screens; the token is an empty string if
        // none was stored.
        token= mSharedPrefs.getString("token","");

        if (token !=null)
        {
            getCategories();

        }
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The extras are read here rather than in onCreate. If they are absent, category_id stays null
     * and is sent to the API as-is, and the heading is set to null text.
     */
    public void getCategories() {
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            category_id = extras.getString("category_id");
            category_name = extras.getString("category_name");

        }


        RetrofitClientInstance.getInstance().getApi().getCategoryCompany("Bearer "+token,category_id).enqueue(new Callback<CategoryCompanyModel>() {
            @Override
            public void onResponse(Call<CategoryCompanyModel> call, Response<CategoryCompanyModel> response) {
                // A null body, such as an error response, leaves the placeholder visible and the
                // list without an adapter.
                if (response.body() == null) return;
                categoryCompanyDataModelList = response.body().getCategoryCompanyDataModelList();
                // The placeholder is hidden only when at least one company comes back; an empty
                // list keeps it as the layout declares it.
                if (categoryCompanyDataModelList.size()!=0){
                    textView25.setVisibility(View.GONE);

                }
                categori_text.setText(category_name);
                categoryCompanyAdapter= new CategoryCompanyAdapter(CategoryCompany.this,categoryCompanyDataModelList);
                // The layout manager and adapter are attached only after the response arrives, so
                // the list shows nothing while the request is pending.
                category_company.setLayoutManager(new LinearLayoutManager(getApplicationContext(),RecyclerView.VERTICAL,false));
                category_company.setAdapter(categoryCompanyAdapter);


            }

            @Override
            public void onFailure(Call<CategoryCompanyModel> call, Throwable t) {

            }
        });



    }

}
