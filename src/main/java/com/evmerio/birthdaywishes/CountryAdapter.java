/*
 * Backs a language picker list in which each row shows a label in the Fredoka font, an image and a
 * tick. Labels and images come from parallel arrays indexed by position. Only the row at
 * selectedPosition shows its tick.
 */
package com.evmerio.birthdaywishes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class CountryAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] values;
    private final Integer[] images;
    private final Integer[] ticks;
    private final int selectedPosition;

    /**
     * values is also passed to ArrayAdapter, so its length sets the row count. images must
     * therefore have at least as many entries as values, or getView will index past its end.
     */
    public CountryAdapter(Context context, String[] values, Integer[] images, Integer[] ticks, int selectedPosition) {
        super(context, R.layout.list_view_lang, values);
        this.context = context;
        this.values = values;
        this.images = images;
        this.ticks = ticks;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("ViewHolder") View rowView = inflater.inflate(R.layout.list_view_lang, parent, false);
        TextView textView = rowView.findViewById(android.R.id.text1);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Fredoka.ttf");
        textView.setTypeface(font);
        ImageView imageView = rowView.findViewById(R.id.image_view);
        ImageView tick = rowView.findViewById(R.id.tick);
        textView.setText(values[position]);
        imageView.setImageResource(images[position]);

        // Only the row at selectedPosition shows the tick. INVISIBLE keeps the tick's space, so text stays
        // aligned across rows.
        if (position == selectedPosition) {
            tick.setVisibility(View.VISIBLE);
        } else {
            tick.setVisibility(View.INVISIBLE);
        }
        return rowView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
