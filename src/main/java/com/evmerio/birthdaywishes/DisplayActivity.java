/*
 * Shows the wish messages of one category chosen by the launching intent, with banner rows and
 * cross-promotion rows mixed in. onCreate picks a set of database queries by matching substrings
 * of the localized database name. It fills parallel lists of messages, ids, page urls, favourites
 * and section names, marks every fourth message as lockable in shared preferences, and gives each
 * row a random background. insertAdsInMenuItems works out banner and promotion positions, inserts
 * banner rows into every parallel list at the same index, and loadQuotes hands those lists to
 * DisplayAdapter. DisplayPopupAds adds promotion rows later, once the remote promotion data and
 * its images are ready. A shared "rateagain" counter, raised by AddRateClicks and read in onResume
 * and onBackPressed, decides when the Play review flow or the custom rate dialog appears.
 */
package com.evmerio.birthdaywishes;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Many fields are static so that static helpers such as Req_Admob, AddRateClicks and
 * checkAndRequestPermissions can reach the current screen's loader, preferences and context. Each
 * new instance overwrites them in onCreate.
 */
public class DisplayActivity extends AppCompatActivity {


    private static final String Native_ad_id = MyApplication.PLACEMENT_ID_NATIVE_AD;
    /**
     * Category text read from the launching intent in onCreate. It also prefixes every lock
     * preference key, so the same message id has a separate lock flag in each category.
     */
    public static String selected_category, premiumKey = "premium", istop25key = "top";
    public static  int rewarded_position=0;
    /**
     * Editor on the "MYPREFERENCE" file, reassigned by each onCreate. AddRateClicks writes the
     * rate counter through it, so AddRateClicks only works after some instance's onCreate has run.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Opened on the same "MYPREFERENCE" file as sharedPreferences, so "rated" written through
     * editor1 and "rateagain" written through editor end up in one file.
     */
    static SharedPreferences sharedPreferences1;
    static SharedPreferences.Editor editor1;

    public static final int NUMBER_OF_BANNER_ADS = 5;
    /**
     * Row model handed to DisplayAdapter: a String placeholder per message, an AdView at banner
     * positions and a HashMap per promotion entry. Message_List, messagesID, pgurl, fav, bg and,
     * once built, typefaces must keep the same length and order as this list, because every
     * insertion below adds to all of them at one index.
     */
    public List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Insertion indexes for banner rows and promotion rows, computed by insertAdsInMenuItems. Each
     * index refers to the row list as it stands after the earlier insertions.
     */
    private int[] AD_BANNER, MORE_APPS;
    /**
     * Flags from the intent extras that choose which queries fill the lists. Every language branch
     * reads isTop25; only the default branch reads isPremium.
     */
    static Boolean isPremium =false, isTop25 =false, isTop10 =false;
    static DataBaseHelper databaseHelper;
    public RelativeLayout rootLayout;
    Typeface typeface;
    static AdRequest adRequest;
    /**
     * Native ad loader built at the end of onCreate. Req_AdmobNative uses it, so Req_Admob(1) must
     * not run before onCreate has assigned it.
     */
    static AdLoader adLoader;
    static AdLoader bannerLoader;
    FirebaseAnalytics mFirebaseAnalytics;
    public AdView adView;
    /**
     * Banner view supplied by LoadBannerAd. onBackPressed detaches it from whatever parent holds
     * it, because an Android view can have only one parent.
     */
    public static  AdView oldadview;
    /**
     * Static references to the last created instance. checkAndRequestPermissions, AddRateClicks
     * and RATE_DIALOG rely on them, so they hold only from its onCreate to its onDestroy.
     */
    static Activity activity;
    static Context context;
    static RewardedAdsLocks rewardedAd;
    public RecyclerView recyclerView;
    ArrayList<String> Message_List, Fav_List, pgurl, fav, sectionname;
    static  ArrayList<String> categoryId;
    ArrayList<Integer> messagesID;
    ArrayList<Integer>msgID;
    private ArrayList<String> items;
    public  static SharedPreferences sharedPreferences;

    /**
     * Font for each row, built in loadQuotes after the banner rows are inserted, so its length
     * already matches Message_List. DisplayPopupAds inserts into it together with the other lists.
     */
    static ArrayList<Typeface> typefaces;
    /**
     * Background drawable for each row, drawn at random from imgname in onCreate; ad and promotion
     * rows get a fixed drawable instead.
     */
    static ArrayList<Integer> bg;
    DisplayAdapter myAdapter;

    /**
     * Screen width in raw pixels, passed on to DisplayAdapter.
     */
    int sw;
    /**
     * lockedcount counts the messages in every fourth position whose lock flag is unset or true.
     */
    private int lockedcount = 0, Premiumlockedcount = 0;
    /**
     * Set in onResume when the rate counter reads 4, and cleared again by AddRateClicks.
     */
    static boolean customRateDialogDismissed = false;
    Dialog dialogR;
    String trans = "", cat = "";
    /**
     * Message ids used as the top list in the first language group, in display order.
     */
    Integer[] Top10 = {86, 98, 120, 216, 254, 258, 268, 276,107,125};
    /**
     * Pool of background drawables. Each message row gets one picked at random, so repeats are
     * expected.
     */
    static ArrayList<Integer> imgname = new ArrayList<>(Arrays.asList(
            R.drawable.bday_1, R.drawable.bday_2, R.drawable.bday_3, R.drawable.bday_5, R.drawable.bday_6, R.drawable.bday_7,
            R.drawable.bday_8, R.drawable.bday_9, R.drawable.bday_10, R.drawable.bday_11,
            R.drawable.bday_12, R.drawable.bday_13, R.drawable.bday_14, R.drawable.bday_15,
            R.drawable.bday_16, R.drawable.bday_17, R.drawable.bday_18, R.drawable.bday_19,
            R.drawable.bday_20, R.drawable.bday_21));

