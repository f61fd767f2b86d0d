/*
 * Shows the main categories as a horizontal row of image tiles with titles, and opens
 * DisplayActivity when a tile is tapped. Each tile's image is looked up by drawable name, except
 * the tile titled Birthday Gifs, which plays the birthday_gifs animation. A tap writes the shown
 * title and a Top 25 flag into static fields of MainActivity and logs the category key through
 * MyApplication.eventAnalytics. It then passes the key and the flag as extras.
 */
package com.evmerio.birthdaywishes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Horizontal strip of main categories. pgtitle gives the shown title and the item count; categories
 * gives the category key and Imagename the drawable name at the same position.
 */
public class MainActivityHorizontalAdapter extends RecyclerView.Adapter<MainActivityHorizontalAdapter.Viewholder> {
    ArrayList<String> Imagename;
    ArrayList<String> pgtitle,categories;
    private String selectedCategory;
    static ImageView imageView;
    private Context context;
    String trans="";
    boolean check,checktran;
    public Typeface typeface;
    public MainActivityHorizontalAdapter(Context context,ArrayList<String> category, ArrayList<String> titles, ArrayList<String> image, boolean check,boolean checktran) {
        this.context = context;
        this.pgtitle= titles;
        Log.d("PGTITLEMAA",titles.toString());
        this.Imagename= image;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GlassAntiqua-Regular.ttf");
        trans= Locale.getDefault().getLanguage();
        this.check=check;
        this.checktran = checktran;
        this.categories=category;

    }


    @Override
    public MainActivityHorizontalAdapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.horitem, parent, false);
        return new Viewholder(item);
    }



    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        holder.text.setText(pgtitle.get(position));

        // getIdentifier returns 0 when no drawable has that name; Glide then gets 0 as both the
        // model and the placeholder.
        int id = context.getResources().getIdentifier(Imagename.get(position), "drawable", context.getPackageName());


        // Matched on the shown title, ignoring case; this tile ignores its Imagename entry.
        if(pgtitle.get(position).equalsIgnoreCase("Birthday Gifs")) {
            Glide
                    .with(context)
                    .asGif()
                    .placeholder(R.drawable.birthday_gifs)
                    .load(R.drawable.birthday_gifs)
                    .into(holder.img);
        }
        else {
            Glide.with(context).load(id).placeholder(id).into(holder.img);
        }

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Asks the VM for a garbage collection before the launch; the VM may ignore the
            // request.
            System.gc();
                Bundle bundle = new Bundle();
                Bundle paramsBundle = new Bundle();

                // Both branches launch the same screen with the same extras and analytics event;
                // only isTop25 differs, true for the tile titled Top 25.
                if (pgtitle.get(position).equalsIgnoreCase("Top 25")) {
                    Intent in = new Intent(context, DisplayActivity.class);
                    selectedCategory = categories.get(position);
                    MainActivity.selectedTransCategory = pgtitle.get(position);
                    Map<String, String> param = new HashMap<>();
                    param.put("category", selectedCategory);
                    paramsBundle.putString("category", selectedCategory);
                    paramsBundle.putString("transcategory", MainActivity.selectedTransCategory);
                    String categoryDuplicate = selectedCategory;
                    // The analytics event carries the category key from categories, not the shown title.
                    MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                    // The static flag is set before the launch, so MainActivity.isTop25 and the
                    // extra agree.
                    MainActivity.isTop25 = true;
                    bundle.putBoolean("isTop25", MainActivity.isTop25);
                    // The category key travels under the empty-string extra key, next to the
                    // isTop25 boolean.
                    bundle.putString("", selectedCategory);
                    in.putExtras(bundle);
                    context.startActivity(in);
                } else {
                    Intent in = new Intent(context, DisplayActivity.class);
                    selectedCategory = categories.get(position);
                    MainActivity.selectedTransCategory = pgtitle.get(position);
                    Map<String, String> param = new HashMap<>();
                    param.put("category", selectedCategory);
                    paramsBundle.putString("category", selectedCategory);
                    paramsBundle.putString("transcategory", MainActivity.selectedTransCategory);
                    String categoryDuplicate = selectedCategory;
                    MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                    MainActivity.isTop25 = false;
                    bundle.putString("", selectedCategory);
                    bundle.putBoolean("isTop25", MainActivity.isTop25);
                    in.putExtras(bundle);
                    context.startActivity(in);
                }

            }

        });

    }


    @Override
    public int getItemCount() {
        // The count comes from pgtitle, so categories and Imagename need at least as many entries.
        return pgtitle.size();
    }
    /**
     * Always returns RecyclerView.NO_POSITION, which is -1.
     */
    public static int getItemPosition()
    {
        return RecyclerView.NO_POSITION;
    }
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 0;
    /**
     * Holds the tile image and title views found once per inflated horitem layout.
     */
    static class Viewholder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView text;
        public Viewholder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            text = itemView.findViewById(R.id.title);
        }
    }
}
