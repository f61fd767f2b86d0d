/*
 * Lists the GIF subcategories of the "birthday" category and surrounds the list with ads and
 * analytics. onCreate reads three lists from GifDataBaseHelper: counts, category ids and a new/old
 * flag per row. It resolves each row's title from the old or the new text table, then hands the
 * lists to GifSubCategoryAdapter inside a vertical RecyclerView. Ads form a chain: Req_Admob asks
 * the static AdLoader for a native ad shown in fl_adplaceholder, and the banner in adsLayout is
 * requested only when that native load fails. Lifecycle callbacks pause, resume and destroy the
 * held ad objects, and onStart and onStop open and close a Flurry session.
 */
package com.evmerio.birthdaywishes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GifSubCategoryActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Held as the base Adapter type; it is the GifSubCategoryAdapter built once in onCreate, which
     * keeps the lists below by reference.
     */
    private RecyclerView.Adapter mAdapter;

    private GifDataBaseHelper db;
    /**
     * onCreate adds the same string per row here and to title; the adapter shows title and sends
     * this list's entry as the subcategory extra.
     */
    private ArrayList<String> subcategories;
    /**
     * Count text per row, matched to titles only by index.
     */
    private ArrayList<String> subcategorycount;
    /**
     * Per-row flag: 0 selects the old text table for the title, any other value the new one; the
     * adapter also passes it on as the gifnew extra.
     */
    private ArrayList<Integer> gifnew;
    private ArrayList<String> title;
    /**
     * Category ids for the text lookups; it must hold at least as many entries as gifnew, because
     * the loop reads subcatid.get(i) for every index of gifnew.
     */
    private ArrayList<Integer> subcatid;
    /**
     * Fixed key for the count query; the id and flag queries take no category.
     */
    private String category = "birthday";
    // setting typeface
    private Typeface typeface;
    /**
     * Adaptive banner that is only asked to load when the native ad request fails.
     */
    private AdView adView;
    /**
     * Native ad currently on screen; kept so the next loaded ad or onDestroy can destroy it.
     */
    private NativeAd nativeAd;
    /**
     * Static so that the static Req_Admob can reach the loader and the request. Each onCreate
     * replaces them.
     */
    private static AdLoader adLoader;
    /**
     * Rebuilt by each Req_Admob call and reused by the banner fallback when the native load fails.
     */
    static AdRequest adRequest;
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;
    ImageButton fav;
    FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window's action bar is hidden; the back and fav buttons in the layout take its
        // place.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_gifsubcategory);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/GlassAntiqua-Regular.ttf");



        // setting custom tool bar for activity
        getSupportActionBar().setTitle("");
        fav=findViewById(R.id.fav);
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GifSubCategoryActivity.this,GifFavoriteActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the interstitial step runs for
                // this button too.
                onBackPressed();
            }
        });
        // instantiate the array list for subcategory
        db = new GifDataBaseHelper(this);
        gifnew=new ArrayList<>();
        subcatid = new ArrayList<>();
        subcategories = new ArrayList<>();
        subcategorycount = new ArrayList<>();
        title = new ArrayList<>();
        // Counts, ids and flags come from separate queries and are paired only by position, so
        // their rows must line up in order and number.
        subcategorycount = db.GetAllSubCategoriesCount(category);
        subcatid = db.GetAllGifCatIDs();
        gifnew = db.GetAllGifNew();
        String subcategoryTitle = "";
        // Example: gifnew [0, 1] with subcatid [7, 9] gives titles from GetOldGifCatText(7) and
        // then GetNewGifCatText(9).
        for (int i = 0; i < gifnew.size(); i++) {
            if(gifnew.get(i) == 0)
            {
                // get(0) takes the first text row; an empty result throws
                // IndexOutOfBoundsException and stops onCreate.
                subcategoryTitle = db.GetOldGifCatText(subcatid.get(i)).get(0);
                title.add(subcategoryTitle);
            }
            else {
                subcategoryTitle = db.GetNewGifCatText(subcatid.get(i)).get(0);
                title.add(subcategoryTitle);
            }
            Log.e("*****", "onCreate: "+subcategorycount);
            subcategories.add(subcategoryTitle);
        }

        // Initialise instance of recycler view
        recyclerView = findViewById(R.id.subcategory_recyclerview);

        // use linear layout manager for recyclerview
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // specify the adapters
        mAdapter = new GifSubCategoryAdapter(this, subcategories,subcategorycount,title,gifnew);
        recyclerView.setAdapter(mAdapter);

        mFirebaseAnalytics =  FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // The vetical drawable is drawn as the divider between rows of the vertical list.
        Drawable horizontal = ContextCompat.getDrawable(this,R.drawable.vetical);
        itemDecoration.setDrawable(horizontal);

        recyclerView.addItemDecoration(itemDecoration);

        // The completion callback is empty; the ad requests below are started without waiting for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout layout = findViewById(R.id.adsLayout);
        adView = new AdView(this);
        // Width comes from getAdSize, so the banner spans the screen width in the current
        // orientation.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        // The banner view joins adsLayout only if a network is connected at this moment.
        if (isNetworkAvailable()) {
            layout.addView(adView);
        }

        layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        AdLoader.Builder builder = new AdLoader.Builder(this, MyApplication.AD_UNIT_ID_NATIVEBANNER);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                        // Inflated without a parent; it goes into fl_adplaceholder after being
                        // filled.
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                        populateAppInstallAdView(ad,adView);
                        // The previous native ad is destroyed before the field takes the new one,
                        // so at most one is held.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = ad;
                        // Clearing first leaves only the newest ad view in the placeholder.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }

                });

        adLoader = builder.withAdListener(new AdListener(){
            @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Fallback: a failed native request makes the banner load with the adRequest
                // Req_Admob built. Here adView is the activity's banner field, not the
                // NativeAdView from the loaded callback.
                adView.loadAd(adRequest);
            }
        }).build();

        // Must follow the assignment of adLoader, because Req_Admob reads that static field; type
        // 2 starts the native load.
        Req_Admob(2);
        // A failed banner load hides adsLayout but keeps its space (INVISIBLE); a loaded or opened
        // ad makes it visible.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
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

    }
    //find ad size for adaptive banner
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp: 1080 px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fav_resource, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity; the interstitial is then requested with this
        // activity passed in.
        super.onBackPressed();
        InterstitialFullScreenAd.INSTANCE.displayInterstitial(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle back button in action-bar
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button takes the same path as back, interstitial included.
                onBackPressed();
                break;
            // handle menu favorite item
            case R.id.action_fav:
                Intent in = new Intent(this, GifFavoriteActivity.class);
                startActivity(in);
                break;
        }
        // Both handled cases still fall through, so super is called and its result returned.
        return super.onOptionsItemSelected(item);
    }


    // stop method for analytics
    @Override
    protected void onStop() {
        // Closes the Flurry session opened in onStart, before the activity stops.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start Session require method
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        Map<String, String> screen = new HashMap<>();
        screen.put("screens", "gifsubCategory_activity");

        Bundle params = new Bundle();
        params.putString("screens", "gifsubCategory_activity");

    }

    @Override
    protected void onResume() {
        // The banner and IronSource follow the activity's resume; the null check guards the banner
        // field.
        if (adView != null) {
            adView.resume();
        }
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
    @Override
    protected void onDestroy() {
        // Both ad objects are released before super; nativeAd stays null when no native ad ever
        // loaded.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
    /**
     * True only when an active network exists and reports connected; a null active network yields
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        boolean isAvailable = false;
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Network is present and connected
            isAvailable = true;
        }

        return isAvailable;
    }
    /**
     * Always replaces the shared adRequest; only type 2 also starts a native load, while other
     * values only refresh the request. adLoader must already be built, so it can only run after an
     * onCreate.
     */
    static void Req_Admob(int type)
    {
        adRequest = new AdRequest.Builder().build();
        if (type == 2) {
            adLoader.loadAd(adRequest);
        }
    }

    /**
     * Binds asset views by id from ad_app_install, then fills them. The headline is set
     * unconditionally. A null body, call to action, price or star rating makes its view INVISIBLE
     * so the space stays, while a missing icon uses GONE. setNativeAd runs last, after every asset
     * view is assigned.
     */
    private void populateAppInstallAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // Some assets are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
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
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }}
