/*
 * Shows each scratch card's message as a text-only preview in a RecyclerView. A tap on a preview
 * opens ScratchCardSecondActivity with that card's position, and the list there opens scrolled to
 * the same card.
 */
package com.evmerio.birthdaywishes;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ScratchCardTextOnlyAdapter extends RecyclerView.Adapter<ScratchCardTextOnlyAdapter.ViewHolder> {

    private ArrayList<ScratchCard> scratchCards;
    private Context context;

    public ScratchCardTextOnlyAdapter(Context context, ArrayList<ScratchCard> scratchCards) {
        this.context = context;
        // Stores the caller's list object as it is, so the previews follow that list's order and
        // size.
        this.scratchCards = scratchCards;
    }

    @NonNull
    @Override
    public ScratchCardTextOnlyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scratch_card_text_only_preview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScratchCardTextOnlyAdapter.ViewHolder holder, int position) {
        // A recycled holder gets a new listener on every bind. The position captured here matches
        // the card only while the list is unchanged.
        holder.cvTextOnlyPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed; sender and receiver are left out, so that screen
                // builds its links with empty names.
                Intent intent = new Intent(context, ScratchCardSecondActivity.class);
                intent.putExtra("position", position);
                // The stored context starts the activity, so it must be able to launch activities.
                context.startActivity(intent);
            }
        });
        String previewText = scratchCards.get(position).getMessage();
        holder.previewTextView.setText(previewText);
    }

    @Override
    public int getItemCount() {
        // The item count is the size of the shared list, read again at each call.
        return scratchCards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cvTextOnlyPreview;
        private TextView previewTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused across binds.
            cvTextOnlyPreview = itemView.findViewById(R.id.cvTextOnlyPreview);
            previewTextView = itemView.findViewById(R.id.previewTextView);
        }
    }
}
