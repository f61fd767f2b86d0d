/*
 * Builds the birthday scratch-card list, with links personalized by the sender and receiver names
 * from the starting intent, shows it, and runs two ad slots. onCreate reads the intent and stores
 * the card list in the static field. showScratchCards then binds that list to a ScratchCardAdapter
 * and wires the ads. The ad path runs in a fixed order: the native AdLoader is built first, then
 * Req_Admob(2) creates the shared request and starts the native load, and only a failed native
 * load triggers the banner load. A loaded native ad is filled by populateAppInstallAdView and
 * placed in the frame, and onDestroy releases whichever ad objects this instance holds.
 */
package com.evmerio.birthdaywishes;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

/**
 * Shows the birthday scratch cards in a vertical list, scrolled to the card chosen on the previous
 * screen, with a native ad and a fallback adaptive banner below. Each onCreate replaces the static
 * card list, so the last created instance owns it; each instance keeps its own ad objects.
 */
public class ScratchCardSecondActivity extends AppCompatActivity {

    private RecyclerView scratchCardRecyclerView;
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;
    /**
     * Link with the encoded names and mid=3, the same link the third card in buildScratchCards
     * carries; onCreate logs it.
     */
    private String url;
    /**
     * onCreate assigns this before calling showScratchCards, so it is non-null when the adapter
     * receives it.
     */
    static ArrayList<ScratchCard> scratchCards;
    private ScratchCardAdapter scratchCardAdapter;
    private Context context;

