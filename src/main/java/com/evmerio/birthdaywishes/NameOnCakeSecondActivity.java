/*
 * Shows one cake picture, chosen by the "image" extra, and lets the user type a caption of up to
 * 11 characters that is drawn over the cake as a draggable sticker inside canvas1. Each cake's
 * font, color, size and placement come from parallel arrays read at position index. The floating
 * buttons capture canvas1 as a trimmed bitmap on the UI thread, and an AsyncTask then writes it as
 * a JPEG, through MediaStore on Android 10 and later or as a plain file before that. The Uri of
 * that JPEG is kept in link, which Share sends. Banner and native ads are loaded, and a
 * "rateagain" counter in shared preferences, raised on each share, decides which rating prompt
 * onResume shows.
 */
package com.evmerio.birthdaywishes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

public class NameOnCakeSecondActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rootView;
    ImageView imageView;
    /**
     * Language code of the default locale, set in onCreate and read by onBackPressed.
     * attachBaseContext runs before onCreate, so it sees the initial empty value here.
     */
    String trans = "";

    /**
     * Screen size in pixels, filled in onCreate; sw sets the square size of the cake image.
     */
    public int sw, sh;
    Context cont;
    DisplayMetrics metrics;
    /**
     * Uri of the JPEG most recently written by saveImage(Bitmap), either a MediaStore entry or a
     * FileProvider Uri; Share reads it.
     */
    Uri link;
    /**
     * Zero-based cake position taken from the "image" extra, so an extra of "3" gives 2. It picks
     * one entry from each styling array.
     */
    int index;
    NameOnCakeStickerTextView tv_sticker;
    EditText editTextCaption;
    Button btnProcessing;
    /**
     * Static, so it outlives one activity instance; onCreate resets it to false and setText sets
     * it from the caption.
     */
    public static boolean isTextSelected;
    FrameLayout canvas1;
    FirebaseAnalytics mFirebaseAnalytics;
     Dialog dialogR;
     AdRequest adRequest;
     /**
      * Shared by both image tasks: each onPreExecute replaces it with a new dialog, and the
      * matching onPostExecute cancels it.
      */
     private ProgressDialog progress;
     AdLoader adLoader;

    /**
     * Request code passed with the storage permission request in imagePermission.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;
    /**
     * Set once in onCreate from the current time, so every save made from one activity instance
     * uses the same base name; the pre-Android 10 path writes the same file each time.
     */
    String imageName;
    /**
     * Captured by the tasks' onPreExecute on the UI thread and written out by saveImage on the
     * background thread.
     */
    Bitmap cakeBitmap;
    /**
     * Caption last passed to the sticker by setText; animateFAB reads it again when the menu
     * closes.
     */
    String appliedCaption;
    final int RQS_IMAGE1 = 1;
     Typeface custom_font;
     String cakeDrawableName;
    /**
     * Divisors of the image height that give the caption text size, one per cake. These arrays and
     * color hold 17 entries each, so index must be 0 to 16, which means an "image" extra of 1 to
     * 17; fonts is longer and does not narrow that range.
     */
    int[] textSize = {15, 12, 8, 9, 6, 7, 6, 9, 8, 10, 9, 8, 8, 11, 10, 12, 9};
    /**
     * sX and eX divide the image width, and sY and eY divide the image height, to give the box
     * passed to reCenter. The y values also have 70 subtracted in setText.
     */
    float[] sX = {5.5f, 4.2f, 15.5f, 9.0f, 9.9f, 13f, 27f, 4.0f, 6.0f, 4.8f, 2.8f, 12.5f, 2.6f, 4.1f, 28f, 5.4f, 6.2f};
    float[] eX = {1.45f, 1.25f, 1.15f, 1.1f, 1.1f, 1.06f, 1.35f, 1.25f, 1.3f, 1.2f, 1.2f, 1.7f, 1.1f, 1.05f, 1.2f, 1.3f, 1.03f};
    float[] sY = {2.6f, 2.3f, 2.3f, 3.1f, 2.2f, 2.5f, 1.6f, 2.4f, 3.6f, 2.5f, 4.0f, 1.9f, 3.8f, 2.7f, 2.5f, 2.9f, 2.8f};
    float[] eY = {2.0f, 1.8f, 1.6f, 2.1f, 1.5f, 1.8f, 1.2f, 1.8f, 1.9f, 1.7f, 2.7f, 2.2f, 2.5f, 0.75f, 1.01f, 1.0f, 3.0f};
    /**
     * Caption color for each cake, passed as a hex string to the sticker's setColor.
     */
    String[] color = {"#601919", "#FF2875", "#513A07", "#FE7A04", "#FEDE02", "#FF76B0", "#FF6E02", "#AC0919", "#DCD8B9", "#D32E9B", "#3C2020", "#DA5E37", "#0B3585", "#E91E63", "#3E3838", "#22526A", "#FFFFFF"};

    /**
     * File names under the assets "fonts" folder, read with index in setText.
     */
    String[] fonts = {"Magnolia Script.otf", "fabfeltscript-bold.ttf", "DancingScript-Bold.ttf",
            "Playlist Script.otf", "RougeScript-Regular.ttf", "Yellowtail-Regular.ttf",
            "Cookie-Regular.ttf", "aquarium.ttf", "Cookie-Regular.ttf", "aquarium.ttf",
            "Yellowtail-Regular.ttf", "Cookie-Regular.ttf", "Cookie-Regular.ttf", "Cookie-Regular.ttf",
            "Cookie-Regular.ttf", "Cookie-Regular.ttf", "Cookie-Regular.ttf", "Cookie-Regular.ttf",
            "Cookie-Regular.ttf", "Cookie-Regular.ttf", "Cookie-Regular.ttf", "Cookie-Regular.ttf",
            "Cookie-Regular.ttf"};

    static SharedPreferences.Editor editor1;
    static SharedPreferences sharedPreferences;
    /**
     * Stops the custom rating dialog from showing again at count 4 until AddRateClicks clears it
     * on the next share.
     */
    static boolean customRateDialogDismissed;
    static int i;
    int id;
    public AdView adView;
    private FloatingActionButton fab;

    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    /**
     * True while fab1 and fab2 are shown and clickable; animateFAB flips it.
     */
    private Boolean isFabOpen = false;
    ImageButton fab1, fab2;
    /**
     * Stays null until requestReviewFlow succeeds. While it is null, startNativeRatingDialog does
     * nothing.
     */
    private ReviewInfo reviewInfo;
    private ReviewManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.nameoncake_activity_second);

        // The completion callback is empty, so later ad loads do not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { } });



        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        cont=NameOnCakeSecondActivity.this;
        // Only starts the asynchronous review request; reviewInfo is filled in later by its
        // callback.
        initializeNativeRatingDialog();
        Locale locale = Locale.getDefault();
        trans = locale.getLanguage();

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.nameoncake_actionbar_layout, null);

        // The same preferences file holds the rating counter, the "rated" flag and the
        // "languagetoload" value read in attachBaseContext.
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor1 = sharedPreferences.edit();

        rootView = findViewById(R.id.addresses_confirm_root_view);

        imageView = findViewById(R.id.imageView);
        // Builds the drawable name from the extra, so "3" looks up "cake3". getIdentifier returns
        // 0 if no drawable has that name.
        cakeDrawableName="cake"+getIntent().getStringExtra("image");
         id = getResources().getIdentifier(cakeDrawableName, "drawable", getPackageName());

        imageView.setImageResource(id);

        canvas1 =  findViewById(R.id.canvasView1);

        editTextCaption = findViewById(R.id.caption);

        btnProcessing = findViewById(R.id.processing);
        btnProcessing.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Fredoka.ttf"));

        ImageButton btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // This first sticker is never added to canvas1. setText removes it and creates a new one
        // each time a caption is applied.
        tv_sticker=new NameOnCakeStickerTextView(NameOnCakeSecondActivity.this);
        tv_sticker.setControlItemsHidden(true);
        // The flag is static, so it must be reset here; otherwise a caption applied in an earlier
        // instance would enable the share and save buttons before any caption is applied in this
        // one.
        isTextSelected = false;

        // Integer.parseInt throws NumberFormatException if the extra is missing or not a number.
        index= Integer.parseInt(getIntent().getStringExtra("image"))-1;


        setEditTextMaxLength(editTextCaption, 11);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editTextCaption.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        editTextCaption.setLayoutParams(layoutParams);


        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sw = metrics.widthPixels;
        sh = metrics.heightPixels;


        // Extra-large screens make the image a square 80% of the screen width, and all other sizes
        // use 90%. On a 1080-pixel-wide screen that is 864 or 972 pixels.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            imageView.getLayoutParams().height = (int) ((sw) * 0.8);
            imageView.getLayoutParams().width = (int) ((sw) * 0.8);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            imageView.getLayoutParams().height = (int) ((sw) * 0.9);
            imageView.getLayoutParams().width = (int) ((sw) * 0.9);
        } else {
            imageView.getLayoutParams().height = (int) ((sw) * 0.9);
            imageView.getLayoutParams().width = (int) ((sw) * 0.9);
        }

        tv_sticker.setTextLines();
        imageName="" + System.currentTimeMillis();
        fab = findViewById(R.id.fab);
        fab1 = findViewById(R.id.fab1);
        fab2 = findViewById(R.id.fab2);

        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);

        rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);

        // The activity itself handles clicks for all three floating buttons in onClick.
        fab.setOnClickListener(this);
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);

        btnProcessing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setText();
            }
        });


        // The banner is created in code so it can get an adaptive size from getAdSize.
        adView = new AdView(this);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);


        LinearLayout layout=findViewById(R.id.adsLayout);
        // The banner is only added to the layout if a network is active when the activity is
        // created. Its load starts only from the native loader's failure callback.
        if (isNetworkAvailable()) {
            layout.addView(adView);
        }
        layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // When a native ad arrives, a new ad_app_install view is inflated and filled, and it
        // replaces whatever fl_adplaceholder held before.
        AdLoader.Builder builder = new AdLoader.Builder(NameOnCakeSecondActivity.this, MyApplication.AD_UNIT_ID_NATIVEBANNER);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateAppInstallAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // build() must run before Req_Admob, which calls loadAd on this loader.
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Inside this listener, adView refers to the banner field and not to the
                // NativeAdView local from the loaded callback. When the native ad fails, the
                // banner is loaded instead, using the same adRequest.
                adView.loadAd(adRequest);
            }
        }).build();

        // Creates adRequest and starts the native load; the banner fallback reuses that same
        // request.
        Req_Admob(1);

        // The ads layout is hidden when the banner fails and shown again when it loads.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
    }

    /**
     * Converts the screen width to density-independent pixels for the anchored adaptive banner;
     * 1080 px at density 2.625 gives 411.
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
     * Depends on adRequest already being set, which Req_Admob does first.
     */
    void Req_AdmobNative(){
        adLoader.loadAd(adRequest);
    }

    /**
     * Each call replaces adRequest with a new request. Only a flag of 1 also starts the native
     * load.
     */
    void Req_Admob(int nativeFlag){

        adRequest = new AdRequest.Builder().build();

        if(nativeFlag==1){
            Req_AdmobNative();

        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as no connection.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Applies the caption: it replaces the sticker, styles it for the current cake, places it on
     * the image and makes it draggable. It also sets isTextSelected, which the floating buttons
     * depend on.
     */
    public void setText()
    {
        if(tv_sticker!=null) {
            // The previous sticker is cleared before a new one is made, so only the latest caption
            // stays on the cake.
            tv_sticker.removeTextView();
        }
        tv_sticker=new NameOnCakeStickerTextView(NameOnCakeSecondActivity.this);

        String caption=editTextCaption.getText().toString();
        caption.split("");
        appliedCaption=caption;

        // Spaces are ignored in this check, so "   " leaves the buttons disabled, while " Ann "
        // enables them.
        if(!caption.replace(" ", "").isEmpty()) {
            isTextSelected = true;
        } else {
            isTextSelected = false;
        }

        // Rotation and shadow settings are fixed per cake: 2 and 8 tilt by 12 degrees, 9 and 16
        // tilt by -12 with a shadow, 11, 13 and 15 only get a shadow, 14 tilts by 20 with a
        // shadow, and 4 tilts by 352, which equals -8 degrees.
        if(index==2 || index==8) {
            tv_sticker.setRotation(12);
        }

        if(index==9 || index==16) {
            tv_sticker.setRotation(-12);
            tv_sticker.setShadowLayer(2, 2, 2, "#000000");
        }

        if(index==15 || index==11 || index == 13){
            tv_sticker.setShadowLayer(1, 0, 1, "#000000");
        }

        if(index==14) {
            tv_sticker.setRotation(20);
            tv_sticker.setShadowLayer(1, 0,1, "#000000");
        }

        if(index==4) {
            tv_sticker.setRotation(352);
        }

        tv_sticker.setTextLines();

        if (tv_sticker.getParent() != null) {
            ((ViewGroup) tv_sticker.getParent()).removeView(tv_sticker);
        }





        // The sticker joins canvas1 next to the cake image, so getBitmap captures both.
        canvas1.addView(tv_sticker);
        tv_sticker.setControlItemsHidden(true);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tv_sticker.getWindowToken(), 0);

        // The font file is read from assets again on every apply.
        custom_font = Typeface.createFromAsset(getAssets(), "fonts/" + fonts[index]);
        tv_sticker.setColor(color[index]);

        // Both values are ints, so this is integer division: a height of 900 at index 0 gives 900
        // / 15 = 60.
        float captionTextSize = imageView.getHeight() / textSize[index];

        // Needs imageView to be laid out already, because width and height are 0 before layout. At
        // index 0 with a 900 by 900 image, the values are about 163.6, 620.7, 276.2 and 380.
        tv_sticker.reCenter(imageView.getWidth() / sX[index], imageView.getWidth() / eX[index], imageView.getHeight() / sY[index] - 70, imageView.getHeight() / eY[index] -70);

        tv_sticker.setTextSize((int) captionTextSize);
        tv_sticker.setTypeface(custom_font);

        tv_sticker.setText(caption);


        // Drags the sticker by raw screen coordinates, so each move is measured from the last
        // finger position and not from the view that is moving. A move from (500, 800) to (520,
        // 790) shifts the view 20 right and 10 up.
        tv_sticker.setOnTouchListener(new View.OnTouchListener() {
            private int lastX, lastY;
            private boolean isdragging;
            private int startX;
            private int startY;
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        isdragging = true;
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        startX = lastX;
                        startY = lastY;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (isdragging) {
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;
                            int left = v.getLeft() + dx;
                            int top = v.getTop() + dy;
                            v.layout(left, top, left + v.getWidth(), top + v.getHeight());
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        isdragging = false;
                        break;
                    }
                default:
                    // Actions other than down, move and up are not consumed.
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Replaces any filters already on the field with a single length filter.
     */
    public void setEditTextMaxLength(EditText editText, int length){
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    @Override
    public void onClick(View view) {
        // isTextSelected is true only after setText ran with a caption that has non-space
        // characters. That also guarantees appliedCaption is non-null when animateFAB reads it.
        if(isTextSelected) {
        // Runs before every button action. Below Android 10 it may open the permission dialog, but
        // the action below still starts without waiting for the answer.
        imagePermission();
        switch (view.getId()) {
            case R.id.fab:
                animateFAB();
                break;
            case R.id.fab1:
                // A share also counts toward the rating schedule through AddRateClicks.
                new NameOnCakeSecondActivity.ShareImageTask().execute();
                AddRateClicks();
                break;
            case R.id.fab2:
                new NameOnCakeSecondActivity.SaveImageTask().execute();
                break;
            default:
                break;
        }
    } else {
            Toast.makeText(this, getResources().getString(R.string.pleaseentername), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the small share and save buttons. When they are closed, isTextSelected is worked out
     * again from appliedCaption.
     */
    public void animateFAB() {
        if(isFabOpen){
            if(!appliedCaption.replace(" ", "").isEmpty()) {
                isTextSelected = true;
            } else {
                isTextSelected = false;
            }
            fab.startAnimation(rotate_backward);
            fab1.startAnimation(fab_close);
            fab2.startAnimation(fab_close);
            // Making them unclickable stops hidden buttons from reacting while the menu is closed.
            fab1.setClickable(false);
            fab2.setClickable(false);
            isFabOpen = false;
            Log.d("FabState", "close");
        } else {
            fab.startAnimation(rotate_forward);
            fab1.startAnimation(fab_open);
            fab2.startAnimation(fab_open);
            fab1.setClickable(true);
            fab2.setClickable(true);
            isFabOpen = true;
            Log.d("FabState","open");
        }

    }

    public void imagePermission() {
        // From Android 10, MediaStore writes under Pictures need no storage permission, so only
        // older versions check it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Log.e("version","Inside Higher Version");
        } else {

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(this);
                builder.setTitle("Request For Permission");
                builder.setMessage("Please allow \"Birthday Cake\" to access photos, media and files on your device. Permission is needed to share messages.");
                builder.setCancelable(false).setPositiveButton("Okay",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The answer comes back under request code 111.
                                ActivityCompat.requestPermissions(NameOnCakeSecondActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                            }
                        }).setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    public boolean saveImage() {
        boolean result;
        // result is set to true before the work starts, and any exception thrown while saving
        // turns it false. The picture was captured on the UI thread before the task started.
        try {
            result = true;
            saveImage(cakeBitmap);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Writes finalBitmap as a JPEG at quality 95 and stores the resulting Uri in link for Share.
     * Exceptions that reach the caller make saveImage() return false.
     */
    private void saveImage(Bitmap finalBitmap) throws IOException {

        OutputStream fos = null;

        String imageFileName = imageName+".jpeg";
        // On Android 10 and later the picture goes to Pictures/<app name>, with a ".jpeg" name.
        String relativePath = Environment.DIRECTORY_PICTURES + "/" + cont.getResources().getString(R.string.app_name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

            ContentResolver resolver = cont.getContentResolver();
            // The Uri of the new MediaStore row becomes link, and that is what a later share
            // sends.
            link = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            if (link == null) {
                try {
                    throw new IOException("Failed .............");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                fos = resolver.openOutputStream(link);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fos == null) {
                Log.e("Stream", "Stream is null");
                try {
                    throw new IOException("Failed .............");
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // A failed compress throws, so the task reports failure.
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)) {
                Log.e("Stream", "reached false");
                throw new IOException("Failed .............");
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            // Before Android 10 the file goes to a fixed folder at the root of external storage,
            // with a ".jpg" name.
            File myDir = new File(Environment.getExternalStorageDirectory(), "Birthday Cake");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File file = new File(myDir, imageName + ".jpg");
            // A FileProvider Uri is used for sharing in place of a file path; the authority must
            // match the provider declared for this package.
            link = FileProvider.getUriForFile(this, "com.evmerio.birthdaywishes.provider", file);

            try {

                FileOutputStream out = new FileOutputStream(file);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.flush();
                out.close();
                // Asks the media scanner to index the new file so it shows in the gallery.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("appname", "image is saved in gallery and gallery is refreshed.");
                    }
                });

                // Runs on the task's background thread, so the toast is posted to the UI thread.
                // SaveImageTask also shows its own success toast, so this path shows two.
                runOnUiThread(() -> Toast.makeText(this, "Image is saved in your gallery", Toast.LENGTH_LONG).show());

            } catch (Exception e) {
                Log.e("Error", e.toString());
                // The exception is rethrown so saveImage() turns result to false.
                throw e;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the picture in link with a subject and a text line, through a chooser. It relies on
     * the save that ran just before it in ShareImageTask.
     */
    public void Share() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_STREAM, link);
        // Html.fromHtml turns the "<br>" into a line break before the text is joined into a plain
        // string.
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(getApplicationContext().getResources().getString(R.string.from) + "<br>") + "https://play.google.com/store/apps/details?id=com.evmerio.birthdaywishes"));
        Log.e("Link",""+link);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
    }

    /**
     * Captures canvas1, the cake image plus the sticker, from its drawing cache and crops the
     * transparent edges. It must run on the UI thread, which is why the tasks call it in
     * onPreExecute.
     */
    public Bitmap getBitmap() {
        canvas1.setDrawingCacheEnabled(false);
        canvas1.buildDrawingCache();
        Bitmap trimmed = trim(canvas1.getDrawingCache());
        canvas1.setDrawingCacheEnabled(true);
        canvas1.buildDrawingCache(true);
        return trimmed;
    }

    // Crops the fully transparent borders off the bitmap.
    static Bitmap trim(Bitmap bmp) {
        // Four scans find the crop box: the first column with any non-zero pixel, then the first
        // such row, then the last column and the last row, with both ends exclusive. Only pixels
        // equal to 0 count as empty, so opaque black is kept.
        int imgHeight = bmp.getHeight();
        int imgWidth  = bmp.getWidth();
        int smallX=0;
        int largeX=imgWidth;
        int smallY=0;
        int largeY=imgHeight;
        int i, j;
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        // Pixels are laid out row by row, so pixel (i, j) is at i + width * j.
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        EXTERNAL:
        for (i = 0; i < bmp.getWidth(); i++) {
            for (j = 0; j < bmp.getHeight(); j++) {
                if (pixels[i + (bmp.getWidth() * j)] != 0) {
                    smallX = i;
                    break EXTERNAL;
                }
            }
        }
        EXTERNAL:
        for (j = 0; j < bmp.getHeight(); j++) {
            for (i = smallX; i < bmp.getWidth(); i++) {
                if (pixels[i + (bmp.getWidth() * j)] != 0) {
                    smallY = j;
                    break EXTERNAL;
                }
            }
        }
        EXTERNAL:
        for (i = bmp.getWidth() - 1; i >= smallX; i--) {
            for (j = bmp.getHeight() - 1; j >= smallY; j--) {
                if (pixels[i + (bmp.getWidth() * j)] != 0) {
                    largeX = i + 1;
                    break EXTERNAL;
                }
            }
        }
        EXTERNAL:
        for (j = bmp.getHeight() - 1; j >= smallY; j--) {
            for (i = bmp.getWidth() - 1; i >= smallX; i--) {
                if (pixels[i + (bmp.getWidth() * j)] != 0) {
                    largeY = j + 1;
                    break EXTERNAL;
                }
            }
        }
        // For content in columns 2 to 5 and rows 3 to 7, the crop starts at (2, 3) and is 4 by 5.
        // A fully transparent bitmap finds nothing and is returned at full size.
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX, largeY - smallY);
    }

    @Override
    protected void onResume() {
        // The counter from AddRateClicks drives the prompts unless "rated" is set: 4 shows the
        // custom dialog once, 8, 12 and 16 launch the in-app review, and 20 launches it and resets
        // the counter to 0. Zero and values that are not multiples of 4 show nothing.
        if (!sharedPreferences.getBoolean("rated", false)) {
            if ((sharedPreferences.getInt("rateagain", 0) % 4) == 0) {
                if (sharedPreferences.getInt("rateagain", 0) == 4) {
                    if (!customRateDialogDismissed) {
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
                    editor1.putInt("rateagain", 0);
                    editor1.commit();
                }
            }
        }
        // The banner is paused, resumed and destroyed together with this activity.
        if (adView != null) {
            adView.resume();
        }
        IronSource.onResume(this);
        super.onResume();
    }

   /**
    * requestReviewFlow is asynchronous; a failure is only logged and leaves reviewInfo null.
    */
   void initializeNativeRatingDialog(){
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
     * Does nothing while the manager or reviewInfo is missing, and ignores the result of the
     * review flow.
     */
    void startNativeRatingDialog(){
        if (manager != null) {
            if(reviewInfo!=null){
                Task<Void> flow = manager.launchReviewFlow(NameOnCakeSecondActivity.this, reviewInfo);
                flow.addOnCompleteListener(task -> {
                });
            }

        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // IronSource is paused and resumed together with the activity as well.
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Both branches show the interstitial and then finish, so the language list does not
        // change what happens.
        if (trans.contains("ar") || trans.contains("fil") || trans.contains("de")
                || trans.contains("fr") || trans.contains("in") || trans.contains("it")
                || trans.contains("nl") || trans.contains("ru") ||
                trans.contains("tl")) {
            InterstitialFullScreenAd.INSTANCE.displayInterstitial(NameOnCakeSecondActivity.this);
            finish();
        } else {
            InterstitialFullScreenAd.INSTANCE.displayInterstitial(NameOnCakeSecondActivity.this);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A Flurry session starts in each onStart and ends in onStop. The map and bundle built
        // below are not passed anywhere.
        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("screens","name_on_birthday_cakeView");
        Bundle params = new Bundle();
        params.putString("screens", "name_on_birthday_cakeView");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
    /**
     * Binds the native ad's assets to the inflated layout. The headline is always set; each
     * optional asset is hidden when the ad lacks it, with the icon using GONE and the others
     * INVISIBLE, which keeps their space.
     */
    private void populateAppInstallAdView(NativeAd nativeAd,
                                          NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else if(adView.getBodyView() != null) {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else if(adView.getCallToActionView() !=null) {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }


        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else if(adView.getIconView() !=null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else if(adView.getPriceView() !=null) {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }


        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);

        } else if(adView.getStarRatingView() !=null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // setNativeAd is called last, after all asset views have been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Adds one to "rateagain", wrapping from 20 back to 1: a stored 20 is first reset to 0 and
     * then raised to 1. commit writes the value before returning.
     */
    public void AddRateClicks() {
        if (sharedPreferences.getInt("rateagain", 0) == 20) {
            editor1.putInt("rateagain", 0);
            editor1.commit();
        }
        int i = sharedPreferences.getInt("rateagain", 0) + 1;
        editor1.putInt("rateagain", i);
        editor1.commit();
        // Re-arms the custom dialog for the next time onResume sees a count of 4.
        customRateDialogDismissed = false;
        Log.e("Clicks: ", i + "");

    }

    /**
     * Captures the picture on the UI thread, saves it in the background, and then either opens the
     * share chooser or shows the permission message.
     */
    private class ShareImageTask extends AsyncTask<String, Void, Void> {

        boolean result = false;

        @Override
        protected void onPreExecute() {

            progress = new ProgressDialog(NameOnCakeSecondActivity.this);
            progress.setMessage(getResources().getString(R.string.pleasewait));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.setProgress(0);
            progress.show();
            // The view is read here, on the UI thread; doInBackground only writes the picture.
            cakeBitmap = getBitmap();
        }

        @Override
        protected Void doInBackground(String... params) {

            Log.e("wallpaper1", "doInBackground");
            result = saveImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            try{
                progress.cancel();
                if (result) {
                    Share();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alwpermission), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {  }
        }
    }

    /**
     * Same capture and save as ShareImageTask, but it ends with a success or permission toast and
     * no share.
     */
    private class SaveImageTask extends AsyncTask<String, Void, Void> {

        boolean result;

        @Override
        protected void onPreExecute() {

            progress = new ProgressDialog(NameOnCakeSecondActivity.this);
            progress.setMessage(getResources().getString(R.string.pleasewait));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.setProgress(0);
            progress.show();
            // The view is read here, on the UI thread; doInBackground only writes the picture.
            cakeBitmap = getBitmap();
        }
        @Override
        protected Void doInBackground(String... params) {

            Log.e("wallpaper1", "doInBackground");
            result = saveImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            try {
                progress.cancel();
                if (result) {
                    Toast.makeText(NameOnCakeSecondActivity.this, getResources().getString(R.string.imagesavedsuccessfully), Toast.LENGTH_SHORT).show();

                }
                if (!result) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alwpermission), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) { }
        }
    }

    /**
     * Builds the custom rating dialog with a transparent window and no title. It is shown only
     * while the activity is not finishing.
     */
    private void RATE_DIALOG() {
        @SuppressLint("InflateParams") View dialogView = View.inflate(this, R.layout.rateus_dialog, null);
        dialogR = new Dialog(NameOnCakeSecondActivity.this);
        dialogR.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(dialogView);
        dialogR.setCancelable(true);
        final NameOnCakeSecondActivity context = NameOnCakeSecondActivity.this ;

        TextView rt = dialogR.findViewById(R.id.ratedailog_text);

        Button btnyes = dialogR.findViewById(R.id.btn_yes);
        Button btnlater = dialogR.findViewById(R.id.btn_later);

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> map1 = new HashMap<String, String>();
                map1.put("Rate", "Yes I will Clicked");
                // "Yes" logs an event, opens the store page and sets "rated", so onResume never
                // prompts again.
                MyApplication.eventAnalytics.trackEvent("New_Rate", "Rate", "Yes_I_will_Clicked", false, false);

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.birthdaywishes");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                editor1.putBoolean("rated", true);
                editor1.commit();
                dialogR.cancel();
            }
        });

        btnlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Rate", "Rate Later Clicked");
                // "Later" only logs an event and closes the dialog; the counter goes on from its
                // current value.
                MyApplication.eventAnalytics.trackEvent("New_Rate", "Rate", "Rate_Later_Clicked", false, false);
                dialogR.cancel();
            }

        });

        if(!isFinishing()) {
            dialogR.show();
        }
    }

    /**
     * Runs before onCreate. It reads the saved language, falling back to the empty initial value
     * of trans, and attaches the context returned by Utils.newchangeLang.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences sharedPref = newBase.getApplicationContext().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        String lang=sharedPref.getString("languagetoload",trans);
        super.attachBaseContext(Utils.newchangeLang(newBase,lang));
    }

    /**
     * Ignores the configuration passed in and applies the application's current configuration
     * instead.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        Configuration config = getApplicationContext().getResources().getConfiguration();
        super.applyOverrideConfiguration(config);
    }

}
