/*
 * Shows the user's saved favorite messages in a list, with banner and native ads and a staged
 * prompt to rate the app. onCreate uses a translation name read from a string resource to pick
 * which database queries fill the parallel lists of message text, ids, page urls and section
 * names. It then gives each row a random background and a rotating font, and hands everything to
 * FavoriteAdapter. The ad code shares static state: Req_Admob stores a fresh AdRequest, which the
 * native loader uses and which the banner also uses when the native load fails. onResume reads a
 * preference counter to choose between a custom rate dialog and the in-app review flow, and that
 * flow only launches after initializeNativeRatingDialog has stored a ReviewInfo.
 */
package com.evmerio.birthdaywishes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

public class FavoriteActivity extends AppCompatActivity

{
    TextView Favorite_Empty;
    /**
     * Static handle to the "MYPREFERENCE" file. sharedPreferences1 opens the same file, so both
     * editors read and write the same keys.
     */
    public static  SharedPreferences sharedPreferences;
    private FavoriteAdapter adapter;
    Typeface typeface;
    public static SharedPreferences.Editor editor;
    public static RecyclerView recyclerView;
    ImageView nofavImg;
    public static String istop25key="top";
    public static String premiumKey="premium";
    public String selected_category;
    /**
     * Opened in onCreate on the database named by the translation resource, then used for every
     * favorites query below.
     */
    static DataBaseHelper databaseHelper;
    static Context context;
    /**
     * Per-row fonts, index-aligned with Fav_List and rebuilt on each onCreate.
     */
    static ArrayList<Typeface> typefaceList;
    /**
     * Built in onCreate before Req_Admob(1) runs, because Req_AdmobNative dereferences it straight
     * away.
     */
    static AdLoader adLoader;
    ArrayList<String> msg_id;
    FirebaseAnalytics mFirebaseAnalytics;
    ArrayList<Integer> messagesID;
    ArrayList<String> pgurl;
    ArrayList<String> sectionname;
    public static int rewarded_position;
    /**
     * Static, so it lives for the whole process and not for one activity instance. The custom
     * dialog therefore appears at most once per process, even if the counter stays at 4 across
     * many resumes.
     */
    static boolean customRateDialogDismissed;

    public static RelativeLayout rootLayout;
    String category;
    static SharedPreferences sharedPreferences1;
    /**
     * Per-row background drawable ids, index-aligned with Fav_List.
     */
    static ArrayList<Integer> bg;
    /**
     * Pool of 20 drawable ids that row backgrounds are drawn from at random.
     */
    static ArrayList<Integer> imgname = new ArrayList<>(Arrays.asList(
            R.drawable.bday_1,
            R.drawable.bday_2,
            R.drawable.bday_3,
            R.drawable.bday_5,
            R.drawable.bday_6,
            R.drawable.bday_7,
            R.drawable.bday_8,
            R.drawable.bday_9,
            R.drawable.bday_10,
            R.drawable.bday_11,
            R.drawable.bday_12,
            R.drawable.bday_13,
            R.drawable.bday_14,
            R.drawable.bday_15,
            R.drawable.bday_16,
            R.drawable.bday_17,
            R.drawable.bday_18,
            R.drawable.bday_19,
            R.drawable.bday_20,
            R.drawable.bday_21));

    public static  AdView adView ;
    private int lockedcount= 0;
    /**
     * Shared request that Req_Admob replaces. Both the native loader and the fallback banner load
     * reuse it.
     */
    static  AdRequest adRequest;
    ArrayList<String> Message_List;
    ArrayList<String> Fav_List;
    static SharedPreferences.Editor editor1;
    private ArrayList<String> items;

    /**
     * Holds the translation resource string once onCreate sets it. Before that it keeps its
     * initial value, which attachBaseContext uses as its fallback.
     */
    String trans="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        context = this;
        setContentView(R.layout.activity_favorite);

// Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // This one name both selects the database file and decides which query branch runs below.
        trans= getResources().getString(R.string.local_lang_db_name);

        databaseHelper= new DataBaseHelper(getApplicationContext(),context.getResources().getString(R.string.local_lang_db_name));

