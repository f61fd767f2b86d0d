/*
 * Shows people whose birthdays fall on one day in a RecyclerView, one today_item row per position.
 * Each row reads the name and profession lists at the same index. The DOB text uses the single day
 * and month passed to the constructor for every row. Each card gets a rounded, black-bordered
 * background whose colour cycles through the clr names by position. Tapping any row opens
 * FamousBirthdays with the current date rather than the row's own date.
 */
package com.evmerio.birthdaywishes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TodayBdayAdapter extends RecyclerView.Adapter<TodayBdayAdapter.ViewHolder> {
    Context context;
    /**
     * Parallel to proft: row n shows namet[n] and proft[n], and namet's size sets the row count,
     * so proft must hold at least as many entries.
     */
    ArrayList<String> namet;
    ArrayList<String> proft;
    String montht;
    int day;

    String[] month = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * Colour resource names resolved at bind time; rows cycle through these five in order of
     * position.
     */
    String[] clr = {"clr12", "clr27", "clr9", "clr16", "clr4"};

    public TodayBdayAdapter(Context context, ArrayList<String> namet, ArrayList<String> proft, String montht, int day) {
        this.context = context;
        this.namet = namet;
        this.proft = proft;
        this.montht = montht;
        this.day = day;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.today_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // The colour id is looked up by name, so position 7 gives 7 % 5 = 2 and the colour named
        // clr9; a given position always gets the same colour.
        int colorResId = context.getResources().getIdentifier(clr[position % clr.length], "color", context.getPackageName());
        int backgroundColor = ContextCompat.getColor(context, colorResId);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(backgroundColor);

        // Set the corner radius
        float cornerRadius = holder.itemView.getResources().getDimension(R.dimen.color_chooser_alpha_bar_height);
        drawable.setCornerRadius(cornerRadius);

        // Set the border
        int borderSize = (int) holder.itemView.getResources().getDimension(R.dimen.stroke_width1);
        int borderColor = Color.BLACK;
        drawable.setStroke(borderSize, borderColor);

        // Set the custom drawable as the background for the card layout
        holder.card.setBackground(drawable);


        holder.name.setText(namet.get(position));
        holder.prof.setText(proft.get(position));

        holder.dob.setText("DOB: " +day+" "+montht);



        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FamousBirthdays.class);

                // The date is read when the row is tapped, so the extras describe today, not this
                // row's day; on the 5th of a month, "dd" formats as "05", which is parsed to 5.
                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();
                SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                String dayText = dayFormat.format(date);
                int today = Integer.parseInt(dayText);
                // Calendar.MONTH is zero-based, which matches the month array: March gives 2, and
                // month[2] is "March"; both the name and the index are sent.
                int monthNumber = calendar.get(Calendar.MONTH);
                String monthName = month[monthNumber];


                i.putExtra("dayint",today);
                i.putExtra("month",monthName);
                i.putExtra("monthnum",monthNumber);
                context.startActivity(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Row count follows namet alone.
        return namet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView name,prof,dob;
        RelativeLayout card,card1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            prof = itemView.findViewById(R.id.prof);
            dob = itemView.findViewById(R.id.dob);

            card = itemView.findViewById(R.id.rec);
        }
    }
}
