/*
 * Creates medium-rectangle banners for the inline banner unit and caches them in static fields.
 * getad makes two banners on its first call and returns the same list afterwards. getadview
 * returns one banner and builds a new one on each call until a load has succeeded.
 */
package com.evmerio.birthdaywishes;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

/**
 * Process-wide static holders for medium-rectangle banners, shared by every caller. The views are
 * built on the application context, so a held banner keeps no finished activity.
 */
public class LoadBannerAd
{
    public static AdView adView1;
    /**
     * Set during the first getad pass, before any load completes, so later calls never start new
     * loads even if these fail.
     */
    public static Boolean loadedad = false;
    /**
     * True only after adView1 reports a successful load; a failure sets it back to false.
     */
    public static Boolean loadedadview = false;
    public static ArrayList<AdView> listofad = new ArrayList<AdView>();

    /**
     * Loops twice; each pass starts a load and inserts the view at index i, and the Toast shows
     * once per pass. Later calls skip the loop and return the same list, whatever the loads did.
     */
    public static ArrayList<AdView> getad(Context context) {
        int length = 2;

        if (loadedad == false) {
            for (int i = 0; i < length; i++) {
                AdRequest adRequest = new AdRequest.Builder().build();
                final AdView Adview = new AdView(context.getApplicationContext());
                Adview.setAdSize(AdSize.MEDIUM_RECTANGLE);
                Adview.setAdUnitId(MyApplication.Inline_Banner);
                Adview.loadAd(adRequest);
                listofad.add(i,Adview);
                loadedad = true;
                Toast.makeText(context,"Ads loaded",Toast.LENGTH_SHORT).show();
            }
        }
        return listofad;
    }

    public static AdView getadview(Context context)
    {
        // While false, as when a load is pending or has failed, each call builds a fresh adView1
        // and starts a new load, replacing the held view. The returned view may not have loaded
        // yet.
        if(loadedadview == false)
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView1 = new AdView(context.getApplicationContext());
            adView1.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView1.setAdUnitId(MyApplication.Inline_Banner);

            adView1.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    loadedadview = false;
                    Log.e("inline-adaptive banner", "ad not loaded"+loadAdError);
                }



                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loadedadview = true;
                    Log.e("inline-adaptive banner", "ad loaded");

                }
            });
            // The load starts after the listener is set, so its result reaches loadedadview.
            adView1.loadAd(adRequest);
        }
        return adView1;
    }

}
