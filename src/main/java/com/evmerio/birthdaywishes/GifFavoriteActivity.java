/*
 * Shows the user's favourite GIFs in one list, reloaded from GifDataBaseHelper each time the
 * activity resumes. loadFavorites clears and refills five parallel lists that the adapter received
 * at creation. Subcategory GIFs come first with gifnew 0, then love GIFs with gifnew 1 and blank
 * text, and each url is built from the ids. The static preferences, the editor and AddRateClicks
 * form a shared click counter for rate prompts, so onCreate must have run before AddRateClicks is
 * called.
 */
package com.evmerio.birthdaywishes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the favourite GIFs of both kinds (subcategory GIFs, then love GIFs) through
 * GifFavoriteViewAdapter, with their urls built as GifViewActivity builds them.
 */
public class GifFavoriteActivity extends AppCompatActivity {

    /**
     * Set in onCreate; because it is static, it stays null until this activity has been created
     * once.
     */
    protected static SharedPreferences sharedPreferencesgif;
    /**
     * Reset to false on every resume.
     */
    public static boolean show_gifF = false;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private GifDataBaseHelper db;
    private GifFavoriteViewAdapter adapter;
    // The adapter keeps these lists and reads them by the same position.
    private final ArrayList<String> giftext = new ArrayList<>();
    private final ArrayList<String> gifurl = new ArrayList<>();
    private final ArrayList<Integer> gifid = new ArrayList<>();
    private final ArrayList<Integer> gifnew = new ArrayList<>();
    private final ArrayList<Integer> favorite = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_giffavorite);

        sharedPreferencesgif = getSharedPreferences("MYPREFERENCE_GIF", Context.MODE_PRIVATE);
        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Starts loading a rewarded ad as soon as the screen opens, before any row can ask for
        // one.
        RewardedAdsLocks.Companion.loadRewardedAd(this);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        db = new GifDataBaseHelper(this);
        RecyclerView recyclerView = findViewById(R.id.giffavorite_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the list objects themselves. loadFavorites refills them in place
        // and never replaces them, which keeps the adapter reading current data.
        adapter = new GifFavoriteViewAdapter(this, this, giftext, gifurl, gifid, gifnew, favorite);
        recyclerView.setAdapter(adapter);
    }

    /** Refills the lists in place from the database, so the adapter shows the current favourites. */
    private void loadFavorites() {
        giftext.clear();
        gifurl.clear();
        gifid.clear();
        gifnew.clear();
        favorite.clear();

        // The five results are indexed with the same i, so they must return the same rows in the
        // same order; the loop is bounded by mid's size.
        ArrayList<Integer> mid = db.GetAllFavoriteGifID();
        ArrayList<String> text = db.GetAllFavoriteGifText();
        ArrayList<Integer> fav = db.GetAllFavoriteGifF();
        ArrayList<String> url = db.GetAllFavoriteURL();
        ArrayList<String> catid = db.GetCategoryIdForFavoriteURL();
        for (int i = 0; i < mid.size(); i++) {
            gifid.add(mid.get(i));
            giftext.add(text.get(i));
            favorite.add(fav.get(i));
            gifnew.add(0);
            // For example, catid "cake", id 12 and url "happy" give a url ending in
            // /cake/uploads/12-happy.gif.
            gifurl.add("https://www.greetings.example/" + catid.get(i) + "/uploads/" + mid.get(i) + "-" + url.get(i) + ".gif");
        }

        ArrayList<Integer> gid = db.GetFavoriteLoveGifIDs();
        ArrayList<Integer> loveFav = db.GetFavoriteLoveFavorite();
        for (int i = 0; i < gid.size(); i++) {
            gifid.add(gid.get(i));
            // Love GIFs have no caption, so a single space keeps giftext the same length as the
            // other lists.
            giftext.add(" ");
            favorite.add(loveFav.get(i));
            gifnew.add(1);
            gifurl.add("https://gifs.example/toonygifs/" + gid.get(i) + ".gif");
        }
        // One full refresh after both groups are added, because rows can change, move or disappear
        // between resumes.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A rewarded unlock started from a row has written its key by now; the reload shows it.
        show_gifF = false;
        loadFavorites();
    }

    /** Counts a download or share for the rate prompts, as GifViewActivity.AddRateClicks does. */
    public static void AddRateClicks() {
        // The counter wraps: at 20 it is reset to 0 before the increment, so stored values run 1
        // to 20 and then start again at 1.
        if (sharedPreferences.getInt("rateagain", 0) == 20) {
            editor.putInt("rateagain", 0);
            editor.commit();
        }
        int clickCount = sharedPreferences.getInt("rateagain", 0) + 1;
        editor.putInt("rateagain", clickCount);
        // commit writes synchronously, so the stored count is final when the method returns.
        editor.commit();
        Log.e("Clicks: ", "" + clickCount);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language is read before super.attachBaseContext, so every resource of this
        // activity is loaded through the wrapped context.
        SharedPreferences pref = newBase.getApplicationContext().getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        super.attachBaseContext(Utils.newchangeLang(newBase, pref.getString("languagetoload", "")));
    }
}
