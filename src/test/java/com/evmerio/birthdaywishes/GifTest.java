/*
 * Robolectric tests for the GIF section, run online against the copied birthdaygif.db. open taps a
 * category on GifSubCategoryActivity, records its count text and builds GifViewActivity from the
 * intent that tap started; gifs and count keep the last one opened. The tests check which GIFs are
 * locked and the rewarded unlock, favourites and whether they survive a database recopy, saving to
 * MediaStore and sharing, and that a destroyed screen adds no rows later. tearDown clears the
 * static flags and the shown-ad list, which would otherwise carry over into the next test.
 */
package com.evmerio.birthdaywishes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowContentResolver;

import java.io.InputStream;
import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import example.GifServers;

/** GIF section: categories -> a category's GIFs (locks, rewarded unlock, favourites) -> favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class GifTest {
    // Category rows of birthdaygif.db (dbsrc/birthdaygif_db.py): new 1 first, then new 0.
    private static final int BALLOONS = 1, CARTOONS = 2, CANDLES = 5;
    // The first GIF of each (messageid 55, gid 5041) as the favourites screen lists them: new 0 first.
    private static final List<String> BOTH = Arrays.asList("https://www.greetings.example/birthday/uploads/55-birthday-candles.gif",
            "https://gifs.example/toonygifs/5041.gif");
    /**
     * Controller of the screen opened most recently by open; tests pause, resume or destroy it
     * directly.
     */
    private ActivityController<GifViewActivity> gifs;
    /**
     * The count text shown on the tapped category row.
     */
    private String count;

    @Before
    public void setUp() throws Exception {
        TestLoop.online(true);
        // Copies the GIF database before each test so every test starts from the shipped rows.
        new GifDataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
    }

    @After
    public void tearDown() {
        // Static fields outlive an activity, so they are reset here rather than left to the next
        // test.
        RewardedAdsLocks.Companion.setMRewardedAd(null);
        RewardedAdsLocks.Companion.setAdLoading(false);
        GifViewActivity.show_gif = false;
        GifViewActivity.s_popupads = false;
        GifFavoriteActivity.show_gifF = false;
        AdStandIn.shown.clear();
    }

    @Test
    public void categoryShowsEveryFourthGifLockedAndRewardedAdUnlocksIt() {
        RecyclerView rv = open(BALLOONS).findViewById(R.id.gifview_recyclerview);
        int n = 0, locked = -1;
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder h = row(rv, p);
            // Holders of other types, such as ad or more-apps rows, are skipped, so n counts GIFs
            // only.
            if (h instanceof GifViewAdapter.GifViewHolder) {
                boolean isLocked = ((GifViewAdapter.GifViewHolder) h).gif_lock.getVisibility() == View.VISIBLE;
                // Each fourth GIF is locked: with n running 1 to 14, GIFs 4, 8 and 12 show the
                // lock.
                assertEquals(++n % 4 == 0, isLocked);
                if (isLocked && locked < 0) locked = p;
            }
        }
        // The number of GIF rows must equal the number the category row advertised.
        assertEquals(14, n);
        assertEquals("14", count);
        assertEquals("Balloons and Confetti", ((TextView) gifs.get().findViewById(R.id.subcategory_headingtextview)).getText().toString());
        ((GifViewAdapter.GifViewHolder) row(rv, locked)).gif_lock.performClick();
        TestLoop.idle();
        assertEquals(1, AdStandIn.shown.size());
        // The unlock shows only after the list is refreshed on resume.
        gifs.pause().resume();
        GifViewAdapter.GifViewHolder h = (GifViewAdapter.GifViewHolder) row(rv, locked);
        assertEquals(View.INVISIBLE, h.gif_lock.getVisibility());
        assertEquals(View.VISIBLE, h.share_imageView.getVisibility());
    }

    @Test
    public void favouriteInListShowsOnFavouritesScreenAndOffThereRemovesIt() {
        favouriteFirst(CARTOONS);
        // The second screen's fav button opens the favourites screen, and its started intent is
        // reused below.
        favouriteFirst(CANDLES).findViewById(R.id.fav).performClick();
        RecyclerView rv = favourites(shadowOf(gifs.get()).getNextStartedActivity());
        assertEquals(BOTH, urls(rv));
        // Removing row 0 moves the other favourite up to row 0, so the same tap removes it too.
        row(rv, 0).itemView.findViewById(R.id.gif_favorite).performClick();
        row(rv, 0).itemView.findViewById(R.id.gif_favorite).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        // A fresh favourites screen with no intent is also empty, so the removals were saved.
        assertEquals(0, favourites(null).getAdapter().getItemCount());
    }

    @Test
    public void favouritesSurviveCopyingTheDatabaseAgain() throws Exception {
        favouriteFirst(CARTOONS);
        favouriteFirst(CANDLES);
        // Copying the database again must keep the favourites saved earlier.
        new GifDataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        assertEquals(BOTH, urls(favourites(null)));
    }

    @Test
    public void saveWritesTheServedGifToPicturesAndShareSendsThatFileWithItsText() throws Exception {
        RecyclerView rv = open(BALLOONS).findViewById(R.id.gifview_recyclerview);
        GifViewAdapter.GifViewHolder h = (GifViewAdapter.GifViewHolder) row(rv, 0);
        String url = ((GifViewAdapter) rv.getAdapter()).gifurl.get(0);
        // The bytes the test server returns for that url, which the saved file must match exactly.
        byte[] gif = GifServers.answer(url);
        assertNotNull(gif);
        ShadowContentResolver resolver = shadowOf(gifs.get().getContentResolver());
        TestLoop.Sink saved = new TestLoop.Sink();
        // Prepares the resolver so the app's MediaStore insert yields a uri whose output stream is
        // saved.
        resolver.setNextDatabaseIdForInserts(0);
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        h.download_imageView.performClick();
        TestLoop.idle();
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/BirthdayGifs_TZ", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // The display name is the url's last path segment.
        assertEquals(url.substring(url.lastIndexOf('/') + 1), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertArrayEquals(gif, saved.toByteArray());
        // The app must close the stream after writing.
        assertTrue(saved.closed);

        h.share_imageView.performClick();
        TestLoop.idle();
        Intent chooser = shadowOf(gifs.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reads back the shared uri to prove it serves the same bytes as the saved file.
        try (InputStream in = gifs.get().getContentResolver().openInputStream(stream)) {
            assertArrayEquals(gif, in.readAllBytes());
        }
        // The shared text begins with the GIF's own text and may have more appended after it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(((GifViewAdapter) rv.getAdapter()).giftext.get(0)));
    }

    @Test
    public void closedGifScreenStopsWaitingForMoreApps() {
        GifViewActivity a = open(BALLOONS);
        // After destroy, one second of looper time must not add a more-apps row to the dead
        // screen's list.
        gifs.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Object item : a.mRecyclerViewItems) {
            assertFalse(item instanceof HashMap);
        }
    }

    private static RecyclerView favourites(Intent intent) {
        RecyclerView rv = Robolectric.buildActivity(GifFavoriteActivity.class, intent).setup().get().findViewById(R.id.giffavorite_recyclerview);
        TestLoop.idle();
        return rv;
    }

    private GifViewActivity favouriteFirst(int category) {
        GifViewActivity a = open(category);
        row(a.findViewById(R.id.gifview_recyclerview), 0).itemView.findViewById(R.id.gif_favorite).performClick();
        return a;
    }

    /** Taps a category on the categories screen and opens the GIF screen with the intent it sent. */
    private GifViewActivity open(int category) {
        // category is the row index on the categories screen, as in the constants above.
        Activity list = Robolectric.buildActivity(GifSubCategoryActivity.class).setup().get();
        View item = row(list.findViewById(R.id.subcategory_recyclerview), category).itemView;
        count = ((TextView) item.findViewById(R.id.subcategorycount_textview)).getText().toString();
        item.findViewById(R.id.subcategory_textview).performClick();
        // Builds the GIF screen from the intent the tap started, so its extras are what the
        // category row sent.
        gifs = Robolectric.buildActivity(GifViewActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        TestLoop.idle();
        return gifs.get();
    }

    /** The urls the rows load, read from the Glide request each row's image view holds. */
    private static List<String> urls(RecyclerView rv) {
        List<String> urls = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            Object request = row(rv, p).itemView.findViewById(R.id.gif_imageview).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            // The request's text form carries model=<url>, so the url is the text after model= up
            // to the next comma.
            urls.add(String.valueOf(request).replaceAll(".*model=([^,]*),.*", "$1"));
        }
        return urls;
    }

    /** Scrolls row p into view, lays the list out and returns its holder. */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        // A fixed 320 by 900 layout makes sure row p has been laid out, since the holder lookup
        // returns null for rows that were not.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 900);
        return rv.findViewHolderForAdapterPosition(p);
    }
}
