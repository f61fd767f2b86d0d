/*
 * Fills a home-screen grid in which each position is either a content tile or a promoted-app
 * entry. Content tiles are bound from three parallel lists of titles, image names and category
 * keys. Promoted-app entries are string maps held inside the mixed item list. Binding a content
 * tile picks its image, sizes it by language and position, and attaches a click handler that
 * compares the tile's title with localized strings to choose the screen to open. Before opening a
 * screen, the handlers write the chosen category into this adapter's field and into static fields
 * on MainActivity, and send an analytics event whose label depends on the device language code.
 * Promoted-app entries show a banner read from the app's files directory and open their link when
 * tapped.
 */
package com.evmerio.birthdaywishes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Both view types share one holder hierarchy. MoreAppsViewHolder extends Viewholder, so
 * onBindViewHolder always receives a Viewholder and casts it back only for promoted-app positions.
 */
public class MainActivityAdapter extends RecyclerView.Adapter<MainActivityAdapter.Viewholder> {
    /**
     * Returned by getItemViewType and compared in onCreateViewHolder; the two constants only need
     * to differ from each other.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Category keys indexed by adapter position. Several click branches pass the entry at the
     * tapped position on as the category to display.
     */
    ArrayList<String> categories;
    /**
     * Tile titles, indexed by adapter position like the other two lists. Each title is shown on
     * its tile and compared with string resources to decide what a tap opens. Its last index also
     * decides which tile gets a wrap-content image height.
     */
    ArrayList<String> pgtitle;
    /**
     * Drawable resource names, one per content position, resolved to resource ids each time a tile
     * is bound.
     */
    ArrayList<String> Imagename;
    private Context context;
    public Typeface typeface;
    /**
     * Chooses between the two click-handler sets in onBindViewHolder. When true, titles are
     * matched mostly against string resources. When false, some titles are matched against fixed
     * English literals, and every image except the last is forced to zero height.
     */
    boolean checktran;
    /**
     * Device language code, read once in the constructor. Every analytics branch tests it with
     * contains("en"), so "en" counts as English and "fr" does not.
     */
    String trans = "";
    DataBaseHelper dbhelper;
    /**
     * Mixed item list that drives getItemCount and getItemViewType. HashMap entries are promoted
     * apps; anything else is a content slot whose data comes from the parallel lists at the same
     * position.
     */
    List<Object> mRecyclerViewItems;

    ImageView imageView;
    /**
     * Shared by all click handlers. Each branch assigns it before using it for the analytics label
     * and, where sent, the intent extras.
     */
    private String selectedCategory;


    /**
     * Stores the caller's lists by reference, so later changes the caller makes to them are seen
     * on the next bind. The language code is resolved here once, so a language change after
     * construction is not seen until a new adapter is built.
     */
    public MainActivityAdapter(Context context, ArrayList<String> categories, ArrayList<String> pgtitle, ArrayList<String> Imagename, boolean checktran,
                               List<Object> mRecyclerViewItems) {
        this.context = context;
        this.pgtitle = pgtitle;
        Log.d("PGTITLEMAA", pgtitle.toString());
        this.Imagename = Imagename;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GlassAntiqua-Regular.ttf");
        // Only the language part of the default locale is kept, for example "en" from an English
        // (United States) locale, so the region never affects the checks below.
        trans = Locale.getDefault().getLanguage();
        this.checktran = checktran;
        this.categories = categories;
        Log.d("CATTINMAA",categories.toString());

        this.mRecyclerViewItems = mRecyclerViewItems;


    }

    // HashMap items are "more apps" entries, everything else is regular content
    @Override
    public int getItemViewType(int position) {
        // instanceof also accepts HashMap subclasses such as LinkedHashMap. A map of another kind,
        // such as a TreeMap, is treated as a content slot.
        if (mRecyclerViewItems.get(position) instanceof HashMap) {
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }

    /**
     * Both view types inflate the same griditems layout and differ only in holder class. That lets
     * onBindViewHolder cast promoted-app holders to MoreAppsViewHolder to reach their renamed
     * fields.
     */
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == CONTENT_TYPE) {
            View v = LayoutInflater.from(context).inflate(R.layout.griditems, parent, false);
            return new Viewholder(v);
        } else if (viewType == AD_TYPE) {
            View v = LayoutInflater.from(context).inflate(R.layout.griditems, parent, false);
            return new MoreAppsViewHolder(v);
        }

