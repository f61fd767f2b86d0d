/*
 * Checks the name-on-cake flow. NameOnCakeActivity shows a grid of 18 cakes through DisplayCake
 * view holders, and tapping one opens NameOnCakeSecondActivity with the cake number as a string
 * extra. There, a caption applied with the processing button is drawn over the cake, then saved or
 * shared through MediaStore. row scrolls the grid and returns a DisplayCake.ViewHolder so tests
 * can read its locklayout, newcake and ads views. reset clears the rewarded-ad state on
 * RewardedAdsLocks.Companion and the AdStandIn.shown list, since both outlive a test.
 */
package com.evmerio.birthdaywishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Name on cake: the grid's locks and badges, the second screen's caption, refusal and save. */
@RunWith(RobolectricTestRunner.class)
public class NameOnCakeTest {

    @After
    public void reset() {
        RewardedAdsLocks.Companion.setMRewardedAd(null);
        RewardedAdsLocks.Companion.setAdLoading(false);
        AdStandIn.shown.clear();
    }

    private static DisplayCake.ViewHolder row(NameOnCakeActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.cake_recyclerview);
        rv.scrollToPosition(position);
        // The grid is idled after scrolling so the holder at the position is bound before it is
        // read.
        TestLoop.idle();
        return (DisplayCake.ViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    private static boolean locked(NameOnCakeActivity a, int position) {
        return row(a, position).locklayout.getVisibility() == View.VISIBLE;
    }

    @Test
    public void gridLocksEveryFourthCakeAndShowsNewBadgeUntilTapped() {
        ActivityController<NameOnCakeActivity> c = Robolectric.buildActivity(NameOnCakeActivity.class).setup();
        NameOnCakeActivity a = c.get();
        assertEquals(18, ((RecyclerView) a.findViewById(R.id.cake_recyclerview)).getAdapter().getItemCount());
        for (int p = 0; p < 18; p++) {
            // Only positions 3, 7, 11 and 15 are locked; 16 and 17 are not, since the next lock
            // would be at 19.
            assertEquals("cake " + p, p == 3 || p == 7 || p == 11 || p == 15, locked(a, p));
        }
        assertEquals(View.VISIBLE, row(a, 17).ads.getVisibility());
        assertEquals(View.VISIBLE, row(a, 1).newcake.getVisibility());
        row(a, 1).image.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(NameOnCakeSecondActivity.class.getName(), open.getComponent().getClassName());
        // Position 1 sends "2", and the second screen then shows cake2, so the extra counts cakes
        // from one.
        assertEquals("2", open.getStringExtra("image"));
        // After coming back (pause then resume), the tapped cake loses its new badge while cake 0
        // keeps its own, so badges are tracked per cake.
        c.pause().resume();
        assertEquals(View.GONE, row(a, 1).newcake.getVisibility());
        assertEquals(View.VISIBLE, row(a, 0).newcake.getVisibility());

        NameOnCakeSecondActivity second = Robolectric.buildActivity(NameOnCakeSecondActivity.class, open).setup().get();
        ImageView cake = second.findViewById(R.id.imageView);
        assertEquals(R.drawable.cake2, shadowOf(cake.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rewardedAdUnlocksTheTappedCakeForGood() {
        ActivityController<NameOnCakeActivity> c = Robolectric.buildActivity(NameOnCakeActivity.class).setup();
        TestLoop.idle();
        row(c.get(), 7).locklayout.performClick();
        TestLoop.idle();
        assertEquals(1, AdStandIn.shown.size());
        c.pause().resume();
        // The rewarded ad unlocks only cake 7; cake 3 stays locked.
        assertTrue(!locked(c.get(), 7) && locked(c.get(), 3));
        // A freshly built activity also shows 7 unlocked and 11 locked, so the unlock outlives the
        // activity instance.
        NameOnCakeActivity again = Robolectric.buildActivity(NameOnCakeActivity.class).setup().get();
        assertTrue(!locked(again, 7) && locked(again, 11));
    }

    private static NameOnCakeSecondActivity applyName(String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NameOnCakeSecondActivity.class).putExtra("image", "1");
        NameOnCakeSecondActivity a = Robolectric.buildActivity(NameOnCakeSecondActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.caption)).setText(name);
        a.findViewById(R.id.processing).performClick();
        return a;
    }

    private static String drawnText(View v) {
        // Draws the view into a bitmap canvas and joins every text draw that ShadowCanvas
        // recorded, in draw order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        ShadowCanvas s = shadowOf(canvas);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.getTextHistoryCount(); i++) {
            b.append(s.getDrawnTextEvent(i).text);
        }
        return b.toString();
    }

    @Test
    public void appliedNameIsDrawnOnTheCakeAndSaveWritesThePicture() {
        NameOnCakeSecondActivity a = applyName("Bob");
        ((EditText) a.findViewById(R.id.caption)).setText("Anna");
        a.findViewById(R.id.processing).performClick();
        FrameLayout canvas = a.findViewById(R.id.canvasView1);
        TestLoop.idle();
        // Applying "Bob" and then "Anna" leaves two children, so a second apply replaces the
        // earlier name view rather than adding another, and only "Anna" is drawn.
        assertEquals(2, canvas.getChildCount());
        View cake = canvas.getChildAt(0), name = canvas.getChildAt(1);
        assertTrue(name instanceof NameOnCakeStickerTextView);
        // The name view must sit strictly inside the cake's bounds.
        assertTrue(name.getWidth() > 0 && name.getLeft() > cake.getLeft() && name.getRight() < cake.getRight()
                && name.getTop() > cake.getTop() && name.getBottom() < cake.getBottom());
        assertEquals("Anna", drawnText(canvas));

        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // The stream is registered at the uri that the save's insert is expected to return.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), picture);
        a.findViewById(R.id.fab2).performClick();
        // The save runs after the click returns, so the loop idles up to 10 times until a toast
        // appears.
        for (int i = 0; i < 10 && ShadowToast.getLatestToast() == null; i++) {
            TestLoop.idle();
        }
        assertEquals(a.getString(R.string.imagesavedsuccessfully), ShadowToast.getTextOfLatestToast());
        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/Birthday Wishes", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/jpeg", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        byte[] jpeg = picture.toByteArray();
        // A JPEG starts with the bytes FF D8; more than 100 bytes rules out a bare header.
        assertTrue(jpeg.length > 100 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
    }

    @Test
    public void saveThatCannotWriteThePictureIsNotReportedAsSaved() {
        NameOnCakeSecondActivity a = applyName("Anna");
        // Every write throws, like a full disk; the save must report alwpermission rather than
        // success.
        shadowOf(a.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                new OutputStream() {
                    @Override
                    public void write(int b) throws IOException {
                        throw new IOException("No space left on device");
                    }
                });
        a.findViewById(R.id.fab2).performClick();
        for (int i = 0; i < 10 && ShadowToast.getLatestToast() == null; i++) {
            TestLoop.idle();
        }
        assertEquals(a.getString(R.string.alwpermission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheSavedPicture() {
        NameOnCakeSecondActivity a = applyName("Anna");
        a.findViewById(R.id.fab1).performClick();
        Intent chooser = null;
        // Sharing saves the picture before starting the chooser, so the loop polls for the started
        // intent up to 10 times.
        for (int i = 0; i < 10 && chooser == null; i++) {
            TestLoop.idle();
            chooser = shadowOf(a).getNextStartedActivity();
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // EXTRA_STREAM must be the uri of the row the save inserted.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void emptyNameIsRefusedAndNothingIsSaved() {
        // A name made only of spaces counts as empty: the pleaseentername toast shows and no row
        // is inserted.
        NameOnCakeSecondActivity a = applyName("   ");
        a.findViewById(R.id.fab2).performClick();
        TestLoop.idle();
        assertEquals(a.getString(R.string.pleaseentername), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
    }
}
