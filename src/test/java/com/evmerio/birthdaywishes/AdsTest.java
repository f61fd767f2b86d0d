/*
 * Robolectric tests that drive MainActivity, DisplayActivity, NameOnCakeActivity and
 * GifSubCategoryActivity through their ad, consent, rating and analytics paths. Outcomes are read
 * from process-wide singletons and static counters: InterstitialFullScreenAd, RewardedAdsLocks,
 * MyApplication.appOpenManager, the shown list in AdStandIn, and the review, privacy-form and
 * analytics counters. reset runs before and after every test, so each test starts from an empty
 * state. Time-based behaviour is driven by advancing the main looper's clock rather than by
 * waiting in real time.
 */
package com.evmerio.birthdaywishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/** Consent, interstitials, app-open ad, ad fallbacks, more-apps rows, rate prompts and analytics. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * One shared instance; the tests read and reset it through its setters.
     */
    private final InterstitialFullScreenAd ads = InterstitialFullScreenAd.INSTANCE;

    /** Process-wide ad, consent and stand-in state outlives a test under Robolectric: start and leave it clean. */
    @Before
    @After
    public void reset() throws Exception {
        // Private static fields are cleared by reflection, so the next MainActivity runs the
        // consent and ad setup again.
        field(GoogleMobileAdsConsentManager.class, "instance").set(null, null);
        ((AtomicBoolean) field(UmpUtilKt.class, "isMobileAdsInitializeCalled").get(null)).set(false);
        ads.setInterstitial(null);
        ads.setExitInterstitial(null);
        // Sets the timer phase back to zero so the 30-second gate used by the back-press test
        // starts over.
        ads.setTimerPhase(0);
        ads.setStartbool(false);
        ads.setShowbool(false);
        RewardedAdsLocks.Companion.setMRewardedAd(null);
        RewardedAdsLocks.Companion.setAdLoading(false);
        AdStandIn.shown.clear();
        ReviewManager.flowsLaunched = 0;
        UserMessagingPlatform.privacyFormsShown = 0;
        ConsentInformation.regionRequiresPrivacyOptions = false;
        FirebaseAnalytics.events.clear();
        FlurryAgent.events.clear();
    }

    @Test
    public void consentObtainedStoresFlagAndStartsAdLoadsOnce() {
        assertEquals(View.GONE, main().get().findViewById(R.id.privacy).getVisibility());
        assertTrue(prefs().getBoolean("has_user_consent", false));
        assertNotNull(ads.getInterstitial());
        assertNotNull(ads.getExitInterstitial());
        assertNotNull(RewardedAdsLocks.Companion.getMRewardedAd());
        assertTrue(MyApplication.appOpenManager.isAdAvailable());
        // The interstitial may be shown only once 30 seconds of looper time have passed after the
        // ads start.
        waitSeconds(30);
        assertTrue(ads.getShowbool());
        // Consent is now stored, so both consent paths reach the ad start; starting again would restart the timer.
        main();
        assertTrue(ads.getShowbool());
    }

    @Test
    public void privacyControlAppearsWhenRequiredAndShowsForm() {
        // This must be set before main() builds the activity, because the privacy control's
        // visibility is decided during setup.
        ConsentInformation.regionRequiresPrivacyOptions = true;
        View privacy = main().get().findViewById(R.id.privacy);
        assertEquals(View.VISIBLE, privacy.getVisibility());
        privacy.performClick();
        // The form is shown through a posted task, so the count can only be checked after the
        // looper runs.
        TestLoop.idle();
        assertEquals(1, UserMessagingPlatform.privacyFormsShown);
    }

    @Test
    public void backPressShowsInterstitialOnlyOnceTimerAllows() {
        main();
        // A back press before the 30 seconds pass shows nothing.
        backFromCakes();
        assertEquals(0, AdStandIn.shown.size());
        waitSeconds(30);
        backFromCakes();
        assertEquals(1, AdStandIn.shown.size());
        assertTrue(AdStandIn.shown.get(0) instanceof InterstitialAd);
    }

    @Test
    public void appOpenAdShowsWhenAppReturnsToForeground() throws Exception {
        // Android starts the manifest's androidx.startup provider (process lifecycle) itself; Robolectric on first use.
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.evmerio.birthdaywishes.androidx-startup");
        ActivityController<MainActivity> c = main();
        // Reads the private loaded ad so the test can check that this exact object is the one
        // shown on return.
        Object ad = field(AppOpenManager.class, "appOpenAd").get(MyApplication.appOpenManager);
        assertNotNull(ad);
        // Sending the app to the background must not show the ad; it is shown only when the app
        // comes back to the foreground.
        c.pause().stop();
        waitSeconds(1);
        assertFalse(AdStandIn.shown.contains(ad));
        c.restart().start().resume();
        TestLoop.idle();
        assertTrue(AdStandIn.shown.contains(ad));
        c.pause().stop();
        waitSeconds(1);
    }

    @Test
    public void offlineScreenAttachesNoBannerAndHidesStripWhenNativeAdFails() {
        // With the network off, the screen must add no banner view when it is created, and it
        // hides the strip after the native ad fails.
        TestLoop.online(false);
        main();
        GifSubCategoryActivity a = Robolectric.buildActivity(GifSubCategoryActivity.class).setup().get();
        ViewGroup strip = a.findViewById(R.id.adsLayout);
        assertEquals(0, strip.getChildCount());
        TestLoop.idle();
        assertEquals(View.INVISIBLE, strip.getVisibility());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.fl_adplaceholder)).getChildCount());
        TestLoop.online(true);
        a = Robolectric.buildActivity(GifSubCategoryActivity.class).setup().get();
        TestLoop.idle();
        // Online, the same screen gets one banner in the strip and one native ad in its
        // placeholder.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.adsLayout)).getChildCount());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test
    public void moreAppsRowAppearsOnceAndOpensItsLink() {
        ActivityController<MainActivity> c = main();
        // Resuming again must not insert a second more-apps row; HashMap items are those rows.
        c.pause().resume();
        TestLoop.idle();
        List<Object> items = c.get().mRecyclerViewItems;
        int rows = 0;
        for (Object o : items) {
            if (o instanceof HashMap) rows++;
        }
        assertEquals(1, rows);
        // The row sits at index 4, as items.get(4) is read as that row's HashMap.
        tap(c.get(), R.id.recyclerView, 4, R.id.img);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(((HashMap<?, ?>) items.get(4)).get("AppLink"), i.getDataString());
        assertTrue(i.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.example."));
        // The referrer parameters reach the link with their = sign percent-encoded as %3D.
        assertTrue(i.getDataString().contains("&referrer=utm_source%3DMessages_Wishes_SMS"));
    }

    @Test
    public void moreAppsRowLeavesNoDescriptorOpenOnItsBanner() throws IOException {
        ActivityController<MainActivity> c = main();
        c.pause().resume();
        TestLoop.idle();
        // The banner file is named by the row's AppBigBanName entry inside the app's files dir.
        File banner = new File(c.get().getFilesDir(), (String) ((HashMap<?, ?>) c.get().mRecyclerViewItems.get(4)).get("AppBigBanName"));
        RecyclerView rv = c.get().findViewById(R.id.recyclerView);
        // Descriptors already open on the file before binding form the baseline, which is
        // subtracted later.
        Set<String> left = openOn(banner);
        rv.scrollToPosition(4); // binds the row, and each change below binds it again
        // Five forced rebinds, each measured and laid out so the bind actually runs.
        for (int k = 0; k < 5; k++) {
            rv.getAdapter().notifyItemChanged(4);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        }
        assertNotNull(rv.findViewHolderForAdapterPosition(4));
        Set<String> opened = openOn(banner);
        // Whatever is left was opened while binding and never closed; it must be empty.
        opened.removeAll(left);
        assertEquals(Collections.emptySet(), opened);
    }

    @Test
    public void rateCounterAsksReviewAtEightAndWrapsAfterTwenty() {
        ActivityController<DisplayActivity> c = display();
        // Starting from 7, one share raises the counter to 8, and the next resume launches the
        // review flow at 8.
        prefs().edit().putInt("rateagain", 7).commit();
        tap(c.get(), R.id.recyclerView, 0, R.id.sharetext);
        assertEquals(8, prefs().getInt("rateagain", 0));
        c.pause().resume();
        assertEquals(1, ReviewManager.flowsLaunched);
        // At 20 the counter wraps: one share gives 1 instead of 21.
        prefs().edit().putInt("rateagain", 20).commit();
        tap(c.get(), R.id.recyclerView, 0, R.id.sharetext);
        assertEquals(1, prefs().getInt("rateagain", 0));
    }

    @Test
    public void rateDialogYesOpensStoreAndStopsPrompts() {
        ActivityController<DisplayActivity> c = display();
        // The back press on the display screen shows the rate dialog instead of leaving.
        c.get().findViewById(R.id.back).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_yes).performClick();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.evmerio.birthdaywishes", i.getDataString());
        assertFalse(d.isShowing());
        // After a yes, a counter of 8 no longer launches the review flow.
        prefs().edit().putInt("rateagain", 8).commit();
        c.pause().resume();
        assertEquals(0, ReviewManager.flowsLaunched);
    }

    @Test
    public void tileTapSendsAnalyticsEventWithItsCategory() {
        tap(main().get(), R.id.recyclerView, 1, R.id.img);
        // Both analytics sinks record the event as name plus its parameter map.
        List<String> sent = Collections.singletonList("New_Main_Category {category_en=Birthday Wishes}");
        assertEquals(sent, FirebaseAnalytics.events);
        assertEquals(sent, FlurryAgent.events);
    }

    /**
     * Builds MainActivity, runs posted work, then advances one second so delayed setup finishes.
     */
    private static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TestLoop.idle();
        waitSeconds(1);
        return c;
    }

    private static ActivityController<DisplayActivity> display() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class).putExtra("", "Birthday Wishes");
        ActivityController<DisplayActivity> c = Robolectric.buildActivity(DisplayActivity.class, i).setup();
        TestLoop.idle();
        return c;
    }

    /**
     * Opens the cake screen and presses its back control, which is where the interstitial may be
     * shown.
     */
    private static void backFromCakes() {
        Robolectric.buildActivity(NameOnCakeActivity.class).setup().get().findViewById(R.id.back).performClick();
        TestLoop.idle();
    }

    /**
     * The holder is null unless the row was laid out after scrolling; the one-second wait lets
     * that layout run before the click.
     */
    private static void tap(android.app.Activity a, int list, int position, int view) {
        RecyclerView rv = a.findViewById(list);
        rv.scrollToPosition(position);
        waitSeconds(1);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    /** This process's descriptors open on the file, by number (Linux lists them under /proc/self/fd). */
    private static Set<String> openOn(File file) throws IOException {
        Set<String> fds = new HashSet<>();
        // Each entry is a link to an open file; getCanonicalFile resolves it so it can be compared
        // with the banner path.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalFile().equals(file.getCanonicalFile())) fds.add(fd.getName());
        }
        return fds;
    }

    /**
     * The same preference file the app reads its flags and counters from.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
    }

    private static void waitSeconds(int s) {
        // Advances the paused main looper's clock and runs every task due within it, so timers
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /**
     * setAccessible allows private fields; callers pass null as the target because the fields are
     * static.
     */
    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
