/*
 * Binds one row per GIF subcategory, showing the title and its count, matched by position across
 * lists the caller supplies. Tapping the title opens GifViewActivity with that row's subcategory,
 * title and new/old flag as extras. Each view holder sets its layout once, from the device
 * language read when the adapter is built.
 */
package com.evmerio.birthdaywishes;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

public class GifSubCategoryAdapter extends RecyclerView.Adapter<GifSubCategoryAdapter.SubCategoryViewHolder> {
    Context mContext;
    /**
     * Language code of the default locale, read once in the constructor; later locale changes do
     * not reach this adapter.
     */
    String trans="";
    /**
     * The lists are kept by reference; getItemCount uses subcategory, so title, subcategorycount
     * and gifNew need at least as many entries.
     */
    ArrayList<String> subcategory;
    ArrayList<String> subcategorycount;
    ArrayList<Integer> gifNew;
    ArrayList<String> title;
    /**
     * Applied only to the count text, in the view holder.
     */
    Typeface typeface;

    public GifSubCategoryAdapter(Context mContext, ArrayList<String> subcat, ArrayList<String> subcategorycount,ArrayList<String> title,ArrayList<Integer> gifnew)
    {
        trans= Locale.getDefault().getLanguage();
        Log.e("Local Language", ""+trans);
        this.subcategory = subcat;
        this.subcategorycount = subcategorycount;
        this.mContext = mContext;
        this.gifNew = gifnew;
        this.title = title;
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/GlassAntiqua-Regular.ttf");

    }
    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gifsubcategory_view, parent, false);
        SubCategoryViewHolder viewHolder = new SubCategoryViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(SubCategoryViewHolder holder, final int position) {

        // Set text to the text view according to index in the arraylist
        holder.subcategory_textView.setText(title.get(position));
        holder.subcategorycount_textView.setText(subcategorycount.get(position));
        // set on click listener to the text view

        holder.subcategory_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  String subcat = title.get(position);
                 Intent in = new Intent(mContext, GifViewActivity.class);
                 in.putExtra("subcategory", subcategory.get(position));
                 in.putExtra("title",title.get(position));
                 in.putExtra("gifnew",gifNew.get(position));
                 mContext.startActivity(in);

            }
        });
    }

    @Override
    public int getItemCount() {
        return subcategory.size();
    }

    // View holder class
    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView subcategory_textView;
        public TextView subcategorycount_textView;

        public SubCategoryViewHolder(View itemView) {
            // return constructor for item view
            super(itemView);
            subcategory_textView = itemView.findViewById(R.id.subcategory_textview);
            subcategorycount_textView = itemView.findViewById(R.id.subcategorycount_textview);
            // Arabic locale: right-align the title with a start margin by screen size
            if(trans.contains("ar"))
            {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: 100 on xlarge and on other sizes, 90 on large. Below API
                // 17 the params get no margin.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                            Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                        lp.setMarginStart(100);
                    } else if (((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                            Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                        lp.setMarginStart(90);
                    } else {
                        lp.setMarginStart(100);
                    }
                }
                // The new params replace the inflated ones, making the title full width with
                // wrap-content height.
                subcategory_textView.setLayoutParams(lp);
                subcategory_textView.setGravity(Gravity.RIGHT);
            }
            else
            {
                // In every other language the count is right-aligned instead, and the title keeps
                // its inflated layout.
                subcategorycount_textView.setGravity(Gravity.RIGHT);
            }
            subcategorycount_textView.setTypeface(typeface);
        }
    }
}