        return null;
    }

    /**
     * Content positions read pgtitle, Imagename and categories at the adapter position, so those
     * lists must reach every content position or the get calls throw. Promoted-app positions read
     * only the map stored in mRecyclerViewItems.
     */
    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {
        //for ads
        if (getItemViewType(position) != AD_TYPE) {

            viewholder.text.setText(pgtitle.get(position));
            // getIdentifier looks the name up among this package's drawables and returns 0 when no
            // drawable has that name. The same id is then used as both the image and the
            // placeholder.
            int id
                    = context.getResources().getIdentifier(Imagename.get(position), "drawable", context.getPackageName());
            // The field holds the image view of the content tile bound most recently.
            imageView = viewholder.img;

            // A tile whose title equals the birthde_gifs string, ignoring case, shows an animated
            // GIF through Glide's asGif. Every other tile loads its static drawable by the id
            // found above.
            if (pgtitle.get(position).equalsIgnoreCase(context.getString(R.string.birthde_gifs))) {
                Glide.with(context).asGif()
                        .placeholder(R.drawable.birthday_gifs)
                        .load(R.drawable.birthday_gifs)
                        .into(viewholder.img);
            } else {
                Glide.with(context)
                        .load(id)
                        .placeholder(id)
                        .into(viewholder.img);
            }

            // Image height depends on language and position. With an English code, only the last
            // title index gets WRAP_CONTENT and other positions keep the params they already have.
            // With any other language, every content image is set to height 0.
            if (trans.contains("en")) {
                if (position == pgtitle.size() - 1) {
                    ViewGroup.LayoutParams layoutParams = viewholder.img.getLayoutParams();

                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    viewholder.img.setLayoutParams(layoutParams);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = viewholder.img.getLayoutParams();
                layoutParams.height = 0;
                viewholder.img.setLayoutParams(layoutParams);
            }

            // The listener captures the position the tile was bound at. Each tap compares the
            // title at that position with the strings below in order, and the first match decides
            // the screen.
            if (checktran) {

                viewholder.img.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        System.gc();
                        Bundle bundle = new Bundle();
                        Bundle paramsBundle = new Bundle();

                        // Top-list entry: opens DisplayActivity with isTop25 true and also passes
                        // the language code as the "transname1" extra.
                        if (pgtitle.get(position).equalsIgnoreCase(context.getString(R.string.top10new))) {
                            Intent intent = new Intent(context, DisplayActivity.class);
                            selectedCategory = categories.get(position);

                            // Static fields on MainActivity receive the display title, and below
                            // the top-list flag, before the new screen starts; the same flag is
                            // also sent in the extras.
                            MainActivity.selectedTransCategory = pgtitle.get(position);
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("category", selectedCategory);
                            paramsBundle.putString("category", selectedCategory);
                            paramsBundle.putString("transcategory", MainActivity.selectedTransCategory);

                            // Analytics label: English sends the category as is, while other
                            // languages prefix the language code. For example, "de" with "gifs" is
                            // sent as "degifs" under category_otherlang.
                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }

                            // isTop25 is true only in this branch of this handler set; the other
                            // DisplayActivity branches here set it false.
                            MainActivity.isTop25 = true;
                            bundle.putBoolean("isTop25", MainActivity.isTop25);
                            bundle.putString("", selectedCategory);
                            intent.putExtras(bundle);
                            intent.putExtra("transname1", trans);
                            context.startActivity(intent);
                        } else if (pgtitle.get(position).equalsIgnoreCase(context.getString(R.string.nameoncakenew))) {
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("category", "nameoncake_clicked");
                            paramsBundle.putString("category", "nameoncake_clicked");
                            selectedCategory = "nameoncake_clicked";

                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }
                            // The name-on-cake branch sends a fixed category name to analytics and
                            // starts its screen with no extras.
                            Intent intent = new Intent(context, NameOnCakeActivity.class);
                            context.startActivity(intent);
                        } else if (pgtitle.get(position).equalsIgnoreCase(context.getString(R.string.birthdaygifsnew)) || pgtitle.get(position).equals("غيفس ")) {
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("category", "gifs");
                            paramsBundle.putString("category", "gifs");
                            selectedCategory = "gifs";
                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }

                            Intent intent = new Intent(context, GifSubCategoryActivity.class);
                            context.startActivity(intent);
                        } else if (pgtitle.get(position).equalsIgnoreCase(context.getString(R.string.photocollagenew))) {
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("category", "photocollage");
                            paramsBundle.putString("category", "photocollage");
                            selectedCategory = "photocollage";
                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }
                            try {
                                // The collage screen is looked up by class name at run time. If
                                // that class is not on the classpath, ClassNotFoundException is
                                // caught, the trace is printed, and no screen opens.
                                Intent intent = new Intent(context, Class.forName("com.tz.photo.collage.filter.editor.StartActivity"));
                                context.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }


                        } else if (pgtitle.get(position).equalsIgnoreCase(context.getString(R.string.birthdaywishesnew))) {
                            // Wishes and messages send fixed category names rather than the
                            // categories entry, while the display title still goes into
                            // MainActivity.selectedTransCategory.
                            Intent intent = new Intent(context, DisplayActivity.class);
                            selectedCategory = "Birthday Wishes";
                            MainActivity.selectedTransCategory = pgtitle.get(position);
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("category", selectedCategory);
                            paramsBundle.putString("category", selectedCategory);
                            paramsBundle.putString("transcategory", MainActivity.selectedTransCategory);

                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }

                            MainActivity.isTop25 = false;
                            bundle.putString("", selectedCategory);
                            bundle.putBoolean("isTop25", MainActivity.isTop25);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (pgtitle.get(position).equalsIgnoreCase(context.getString(R.string.birthdaymessagesnew))) {
                            Intent intent = new Intent(context, DisplayActivity.class);
                            selectedCategory = "Birthday Messages";
                            MainActivity.selectedTransCategory = pgtitle.get(position);
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("category", selectedCategory);
                            paramsBundle.putString("category", selectedCategory);
                            paramsBundle.putString("transcategory", MainActivity.selectedTransCategory);

                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }
                            MainActivity.isTop25 = false;
                            bundle.putString("", selectedCategory);
                            bundle.putBoolean("isTop25", MainActivity.isTop25);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (pgtitle.get(position).equalsIgnoreCase(context.getString(R.string.birthdayscratchcard))) {
                            // The scratch-card branch sends the fixed name "Birthday Scratch Card"
                            // to analytics and opens ScratchCardActivity without extras.
                            selectedCategory = "Birthday Scratch Card";
                            MainActivity.isTop25 = false;
                            MainActivity.selectedTransCategory = pgtitle.get(position);
                            // These two strings are only logged. For language "fr" and title "T",
                            // the log line reads MainCategory,Category_fr,fr_T.
                            String event_cat = "Category_" + trans;
                            String event_det = trans + "_" + MainActivity.selectedTransCategory;
                            Log.i("MyEvent", "MainCategory" + "," + event_cat + "," + event_det);

                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }
                            Intent intent = new Intent(context, ScratchCardActivity.class);
                            context.startActivity(intent);
                        } else {
                            // Any title not matched above falls through to here and uses the
                            // categories entry at the same position as the category key, with
                            // isTop25 false.
                            Intent intent = new Intent(context, DisplayActivity.class);
                            selectedCategory = categories.get(position);
                            MainActivity.selectedTransCategory = pgtitle.get(position);
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("category", selectedCategory);
                            paramsBundle.putString("category", selectedCategory);
                            paramsBundle.putString("transcategory", MainActivity.selectedTransCategory);
                            String event_cat = selectedCategory;

                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }

                            MainActivity.isTop25 = false;
                            bundle.putString("", selectedCategory);
                            bundle.putBoolean("isTop25", MainActivity.isTop25);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                    }
                });

            } else {

                // With checktran false, this overrides the height chosen above whatever the
                // language. With five titles, index 4 wraps its content and indices 0 to 3
                // collapse to 0.
                if (position == pgtitle.size() - 1) {
                    ViewGroup.LayoutParams layoutParams = viewholder.img.getLayoutParams();

                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    viewholder.img.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = viewholder.img.getLayoutParams();
                    layoutParams.height = 0;
                    viewholder.img.setLayoutParams(layoutParams);
                }


                // This handler set matches some titles against fixed English literals instead of
                // resources. Its collage check uses the collagemaker string rather than
                // photocollagenew.
                viewholder.img.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        System.gc();
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("lang", trans);
                        Bundle bundle = new Bundle();
                        Bundle paramsBundle = new Bundle();
                        paramsBundle.putString("lang", trans);

                        // Literal match that ignores case, so "birthday gifs" also opens the GIF
                        // subcategories.
                        if (pgtitle.get(position).equalsIgnoreCase("Birthday Gifs")) {
                            param.put("category", "gifs");
                            paramsBundle.putString("category", "gifs");
                            selectedCategory = "gifs";

                            String event_cat = selectedCategory;

                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }


                            Intent intent = new Intent(context, GifSubCategoryActivity.class);
                            context.startActivity(intent);
                        } else if (pgtitle.get(position).equalsIgnoreCase(context.getString(R.string.nameoncakenew))) {
                            Map<String, String> cakeParam = new HashMap<String, String>();
                            cakeParam.put("category", "nameoncake_clicked");
                            paramsBundle.putString("category", "nameoncake_clicked");
                            selectedCategory = "nameoncake_clicked";
                            String event_cat = selectedCategory;
                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }

                            Intent intent = new Intent(context, NameOnCakeActivity.class);
                            context.startActivity(intent);
                        } else if (pgtitle.get(position).equalsIgnoreCase(context.getString(R.string.collagemaker))) {

                            param.put("category", "photocollage");
                            paramsBundle.putString("category", "photocollage");
                            selectedCategory = "photocollage";
                            String event_cat = selectedCategory;
                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }
                            try {
                                Intent intent = new Intent(context, Class.forName("com.tz.photo.collage.filter.editor.StartActivity"));
                                context.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }


                        } else if (pgtitle.get(position).equalsIgnoreCase("Birthday Scratch Card")) {
                            selectedCategory = "Birthday Scratch Card";
                            MainActivity.selectedTransCategory = pgtitle.get(position);
                            String event_cat = selectedCategory;
                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }

                            Log.i("MyEvent", "MainCategory" + "," + "Category_EN" + "," + event_cat);

                            Intent intent = new Intent(context, ScratchCardActivity.class);
                            context.startActivity(intent);
                        } else if (pgtitle.get(position).equalsIgnoreCase(context.getString(R.string.ultimate))) {
                            selectedCategory = "Ultimate";


                            Intent intent = new Intent(context, DisplayActivity.class);
                            selectedCategory = categories.get(position);

                            MainActivity.selectedTransCategory = pgtitle.get(position);
                            Map<String, String> categoryParam = new HashMap<String, String>();
                            categoryParam.put("category", selectedCategory);
                            paramsBundle.putString("category", selectedCategory);
                            paramsBundle.putString("transcategory", MainActivity.selectedTransCategory);

                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }

                            MainActivity.isTop25 = true;
                            bundle.putBoolean("isTop25", MainActivity.isTop25);
                            bundle.putString("", selectedCategory);
                            intent.putExtras(bundle);
                            intent.putExtra("transname1", trans);
                            context.startActivity(intent);

                        }  else {

                            // Fallback for this handler set: the displayed title itself, not the
                            // categories entry, becomes the category key. isPremium false is both
                            // stored on MainActivity and sent in the extras.
                            Intent intent = new Intent(context, DisplayActivity.class);
                            selectedCategory = pgtitle.get(position);
                            Map<String, String> categoryParam = new HashMap<String, String>();
                            categoryParam.put("category", selectedCategory);
                            paramsBundle.putString("category", selectedCategory);
                            String event_cat = selectedCategory;

                            if (trans.contains("en")) {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_en", selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_en");
                            } else {
                                MyApplication.eventAnalytics.trackEvent("New_Main_Category", "category_otherlang", trans + selectedCategory, false, false);
                                Log.e("TRACKEVENTS", "vertical_other_lang");
                            }

                            MainActivity.isPremium = false;
                            MainActivity.isTop25 = false;
                            Log.i("MyPremium", selectedCategory);

                            bundle.putString("", selectedCategory);
                            bundle.putBoolean("isPremium", MainActivity.isPremium);
                            bundle.putBoolean("isTop25", MainActivity.isTop25);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                    }

                });
            }
        } else {
            //more apps
            Log.e("position More Apps: ", "++++++++++" + position);
            // The cast holds because onCreateViewHolder builds a MoreAppsViewHolder for every
            // AD_TYPE position.
            MoreAppsViewHolder moreAdsViewHolder = (MoreAppsViewHolder) viewholder;

            // The unchecked cast expects String keys and values; the keys read below are
            // AppBigBanName, AppName, AppCampName and AppLink.
            HashMap <String, String> hashMap = (HashMap<String, String>) mRecyclerViewItems.get(position);

            try {
                // The banner is read by file name from the app's internal files directory. If the
                // file is missing, the exception is caught and the image is cleared, so a recycled
                // view shows no other entry's banner. If the data cannot be decoded, decodeStream
                // returns null and the image is cleared too.
                File bannerFile = new File(context.getFilesDir().getAbsolutePath(), hashMap.get("AppBigBanName"));
                FileInputStream in = new FileInputStream(bannerFile);
                Bitmap banner = BitmapFactory.decodeStream(in);
                in.close();
                moreAdsViewHolder.moreappsImage.setImageBitmap(banner);
            } catch (IOException e) {
                e.printStackTrace();
                moreAdsViewHolder.moreappsImage.setImageBitmap(null);
            }

            // Setting the name and the listener on every bind replaces whatever a recycled holder
            // showed for its previous entry.
            moreAdsViewHolder.moreAppsName.setText(hashMap.get("AppName"));

            // onclick
            moreAdsViewHolder.moreappsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Promoted-app clicks are labelled Category_<campaign>_clicked, for example
                    // Category_X_clicked for campaign X. The language only chooses between
                    // category_en and category_otherlang.
                    if (trans.contains("en")) {
                        MyApplication.eventAnalytics.trackEvent("New_MoreApps","category_en", "Category_" + hashMap.get("AppCampName") + "_clicked", false, false);
                    }
                    else {
                        MyApplication.eventAnalytics.trackEvent("New_MoreApps","category_otherlang",  "Category_" + hashMap.get("AppCampName") + "_clicked", false, false);
                    }
                    try {
                        // The link is opened through the activity stored in MainActivity.activity
                        // rather than this adapter's context. If no installed app handles the
                        // ACTION_VIEW intent, ActivityNotFoundException is caught and the tap has
                        // no visible effect.
                        Uri uri = Uri.parse(hashMap.get("AppLink"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        MainActivity.activity.startActivity(intent);
                    } catch (ActivityNotFoundException ex){
                        ex.printStackTrace();
                    }

                }
            });

            //more apps end

        }


    }

    /**
     * Counts the mixed item list, including promoted-app entries, not pgtitle.
     */
    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    /**
     * Static and independent of any adapter state: it returns RecyclerView.NO_POSITION, which is
     * -1, on every call.
     */
    public static int getItemPosition() {
        return RecyclerView.NO_POSITION;
    }

    /**
     * Holds the tile's image and title, found once per inflated view by the ids img and title in
     * the item layout.
     */
    static class Viewholder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView text;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            text = itemView.findViewById(R.id.title);
        }
    } //end viewholder

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. It looks up the
     * same img and title ids as its parent, under the names the promoted-app binding uses.
     */
    public class MoreAppsViewHolder extends Viewholder {
        ImageView ad_app_img;
        TextView moreAppsName;
        ImageView moreappsImage;
        public MoreAppsViewHolder(@NonNull View itemView) {
            super(itemView);

            moreAppsName = itemView.findViewById(R.id.title);
            moreappsImage = itemView.findViewById(R.id.img);

        }
    } // end moreappsviewholder



}