    /**
     * Static, so the banner fallback reads whichever request the most recent Req_Admob call built,
     * from this or any other instance.
     */
    static AdRequest adRequest;
    private AdLoader adLoader;
    /**
     * Banner view, created in showScratchCards and loaded only when the native ad fails; it is
     * destroyed in onDestroy.
     */
    private AdView adView;
    /**
     * The native ad now shown in the frame. It is kept so it can be destroyed when a newer ad
     * replaces it or when the activity ends.
     */
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card_second);

        // The adapter and the layout manager below use this activity as their context.
        context = this;
        getSupportActionBar().hide();

        // Defaults to 0, so a missing extra shows the list from the first card.
        int scratchCardPosition = getIntent().getIntExtra("position", 0);
        // getStringExtra returns null when the extra is absent, as when ScratchCardTextOnlyAdapter
        // starts this screen; an absent name is left empty so that no URL carries the text "null".
        // The names go into the links' query, so they are URL-encoded here, once.
        String sender = getIntent().hasExtra("sender") ? Uri.encode(getIntent().getStringExtra("sender")) : "";
        String receiver = getIntent().hasExtra("receiver") ? Uri.encode(getIntent().getStringExtra("receiver")) : "";
        // For example, sender "Bo" and receiver "Ann Lee" encode to "Bo" and "Ann%20Lee", giving
        // the query r=Ann%20Lee&s=Bo&mid=3; with no names it becomes r=&s=&mid=3.
        url = "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=3";
        Log.d("URLGENERATED", url);

        // Must come before showScratchCards, which hands the static list to the adapter.
        scratchCards = buildScratchCards(this, sender, receiver);
        showScratchCards(sender, receiver, scratchCardPosition);
    }

    /** The 25 cards in list order; ScratchCardActivity previews this same list. */
    static ArrayList<ScratchCard> buildScratchCards(Context context, String sender, String receiver) {
        // The names are inserted as given, so callers pass already-encoded values. Card i in the
        // list (from 0) carries mid=i+1, and every card uses black from R.color.black with its own
        // numbered image.
        ArrayList<ScratchCard> scratchCards = new ArrayList<>();
        scratchCards.add(new ScratchCard("Happy Birthday! I hope you have a wonderful day and hope that the year ahead is full of fun and adventure.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=1",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image1));

        scratchCards.add(new ScratchCard("Happy Birthday! I hope you have a great day today, and the year ahead is full of many blessings.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=2",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image2));

        scratchCards.add(new ScratchCard("With the new year in your life, may you achieve bigger things. Happy birthday. God bless you.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=3",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image3));

        scratchCards.add(new ScratchCard("Another year has passed in your life, making you even wiser and stronger. Let your age not age your spirits. I wish you a very Happy birthday.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=4",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image4));

        scratchCards.add(new ScratchCard("On your special day, I wish you all that you desire. May God bless you with love and care. Enjoy every moment, every day of your life. Happy Birthday.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=5",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image5));

        scratchCards.add(new ScratchCard("My heartiest wishes to you on your Birthday. Have a successful year filled with success and glory. Enjoy your day and the life ahead.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=6",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image6));

        scratchCards.add(new ScratchCard("May God bless you with all you desire. Wishing you a very Happy birthday. Enjoy every moment of your precious life.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=7",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image7));

        scratchCards.add(new ScratchCard("I wish you a happy and cheerful life ahead. Happy birthday. Live every moment, today and always.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=8",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image8));

        scratchCards.add(new ScratchCard("Happy Birthday to the one with the hottest, sexiest and craziest friend ever! Just joking, you're amazing. Have a rocking day!",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=9",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image9));

        scratchCards.add(new ScratchCard("You deserve all the success, happiness and love in the world. After all, you have a buddy with whom you can share it with, right? Happy Birthday, buddy.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=10",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image10));

        scratchCards.add(new ScratchCard("There is no moment in my life where I don't think of you. I hope this message brings a smile to your face. Have a great birthday!",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=11",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image11));

        scratchCards.add(new ScratchCard("I wish you live a thousand years so that you can keep spreading your magic to the whole world. After all, why should I be the only one to suffer! Happy Birthday!",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=12",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image12));

        scratchCards.add(new ScratchCard("I wish to say a thousand words to you. But I'll compress them only in three magical words. Where's the party? What else did you think? Happy Birthday!",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=13",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image13));

        scratchCards.add(new ScratchCard("Happy Birthday! I hope you have a fabulous day and be sure to eat an extra slice of cake for me!",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=14",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image14));

        scratchCards.add(new ScratchCard("Blow out the candles and make a wish! May all your wishes and dreams come true today on your birthday and throughout the year ahead.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=15",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image15));

        scratchCards.add(new ScratchCard("It's your birthday! No mountain is too high, no river too wide, no dream is too big. This year go out and grab your goals with both hands.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=16",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image16));

        scratchCards.add(new ScratchCard("Wishing you a very happy birthday. This year, you'll achieve what you deserve, and you deserve the very best in every way!",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=17",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image17));

        scratchCards.add(new ScratchCard("I wish you a year that is jam-packed with joy and happiness. You were born to do great things! Have an amazing birthday!",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=18",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image18));

        scratchCards.add(new ScratchCard("You are my angel, my strength, and my support. And you are also the gift that God has blessed me with. So I wish you a Happy Birthday. May all your dreams and prayers come true.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=19",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image19));

        scratchCards.add(new ScratchCard("Your grace, beauty and strength inspire me everyday! I am blessed to have you in my life. Happy Birthday to you!",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=20",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image20));

        scratchCards.add(new ScratchCard("You mean the world to me and everything that is beyond it. So I wish you a very happy birthday and pray to God to bless you with all his love, care, and warmth.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=21",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image21));

        scratchCards.add(new ScratchCard("You blessed me with love, care, and a new reason to live. I wish you a very Happy Birthday, and thank God for gifting me with someone as unique as you.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=22",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image22));

        scratchCards.add(new ScratchCard("I hope your birthday is full of sunshine, rainbows, love, and laughter! Sending many good wishes to you on your special day.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=23",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image23));

        scratchCards.add(new ScratchCard("Happy Birthday! I hope you have a great day today and that the year ahead is full of many blessings.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=24",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image24));

        scratchCards.add(new ScratchCard("Once in a while, right in the middle of ordinary life, love gives us a fairy tale. I'm so happy to be part of this fairy tale with you! Happy Birthday.",
                "https://m.cardsite.example/scratch-birthday.php?r=" + receiver + "&s=" + sender + "&mid=25",
                ContextCompat.getColor(context, R.color.black),
                R.drawable.scratch_image25));
        // Each call returns a new list, so replacing the static field does not change a list an
        // earlier adapter still holds.
        return scratchCards;
    }

    private void showScratchCards(String sender, String receiver, int scratchCardPosition) {
        // The back control behaves like the system back action.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        scratchCardRecyclerView = findViewById(R.id.scratchCardRecyclerView);
        // Vertical and not reversed, so index 0 is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        scratchCardRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list object and the encoded names passed in.
        scratchCardAdapter = new ScratchCardAdapter(context, scratchCards, sender, receiver);
        scratchCardRecyclerView.setAdapter(scratchCardAdapter);
        // Jumps straight to the chosen card, without animation, once the list is laid out.
        scratchCardRecyclerView.scrollToPosition(scratchCardPosition);

        //banner Ad
        adView = new AdView(this);
        // The width comes from getAdSize, so the banner spans the current screen width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);

        LinearLayout bannerLayout = findViewById(R.id.adsLayout);
        // The banner is attached only if a network is connected at this moment. Otherwise the view
        // stays outside the layout, although the fallback below may still call loadAd on it.
        if (isNetworkAvailable()) {
            bannerLayout.addView(adView);
        }

        // Centers the banner within the ads row.
        bannerLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        // This loader requests native ads only; it is built here but loads nothing until
        // Req_Admob(2).
        AdLoader.Builder builder = new AdLoader.Builder(this,
                MyApplication.AD_UNIT_ID_NATIVEBANNER);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            //Shows the loaded native ad in the placeholder
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The placeholder frame that holds the native ad view.
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // This local adView is the native ad view and shadows the banner field inside
                // this callback.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                // Assets are filled before the view is attached to the frame.
                populateAppInstallAdView(nativeAd, adView);
                // Clearing first makes a newly loaded ad replace the previous one instead of
                // stacking under it; the replaced ad is destroyed.
                if (ScratchCardSecondActivity.this.nativeAd != null) {
                    ScratchCardSecondActivity.this.nativeAd.destroy();
                }
                // Remembered so a later replacement or onDestroy can destroy it.
                ScratchCardSecondActivity.this.nativeAd = nativeAd;
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Fallback: the banner is loaded only when the native ad fails, and it reuses the shared
        // adRequest. Here adView is the banner field, not the native view.
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adView.loadAd(adRequest);
            }
        }).build();

        // Must run after adLoader is assigned above: Req_Admob dereferences adLoader
        // when type is 2. It also builds the adRequest that the banner fallback uses.
        Req_Admob(2);

        // The banner slot's visibility follows the banner's outcome: it is shown on load or open
        // and hidden on failure.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // INVISIBLE keeps the slot's space in the layout rather than collapsing it.
                bannerLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdOpened() {
                bannerLayout.setVisibility(View.VISIBLE);
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                bannerLayout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // adView is assigned in showScratchCards, but nativeAd stays null if no native ad ever
        // loaded, so each is checked before it is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The ad objects are released before the framework tears the activity down.
        super.onDestroy();
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // For example, 1080 pixels at density 2.625 gives 411.43, which the cast below truncates
        // to 411 dp.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive banner API takes its width in dp, hence the division by density.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so null counts as offline,
        // as does a network that is present but not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Always replaces adRequest. Only type 2 also starts a native ad load; any other type
     * just rebuilds the request. Precondition for 2: adLoader has been built.
     */
    void Req_Admob(int type) {
        // A new request is built on every call, replacing the static one for every instance.
        adRequest = new AdRequest.Builder().build();
        if (type == 2) {
            // If adLoader has not been built yet, this line throws a NullPointerException.
            adLoader.loadAd(adRequest);
        }
    }

    private void populateAppInstallAdView(NativeAd nativeAd, NativeAdView adView) {

        // Set ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        // Registering each subview tells NativeAdView which view shows which asset.
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // The headline is guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // When the ad has no body, the body view is hidden but keeps its space; otherwise it
            // is made visible and filled.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else if (adView.getBodyView() != null) {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            // The call-to-action button follows the same rule: it is hidden when the ad has no
            // text for it.
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else if (adView.getCallToActionView() != null) {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The icon uses GONE rather than INVISIBLE, so a missing icon frees its space in the
        // layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else if (adView.getIconView() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            // A missing price leaves its space blank.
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
            // The Double rating is converted to float for the RatingBar and then shown; a missing
            // rating hides the bar but keeps its space.
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
}
