/*
 * Exercises DisplayActivity's message list and the screens reached from it: FavoriteActivity, the
 * Top lists, translated categories, rewarded unlocking and the rate dialog on back. open builds
 * DisplayActivity from the extras a tile sends. messages keeps the adapter positions of the String
 * entries in mRecyclerViewItems, skipping banner and more-apps rows. row forces a layout pass so
 * the holder at a position exists before it is clicked. The rewarded-ad fields on
 * RewardedAdsLocks.Companion are static, so they are cleared before and after each test; a loaded
 * ad left over from one test would otherwise skip the loading path in the next.
 */
package com.evmerio.birthdaywishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A category's messages, their locks, the favourites screen, Top lists, translations and the rate prompt on back. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * This is both the first Birthday Wishes message in English and the first Top 25 message;
     * several tests compare against it.
     */
    private static final String FRIEND1 = "Happy birthday, my friend! May your day be as bright as your smile.";

    @Before
    public void freshRewardedAd() {
        // With no ad held and no load in flight, a lock tap must start a fresh load.
        RewardedAdsLocks.Companion.setMRewardedAd(null);
        RewardedAdsLocks.Companion.setAdLoading(false);
    }

    @After
    public void reset() {
        freshRewardedAd();
        AdStandIn.shown.clear();
    }

    /** Starts DisplayActivity with the extras MainActivityAdapter puts for a tile. */
    private static ActivityController<DisplayActivity> open(String category, boolean top) {
        Bundle b = new Bundle();
        // The empty key carries the category name. isTop25 switches DisplayActivity to its
        // Top-list path, which the Top 25 and Top 10 tests use.
        b.putString("", category);
        b.putBoolean("isPremium", false);
        b.putBoolean("isTop25", top);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class).putExtras(b);
        ActivityController<DisplayActivity> c = Robolectric.buildActivity(DisplayActivity.class, i).setup();
        TestLoop.idle();
        return c;
    }

    /** Adapter positions of the message rows, in order (banner and more-apps rows left out). */
    private static List<Integer> messages(DisplayActivity a) {
        List<Integer> l = new ArrayList<>();
        // Adapter positions are kept, not indexes into the message list, because rows and locks
        // are looked up by adapter position.
        for (int p = 0; p < a.mRecyclerViewItems.size(); p++) if (a.mRecyclerViewItems.get(p) instanceof String) l.add(p);
        return l;
    }

    private static View row(Activity a, int p) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // scrollToPosition only requests a scroll. Measuring and laying out at the current size
        // runs the layout pass now, so findViewHolderForAdapterPosition does not return null for a
        // row that was off screen.
        rv.scrollToPosition(p);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.msgtxt)).getText().toString();
    }

    private static String heading(Activity a) {
        return ((TextView) a.findViewById(R.id.favheading)).getText().toString();
    }

    @Test
    public void categoryOpensWithItsMessagesAndEveryFourthLocked() {
        DisplayActivity a = open("Birthday Wishes", false).get();
        List<Integer> m = messages(a);
        assertEquals("Birthday Wishes", heading(a));
        assertEquals(26, m.size());
        assertTrue(a.mRecyclerViewItems.size() > 26); // banners and more-apps rows between them
        assertEquals(FRIEND1, text(row(a, m.get(0))));
        // Locks follow the message index, not the adapter position, since banners sit between
        // messages. With 26 messages, indexes 3, 7, 11, 15, 19 and 23 are locked, six in all.
        for (int k = 0; k < m.size(); k++)
            assertEquals("message " + k, k % 4 == 3 ? View.VISIBLE : View.GONE, row(a, m.get(k)).findViewById(R.id.gif_lock).getVisibility());
    }

    @Test
    public void openMessageCopiesSharesSavesAndRestylesOnTap() {
        // The screen is reached by tapping tile 1 from the real launch intent, so the extras come
        // from the grid and not from open.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evmerio.birthdaywishes")).setup().get();
        TestLoop.idle();
        ((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img).performClick();
        DisplayActivity a = Robolectric.buildActivity(DisplayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestLoop.idle();
        View r = row(a, messages(a).get(0));
        // Copy and share both append, after a blank line, the "from" string and the store link.
        String withLink = FRIEND1 + "\n\n" + a.getString(R.string.from) + "\nhttps://play.google.com/store/apps/details?id=com.evmerio.birthdaywishes";

        r.findViewById(R.id.copytext).performClick();
        assertEquals(withLink, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        r.findViewById(R.id.sharetext).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(withLink, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The inserted row's id is fixed so the saved image is written into the stream registered
        // for that row's uri.
        resolver.setNextDatabaseIdForInserts(0);
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        r.findViewById(R.id.saveimg).performClick();
        assertEquals("Pictures/" + a.getString(R.string.app_name),
                resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(saved.size() > 0);
        assertEquals(a.getString(R.string.imgsvedingallary), ShadowToast.getTextOfLatestToast());

        TextView msg = r.findViewById(R.id.msgtxt);
        // getCreatedFromResId names the background drawable, so comparing it before and after a
        // tap shows the tap swapped the background.
        int background = shadowOf(msg.getBackground()).getCreatedFromResId();
        msg.performClick();
        assertNotEquals(background, shadowOf(msg.getBackground()).getCreatedFromResId());
    }

    @Test
    public void rewardedAdUnlocksTheTappedRowAfterResume() {
        ActivityController<DisplayActivity> c = open("Birthday Messages", false);
        int p = messages(c.get()).get(3);
        // Index 3 is the first locked message. Tapping its lock shows one rewarded ad, and
        // rewarded_position records the row's adapter position.
        row(c.get(), p).findViewById(R.id.gif_lock).performClick();
        TestLoop.idle();
        assertEquals(1, AdStandIn.shown.size());
        assertEquals(p, DisplayActivity.rewarded_position);
        // Coming back from the ad (pause then resume) clears the lock on that row. The unlock is
        // stored as false under a preference key that starts with the category name.
        c.pause().resume();
        assertEquals(View.GONE, row(c.get(), p).findViewById(R.id.gif_lock).getVisibility());
        assertFalse(c.get().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE).getBoolean("Birthday Messages30", true));

        // Offline no ad loads: the tap only asks to try again and the row stays locked.
        TestLoop.online(false);
        freshRewardedAd(); // drop the ad the dismissal reloaded
        DisplayActivity off = open("Funny Birthday", false).get();
        // Offline, the same tap only shows tryagain and the lock stays visible.
        row(off, messages(off).get(3)).findViewById(R.id.gif_lock).performClick();
        TestLoop.idle();
        assertEquals(off.getString(R.string.tryagain), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(off, messages(off).get(3)).findViewById(R.id.gif_lock).getVisibility());
    }

    @Test
    public void favouritesMarkedInTheListShowOnTheFavouritesScreenUntilUnmarked() {
        DisplayActivity a = open("Birthday Wishes", false).get();
        List<Integer> m = messages(a);
        // Message 0 is marked; message 1 is marked and then unmarked, so only message 0 should
        // reach the favourites screen.
        row(a, m.get(0)).findViewById(R.id.favimg).performClick();
        assertEquals(a.getString(R.string.markedfav), ShadowToast.getTextOfLatestToast());
        row(a, m.get(1)).findViewById(R.id.favimg).performClick();
        row(a, m.get(1)).findViewById(R.id.favimg).performClick();
        assertEquals(a.getString(R.string.unmarkedfav), ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.fav).performClick();
        FavoriteActivity f = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView rv = f.findViewById(R.id.recyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());
        View fr = row(f, 0);
        assertEquals(FRIEND1, text(fr));
        // nofav is hidden while the list has rows.
        assertEquals(View.INVISIBLE, f.findViewById(R.id.nofav).getVisibility());

        fr.findViewById(R.id.favimg).performClick(); // unmark: the screen reopens itself
        // Unmarking finishes the screen, and f2 is built from the intent it started: zero rows,
        // and nofav is shown.
        assertTrue(f.isFinishing());
        FavoriteActivity f2 = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(f).getNextStartedActivity()).setup().get();
        assertEquals(0, ((RecyclerView) f2.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, f2.findViewById(R.id.nofav).getVisibility());
    }

    @Test
    public void favouriteRowCyclesThroughEveryBackgroundAndSavesIntoAClosedStream() {
        DisplayActivity a = open("Birthday Wishes", false).get();
        row(a, messages(a).get(0)).findViewById(R.id.favimg).performClick();
        a.findViewById(R.id.fav).performClick();
        FavoriteActivity f = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TextView msg = row(f, 0).findViewById(R.id.msgtxt);
        // FavoriteActivity.imgname holds the background resources in the order taps cycle through
        // them.
        List<Integer> backgrounds = FavoriteActivity.imgname;
        int last = backgrounds.get(backgrounds.size() - 1);
        // Taps step through the backgrounds in order: the last one comes within one round, and the tap after it starts over.
        for (int k = 0; k < backgrounds.size() && shadowOf(msg.getBackground()).getCreatedFromResId() != last; k++) msg.performClick();
        assertEquals(last, shadowOf(msg.getBackground()).getCreatedFromResId());
        msg.performClick();
        assertEquals((int) backgrounds.get(0), shadowOf(msg.getBackground()).getCreatedFromResId());

        ShadowContentResolver resolver = shadowOf(f.getContentResolver());
        // Sink exposes the written size and a closed flag, so the test can check that saving
        // closes the stream.
        TestLoop.Sink saved = new TestLoop.Sink();
        resolver.setNextDatabaseIdForInserts(0);
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        row(f, 0).findViewById(R.id.saveimg).performClick();
        assertTrue(saved.size() > 0);
        assertTrue("the saved image's stream is closed", saved.closed);
    }

    @Test
    public void top25ListsTheFlaggedMessagesOfEveryCategory() {
        // isTop25 with "Top 25" gathers 25 flagged messages across categories; the first two are
        // checked in order.
        DisplayActivity a = open("Top 25", true).get();
        List<Integer> m = messages(a);
        assertEquals("Top 25", heading(a));
        assertEquals(25, m.size());
        assertEquals(FRIEND1, text(row(a, m.get(0))));
        assertEquals("Happy birthday to the friend who always knows how to make me laugh.", text(row(a, m.get(1))));
    }

    /**
     * Opens a category and checks its heading, message count and first message text.
     */
    private static void assertOpens(String category, boolean top, String heading, int count, String first) {
        DisplayActivity a = open(category, top).get();
        List<Integer> m = messages(a);
        assertEquals(heading, heading(a));
        assertEquals(count, m.size());
        assertEquals(first, text(row(a, m.get(0))));
    }

    @Test
    @Config(qualifiers = "fr")
    public void frenchOpensItsCategoryAndTop10FromItsOwnDatabase() {
        assertOpens("Birthday Wishes", false, "Vœux d'anniversaire", 26,
                "Joyeux anniversaire, mon ami ! Que ta journée soit aussi lumineuse que ton sourire.");
        assertOpens("Top 10", true, "Les 10 meilleurs vœux", 10,
                "Joyeux anniversaire, mon ami ! Que ta journée soit aussi lumineuse que ton sourire.");
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishOpensItsCategoryByItsTranslatedName() {
        assertOpens("Birthday Messages", false, "Mensajes de cumpleaños", 13,
                "En tu cumpleaños quiero que sepas cuánto significas para mí.");
    }

    @Test
    public void backShowsTheRateDialogOnceThenLeaves() {
        DisplayActivity a = open("Birthday Blessings", false).get();
        // The first back shows the rate dialog and keeps the screen open. After the dialog is
        // cancelled, a second back finishes, and assertSame shows no new dialog was built.
        a.findViewById(R.id.back).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(a.isFinishing());
        d.cancel();
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
        assertSame(d, ShadowDialog.getLatestDialog());
    }
}