        sharedPreferences = getSharedPreferences("MYPREFERENCE",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        sharedPreferences1 = getSharedPreferences("MYPREFERENCE",Context.MODE_PRIVATE);
        editor1 = sharedPreferences1.edit();

        // Starts the review-info request early so that onResume can later launch the review flow.
        // The request completes asynchronously, so an early onResume may find reviewInfo still
        // null and show nothing.
        initializeNativeRatingDialog();



        typeface=Typeface.createFromAsset(getAssets(),"fonts/GlassAntiqua-Regular.ttf");
        Favorite_Empty= findViewById(R.id.FavoriteEmpty);
        nofavImg=findViewById(R.id.nofav);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        Drawable drawable = getResources().getDrawable(R.drawable.fav_empty_icon);
        // Sized as a square one text line high, so the icon sits inline with the empty-state text.
        drawable.setBounds(0, 0, Favorite_Empty.getLineHeight(), Favorite_Empty.getLineHeight());


        rootLayout = findViewById(R.id.linearLetterLayout);
        ImageButton back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The three-argument append that attaches a span exists only from API 21. The older path
        // appends a plain space and spans its last character instead. Both put the icon on a space
        // between the two text parts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.append(getString(R.string.no_fav_text_1)).append(" ").append(" ", new ImageSpan(drawable), 0).append(" ").append(getString(R.string.no_fav_text_2));
            Favorite_Empty.setText(builder);
        } else {
            builder.append(getString(R.string.no_fav_text_1)).append(" ");
            builder.setSpan(new ImageSpan(drawable), builder.length() - 1, builder.length(), 0);
            builder.append(getString(R.string.no_fav_text_2));
            Favorite_Empty.setText(builder);

        }

        Message_List=new ArrayList<>();
        pgurl = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        sectionname = new ArrayList<>();
        Log.v("transsssssslate",trans);
       // Matching is by substring and this branch is tested first, so any name containing one of
       // these codes lands here even if it also contains a code from the second branch. Each
       // branch fills msg_id and Fav_List as parallel lists, then looks up a page url and section
       // per id. Each id is parsed as an int, so a non-numeric id throws NumberFormatException.
       if (trans.contains("ar")||trans.contains("fil")||trans.contains("de")||trans.contains("fr")
               ||trans.contains("in")||trans.contains("it")||trans.contains("nl")||trans.contains("ru")
               ||trans.contains("tl"))
        {
            msg_id = databaseHelper.getFavMessageId();
            Fav_List=databaseHelper.getFavMessage();

            for(int i = 0; i<msg_id.size(); i++)
            {
                pgurl.add(databaseHelper.getTransPageurl(Integer.parseInt(msg_id.get(i))));
                 sectionname.add(databaseHelper.getTransSectionname(Integer.parseInt(msg_id.get(i))));
            }
        }
       else if (trans.contains("es")|| trans.contains("pt") || trans.contains("ms") || trans.contains("th"))
       {
           // This branch calls the shorter-named favorites queries and has no per-message section
           // lookup.
           msg_id = databaseHelper.getFavMsgId();
            Fav_List=databaseHelper.getFavMsg();
            Log.e("ssssssssssss",Fav_List.toString());

           for(int i = 0; i<msg_id.size(); i++)
           {
               pgurl.add(databaseHelper.getTransPage(Integer.parseInt(msg_id.get(i))));
               // Inserting at index i is the same as appending, since the list grows by one each
               // pass. Every row in this branch gets the same fixed section label.
               sectionname.add(i,"Birthday");
           }

       }
        else
        {
            // Fallback for any other name, using the untranslated page-url and section queries.
            Fav_List=databaseHelper.getFavMessage();
            msg_id=databaseHelper.getFavMessageId();
            for(int i = 0; i<msg_id.size(); i++)
            {
                pgurl.add(databaseHelper.Pageurl(Integer.parseInt(msg_id.get(i))));
                sectionname.add(databaseHelper.getSectionname(Integer.parseInt(msg_id.get(i))));


            }
        }


        // With no favorites, the icon and message show over the empty list. INVISIBLE still
        // reserves their layout space when the list has items.
        if(Fav_List.size()==0)
        {
            nofavImg.setVisibility(View.VISIBLE);
            Favorite_Empty.setVisibility(View.VISIBLE);
        }
        else
        {
            nofavImg.setVisibility(View.INVISIBLE);
            Favorite_Empty.setVisibility(View.INVISIBLE);
        }