    /**
     * Request code passed to requestPermissions for the storage permission.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;


    //Moreapps
    private static boolean showPopupAds = false;
    /**
     * showPopupAds becomes true once the promotion data has loaded, so that onResume re-runs
     * DisplayPopupAds. s_popupads marks that the shuffled order in r is current; it is reset when
     * the screen stops, is destroyed or is left.
     */
    public static  Boolean s_popupads = false;
    /**
     * Shuffled indexes into the promotion lists. Promotion slot K shows app r.get(K), so the
     * promoted apps are distinct and come in random order.
     */
    public ArrayList<Integer> r = new ArrayList<>();

    public String premium;

    //Moreapps
    private ArrayList<String> ldesc = new ArrayList<>(), sdesc = new ArrayList<>(), app_name = new ArrayList<>(),
            icon_name = new ArrayList<>(), btn_text = new ArrayList<>(), bigbanner1_name = new ArrayList<>(),
            app_link = new ArrayList<>(), install_btncolor = new ArrayList<>(), install_textcolor = new ArrayList<>();
    /**
     * campaign_name and the lists declared just above are parallel lists filled by MoreAppsMethod;
     * index j in each of them describes the same promoted app.
     */
    public ArrayList<String> campaign_name = new ArrayList<>();
    int showcnt = 0;
    boolean isDialogOpened = false;

    //rate
    private ReviewInfo reviewInfo;
    /**
     * reviewInfo is filled asynchronously by initializeNativeRatingDialog. Until it arrives,
     * startNativeRatingDialog does nothing.
     */
    private ReviewManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("ONCREATE", "ONCREATE CALLED");
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_display_items, null);
        view.setKeepScreenOn(true);
        setContentView(view);
        activity = this;
        context = this;
        // Kept so that onBackPressed can detach this banner view from its parent.
        oldadview = LoadBannerAd.getadview(DisplayActivity.this);
