/*
 * Covers the scratch card screens. ScratchCardActivity lists 25 previews, and a tap starts
 * ScratchCardSecondActivity, which shows the same messages from its static scratchCards list,
 * scrolled to the tapped card. Each card's share button sends a text link whose query carries
 * receiver, sender and a message id. row scrolls the given RecyclerView and idles the main looper
 * so the holder at that position is bound. openFromPreview chains a preview tap into the second
 * screen.
 */
package com.evmerio.birthdaywishes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    private static RecyclerView.ViewHolder row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        rv.scrollToPosition(pos);
        // Idling the main looper runs the posted scroll and layout, so the holder exists when it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(pos);
    }

    private static ScratchCardSecondActivity openFromPreview(int pos) {
        ScratchCardActivity a = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        row(a, R.id.scratchCardPreviewRecyclerView, pos).itemView.findViewById(R.id.cvTextOnlyPreview).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ScratchCardSecondActivity.class.getName(), i.getComponent().getClassName());
        ScratchCardSecondActivity b = Robolectric.buildActivity(ScratchCardSecondActivity.class, i).setup().get();
        TestLoop.idle();
        return b;
    }

    @Test
    public void previewListsTheCardsAndTapOpensThatCardScrolledTo() {
        ScratchCardActivity a = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        List<String> previews = new ArrayList<>();
        // Every preview is scrolled into view and its text collected, to compare later with the
        // second screen.
        for (int i = 0; i < 25; i++) {
            previews.add(((TextView) row(a, R.id.scratchCardPreviewRecyclerView, i).itemView.findViewById(R.id.previewTextView)).getText().toString());
        }
        assertEquals(25, ((RecyclerView) a.findViewById(R.id.scratchCardPreviewRecyclerView)).getAdapter().getItemCount());
        assertTrue(previews.get(0).startsWith("Happy Birthday! I hope you have a wonderful day"));
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());

        ScratchCardSecondActivity b = openFromPreview(24);
        List<String> cards = new ArrayList<>();
        for (ScratchCard c : ScratchCardSecondActivity.scratchCards) cards.add(c.getMessage());
        // Comparing whole lists checks both the messages and their order.
        assertEquals(previews, cards);
        RecyclerView rv = b.findViewById(R.id.scratchCardRecyclerView);
        RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(24);
        assertNotNull("scrolled to the tapped card", last);
        // Position 0 has no holder, which proves the list scrolled to card 24 rather than just
        // containing it.
        assertNull(rv.findViewHolderForAdapterPosition(0));
        assertEquals(previews.get(24), ((TextView) last.itemView.findViewById(R.id.scratchCardMessage)).getText().toString());
        ImageView image = last.itemView.findViewById(R.id.scratchCardImage);
        // Position 24 pairs with scratch_image25.
        assertEquals(R.drawable.scratch_image25, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sharingACardSendsItsLink() {
        ScratchCardSecondActivity b = openFromPreview(2);
        row(b, R.id.scratchCardRecyclerView, 2).itemView.findViewById(R.id.shareScratchCard).performClick();
        Intent chooser = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // With no sender or receiver extras, r and s are empty, and mid is the position plus one:
        // position 2 gives 3.
        assertEquals("https://m.cardsite.example/scratch-birthday.php?r=&s=&mid=3", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void namesWithSpaceAndAmpersandComeBackFromTheSharedLink() {
        // The space and the ampersand must be encoded when the link is built, or the parsed query
        // would split or lose them. Position 0 gives mid 1.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScratchCardSecondActivity.class)
                .putExtra("sender", "Tom & Jo").putExtra("receiver", "Ann Lee");
        ScratchCardSecondActivity b = Robolectric.buildActivity(ScratchCardSecondActivity.class, i).setup().get();
        TestLoop.idle();
        row(b, R.id.scratchCardRecyclerView, 0).itemView.findViewById(R.id.shareScratchCard).performClick();
        Intent send = shadowOf(b).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Ann Lee", link.getQueryParameter("r"));
        assertEquals("Tom & Jo", link.getQueryParameter("s"));
        assertEquals("1", link.getQueryParameter("mid"));
    }
}