        bg = new ArrayList<>();
        typefaceList = new ArrayList<>();
        final Random rand = new Random();
        int fontIndex = 0;
        int int_random;
        // Each row gets a uniformly random background from the 20-entry pool and font i mod 5. For
        // example, 7 favorites load fonts/font0 through font4, then font0 and font1 again.
        for (int i = 0; i < Fav_List.size(); i++)
        {
            int_random = rand.nextInt(imgname.size());
            bg.add(imgname.get(int_random));

            typefaceList.add(Typeface.createFromAsset(getAssets(),"fonts/font"+fontIndex+".ttf"));
            fontIndex++;
            if (fontIndex==5)
            {
                fontIndex=0;
            }
        }


        // The adapter receives the index-aligned lists plus the favorite-column data, so all of
        // them must keep the same order.
        adapter = new FavoriteAdapter(Fav_List, this, FavoriteActivity.this, pgurl, databaseHelper.getOnlyFavCol(),msg_id,sectionname,bg,typefaceList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that content changes won't resize the list view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        //Admob for Activity
        adView = new AdView(this);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        LinearLayout adContainer = findViewById(R.id.layoutadd);
        // The banner view is attached only when a network is connected, but the container is made
        // visible either way. onAdFailedToLoad hides it again.
        if(isNetworkAvailable())
            adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adContainer.setVisibility(View.INVISIBLE);
                Log.e(".........ads..........","failed to load");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(".........ads..........","adds loaded");
            }
        });
        LinearLayout linearLayout = findViewById(R.id.layoutNative);
        // Shown before loading starts and collapsed to GONE if the native ad fails.
        linearLayout.setVisibility(View.VISIBLE);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, MyApplication.AD_UNIT_ID_NATIVEBANNER);
        adLoaderBuilder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {


                        // Each loaded native ad gets a freshly inflated view. Removing the old
                        // children first keeps exactly one ad in the placeholder.
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder);
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_app_install, null);

                        populateAppInstallAdView(nativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }

                });


        // When the native ad fails, its block is hidden and the banner is loaded with the same
        // shared request. In this file the banner's loadAd call is made only from here.
        adLoader = adLoaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                linearLayout.setVisibility(View.GONE);
                adView.loadAd(adRequest);
            }
        }).build();
        // Type 1 builds a fresh request and starts the native load.
        Req_Admob(1);
    }
    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Registers each asset view with the NativeAdView, then fills it. An asset that is absent
     * hides its view: most become INVISIBLE and keep their space, while the icon becomes GONE and
     * collapses. setNativeAd comes last so the SDK binds the ad to views that are already
     * registered.
     */
    private void populateAppInstallAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));

        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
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

        adView.setNativeAd(nativeAd);
    }

    /**
     * Needs adLoader and adRequest to be non-null. onCreate builds the loader, and Req_Admob sets
     * the request just before calling this.
     */
    static void Req_AdmobNative() {
        adLoader.loadAd(adRequest);
    }


    /**
     * Always replaces the shared adRequest. It loads the native ad only for type 1.
     */
    static void Req_Admob( int type)
    {
        adRequest = new AdRequest.Builder().build();
        if (type == 1) {
            Req_AdmobNative();
        }

    }

    /**
     * Builds a title-less dialog on a transparent window from the rateus layout. Cancelling is
     * allowed, and it then closes without storing anything.
     */
    private void RATE_DIALOG() {
        final View rateView = View.inflate(context, R.layout.rateus_dialog, null);
        dialogR = new Dialog(context);
        dialogR.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(rateView);
        dialogR.setCancelable(true);
        TextView tv1 = dialogR.findViewById(R.id.ratedailog_text);

        Button yesButton = dialogR.findViewById(R.id.btn_yes);
        Button laterButton = dialogR.findViewById(R.id.btn_later);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> rate_params = new HashMap<String, String>();
                rate_params.put("Rate", "Yes I will Clicked");
                MyApplication.eventAnalytics.trackEvent("New_Rate", "Rate", "Yes_I_will_Clicked", false, false);
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.birthdaywishes");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                // Once "rated" is true, onResume skips every rating prompt from then on.
                editor1.putBoolean("rated", true);
                editor1.commit();
                dialogR.cancel();
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> rate_params = new HashMap<String, String>();
                rate_params.put("Rate", "Rate Later Clicked");
                MyApplication.eventAnalytics.trackEvent("New_Rate", "Rate", "Rate_Later_Clicked", false, false);
                // Only closes the dialog, so the counter alone decides when the next prompt
                // appears.
                dialogR.cancel();
            }
        });

        // Skips showing the dialog when the activity is already finishing.
        if (!isFinishing()) {
            dialogR.show();
        }
    }


    @Override
    public void onResume() {
        // The "rateagain" counter is only read here, and reset at 20; nothing in this file
        // increments it. Tracing it: 4 shows the custom dialog once per process, 8, 12 and 16
        // launch the review flow, and 20 launches it and resets the counter to 0 so the cycle
        // restarts. A value of 0 or any non-multiple of 4 does nothing.
        if (!sharedPreferences1.getBoolean("rated", false)) {

            if (sharedPreferences.getInt("rateagain", 0) % 4 == 0) {
                if (sharedPreferences.getInt("rateagain", 0) == 4) {
                    if (!customRateDialogDismissed) {
                        RATE_DIALOG();
                        customRateDialogDismissed = true;
                    }
                } else if (sharedPreferences.getInt("rateagain", 0) == 8) {
                    startNativeRatingDialog();
                }
                else if (sharedPreferences.getInt("rateagain", 0) == 12) {
                    startNativeRatingDialog();
                }
                else if (sharedPreferences.getInt("rateagain", 0) == 16) {
                    startNativeRatingDialog();
                }
                else if (sharedPreferences.getInt("rateagain", 0) == 20) {
                    startNativeRatingDialog();
                    editor.putInt("rateagain", 0);
                    editor.commit();
                }
            }
        }


        if (adView != null) {
            adView.resume();
        }
        // Redraws rows from the lists built in onCreate; this method does not re-query the
        // database.
        adapter.notifyDataSetChanged();

        // Paired with IronSource.onPause in onPause so the SDK follows the activity lifecycle.
        IronSource.onResume(this);

        super.onResume();


    }

    private ReviewInfo reviewInfo;
    private ReviewManager manager;

    /**
     * Keeps the manager and, on success, the ReviewInfo. On failure reviewInfo stays null and
     * startNativeRatingDialog does nothing.
     */
    void initializeNativeRatingDialog() {
        manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.e("initializeNativeRating", "Native rating initialized");
                reviewInfo = task.getResult();
            } else {
                Log.e("initializeNativeRating", "Native rating failed");
            }
        });
    }

    /**
     * Launches the review flow only when both manager and reviewInfo are ready; the flow's result
     * is not acted on.
     */
    void startNativeRatingDialog() {
        if (manager != null && reviewInfo != null) {
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(task -> {
            });
        }
    }

    @Override
    public void onPause() {
        // Pauses the banner while the activity is off screen; onResume resumes it.
        if (adView != null) {
            adView.pause();
        }

        IronSource.onPause(this);
        super.onPause();
    }

    Dialog dialogR;



    @Override
    public void onDestroy() {
        // Releases the banner with the activity. The null check covers a destroy that happens
        // before onCreate created it.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and finishes the activity, and then the interstitial is
        // shown using this activity.
        super.onBackPressed();
        InterstitialFullScreenAd.INSTANCE.displayInterstitial(this);
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like Back, including the interstitial.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /*Flurry*/
    @Override
    protected void onStart() {
        // On every start, this builds the Flurry agent with the app key and then opens a session
        // for this activity.
        super.onStart();

        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("screens", "favorite_activity");
        Bundle b = new Bundle();
        b.putString("screens", "favorite_activity");

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so trans still holds its initial value and serves only as the
        // fallback when "languagetoload" is not stored.
        SharedPreferences pref = newBase.getApplicationContext().getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        // Wraps the base context with the chosen language, so resources loaded later come from
        // that locale.
        super.attachBaseContext(Utils.newchangeLang(newBase, pref.getString("languagetoload", trans)));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Ignores the requested override and applies the application's current configuration
        // instead.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());

    }

}