//        RATE DIALOG
        initializeNativeRatingDialog();

        // Both preference handles must be set before the lock loops below run and before onResume
        // reads the rate counter.
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();


        RewardedAdsLocks.Companion.loadRewardedAd(this);
        // The localized database name also acts as the language selector for the three branches
        // below.
        trans = getResources().getString(R.string.local_lang_db_name);
        TextView favheading = findViewById(R.id.favheading);
        databaseHelper = new DataBaseHelper(getApplicationContext(), context.getResources().getString(R.string.local_lang_db_name));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // Starts the Mobile Ads SDK. The callback is empty, so the ad requests made below are not
        // held back until initialization finishes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        sharedPreferences1 = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor1 = sharedPreferences1.edit();

        rootLayout = findViewById(R.id.linearLetterLayout);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/GlassAntiqua-Regular.ttf");
        typefaces=new ArrayList<>();
        bg=new ArrayList<>();
        // Starts with no promotion slots; insertAdsInMenuItems may replace it with a sized array.
        MORE_APPS = new int[]{};
        showPopupAds = false;

        getIntent();
        // The launching intent must carry extras, since getString is called on the bundle without
        // a null check.
        Bundle bundle = getIntent().getExtras();
        selected_category = bundle.getString("");



        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Raw pixel width, handed to DisplayAdapter in loadQuotes.
        sw = displayMetrics.widthPixels;
        showPopupAds = false;
        Message_List = new ArrayList<>();
        messagesID = new ArrayList<>();
        Fav_List = new ArrayList<>();
        pgurl = new ArrayList<>();
        fav = new ArrayList<>();
        items = new ArrayList<>();
        sectionname = new ArrayList<>();
        TextView headingtxt = findViewById(R.id.favheading);
        // Shows the raw category first, and the two known categories get localized headings. Both
        // translated branches later overwrite the heading with the category name read from the
        // database.
        headingtxt.setText(selected_category);
        if (selected_category.contains("Birthday Wishes")){
            headingtxt.setText(R.string.birthdaywishesnew);
        }else if (selected_category.contains("Birthday Messages")){
            headingtxt.setText(R.string.birthdaymessagesnew);
        }
        recyclerView = findViewById(R.id.recyclerView);
        Log.d("translateeeeeeet",trans);
        // The branch is chosen by substring of the database name, and this group is tested first.
        // A name containing any of these codes takes this path even if it also contains a code
        // from the second group.
        if (trans.contains("ar") || trans.contains("fil") || trans.contains("de") || trans.contains("fr") || trans.contains("in") ||
                trans.contains("it") || trans.contains("nl") || trans.contains("ru") || trans.contains("tl")) {
            // Top list: ids are taken from Top10 in order and each id's messages are appended.
            // messagesID and Message_List therefore line up only if each id yields exactly one
            // message.
            isTop25 = bundle.getBoolean("isTop25");
            cat = databaseHelper.getCatFromTrans(selected_category);
            favheading.setText(cat);
            if (isTop25) {
                for (int i = 0; i < Top10.length; i++) {
                    messagesID.add(Top10[i]);
                    Message_List.addAll(databaseHelper.getTransTop10Messages(Top10[i]));
                    Log.e("messageeeeeeee", String.valueOf(messagesID.get(i)));
                }
            }else {
                messagesID = databaseHelper.getTransMessageId(selected_category);
                Message_List = databaseHelper.getTransMessages(selected_category);
             }

            // Lock rule: positions are counted from 1. Each position not divisible by 4 has its
            // flag written as false (unlocked). Each fourth position keeps whatever is stored, and
            // counts as locked if nothing or true is stored. For ids [10,11,12,13,14], ids 10, 11,
            // 12 and 14 are unlocked, and id 13 is counted unless its key already holds false.
            int cnt = 0;
            for (int i = 0; i < messagesID.size(); i++) {
                cnt++;
                if (cnt % 4 != 0) {
                    editor.putBoolean(selected_category + String.valueOf(messagesID.get(i)), false);
                    editor.commit();
                } else {
                    if (!sharedPreferences.getBoolean(selected_category + String.valueOf(messagesID.get(i)), true))
                    {
                        // No Need to Do Anything
                    }
                    else{
                        lockedcount++;
                        editor.commit();
                    }
                }
            }
            // One page url and one section name per id, so these lists match messagesID index by
            // index.
            for (int i = 0; i < messagesID.size(); i++) {
                pgurl.add(databaseHelper.getTransPageurl(messagesID.get(i)));
            }
            for (int i = 0; i < messagesID.size(); i++) {
                sectionname.add(databaseHelper.getTransSectionname(messagesID.get(i)));
            }
            // Favourite flags for the whole id list, fetched in one query.
            fav = databaseHelper.getTransFavorite(messagesID);

        }
        else if (trans.contains("es") || trans.contains("pt") || trans.contains("ms") || trans.contains("th")) {
            // Second language group. Its top list is ids 1 through 26 (i + 1 for i from 0 to 25),
            // each with its messages appended.
            isTop25 = bundle.getBoolean("isTop25");
            cat = databaseHelper.getCatFromTran(selected_category);
            favheading.setText(cat);
                if (isTop25) {
                    for (int i = 0; i < 26; i++) {
                        messagesID.add(i + 1);
                        Message_List.addAll(databaseHelper.getTransTop10Msgs(i + 1));
                        Log.e("messageeeeeeee25", String.valueOf(messagesID));
                    }
                }
                else{
                    // Ids are looked up with the translated category name in cat rather than
                    // selected_category. Each message is then fetched by id and placed at the same
                    // index as its id.
                    messagesID = databaseHelper.getTransMsgId(cat);
                    for (int i = 0; i < messagesID.toArray().length; i++) {
                       int msgid =  messagesID.get(i);
                        Message_List.add(i, databaseHelper.getTransMsgs2(msgid));

                    }
                        Log.e("messageeeeeeeeOTHER",String.valueOf(messagesID));
                        System.out.println("messageeeeeeeeOTHER"+Message_List);

                }
            // MEthods to lock locks
                int cnt = 0;
                // Same every-fourth-position lock rule as in the first branch, keyed by
                // selected_category plus the message id.
                for (int i = 0; i < messagesID.size(); i++) {
                    cnt++;
                    if (cnt % 4 != 0) {
                        editor.putBoolean(selected_category + String.valueOf(messagesID.get(i)), false);
                        editor.commit();
                    } else {
                        if (!sharedPreferences.getBoolean(selected_category + String.valueOf(messagesID.get(i)), true)) {
                            // No Need to Do Anything
                        } else {
                            lockedcount++;
                            editor.commit();
                        }
                    }
                }
            // Pageurl Methods
               for (int i = 0; i < messagesID.size(); i++) {
                    // One page url per id, paired with the fixed section label "Birthday" for
                    // every row.
                    pgurl.add(databaseHelper.getTransPage(messagesID.get(i)));
                    sectionname.add("Birthday");
                }
               fav= databaseHelper.getTransFav(messagesID);
            }

        else {
            // Default language: both isPremium and isTop25 come from the intent extras.
            isPremium = bundle.getBoolean("isPremium");
            isTop25 = bundle.getBoolean("isTop25");

            try {
                categoryId = databaseHelper.getCategoryId(selected_category);
            } catch (Exception e) {

            }

            Log.e("catId",""+categoryId);
            Log.i("MyPremium", isPremium.toString());

            //getting messages id and messages
            for (int i = 0; i < categoryId.size(); i++) {
                // One category name can map to several category ids. Their messages, ids, page
                // urls and favourites are concatenated in category id order.
                Message_List.addAll(databaseHelper.getMessages(Integer.parseInt(categoryId.get(i))));
                messagesID.addAll(databaseHelper.getMessageId(Integer.parseInt(categoryId.get(i))));
                pgurl.addAll(databaseHelper.getPageurl(Integer.parseInt(categoryId.get(i))));
                fav.addAll(databaseHelper.getFav(Integer.parseInt(categoryId.get(i))));
                Log.d("FAVFORi", fav.toString());
            }

            Log.d("MESSAGESID", messagesID.toString());

            Log.d("FAVFAVFAVonCreate", fav.toString());
            if (isPremium) {
                Log.e("premium1",""+isPremium);

                for (int i = 0; i < messagesID.size(); i++) {
                    String getsecname = databaseHelper.getSectionname(messagesID.get(i));
                    sectionname.add(getsecname);
                }

            } else if(isTop25){
                // The top list replaces everything gathered above. The four queries must return
                // lists of equal length and order for the rows to match up.
                Message_List = databaseHelper.getTop25msg();
                messagesID = databaseHelper.getTop25msgId();
                pgurl = databaseHelper.getTop25PgUrl();
                fav = databaseHelper.getTop25Fav();
                Log.d("FAVTOP25", fav.toString());
                for (int i = 0; i < messagesID.size(); i++) {
                    String getsecname = databaseHelper.getSectionname(messagesID.get(i));
                    sectionname.add(getsecname);

                }
            }
            else{

                for (int i = 0; i < messagesID.size(); i++) {
                    String getsecname = databaseHelper.getSectionname(messagesID.get(i));
                    sectionname.add(getsecname);
                }
            }

            // Same every-fourth-position lock rule, applied to whichever id list was chosen above.
            int cnt = 0;
            for (int i = 0; i < messagesID.size(); i++) {
                cnt++;
                if (cnt % 4 != 0) {
                    editor.putBoolean(selected_category + String.valueOf(messagesID.get(i)), false);
                    editor.commit();
                } else {
                    if (!sharedPreferences.getBoolean(selected_category + String.valueOf(messagesID.get(i)), true)) {
                        // No Need to Do Anything
                    } else {
                        lockedcount++;
                        editor.commit();
                    }
                }
            }
        }
        // @setting random background
            Random random = new Random();
            // One random background per message. Ad rows inserted later get a fixed drawable
            // instead.
            for (int i=0;i<Message_List.size();i++){
                int num = random.nextInt(imgname.size());
                bg.add(imgname.get(num));
            }

        // @end
        insertAdsInMenuItems();

        // The banner view is created after insertAdsInMenuItems has built the rows. Ad positions
        // depend on Message_List being fully filled by that point.
        adView = new AdView(this);
        // Adaptive banner size derived from the screen width in dp; see getAdSize.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        LinearLayout layout = findViewById(R.id.layoutadd);

        // The banner view joins the layout only when a network is connected, but the layout itself
        // is made visible either way.
        if (isNetworkAvailable()) {
            layout.addView(adView);
        }
        layout.setVisibility(View.VISIBLE);
        layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        // Hides the banner strip after a failed load so that no empty space remains, and shows it
        // again when the ad opens.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                layout.setVisibility(View.INVISIBLE);
                Log.e(".........ads..........", "failed to load");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(".........ads..........", "adds loaded");
            }
        });

        LinearLayout linearLayout = findViewById(R.id.layoutNative);
        linearLayout.setVisibility(View.VISIBLE);

        AdLoader.Builder builder = new AdLoader.Builder(this, MyApplication.AD_UNIT_ID_NATIVEBANNER);

        // A successful native ad replaces anything already in the placeholder frame.
        builder.forNativeAd(nativeAd -> {
            // Show the ad.
            FrameLayout frameLayout =
                    findViewById(R.id.fl_adplaceholder);
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.ad_app_install, null);
            populateAppInstallAdView(nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        });
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                linearLayout.setVisibility(View.GONE);
                // The banner is requested only here, as a fallback when the native ad fails.
                // adRequest is the one Req_Admob(1) built before the native load. This adView is
                // the banner field, not the NativeAdView from the lambda above.
                adView.loadAd(adRequest);
            }
        }).build();
        // Builds the shared request and starts the native load; it must come after the adLoader
        // assignment above.
        Req_Admob(1);
        ImageView imageButton = findViewById(R.id.fav);
        // The favourites icon opens FavoriteActivity directly, without the promotion teardown that
        // the menu item performs.
        imageButton.setOnClickListener(v -> startActivity(new Intent(DisplayActivity.this, FavoriteActivity.class)));
        ImageButton back=findViewById(R.id.back);
        // Routes the toolbar back button through onBackPressed, so the rate-counter check there
        // also applies.
        back.setOnClickListener(v -> onBackPressed());
    }

    //@loading ads
    private void insertAdsInMenuItems() {
        // Computes the banner and promotion slots, inserts the banner rows, then builds the
        // adapter through loadQuotes. It returns early when the activity is finishing, so no
        // adapter is built for a closing screen.
        if (isFinishing()) {
            return;
        }
        // Starts from an empty row list so that a repeated call does not duplicate rows.
        if (mRecyclerViewItems.size() > 0) {
            mRecyclerViewItems.clear();
        }
        // Three or fewer messages get no banner slots and no promotion slots.
        if(Message_List.size()<=3)
        {
            AD_BANNER = new int[]{};
            MORE_APPS = new int[] {};
            for (int i = 0; i < (Message_List.size()); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
            }
        }
        else{
            // XS counts the nonzero multiples of 12 below the message count. For 30 messages, i =
            // 12 and i = 24 give XS = 2.
            int XS=0;
            for (int i = 0; i < (Message_List.size()); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
                if(i!=0)
                {
                    if(i%12==0)
                    {
                        XS++;
                    }
                }
            }
            Log.e("JJJjjjJJJ","*****VALUE--->"+XS);
            Log.e("JJJjjjQQQ","*****VALUE--->"+(Message_List.size()));
            // Number of promotion slots: none under 10 messages; 3 when XS > 2 and there are at
            // least 24 messages; 2 when XS > 1 and there are at least 14; 1 when XS is 1.
            // Otherwise the array keeps its earlier value. With 30 messages XS is 2, so there are
            // 2 slots.
            if((Message_List.size())<10)
            {
                MORE_APPS = new int[] {};
            }
            else{
                if(XS>2 && (Message_List.size())>=24)
                {
                    MORE_APPS = new int[3];
                }
                else if(XS>1&& (Message_List.size())>=14)
                {
                    MORE_APPS = new int[2];
                }else if(XS==1) {
                    MORE_APPS = new int[XS];
                }
            }
            // One banner slot for the first section plus one per counted multiple of 12, e.g. 3
            // slots for 30 messages.
            AD_BANNER=new int[XS+1];
            int ID = 0;
            // Slot 0 is fixed at banner index 2 and promotion index 5. Later slots use i and i + 5
            // at each multiple of 12, with promotions only in slots 1 and 2. For 30 messages this
            // gives banners [2, 12, 24] and promotions [5, 17].
            for (int i=0;i<(Message_List.size());i++) {
                if(ID==0)
                {
                    AD_BANNER[ID] = 2;
                    if(ID < MORE_APPS.length)
                        MORE_APPS[ID] = 5;
                    Log.e("if  ad index", "**** value   " + i + "    " + AD_BANNER[ID] + "    " + ID);
                    ID = ID + 1;
                }else{
                    if(i%12==0)
                    {
                        if (ID==1||ID==2)
                        {
                            if(ID < MORE_APPS.length)
                                MORE_APPS[ID] = i + 5;
                        }
                        AD_BANNER[ID] = i;
                        Log.e("else ad index", "**** value   " + i + "    " + AD_BANNER[ID] + "    " + ID);
                        ID = ID + 1;
                    }
                }
            }
        }

        // Inserts the banner rows into the row list and every parallel list before the debug logs
        // below read them by row index.
        loadNativeAds();
        Log.e("AAAAAAA","recycler size "+mRecyclerViewItems.size());
        Log.e("MORE_APPS length", ""+ MORE_APPS.length);
        for(int j=0;j< MORE_APPS.length;j++){
            Log.e("MORE_APPS Position", ""+ MORE_APPS[j]);
        }
        Log.e("? length", ""+ AD_BANNER.length);
        for(int j=0;j< AD_BANNER.length;j++){
            Log.e("AD_BANNER Position", ""+ AD_BANNER[j]);
        }

        Log.e("Display", " *************************No Native No More Apps*************************");


        // Reads each parallel list at every row index, which only works while all the lists grew
        // through the same insertions.
        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            Log.e("*********","New**************");
            Log.e("Message text",""+Message_List.get(i));
            Log.e("Message id",""+String.valueOf(messagesID.get(i)));
            Log.e("favorite Name",""+fav.get(i));
            Log.e("mRecyclerViewItems Name",""+mRecyclerViewItems.get(i));
        }


        // Fonts and the adapter are built after the banner rows exist, so typefaces is sized to
        // the final row count.
        loadQuotes();
    }

    /**
     * Places banner AdViews at each AD_BANNER index, cycling through mBannerAds. On the first pass
     * it inserts rows, and gives every parallel list a blank entry, id 0 and a fixed background at
     * the same index. Later passes only replace the rows at those indexes. Indexes are applied in
     * ascending order to the growing list, so index 12 is counted after the banner already placed
     * at 2.
     */
    private void insertAdsInMenu() {
        if (mBannerAds.size() <= 0) {
            return;
        }
        int ITEM = 0;
        // Loop through the ad placement positions to insert ad items in the menu.
        for (int i = 0; i < AD_BANNER.length; i++) {
            final AdView ad = mBannerAds.get(ITEM);
            if (cntBannerAds == 0){
                mRecyclerViewItems.add(AD_BANNER[i], ad);
                Message_List.add(AD_BANNER[i],"");
                messagesID.add(AD_BANNER[i],0);
                pgurl.add(AD_BANNER[i],"");
                fav.add(AD_BANNER[i],"");
                bg.add(AD_BANNER[i],R.drawable.bday_9);
            }else{
                mRecyclerViewItems.set(AD_BANNER[i], ad);
            }
            ITEM++;
            if (ITEM >= mBannerAds.size()) {
                ITEM = 0;
            }
        }
        // cntBannerAds rises only on the first successful pass, which switches later calls from
        // inserting rows to replacing them.
        if (!bannerAdsDisplaying) {
            cntBannerAds++;
        }
        bannerAdsDisplaying = true;
    }

    /**
     * Adds one banner view from LoadBannerAd to the pool, then runs the insertion pass.
     */
    public void loadNativeAds() {
        mBannerAds.add(LoadBannerAd.getadview(context));
        insertAdsInMenu();
    }


    /**
     * Builds a font for each row and binds all the parallel lists to a new DisplayAdapter.
     */
    public void loadQuotes() {
         if (isFinishing()) {
            return;
        }
        // Fills placeholder rows only when none exist, which covers a call that did not go through
        // insertAdsInMenuItems.
        if (mRecyclerViewItems.size() == 0) {
            for (int i = 0; i < (Message_List.size()); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
            }
        }
        Log.e("Display", " *************************only load quotes*************************");

        // @setting fonts
        int font_count = 0;
            // Cycles through font0 to font14: 17 rows get fonts 0 to 14, then 0 and 1, before the
            // shuffle mixes them.
            for (int i=0;i<Message_List.size();i++){
                if(font_count==15)
                {
                    font_count=0;
                }
                String font = "fonts/font"+font_count+".ttf";
                typefaces.add(Typeface.createFromAsset(getAssets(),font));
                font_count++;
            }
        // The shuffle gives each row a random font while keeping the list length equal to the row
        // count.
        Collections.shuffle(typefaces);
        myAdapter = new DisplayAdapter(Message_List, this, this, pgurl, fav, sectionname, messagesID, mRecyclerViewItems, sw, typefaces,bg );

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(myAdapter);
    }

    /*@Moreapps Popup Banner */

    /**
     * this method set the xml data in the respective variable
     */
    private void MoreAppsMethod() {
        // Replaces each current promotion list with the parser's list, so index j matches across
        // all of them.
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
        Log.e("Icon name" , String.valueOf(icon_name));
        Log.e("app_name" , String.valueOf(app_name));
        Log.e("btn_text" , String.valueOf(btn_text));
        // Runs as soon as the data is ready, but placement can still stop early if any image file
        // is missing or cannot be decoded.
        DisplayPopupAds();

    }

    /**
     * Handler on the looper of the thread that creates the activity, used to repeat the readiness
     * check every 200 ms.
     */
    private final Handler mHandlerMoreapps = new Handler();
    /**
     * Guards against starting a second fetch-and-poll cycle while one is already running.
     */
    private boolean startboolMoreapps = false;
    MoreappsData parser1;
    private final String URL2 = "https://moreapps.example/android/popupbanner_xml/happybirthdaywishes.xml";
    private final String source = "Messages_Wishes_SMS",
            mediumpopupbanner = "Moreapps_PopupBanner";
    /**
     * Starts one fetch of the promotion XML through MoreappsData and begins polling. onResume
     * calls it while app_link is still empty.
     */
    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser1 = new MoreappsData(DisplayActivity.this);
            parser1.getXMLString(this, URL2, "popupbanner", 1, 0, 1, 0);
            // Runs the first check at once; the runnable posts each further check itself, 200 ms
            // apart.
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    /**
     * Polls until the parser reports that its data is ready, then stops polling, copies the lists
     * and sets showPopupAds so that later onResume calls re-run placement.
     */
    private final Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {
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

    /**
     * Removes pending checks and clears the guard, so a later onResume can start a new fetch.
     */
    private void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }


    /**
     * this method will dispay the more apps data
     */
    public void DisplayPopupAds() {

        // count1 and Fcount count banner and icon files that fail to open or read; Tcount1 and
        // Actual_count count images that decode.
        int count1 = 0, Tcount1 = 0, Fcount = 0, Actual_count = 0;

        // check that every banner image is present and decodable
        for (int j = 0; j < app_name.size(); j++) {
            try {
                File f;
                try {
                    // If the banner list is shorter than app_name, the method ends here with
                    // nothing placed.
                    f = new File(getApplicationContext().getFilesDir().getAbsolutePath(), bigbanner1_name.get(j));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                FileInputStream in = new FileInputStream(f);
                Bitmap b = BitmapFactory.decodeStream(in);
                in.close();
                if (b != null) {
                    Tcount1++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                count1++;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return;
            }
        }

        // Any unreadable banner triggers a re-download, but placement still waits until every
        // banner decodes.
        if (count1 <= app_name.size() && count1 > 0) {
            if (parser1 != null) {
                Log.e("AAAAAparser", "parser is null");
                parser1.DownloadImageAgain("popupbanner");
                Log.e("AAAAA", "download image again");
            }
        }
        if (Tcount1 != app_name.size()) {
            Log.e("AAAAA", "Data incomplete");
            return;
        }

        // Icons go through the same open-and-decode check, and placement also requires every icon
        // to decode.
        for (int j = 0; j < app_name.size(); j++) {
            try {
                File f;
                try {
                    f = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(j));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                FileInputStream in = new FileInputStream(f);
                Bitmap b = BitmapFactory.decodeStream(in);
                in.close();
                if (b != null) {
                    Actual_count++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Fcount++;
            }
        }

        if (Fcount <= app_name.size() && Fcount > 0) {
            if (parser1 != null) {
                parser1.DownloadImageAgain("popupbanner");
            }
            Log.e("AAAAA", "download image again - icon");
        }
        if (Actual_count != app_name.size()) {
            Log.e("AAAAA", "Data incomplete - icon");
            return;
        }

        /**
         * array list to fetch the random position of banner to be display
         */
        r.clear();
        // The order is shuffled once per visit. It stays fixed until s_popupads is reset in
        // onStop, onDestroy, onBackPressed or the favourites menu item.
        if (!s_popupads) {
            for (int i = 0; i < app_name.size(); i++) {
                r.add(i);
                Log.e("r arraylist",String.valueOf(r.get(i)));
            }

            Collections.shuffle(r);

            s_popupads = true;
        }

        // If the order list is empty, it is rebuilt from btn_text's size and shuffled again.
        if (r.size() == 0 || r == null) {
            for (int i = 0; i < btn_text.size(); i++) {
                r.add(i);
            }
            Collections.shuffle(r);
            s_popupads = true;
        }

        // A HashMap row means promotions are already placed, so the block below adds promotion
        // rows to a given row list at most once.
        int Customad_Flag = 0;
        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            if (mRecyclerViewItems.get(i) instanceof HashMap) {
                Customad_Flag = 1;
            }
        }

        if (Customad_Flag == 0) {
            for (int K = 0; K < MORE_APPS.length; K++) {

                HashMap<String, String> map = new HashMap<>();
                // Slots beyond the available apps are skipped, so having fewer apps than MORE_APPS
                // slots leaves those slots without rows.
                if (K < r.size() && r.get(K) < app_name.size()) {
                    String apps = app_name.get(r.get(K));
                    map.put("AppName", apps);
                    Log.e("app_name","DisplayPopupAds: " + String.valueOf(app_name.get(r.get(K))));
                    Log.e("AppName", String.valueOf(r.get(K)));
                    Log.e("AppName", String.valueOf(apps));
                    map.put("AppIconNames", icon_name.get(r.get(K)));
                    map.put("AppBigBanName", bigbanner1_name.get(r.get(K)));
                    map.put("AppShortDesc", sdesc.get(r.get(K)));
                    map.put("AppBtnColor", install_btncolor.get(r.get(K)));
                    map.put("AppBtnTextColor", install_textcolor.get(r.get(K)));
                    // Appends referrer parameters naming the source, medium and campaign to the
                    // app's link, and writes the result back into app_link.
                    app_link.set(r.get(K), app_link.get(r.get(K)) + "&referrer=utm_source" + "%3D" + source + "%26utm_medium" + "%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name.get(r.get(K)) + "_Icon%26utm_campaign%3D" + campaign_name.get(r.get(K)) + "_Icon");
                    map.put("AppLink", app_link.get(r.get(K)));
                    map.put("AppCampName", campaign_name.get(r.get(K)));

                    // Inserted at the slot index within the list that already holds the banner
                    // rows, with a placeholder at the same index in every parallel list, typefaces
                    // included. With slots [5, 17], the second insert counts the first promotion
                    // row.
                    mRecyclerViewItems.add(MORE_APPS[K], map);
                    Message_List.add(MORE_APPS[K],"");
                    pgurl.add(MORE_APPS[K],"");
                    fav.add(MORE_APPS[K],"");
                    messagesID.add(MORE_APPS[K],0);
                    bg.add(MORE_APPS[K],R.drawable.bday_9);
                    typefaces.add(MORE_APPS[K],Typeface.createFromAsset(getAssets(),"fonts/font0.ttf"));

                }
            }
            // Skipped when DisplayPopupAds runs before loadQuotes has created the adapter.
            if(myAdapter!=null){
                myAdapter.notifyDataSetChanged();
            }
        }
    }




    /*End  Moreapps Popup Banner*/

    @Override
    protected void onStart() {
        super.onStart();
        // Opens a Flurry session, which onStop closes with onEndSession.
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        HashMap<String, String> flurryEvents = new HashMap<>();
        flurryEvents.put("screens", "" + selected_category + "_activity");
        Bundle flurryParams = new Bundle();
        flurryParams.putString("screens", "" + selected_category + "_activity");
    }

    @Override
    protected void onStop() {
        // Resetting s_popupads makes the next visit shuffle a new promotion order. The parser is
        // closed and polling stopped, so no check runs while the screen is stopped.
        s_popupads = false;
        if (parser1 != null)
            parser1.CloseParserMA();
        stopRunnableMoreapps();
        showPopupAds = false;

        super.onStop();

        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onPause() {
        // Pauses the banner and tells IronSource, matching the resume calls in onResume.
        if (adView != null) {adView.pause();}
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        s_popupads = false;
        if (parser1 != null)
            parser1.CloseParserMA();
        if (adView != null) {
            adView.destroy();
        }
        stopRunnableMoreapps();
        showPopupAds = false;
        // Clears the static references only if they still point to this instance, since a newer
        // instance may already have replaced them.
        if (activity == this) {
            activity = null;
            context = null;
        }
        super.onDestroy();
    }

    /**
     * Registers each asset view with the NativeAdView and fills it from the ad. Missing body, call
     * to action, price and rating views are made INVISIBLE, so the layout keeps its shape; a
     * missing icon is GONE and collapses. setNativeAd comes last, so all the registered views are
     * tied to this ad.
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
        } else if (adView.getBodyView() != null) {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else if (adView.getCallToActionView() != null) {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }


        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else if (adView.getIconView() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else if (adView.getPriceView() != null) {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }



        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else if (adView.getStarRatingView() != null) {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            // Network is present and connected
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Uses the static context and activity, so it only works while an instance is alive. When the
     * permission is missing it shows a non-cancelable dialog; the Okay button requests the
     * permission with MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE.
     */
    public static void checkAndRequestPermissions() {
        int writePermission = ContextCompat.checkSelfPermission(DisplayActivity.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(DisplayActivity.context);
            builder.setTitle("Request For Permission");
            builder.setMessage("Please allow " + DisplayActivity.context.getResources().getString(R.string.app_name) + " to access photos, media and files on your device. Permission is needed to share messages.");
            builder.setCancelable(false)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            ActivityCompat.requestPermissions(DisplayActivity.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fav_resource, menu);
        return true;

    }

    public void favclick() {
        Intent intent = new Intent(this, FavoriteActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        switch (id) {

            // Opening favourites also stops the promotion fetch and resets the shuffle, just as
            // leaving the screen does.
            case R.id.action_fav:
                favclick();
                s_popupads = false;
                if (parser1 != null)
                    parser1.CloseParserMA();
                stopRunnableMoreapps();
                showPopupAds = false;
                return true;
            // Because of the break, this case goes on to super after onBackPressed.
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Detaches the shared banner view first, so it can be added to another layout later.
        ViewGroup vg = (ViewGroup) oldadview.getParent();
        if(vg!=null) {
            vg.removeView(oldadview);
            Log.e("inline-adaptive banner", "ad removed");
        }
        // The default of 8 means a missing counter also matches. On 8 the counter resets to 0 and
        // the rate dialog appears instead of leaving; the dialog's Later button finishes the
        // screen. Any other value stops the promotions, shows an interstitial and goes back.
        if(sharedPreferences.getInt("rateagain", 8) == 8){
            editor.putInt("rateagain", 0);
            editor.commit();
            RATE_DIALOG();
        }else {
            s_popupads = false;
            if (parser1 != null)
                parser1.CloseParserMA();
            stopRunnableMoreapps();
            showPopupAds = false;
            InterstitialFullScreenAd.INSTANCE.displayInterstitial(DisplayActivity.this);
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        Log.d("ONRESUME", "ONRESUME CALLED");
        Log.d("FAVFAVFAVonResume", fav.toString());

        // Prompts only while "rated" is false and the counter is a multiple of 4. At 4 the
        // dismissed flag is set; at 8, 12 and 16 the Play review flow is started; at 20 it is
        // started and the counter reset to 0. A counter of 0 matches none of these cases.
        if(!sharedPreferences1.getBoolean("rated",false)&& sharedPreferences.getInt("rateagain", 0) % 4 == 0) {
            if (sharedPreferences.getInt("rateagain", 0) == 4) {
                if (!customRateDialogDismissed) {
                    customRateDialogDismissed = true;
                }
            }
            else if (sharedPreferences.getInt("rateagain", 0) == 8) {
                startNativeRatingDialog();
            }
            else if (sharedPreferences.getInt("rateagain", 0) == 12) {
                startNativeRatingDialog();
            } else if (sharedPreferences.getInt("rateagain", 0) == 16) {
                startNativeRatingDialog();
            } else if (sharedPreferences.getInt("rateagain", 0) == 20) {
                startNativeRatingDialog();
                editor.putInt("rateagain", 0);
                editor.commit();
            }
        }

        // Req_Admob with any type other than 1 only rebuilds the shared request, without loading
        // an ad.
        if (Premiumlockedcount > 0) {
            Req_Admob(5);
        }

        if( adView != null) {adView.resume();}



        // Rebinds the visible rows each time the screen comes back.
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }

        // Re-runs placement once the data has loaded; the HashMap check inside it prevents
        // duplicate promotion rows.
        if (showPopupAds) {
            DisplayPopupAds();
        }
        // An empty link list means no promotion data has been copied yet, so a fetch starts.
        if (app_link.size() <= 0)
            startRunnableMoreapps();

        IronSource.onResume(activity);
        super.onResume();
    }


    //---------------------------------------------------------------------//
    //Rate

    void initializeNativeRatingDialog() {

        // Called early in onCreate. Requests review info in the background and keeps it for
        // startNativeRatingDialog on success; on failure the review flow stays unavailable for
        // this screen.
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

    void startNativeRatingDialog() {
        // Launches the flow only when review info has arrived; otherwise the call does nothing.
        if (manager != null && reviewInfo != null) {
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(task -> {
            });
        }

        // The flow has finished. The API does not indicate whether the user
        // reviewed or not, or even whether the review dialog was shown. Thus, no
        // matter the result, we continue our app flow.
    }

    /**
     * Counts one more rate-relevant click. A counter at 20 first wraps to 0, so it goes 19 to 20,
     * then 20 to 1. It also clears customRateDialogDismissed. It relies on the static preferences,
     * so some instance's onCreate must have run.
     */
    public static void AddRateClicks() {
        if(sharedPreferences.getInt("rateagain", 0)==20){
            editor.putInt("rateagain", 0);
            editor.commit();
        }

        int x = sharedPreferences.getInt("rateagain", 0);
        x = x + 1;
        editor.putInt("rateagain", x);
        editor.commit();
        customRateDialogDismissed = false;
        Log.e("Clicks: ", "" + x);
    }

    /**
     * Converts the screen width to dp for the adaptive banner: 1080 px at density 2.75 gives 392
     * dp after truncation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds the custom rate dialog on the static context, and shows it only if the static
     * activity is not finishing.
     */
    private void RATE_DIALOG() {

        View rateView = View.inflate(context, R.layout.rateus_dialog, null);
        dialogR = new Dialog(context);
        dialogR.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogR.getWindow();
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(rateView);
        dialogR.setCancelable(true);

        TextView txt = dialogR.findViewById(R.id.ratedailog_text);
        Button btnYes = dialogR.findViewById(R.id.btn_yes);
        Button btnlater = dialogR.findViewById(R.id.btn_later);


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Time to analytics for RATE US DIALOG...
                Map<String, String> firebase_trackers = new HashMap<>();
                String key = "Rate";
                firebase_trackers.put(key, "Yes I will Clicked");
                MyApplication.eventAnalytics.trackEvent("New_Rate", "Rate", "Yes_I_will_Clicked", false, false);

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.birthdaywishes");
                Intent rateus = new Intent(Intent.ACTION_VIEW, uri);
                DisplayActivity.context.startActivity(rateus);

                // Marks the app as rated, so onResume stops prompting.
                editor1.putBoolean("rated", true);
                editor1.commit();

                dialogR.cancel();
            }
        });

        btnlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Time to analytics for RATE US DIALOG...
                Map<String, String> firebase_trackers = new HashMap<>();
                String key = "Rate";
                firebase_trackers.put(key, "Rate Later Clicked");
                MyApplication.eventAnalytics.trackEvent("New_Rate", "Rate", "Rate_Later_Clicked", false, false);

                dialogR.cancel();

                // Finishing here completes the back navigation that onBackPressed replaced with
                // this dialog.
                finish();

            }
        });

        if (!activity.isFinishing()) {
            dialogR.show();
        }
    }

    //End Rate
    //@Initializing ads
    static void Req_AdmobNative() {
        // Relies on adLoader and adRequest having already been set by onCreate and Req_Admob.
        adLoader.loadAd(adRequest);
    }

    /**
     * Pool of banner views used by insertAdsInMenu; loadNativeAds adds one per call.
     */
    private final List<AdView> mBannerAds = new ArrayList<>();
    /**
     * Switches insertAdsInMenu from inserting rows to replacing them after the first pass.
     */
    private boolean bannerAdsDisplaying = false;
    private int cntBannerAds = 0;

    /**
     * Always builds a new request into the shared field; only type 1 also starts the native load.
     */
    static void Req_Admob(int type) {
        adRequest = new AdRequest.Builder().build();
        if (type == 1) {
            Req_AdmobNative();
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
         // Wraps the base context with the language saved under "languagetoload". When none is
         // saved it falls back to trans, which still holds its field initializer value because
         // onCreate has not run yet.
         super.attachBaseContext(
                Utils.newchangeLang(base,
                        base.getApplicationContext().getSharedPreferences("MYPREFERENCE", MODE_PRIVATE)
                                .getString("languagetoload", trans)));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Ignores the passed configuration and applies the application's current resources
        // configuration instead, so the activity keeps the app-wide settings.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }
}
