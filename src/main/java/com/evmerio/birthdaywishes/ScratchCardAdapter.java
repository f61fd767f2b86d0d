/*
 * Binds ScratchCard objects to rows inflated from scratch_card_item, showing the card's drawable
 * and its message in the card's own text colour. Each row's share button builds a plain-text
 * ACTION_SEND intent carrying that card's link and starts it through a chooser, using the context
 * given to the constructor. The list passed in is held as is, not copied, so item count and
 * binding read its current contents whenever RecyclerView asks.
 */
package com.evmerio.birthdaywishes;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows each scratch card as its image with its message in its text colour; the share button sends
 * the card's link (which already carries the sender and receiver names) through the share sheet.
 */
public class ScratchCardAdapter extends RecyclerView.Adapter<ScratchCardAdapter.ViewHolder> {

    /**
     * Used only in the share click, to read the share_via title and start the chooser.
     */
    private Context context;
    /**
     * Adapter positions index straight into this list, so getItemCount must match its size.
     */
    private ArrayList<ScratchCard> scratchCards;
    private String sender;
    private String receiver;

    public ScratchCardAdapter(Context context, ArrayList<ScratchCard> scratchCards, String sender, String receiver) {
        this.context = context;
        this.scratchCards = scratchCards;
        this.sender = sender;
        this.receiver = receiver;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scratch_card_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener below captures this card, so a click shares the card bound at that moment;
        // rebinding a recycled holder replaces the listener.
        ScratchCard scratchCard = scratchCards.get(position);
        holder.scratchCardImage.setImageResource(scratchCard.getImage());
        holder.scratchCardMessage.setText(scratchCard.getMessage());
        // The stored int is passed as a colour value, not a resource id.
        holder.scratchCardMessage.setTextColor(scratchCard.getTextColor());
        holder.shareScratchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, scratchCard.getLink());
                // createChooser shows the picker on every share instead of reusing a default app.
                context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_via)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return scratchCards.size();
    }

    /**
     * Finds the three views once per inflated row so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView scratchCardImage;
        private TextView scratchCardMessage;
        private Button shareScratchCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            scratchCardImage = itemView.findViewById(R.id.scratchCardImage);
            scratchCardMessage = itemView.findViewById(R.id.scratchCardMessage);
            shareScratchCard = itemView.findViewById(R.id.shareScratchCard);
        }
    }
}
