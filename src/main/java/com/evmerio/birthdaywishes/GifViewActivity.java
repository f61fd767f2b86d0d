/*
 * Shows a scrolling list of GIFs for one subcategory read from GifDataBaseHelper, where some GIFs
 * are locked until unlocked, mixed with native ads and more-apps promotion cards. onCreate loads
 * the GIF ids, builds their URLs and records their lock state in preferences. It then calls
 * insertAdsInMenuItems, which computes the ad and card slot positions, starts the native ad
 * request and creates the adapter. Ad callbacks and the more-apps polling later insert rows at
 * those slots into mRecyclerViewItems, with matching placeholders in the parallel GIF lists.
 * onResume drives the rating prompt from a stored click counter, applies pending unlocks and
 * starts the more-apps fetch when no data is held.
 */
package com.evmerio.birthdaywishes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GifViewActivity extends AppCompatActivity {



    /**
     * Number of native ads requested in one batch by loadNativeAds through Req_Admob(6);
     * insertAdsInMenu cycles through however many arrive, so fewer ads still fill every slot.
     */
    public static final int NUMBER_OF_ADS = 5;
    private GifDataBaseHelper db;
    private TextView heading;

    /**
     * List positions where insertAdsInMenu places native ads, filled by insertAdsInMenuItems; with
     * 30 GIFs it becomes {2, 12, 24}.
     */
    private int[] AD_NATIVE;
    /**
     * List positions for more-apps cards, used by DisplayPopupAds; with 30 GIFs it becomes {5,
     * 17}. It must never be null because its length is read on every path.
     */
    private int[] MORE_APPS;


    FirebaseAnalytics mFirebaseAnalytics;
    static SharedPreferences sharedPreferences1;
    private Context context;
    static AdLoader nativeLoader;
    private static final String Native_ad_id = MyApplication.PLACEMENT_ID_NATIVE_AD;
    protected AdView adView;
    int sw;
    public static boolean rewardads_gif = false;
    /**
     * When true, onResume stores gif_<gifID_toshow> as unlocked and sets this back to false.
     */
    public static boolean show_gif = false;
    Activity gifViewActivity;
    /**
     * Keeps the custom rate dialog to one showing per rateagain value of 4; AddRateClicks clears
     * it on each click.
     */
    static boolean customRateDialogDismissed = false;

    ImageButton fav;
    private static int gifID_toshow;

    private Typeface typeface;
    private ArrayList<String> messages;
    private ArrayList<String> url;
    /**
     * Together with messages and url these are parallel lists indexed like mRecyclerViewItems;
     * every ad or card row inserted there gets a placeholder at the same index in each of them.
     */
    private ArrayList<Integer> mid, favorite;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    /**
     * Selects the data source: 1 reads the love GIF tables, any other value reads the regular
     * subcategory tables. It is taken from the "gifnew" intent extra.
     */
    private Integer gifnew = 0;
    /**
     * Row models: String placeholders for GIF rows, NativeAd objects for ad rows and HashMap
     * objects for more-apps cards.
     */
    public List<Object> mRecyclerViewItems = new ArrayList<>();
    int subcategoryID;

    static SharedPreferences.Editor editor1;
    Dialog dialogR;
    protected static AdLoader adLoader;
    static AdRequest adRequest;
    protected static String subcategory;
    protected static SharedPreferences sharedPreferencesgif;
    protected static SharedPreferences.Editor editorgif;
    private static SharedPreferences.Editor editor;
    /**
     * Static so AddRateClicks and Req_Admob can use it without an instance. It is assigned only in
     * onCreate, so those methods need an activity to have been created first. It opens the same
     * file as sharedPreferences1.
     */
    private static SharedPreferences sharedPreferences;
    static RewardedAdsLocks rewardedAd;
    /**
     * Number of GIFs still locked after onCreate records the lock state; when it is above zero,
     * onCreate builds an ad request through Req_Admob(1).
     */
    private int reward_loadcnt;
    String trans = "";
    private final List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * With cntNativeAds this makes the first insertAdsInMenu call add new rows, while later calls
     * only replace the ad objects in rows already added, so the lists do not grow with each batch.
     */
    private boolean nativeAdsDisplaying = false;
    private int cntNativeAds = 0;
    MoreappsData parser1;
    private final String URL2 = "https://popups.example/android/popupbanner_xml/happybirthdaywishes.xml";
    private final Handler mHandlerMoreapps = new Handler();
    /**
     * True while a parser fetch and its polling are active; it stops startRunnableMoreapps from
     * starting a second one and lets stopRunnableMoreapps do nothing when idle.
     */
    private boolean startboolMoreapps = false;
    private ArrayList<String> ldesc = new ArrayList<>();
    private ArrayList<String> sdesc = new ArrayList<>();
    private ArrayList<String> app_name = new ArrayList<>();
    private ArrayList<String> icon_name = new ArrayList<>();
    private ArrayList<String> btn_text = new ArrayList<>();
    private ArrayList<String> bigbanner1_name = new ArrayList<>();
    private ArrayList<String> app_link = new ArrayList<>();
    public ArrayList<String> campaign_name = new ArrayList<>();
    private ArrayList<String> install_btncolor = new ArrayList<>();
    private ArrayList<String> install_textcolor = new ArrayList<>();
    private final String source = "Messages_Wishes_SMS";
    private final String mediumpopupbanner = "Moreapps_PopupBanner";
    /**
     * Set once the more-apps data is ready, so onResume calls DisplayPopupAds again; cleared on
     * every exit path from this screen.
     */
    private static boolean showPopupAds = false;
    /**
     * Set true by DisplayPopupAds after it shuffles the card order; each exit path from this
     * screen sets it back to false.
     */
    public static Boolean s_popupads = false;

    // Polls the parser until its data is ready, then shows the more-apps items.
    private final Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {
            // While the parser reports no data, this re-posts itself on the main handler every 200
            // ms. Once data is ready, polling stops, the data is copied out and the cards are
            // shown, and showPopupAds lets onResume show them again.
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

    public ArrayList<Integer> r = new ArrayList<>();
    boolean isDialogOpened = false;
    int showcnt = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_gifview);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/GlassAntiqua-Regular.ttf");
        context = this;

        // Requests the review info now so it can be ready by the time onResume may launch the
        // in-app review. A failure only leaves reviewInfo null, which startNativeRatingDialog
        // checks.
        initializeNativeRatingDialog();


        // Starts empty so MORE_APPS.length can be read even when insertAdsInMenuItems does not
        // assign it, which happens for 10 to 12 GIFs where k stays 0.
        MORE_APPS =  new int[0];
        trans = Locale.getDefault().getLanguage();
        Log.e("Local Language", "" + trans);

        sharedPreferencesgif = getSharedPreferences("MYPREFERENCE_GIF", Context.MODE_PRIVATE);
        editorgif = sharedPreferencesgif.edit();

        sharedPreferences1 = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor1 = sharedPreferences1.edit();

        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        RewardedAdsLocks.Companion.loadRewardedAd(this);

        fav = findViewById(R.id.fav);
        // Leaving for favorites stops the more-apps fetch and polling and clears both popup flags,
        // the same steps as onBackPressed and the favorites menu item.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Fav clicked", "Fav Clicked");
                s_popupads = false;
                if (parser1 != null) {
                    parser1.CloseParserMA();
                }
                stopRunnableMoreapps();
                showPopupAds = false;

                Intent i = new Intent(GifViewActivity.this, GifFavoriteActivity.class);
                startActivity(i);
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width in pixels, passed on to GifViewAdapter.
        sw = displayMetrics.widthPixels;
        showPopupAds = false;

        // The starting intent must carry extras with "subcategory", because getExtras returns null
        // otherwise and the next line throws. A missing "gifnew" reads as 0, which selects the
        // regular tables.
        final Bundle extras = getIntent().getExtras();
        subcategory = extras.getString("subcategory");
        gifnew = extras.getInt("gifnew");

        ImageButton back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        int subcategoryID;
        db = new GifDataBaseHelper(this);

        if (gifnew == 1) {
            subcategoryID = db.GetLoveGifCategoryId(subcategory);
            // Every GIF gets a single-space message so that messages has one entry per id;
            // insertAdsInMenuItems sizes the row list from messages.
            messages = new ArrayList<>();
            url = new ArrayList<>();
            mid = new ArrayList<>();
            favorite = new ArrayList<>();
            mid = db.GetLoveGifIDs(subcategoryID);
            favorite = db.GetLoveFavorite(subcategoryID);
            for (int j = 0; j < mid.size(); j++) {
                messages.add(" ");
                url.add("https://gifs.example/toonygifs/" + String.valueOf(mid.get(j)) + ".gif");
                boolean unlocked = sharedPreferencesgif.getBoolean("gif_" + String.valueOf(mid.get(j)), false);
                // Every fourth GIF stays locked unless it was unlocked before.
                if ((j + 1) % 4 == 0) {
                    if (unlocked == false) {
                        // Writing false only when the stored value is already false leaves an
                        // earlier unlock untouched. With 10 GIFs the candidates are indexes 3 and
                        // 7, so reward_loadcnt ends at 0, 1 or 2.
                        editorgif.putBoolean("gif_" + String.valueOf(mid.get(j)), false);
                        editorgif.commit();
                    }
                } else {
                    // All other GIFs are stored as unlocked each time the screen opens, so their
                    // lock state never stays false.
                    editorgif.putBoolean("gif_" + String.valueOf(mid.get(j)), true);
                    editorgif.commit();
                }
                // Re-reads after the writes so that reward_loadcnt counts only the GIFs that are
                // locked now.
                unlocked = sharedPreferencesgif.getBoolean("gif_" + String.valueOf(mid.get(j)), false);
                if (unlocked == false)
                    reward_loadcnt++;
            }
        } else {
            subcategoryID = db.GetSubCategoryId(subcategory);
            messages = new ArrayList<>();
            url = new ArrayList<>();
            mid = new ArrayList<>();
            favorite = new ArrayList<>();
            // Here messages comes from the database; insertAdsInMenuItems relies on it having one
            // entry per id in mid.
            messages = db.GetAllGifText(subcategoryID);
            mid = db.GetAllGifID(subcategoryID);
            favorite = db.GetAllFavoriteGif(subcategoryID);

            String URL = db.GetURL(subcategoryID);
            String CATID = db.GetCategoryIdForURL(subcategoryID);
            reward_loadcnt = 0;
            for (int j = 0; j < mid.size(); j++) {
                // Each URL combines the category id, the GIF id and the subcategory string
                // returned by GetURL.
                url.add("https://www.greetings.example/" + CATID + "/uploads/" + String.valueOf(mid.get(j)) + "-" + URL + ".gif");

                // Every fourth GIF stays locked unless it was unlocked before.
                if ((j + 1) % 4 == 0) {
                    boolean unlocked = sharedPreferencesgif.getBoolean("gif_" + String.valueOf(mid.get(j)), false);
                    if (unlocked == false) {
                        editorgif.putBoolean("gif_" + String.valueOf(mid.get(j)), false);
                        editorgif.commit();
                    }
                } else {
                    editorgif.putBoolean("gif_" + String.valueOf(mid.get(j)), true);
                    editorgif.commit();
                }
                boolean unlocked = sharedPreferencesgif.getBoolean("gif_" + String.valueOf(mid.get(j)), false);
                if (unlocked == false)
                    reward_loadcnt++;
            }
        }

        recyclerView = findViewById(R.id.gifview_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Must run after the layout manager is set and after all four lists are filled, because it
        // sizes everything from messages and ends by creating the adapter.
        insertAdsInMenuItems();

        heading = findViewById(R.id.subcategory_headingtextview);
        heading.setText(subcategory);

        // Right-aligns the heading when the device language code contains "ar".
        if (trans.contains("ar")) {
            heading.setGravity(Gravity.RIGHT);
        }

        // Initializes the mobile ads SDK. The completion callback does nothing, and the loads
        // below start without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Type 1 only rebuilds the shared adRequest; no loader is started for it.
        if (reward_loadcnt > 0)
            Req_Admob(1);

        //banner ad - start


        adView = new AdView(this);
        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        final LinearLayout layout = findViewById(R.id.adsLayout);

        // The banner is attached only if a network is connected at creation; no other line adds it
        // to the layout.
        if (isNetworkAvailable()) {
            layout.addView(adView);
        }

        layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        // Native banner slot: each loaded ad is inflated into ad_app_install and replaces whatever
        // the fl_adplaceholder frame held before.
        AdLoader.Builder builder = new AdLoader.Builder(this, MyApplication.AD_UNIT_ID_NATIVEBANNER);
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder);
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_app_install, null);
                        populateAppInstallAdView(ad, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }

                })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the failure by logging, altering the UI, and so on.
                                super.onAdFailedToLoad(loadAdError);
                                Log.e("&&&&&&nat  " + loadAdError, "failed");

                                // Here adView is the banner field, not the inflated native view,
                                // so the banner is requested only after the native banner fails;
                                // no other line loads it.
                                adView.loadAd(adRequest);
                            }

                        })
                .build();
        // Type 2 rebuilds adRequest and starts adLoader with it; the failure listener above then
        // reuses that request for the banner.
        Req_Admob(2);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the failure by logging, altering the UI, and so on.
                super.onAdFailedToLoad(loadAdError);
                Log.e("&&&&Ban", "Failed");
                // INVISIBLE hides the banner area but keeps its space in the layout.
                layout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdOpened() {
                layout.setVisibility(View.VISIBLE);
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        //banner ad - end


    }

    /**
     * Rebuilds the row list with one placeholder per GIF, computes the ad and card slots, starts
     * the native ad request and then creates the adapter through loadQuotes. k counts every
     * twelfth index after 0, so with 30 GIFs k is 2 (at i = 12 and 24), AD_NATIVE gets 3 slots and
     * MORE_APPS gets 2.
     */
    private void insertAdsInMenuItems() {

        if (isFinishing()) {
            return;
        }

        if (!mRecyclerViewItems.isEmpty() && mRecyclerViewItems.size() > 0) {
            mRecyclerViewItems.clear();
        }

        int k = 0;
        // Lists of 3 or fewer GIFs get no ad or card slots.
        if (messages.size() > 3) {
            for (int i = 0; i < messages.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
                if (i != 0 && i % 12 == 0) {
                    k++;
                }
            }
            Log.e("JJJjjjJJJ", "*****VALUE--->" + k);
            Log.e("JJJjjjQQQ", "*****VALUE--->" + messages.size());

            // Three cards need k above 2, which means at least 37 GIFs. Two cards need k of 2,
            // which means 25 to 36 GIFs. One card needs k of 1, which means 13 to 24 GIFs.
            if (messages.size() >= 10) {
                if (k > 2 && messages.size() >= 24) {
                    MORE_APPS = new int[3];
                } else if (k > 1 && messages.size() >= 14) {
                    MORE_APPS = new int[2];
                } else if (k == 1) {
                    MORE_APPS = new int[k];
                }
            } else {
                MORE_APPS =  new int[0];
            }

            // There is one native slot at index 2 plus one at each later multiple of 12, so ad_cnt
            // never exceeds k + 1.
            AD_NATIVE = new int[k + 1];

            int ad_cnt = 0;
            for (int i = 0; i < messages.size(); i++) {
                // The first pass fixes slot 0 at index 2 for the ad and index 5 for the first
                // card, whatever the value of i.
                if (ad_cnt == 0) {
                    AD_NATIVE[ad_cnt] = 2;
                    if (ad_cnt < MORE_APPS.length) {
                        MORE_APPS[ad_cnt] = 5;
                    }
                    ad_cnt++;
                    Log.e("if  ad index", "**** value   " + i + "    " + AD_NATIVE[ad_cnt - 1] + "    " + (ad_cnt - 1));
                    continue;
                }
                // The slots at 12 and 24 also place a card five rows later (17 and 29) when
                // MORE_APPS has room for it; later multiples of 12 get only an ad.
                if (i % 12 == 0) {
                    if (ad_cnt == 1 || ad_cnt == 2) {
                        if (ad_cnt < MORE_APPS.length) {
                            MORE_APPS[ad_cnt] = i + 5;
                        }
                    }
                    AD_NATIVE[ad_cnt] = i;
                    ad_cnt++;
                    Log.e("else ad index", "**** value   " + i + "    " + AD_NATIVE[ad_cnt - 1] + "    " + (ad_cnt - 1));
                }
            }

        } else {

            // Short lists get empty slot arrays, so insertAdsInMenu and DisplayPopupAds insert
            // nothing.
            AD_NATIVE = new int[0];
            MORE_APPS =  new int[0];

            for (int i = 0; i < messages.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
            }
        }

        // Starts the native ad request before the adapter exists; ad rows are added later from the
        // loader callbacks.
        loadNativeAds();

        Log.e("AAAAAAA", "recycler size " +  mRecyclerViewItems.size());


        Log.e("MORE_APPS length", "" + MORE_APPS.length);
        for (int i = 0; i < MORE_APPS.length; i++) {
            Log.e("MORE_APPS Position", "" + MORE_APPS[i]);
        }
        Log.e("? length", "" + AD_NATIVE.length);
        for (int i = 0; i < AD_NATIVE.length; i++) {
            Log.e("AD_NATIVE Position", "" + AD_NATIVE[i]);
        }

        Log.e("Display", " *************************No Native No More Apps*************************");
        // Creates the adapter now, before any ad or card row is inserted.
        loadQuotes();
    }

    /**
     * Puts native ads into the AD_NATIVE slots, cycling through the loaded ads: 2 ads over slots
     * {2, 12, 24} give ads 0, 1, 0. Slots are applied in ascending order, so each index already
     * counts the rows inserted before it. Nothing happens when no ad has arrived.
     */
    private void insertAdsInMenu() {

        if (mNativeAds.size() <= 0) {
            return;
        }

        int index = 0;
        for (int i = 0; i < AD_NATIVE.length; i++) {

            NativeAd ad = mNativeAds.get(index);
            if (cntNativeAds == 0) {

                // The placeholders keep messages, mid, url and favorite the same length and order
                // as mRecyclerViewItems; mid and favorite get 0 for ad rows.
                mRecyclerViewItems.add(AD_NATIVE[i], ad);
                messages.add(AD_NATIVE[i],"");
                mid.add(AD_NATIVE[i],0);
                url.add(AD_NATIVE[i],"");
                favorite.add(AD_NATIVE[i],0);

                Log.e("Size of fav GifVi",String.valueOf(favorite.size()));
                Log.e("Size of gid GifViy",String.valueOf(mid.size()));
            } else {
                // Later batches swap the ad object in place and leave every list size unchanged.
                mRecyclerViewItems.set(AD_NATIVE[i], ad);
            }

            index++;
            if (index >= mNativeAds.size())
                index = 0;
        }
        // cntNativeAds rises only once, on the first display, so every later call takes the
        // replace branch.
        if (!nativeAdsDisplaying)
            cntNativeAds++;
        nativeAdsDisplaying = true;

        adapter.notifyDataSetChanged();
    }



    /**
     * Builds the loader for the in-list native ads and starts a batch of NUMBER_OF_ADS through
     * Req_Admob(6). Both callbacks wait until isLoading is false, meaning the whole batch has
     * ended, before calling insertAdsInMenu with whatever ads arrived.
     */
    public void loadNativeAds() {
        nativeLoader = new AdLoader.Builder(this, Native_ad_id)
                .forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd ad) {
                                // Collects each ad. mNativeAds is never cleared, so
                                // insertAdsInMenu can draw on ads from earlier batches too.
                                mNativeAds.add(ad);
                                if (!nativeLoader.isLoading()) {
                                    Log.e("messageLL", "The previous native ad failed to load. Attempting to"
                                            + " load another.");
                                    insertAdsInMenu();
                                }
                            }
                        })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                Log.e("messageFF", "The previous native ad failed to load. Attempting to"
                                        + " load another.");
                                // A native ad failed to load, check if the ad loader has finished loading
                                // and if so, insert the ads into the list.
                                if (!nativeLoader.isLoading()) {
                                    insertAdsInMenu();
                                }

                            }
                        }).build();
        Req_Admob(6);
    }

    /**
     * Adds placeholders only if the row list is empty. It then creates a new GifViewAdapter over
     * the parallel lists and attaches it, replacing any earlier adapter.
     */
    public void loadQuotes() {
        if (isFinishing()) {
            return;
        }

        if (mRecyclerViewItems.size() == 0) {
            for (int i = 0; i < messages.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
            }
        }

        Log.e("Display", " *************************only load quotes*************************");
        Log.e("mRecyclerView count", "" + mRecyclerViewItems.size());
        Log.e("BEfore Adapter fav", String.valueOf(favorite.size()));
        Log.e("BEfore Adapter gid", String.valueOf(mid.size()));

        adapter = new GifViewAdapter(this, this, messages, url, mid, favorite, gifnew, mRecyclerViewItems, sw);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Copies every list out of the finished parser into fields and then shows the cards.
     * DisplayPopupAds reads these fields by index, so each must have one entry per app.
     */
    private void MoreAppsMethod() {
        sdesc = parser1.getShortDescription();
        ldesc = parser1.getLongDescription();
        app_name = parser1.getAppName();
        icon_name = parser1.getIcon();
        btn_text = parser1.getButtonText();
        bigbanner1_name = parser1.getBigBanner1();
        app_link = parser1.getAppLink();
        campaign_name = parser1.getCampaignName();
        install_btncolor = parser1.getInstallButtonColor();
        install_textcolor = parser1.getInstallTextColor();
        Log.e("AAAAAA", "2222222222  " + bigbanner1_name + "\n" + campaign_name);
        DisplayPopupAds();
    }

    /**
     * Removes any pending poll and marks polling as stopped; it does nothing when polling is not
     * active.
     */
    private void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    /**
     * Creates a new parser, starts its request for the popup banner XML, then runs the poll at
     * once on the calling thread. The guard flag keeps a second call from starting another parser
     * while one is active.
     */
    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser1 = new MoreappsData(GifViewActivity.this);
            parser1.getXMLString(GifViewActivity.this, URL2, "popupbanner", 1, 0, 1, 0);
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    /**
     * Shows more-apps cards only when every big banner and every icon named by the parser exists
     * in the app's files directory and decodes to a bitmap. A missing file asks the parser to
     * download the images again, and this call then returns without cards. Cards are inserted at
     * the MORE_APPS slots only when the row list holds no HashMap yet.
     */
    public void DisplayPopupAds() {

        int bigbannerCount = 0, missingBannerCount = 0;
        for (int i = 0; i < app_name.size(); i++) {
            try {
                File mypath;
                try {
                    mypath = new File(getApplicationContext().getFilesDir().getAbsolutePath(), bigbanner1_name.get(i));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    // A banner name list shorter than app_name ends the method with nothing shown.
                    return;
                }

                FileInputStream in = new FileInputStream(mypath);
                Bitmap b = BitmapFactory.decodeStream(in);
                in.close();
                if (b != null) {
                    bigbannerCount++;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                missingBannerCount++;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // Running out of memory while decoding also ends the method without cards.
                return;
            }
        }
        // Only a missing file triggers a new download. A file that exists but does not decode is
        // counted in neither total, yet it still blocks display below.
        if (missingBannerCount <= app_name.size() && missingBannerCount > 0) {
            if (parser1 != null) {
                Log.e("AAAAAparser", "parser is null");
                parser1.DownloadImageAgain("popupbanner");
                Log.e("AAAAA", "download image again");
            }
        }
        if (bigbannerCount != app_name.size()) {
            Log.e("AAAAA", "Data incomplete");
            return;
        }

        int iconCount = 0, missingIconCount = 0;
        for (int i = 0; i < app_name.size(); i++) {
            try {
                File mypath;
                try {
                    mypath = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(i));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }

                FileInputStream in = new FileInputStream(mypath);
                Bitmap b = BitmapFactory.decodeStream(in);
                in.close();
                if (b != null) {
                    iconCount++;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                missingIconCount++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (missingIconCount <= app_name.size() && missingIconCount > 0) {
            if (parser1 != null) {
                parser1.DownloadImageAgain("popupbanner");
            }
            Log.e("AAAAA", "download image again - icon");
        }
        if (iconCount != app_name.size()) {
            Log.e("AAAAA", "Data incomplete - icon");
            return;
        }

        // r holds a shuffled order of the parsed entries. The card in slot j shows entry r.get(j),
        // so slots beyond the number of entries stay without a card.
        r.clear();
        // With s_popupads false this block builds and shuffles the order. Otherwise r, just
        // cleared, is empty and the next block builds it, so every call ends with a fresh shuffled
        // order of 0 to btn_text.size() - 1.
        if (s_popupads == false) {
            for (int i = 0; i < btn_text.size(); i++) {
                r.add(i);
            }
            Collections.shuffle(r);
            s_popupads = true;
        }

        if (r.size() == 0 || r == null) {
            for (int i = 0; i < btn_text.size(); i++) {
                r.add(i);
            }
            Collections.shuffle(r);
            s_popupads = true;
        }

        boolean display_moreapps = false;
        // Any HashMap row means the cards were inserted before, so a second call does not add
        // another set.
        for (int j = 0; j < mRecyclerViewItems.size(); j++) {

            if (mRecyclerViewItems.get(j) instanceof HashMap) {
                display_moreapps = true;
            }
        }

        if (display_moreapps == false) {

            // Example: MORE_APPS {5, 17} and 4 parsed apps shuffled to r = [2, 0, 3, 1] put app 2
            // at row 5 and app 0 at row 17.
            for (int j = 0; j < MORE_APPS.length && j < r.size(); j++) {

                HashMap moreappsmap = new HashMap();
                moreappsmap.put("AppName", app_name.get(r.get(j)));
                moreappsmap.put("AppIconNames", icon_name.get(r.get(j)));
                moreappsmap.put("AppBigBanName", bigbanner1_name.get(r.get(j)));
                moreappsmap.put("AppShortDesc", sdesc.get(r.get(j)));
                moreappsmap.put("AppBtnColor", install_btncolor.get(r.get(j)));
                moreappsmap.put("AppBtnTextColor", install_textcolor.get(r.get(j)));

                String link_var;
                // Appends URL-encoded install referrer parameters (source, medium, content and
                // campaign) to the store link. The tagged link replaces the stored entry in
                // app_link.
                link_var = app_link.get(r.get(j)) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name.get(r.get(j)) + "_Icon%26utm_campaign%3D" + campaign_name.get(r.get(j)) + "_Icon";
                app_link.set(r.get(j), link_var);
                moreappsmap.put("AppLink", app_link.get(r.get(j)));

                moreappsmap.put("AppCampName", campaign_name.get(r.get(j)));
                // Same placeholder scheme as for native ads, which keeps the parallel lists
                // aligned with the row list.
                mRecyclerViewItems.add(MORE_APPS[j], moreappsmap);
                messages.add(MORE_APPS[j],"");
                url.add(MORE_APPS[j],"");
                favorite.add(MORE_APPS[j],0);
                mid.add(MORE_APPS[j],0);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fav_resource, menu);
        return true;
    }


    /**
     * Converts the screen width to density-independent pixels for an anchored adaptive banner. For
     * example, 1080 px at density 2.625 gives 411 dp, because the cast drops the fraction.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // Home and the favorites item reuse the same exit steps as the back button and the
            // favorites button.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_fav:
                Log.e("Fav clicked", "Fav Clicked");
                s_popupads = false;
                if (parser1 != null) {
                    parser1.CloseParserMA();
                }
                stopRunnableMoreapps();
                showPopupAds = false;
                Intent i = new Intent(this, GifFavoriteActivity.class);
                startActivity(i);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the more-apps fetch and polling, lets super handle the back press, and then requests
     * the interstitial with this activity.
     */
    @Override
    public void onBackPressed() {
        s_popupads = false;
        if (parser1 != null) {
            parser1.CloseParserMA();
        }
        stopRunnableMoreapps();
        showPopupAds = false;
        super.onBackPressed();

        InterstitialFullScreenAd.INSTANCE.displayInterstitial(this);
    }


    private ReviewManager manager;
    private ReviewInfo reviewInfo;
    /**
     * Asks the Play review manager for a ReviewInfo in the background; on success it is stored for
     * startNativeRatingDialog.
     */
    void initializeNativeRatingDialog() {
        manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                Log.e("initializeNativeRating", "Native rating initialized");
                reviewInfo = task.getResult();
            }
            else {
                Log.e("initializeNativeRating", "Native rating failed");
            }
        });
    }

    /**
     * Launches the in-app review only once the ReviewInfo has arrived and does nothing otherwise.
     * Whether a review dialog actually appears is decided by Play.
     */
    void startNativeRatingDialog() {
        if (manager != null && reviewInfo != null) {
            Task<Void> flow = manager.launchReviewFlow(GifViewActivity.this, reviewInfo);
            flow.addOnCompleteListener(task -> {
                // Nothing to do once the flow has finished.
            });
        }
    }

    /**
     * Custom rate prompt. "Yes" logs an event, opens the store page and stores "rated" as true,
     * which stops every later prompt in onResume. "Later" logs an event and closes the dialog,
     * leaving the counter to trigger the native review at later values.
     */
    private void RATE_DIALOG() {
        final View view = View.inflate(context, R.layout.rateus_dialog, null);

        dialogR = new Dialog(context);
        dialogR.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogR.requestWindowFeature(dialogR.getWindow().FEATURE_NO_TITLE);
        dialogR.setContentView(view);
        dialogR.setCancelable(true);
        TextView textView = dialogR.findViewById(R.id.ratedailog_text);
        Button yesbutton = dialogR.findViewById(R.id.btn_yes);
        Button laterbutton = dialogR.findViewById(R.id.btn_later);

        yesbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Rate", "Yes I will Clicked");
                MyApplication.eventAnalytics.trackEvent("New_Rate","Rate","Yes_I_will_Clicked",false,false);
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.birthdaywishes");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(goToMarket);
                editor1.putBoolean("rated", true);
                editor1.commit();
                dialogR.cancel();

            }
        });
        laterbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Rate", "Rate Later Clicked");
                MyApplication.eventAnalytics.trackEvent("New_Rate","Rate","Rate_Later_Clicked",false,false);
                dialogR.cancel();

            }
        });

        // Showing a dialog for a finishing activity can fail with a window error, so it is skipped
        // in that case.
        if (!isFinishing())
        {
            dialogR.show();
        }

    }

    @Override
    protected void onStop() {
        // Ends the Flurry session started in onStart.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry agent is built with the API key on every start, before its session begins.
        new FlurryAgent.Builder().build(GifViewActivity.this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("screens", "gifview_activity");
        Bundle screens = new Bundle();
        screens.putString("screens", "gifview_activity");
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        // Rate schedule while "rated" is false: rateagain 4 shows the custom dialog once; 8, 12
        // and 16 launch the native review; 20 launches it and resets the count to 0. Other values,
        // including 0, show nothing.
        if (sharedPreferences1.getBoolean("rated", false) == false) {
            if (sharedPreferences.getInt("rateagain", 0) % 4 == 0) {

                if (sharedPreferences.getInt("rateagain", 0) == 4) {
                    if(customRateDialogDismissed==false){
                        RATE_DIALOG();
                        customRateDialogDismissed = true;
                    }

                } else if (sharedPreferences.getInt("rateagain", 0) == 8) {
                    startNativeRatingDialog();

                } else if (sharedPreferences.getInt("rateagain", 0) == 12) {
                    startNativeRatingDialog();

                } else if (sharedPreferences.getInt("rateagain", 0) == 16) {
                    startNativeRatingDialog();

                } else if (sharedPreferences.getInt("rateagain", 0) == 20) {
                    startNativeRatingDialog();
                    editor.putInt("rateagain", 0);
                    editor.commit();

                }

            }
        }
        if (adView != null) {
            adView.resume();
        }


        // A pending unlock stores gif_<gifID_toshow> as true so the row shows as unlocked after
        // the refresh.
        if (show_gif) {
            editorgif.putBoolean("gif_" + gifID_toshow, true);
            editorgif.commit();
            adapter.notifyDataSetChanged();
            show_gif = false;
        } else
            adapter.notifyDataSetChanged();

        // Shows the cards again when the more-apps data has already arrived.
        if (showPopupAds) {
            DisplayPopupAds();
        }

        // An empty app_link means no more-apps data is held yet, so the fetch starts. After a
        // fetch it is non-empty and no new fetch begins.
        if (app_link.size() <= 0) {
            startRunnableMoreapps();
        }

        adapter.notifyDataSetChanged();

        // IronSource expects each activity to forward its onResume and onPause calls.
        IronSource.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        IronSource.onPause(this);
        super.onPause();
    }

    /**
     * Releases the banner and closes the parser. Stopping the poll also removes a pending runnable
     * that would otherwise keep a reference to this activity.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (parser1 != null) {
            parser1.CloseParserMA();
        }
        stopRunnableMoreapps();
        super.onDestroy();
    }
    /**
     * True only when there is an active network and it reports itself as connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }




    /**
     * Counts clicks in rateagain for the onResume schedule and wraps after 20: 19 becomes 20, and
     * 20 becomes 1 because it is reset to 0 before adding. It also allows the custom dialog again.
     * Because it is static, it needs sharedPreferences to have been set by onCreate.
     */
    public static void AddRateClicks() {

        if (sharedPreferences.getInt("rateagain", 0) == 20) {
            editor.putInt("rateagain", 0);
            editor.commit();
        }
        int clickCount = sharedPreferences.getInt("rateagain", 0) + 1;

        editor.putInt("rateagain", clickCount);
        editor.commit();

        customRateDialogDismissed = false;

        Log.e("Clicks: ", "" + clickCount);

    }

    /**
     * Rebuilds the shared adRequest and starts the loader for the given type: 2 for the native
     * banner and 6 for the in-list batch; other types, such as 1, only build the request. When the
     * stored consent flag is set, the "npa" extra of "1" asks AdMob for non-personalized ads.
     */
    static void Req_Admob(int type) {
        boolean googleads_consent_np = sharedPreferences.getBoolean("googleads_consent_np", false);

        if (googleads_consent_np == false) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        // adLoader and nativeLoader must already be built before types 2 and 6 are used.
        if (type == 2) {
            adLoader.loadAd(adRequest);
        } else if(type == 6) {
            nativeLoader.loadAds(adRequest, NUMBER_OF_ADS);
        }
    }

    /**
     * Binds the layout's views to their ad asset roles, fills each one from the ad and registers
     * the ad with the view. It is static, so it needs no activity instance.
     */
    static void populateAppInstallAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // The remaining assets are optional, so each is checked before it is shown.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        // GONE removes the icon from the layout, while the other empty assets use INVISIBLE and
        // keep their space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getPriceView() != null) {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }


        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getStarRatingView() != null) {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }


        // Registers the native ad with its populated view.
        adView.setNativeAd(nativeAd);
    }


}
