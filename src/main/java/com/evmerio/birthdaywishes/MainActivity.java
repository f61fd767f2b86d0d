/*
 * Launcher activity: on create it copies the bundled databases, starts the ad consent flow, and
 * builds a two-column grid of string tiles from three index-aligned resource arrays. It also lists
 * today's birthdays in a horizontal row. On resume, if the promotion feed is empty, it polls
 * MoreappsData every 200 ms until the feed is ready. It then inserts one promoted-app row, but
 * only once every banner and icon file is on disk and decodes. Static flags carry state between
 * instances and other classes: exitbool makes onResume finish the screen, and showPopupAds makes
 * onResume redisplay the feed. A language picked in the chooser is saved to preferences and
 * applied in attachBaseContext when the activity restarts.
 */
package com.evmerio.birthdaywishes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The launcher: the grid of tiles (MainActivityAdapter) with more-apps rows, today's famous
 * birthdays, the language chooser, the consent flow and the exit interstitial on back.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Reassigned to the newest instance on each onCreate.
     */
    public static Activity activity;
    public static String selectedTransCategory = "";
    /**
     * exitbool is reset in onCreate and read by both onBackPressed and onResume.
     */
    public static boolean isTop25 = false, isPremium = false, exitbool = false;

    /**
     * These three arrays and the main_lang_names resource line up by index. The chooser's row p
     * stores LANG_CODES[p].
     */
    private static final String[] LANG_CODES = {"en", "fr", "es"};
    private static final Integer[] FLAGS = {R.drawable.main_flag_en, R.drawable.main_flag_fr, R.drawable.main_flag_es};
    private static final Integer[] TICKS = {R.drawable.main_tick, R.drawable.main_tick, R.drawable.main_tick};
    // The grid's more-apps slot: after the first two rows of tiles.
    private final int[] MORE_APPS = {4};

    SharedPreferences sharedPreferences;
    GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    ArrayList<String> pgtitle, categories, Imagename;
    public List<Object> mRecyclerViewItems = new ArrayList<>();
    MainActivityAdapter adapter;
    String trans = "";

    //Moreapps
    MoreappsData parser1;
    /**
     * Drives the feed polling loop; changeAdBoolMoreapps reposts itself through this handler.
     */
    private final Handler mHandlerMoreapps = new Handler();
    /**
     * Guards against starting a second polling loop and is cleared by stopRunnableMoreapps.
     */
    private boolean startboolMoreapps = false;
    /**
     * Set once the feed is ready, so that later resumes call DisplayPopupAds directly.
     * closeMoreapps clears it.
     */
    private static boolean showPopupAds = false;
    public static Boolean s_popupads = false;
    /**
     * Shuffled indices into the feed lists; entry K chooses the app for more-apps slot K.
     */
    public ArrayList<Integer> r = new ArrayList<>();
    private final String URL2 = "https://moreapps.example/android/popupbanner_xml/happybirthdaywishes.xml";
    /**
     * Both values are written into the referrer that DisplayPopupAds appends to each promoted
     * link.
     */
    private final String source = "Messages_Wishes_SMS", mediumpopupbanner = "Moreapps_PopupBanner";
    /**
     * Feed lists that line up by app index. An empty app_link means the feed has not been read
     * yet, and onResume uses that to start polling.
     */
    private ArrayList<String> sdesc = new ArrayList<>(), app_name = new ArrayList<>(), icon_name = new ArrayList<>(),
            btn_text = new ArrayList<>(), bigbanner1_name = new ArrayList<>(), app_link = new ArrayList<>(),
            install_btncolor = new ArrayList<>(), install_textcolor = new ArrayList<>(), campaign_name = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        activity = this;
        exitbool = false;
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);

        // Copies the three prebuilt databases from assets (the GIF one again on every start,
        // keeping its favourites).
        try {
            // An IOException from one helper skips the helpers after it, and only the stack trace
            // is printed.
            new DataBaseHelper(getApplicationContext(), getString(R.string.local_lang_db_name)).createDataBase();
            new GifDataBaseHelper(getApplicationContext()).createDataBase();
            new BirthdayDataBaseHelper(getApplicationContext(), "birthday.db").createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.Companion.getInstance(getApplicationContext());
        UmpUtilKt.gatherConsent(this, googleMobileAdsConsentManager, sharedPreferences);
        Button privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(v -> UmpUtilKt.showprivacyform(MainActivity.this, googleMobileAdsConsentManager));
        // The privacy button shows only when the LiveData holds TRUE; false or null hides it.
        googleMobileAdsConsentManager.isPrivacyOptionRequiredLiveData().observe(this,
                required -> privacy.setVisibility(Boolean.TRUE.equals(required) ? View.VISIBLE : View.GONE));

        findViewById(R.id.language).setOnClickListener(v -> showLanguageChooser());

        // Titles, category keys and image names line up by index; the titles are localized and
        // main_checktran picks the adapter's click table for them.
        pgtitle = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.main_titles)));
        categories = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.main_categories)));
        Imagename = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.main_images)));
        // Every title becomes a String row; more-apps rows are inserted among them later.
        for (int i = 0; i < pgtitle.size(); i++) {
            mRecyclerViewItems.add(pgtitle.get(i));
        }
        adapter = new MainActivityAdapter(this, categories, pgtitle, Imagename,
                getResources().getBoolean(R.bool.main_checktran), mRecyclerViewItems);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        // Today's famous birthdays; the database stores English month names.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // For example, on 5 March this gives day 5 and "March" whatever the device locale.
        String month = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(calendar.getTime());
        BirthdayDataBaseHelper birthdayDataBaseHelper = new BirthdayDataBaseHelper(getApplicationContext(), "birthday.db");
        ArrayList<String> names = birthdayDataBaseHelper.gettodayname(day, month);
        // Names and professions come from two separate queries and are passed on as parallel
        // lists.
        ArrayList<String> professions = birthdayDataBaseHelper.gettodayprof(day, month);
        RecyclerView todayRecycler = findViewById(R.id.todayRecycler);
        todayRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        todayRecycler.setAdapter(new TodayBdayAdapter(this, names, professions, month, day));
    }

    /**
     * Lists the languages whose message databases ship; a choice is stored as "languagetoload"
     * and the screen reopens in it.
     */
    private void showLanguageChooser() {
        // Falls back to the device language. In the indexOf below, a code that is not in
        // LANG_CODES gives -1.
        String current = sharedPreferences.getString("languagetoload", Locale.getDefault().getLanguage());
        ListView listView = new ListView(this);
        listView.setId(R.id.lang_list);
        listView.setAdapter(new CountryAdapter(this, getResources().getStringArray(R.array.main_lang_names), FLAGS, TICKS,
                Arrays.asList(LANG_CODES).indexOf(current)));
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.main_choose_language).setView(listView).create();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // commit() writes synchronously, so the restarted activity's attachBaseContext reads
            // the new code.
            sharedPreferences.edit().putString("languagetoload", LANG_CODES[position]).commit();
            dialog.dismiss();
            // A fresh instance is needed because the language is applied only in
            // attachBaseContext.
            startActivity(new Intent(MainActivity.this, MainActivity.class));
            finish();
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The exit interstitial shows once when loaded (it sets exitbool); otherwise back leaves.
        if (!exitbool && InterstitialFullScreenAd.INSTANCE.getExitInterstitial() != null) {
            InterstitialFullScreenAd.INSTANCE.displayExitInterstitial(this);
        } else {
            // Stops polling and closes the parser before the activity leaves.
            closeMoreapps();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the exit interstitial: leave.
        if (exitbool) {
            finish();
            return;
        }
        if (showPopupAds) {
            DisplayPopupAds();
        }
        // Polls only while the feed lists are still empty.
        if (app_link.size() <= 0) {
            startRunnableMoreapps();
        }
    }

    @Override
    protected void onStop() {
        // A second call finds startboolMoreapps false and removes no callbacks, so calling it from
        // both onStop and onDestroy is harmless.
        closeMoreapps();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        closeMoreapps();
        super.onDestroy();
    }

    private void closeMoreapps() {
        // Clearing these flags keeps the next onResume from redisplaying the feed until polling
        // sets them again.
        s_popupads = false;
        if (parser1 != null) {
            parser1.CloseParserMA();
        }
        stopRunnableMoreapps();
        showPopupAds = false;
    }

    /*@Moreapps: polled like the other screens, then inserted once into the grid */
    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            // Lifts StrictMode's thread checks for this thread before the parser starts.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser1 = new MoreappsData(MainActivity.this);
            parser1.getXMLString(this, URL2, "popupbanner", 1, 0, 1, 0);
            // Makes the first readiness check immediately; after that the Runnable reposts itself.
            changeAdBoolMoreapps.run();
        }
    }

    private final Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {
            // Until the parser reports ready, checks again every 200 ms. Once ready, it stops the
            // loop, reads the feed and marks it for display.
            if (!parser1.getVAlBool()) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
                showPopupAds = false;
            } else {
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;
            }
        }
    };

    private void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    private void MoreAppsMethod() {
        // Replaces the feed lists with the parser's lists and then tries to display them.
        sdesc = parser1.getShortDescription();
        app_name = parser1.getAppName();
        icon_name = parser1.getIcon();
        btn_text = parser1.getButtonText();
        bigbanner1_name = parser1.getBigBanner1();
        app_link = parser1.getAppLink();
        campaign_name = parser1.getCampaignName();
        install_btncolor = parser1.getInstallButtonColor();
        install_textcolor = parser1.getInstallTextColor();
        DisplayPopupAds();
    }

    /** True when every app's file (banner or icon) of the feed is on disk and decodes. */
    private boolean allDecoded(ArrayList<String> files) {
        int decoded = 0, missing = 0;
        // Walks one entry per app name; a file list shorter than app_name fails at once.
        for (int j = 0; j < app_name.size(); j++) {
            try {
                if (j >= files.size()) {
                    return false;
                }
                try (FileInputStream in = new FileInputStream(new File(getApplicationContext().getFilesDir().getAbsolutePath(), files.get(j)))) {
                    // A file that exists but does not decode counts as neither decoded nor
                    // missing. The result is then false, and no new download is requested for it.
                    if (BitmapFactory.decodeStream(in) != null) {
                        decoded++;
                    }
                }
            } catch (FileNotFoundException e) {
                // For example, with 3 apps and 1 file missing, decoded is 2. The method returns
                // false and asks for the images once after the loop.
                missing++;
            } catch (IOException e) {
                return false;
            } catch (OutOfMemoryError e) {
                return false;
            }
        }
        if (missing > 0 && parser1 != null) {
            parser1.DownloadImageAgain("popupbanner");
        }
        // With an empty feed, 0 equals 0 and the check passes.
        return decoded == app_name.size();
    }

    public void DisplayPopupAds() {
        // Icons are checked only after every banner decodes, so a missing icon is re-requested
        // only after the banners pass.
        if (!allDecoded(bigbanner1_name) || !allDecoded(icon_name)) {
            Log.e("AAAAA", "Data incomplete");
            return;
        }
        r.clear();
        // Holds 0 to n-1, where n is the number of button texts, in random order. For example,
        // with 3 apps r might become [2, 0, 1], so slot 4 shows app 2.
        for (int i = 0; i < btn_text.size(); i++) {
            r.add(i);
        }
        Collections.shuffle(r);
        // The flag is set even when the rows are already in the grid.
        s_popupads = true;

        // A HashMap row means the more-apps rows are already in the grid.
        for (Object item : mRecyclerViewItems) {
            if (item instanceof HashMap) {
                return;
            }
        }
        for (int K = 0; K < MORE_APPS.length; K++) {
            // A slot is filled only if it has a shuffled index, that index names an app, and the
            // insertion point is at most the list size; add() accepts an index equal to the size.
            if (K < r.size() && r.get(K) < app_name.size() && MORE_APPS[K] <= mRecyclerViewItems.size()) {
                int appIndex = r.get(K);
                HashMap<String, String> map = new HashMap<>();
                map.put("AppName", app_name.get(appIndex));
                map.put("AppIconNames", icon_name.get(appIndex));
                map.put("AppBigBanName", bigbanner1_name.get(appIndex));
                map.put("AppShortDesc", sdesc.get(appIndex));
                map.put("AppBtnColor", install_btncolor.get(appIndex));
                map.put("AppBtnTextColor", install_textcolor.get(appIndex));
                // Appends the referrer to the stored link in place, with = and & percent-encoded
                // as %3D and %26. For campaign C this adds utm_content and utm_campaign values of
                // C_Icon.
                app_link.set(appIndex, app_link.get(appIndex) + "&referrer=utm_source" + "%3D" + source + "%26utm_medium" + "%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name.get(appIndex) + "_Icon%26utm_campaign%3D" + campaign_name.get(appIndex) + "_Icon");
                map.put("AppLink", app_link.get(appIndex));
                map.put("AppCampName", campaign_name.get(appIndex));
                // The adapter reads titles, image names and categories at the raw position, so
                // each list gets an entry at the same index to keep the tiles after it aligned.
                mRecyclerViewItems.add(MORE_APPS[K], map);
                pgtitle.add(MORE_APPS[K], "");
                Imagename.add(MORE_APPS[K], "");
                categories.add(MORE_APPS[K], "");
            }
        }
        if (adapter != null) {
            // Refreshes the whole grid, because inserting a row shifts every later position.
            adapter.notifyDataSetChanged();
        }
    }
    /*End Moreapps*/

    @Override
    protected void attachBaseContext(Context base) {
        // Uses the code stored by the language chooser, falling back to trans when none is stored.
        super.attachBaseContext(Utils.newchangeLang(base,
                base.getApplicationContext().getSharedPreferences("MYPREFERENCE", MODE_PRIVATE)
                        .getString("languagetoload", trans)));
    }
}
