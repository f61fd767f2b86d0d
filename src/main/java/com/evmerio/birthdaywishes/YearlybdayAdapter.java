/*
 * Fills a RecyclerView with yearly_item rows for people who share one birthday. Each position
 * reads the name, profession and about text from three parallel lists. The DOB line combines the
 * datey and monthy values given to the constructor. On every bind the card gets a new rounded,
 * black-bordered background coloured from a random entry of the clr names. A vertical line view is
 * then resized to the height of the description text.
 */
package com.evmerio.birthdaywishes;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.Random;

public class YearlybdayAdapter extends RecyclerView.Adapter<YearlybdayAdapter.ViewHolder> {

    Context context;
    /**
     * namey, profy and about are read at the same index, and namey's size sets the row count, so
     * the other two must be at least that long.
     */
    ArrayList<String> namey;
    ArrayList<String> profy;
    String monthy;
    Integer datey;
    ArrayList<Integer> color;
    ArrayList<String> about;
    BirthdayDataBaseHelper dbhelper;

    int[] colorslist={R.color.clr1,R.color.clr2,R.color.clr3,R.color.clr4,
            R.color.clr5,R.color.clr6,R.color.clr7,R.color.clr8,R.color.clr9,R.color.clr10,
            R.color.clr11,R.color.clr12,R.color.clr13,R.color.clr14,R.color.clr15,R.color.clr16,
            R.color.clr17,R.color.clr18,R.color.clr19,R.color.clr20,R.color.clr21,R.color.clr22,
            R.color.clr23,R.color.clr24,R.color.clr25,R.color.clr26,R.color.clr27,R.color.clr28,
            R.color.clr29,R.color.clr30,R.color.clr31,R.color.clr32,R.color.clr33,R.color.clr34,
            R.color.clr35,R.color.clr36,R.color.clr37,R.color.clr38,R.color.clr39,R.color.clr40,
            R.color.clr41,R.color.clr42,R.color.clr43,R.color.clr44,R.color.clr45,R.color.clr46,
            R.color.clr47,R.color.clr48,R.color.clr49,R.color.clr50,R.color.clr51,R.color.clr52,
            R.color.clr53,R.color.clr54,R.color.clr55,R.color.clr56,R.color.clr57,R.color.clr58,
            R.color.clr59,R.color.clr60,R.color.clr61,R.color.clr62,R.color.clr63,R.color.clr64,};

    /**
     * Colour resource names looked up by name when a row is bound; only these 19 are drawn from.
     */
    String[] clr = {"clr12","clr27","clr9","clr16","clr1","clr11","clr20","clr21","clr23",
            "clr34","clr36","clr37","clr40","clr45","clr47","clr51","clr54","clr57","clr61"};

    public YearlybdayAdapter(Context context,ArrayList<String> namey, ArrayList<String> profy, String monthy, Integer datey, ArrayList<Integer> color, ArrayList<String> about) {
        this.context = context;
        this.namey = namey;
        this.profy = profy;
        this.monthy = monthy;
        this.datey = datey;
        this.color = color;
        this.about = about;
        dbhelper = new BirthdayDataBaseHelper(this.context,"birthday.db");

    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yearly_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // nextInt(clr.length) returns 0 to 18, so any of the 19 names can be picked, regardless of
        // position.
        Random random = new Random();
        // A colour is drawn on every bind, so a row can change colour when it scrolls back into
        // view.
        int randomArrIndex = random.nextInt(clr.length);


        // getIdentifier turns the chosen name, e.g. index 2 giving clr9, into a colour id in this
        // app's package, which ContextCompat resolves to a colour value.
        int colorResId = context.getResources().getIdentifier(clr[randomArrIndex], "color", context.getPackageName());
        int backgroundColor = ContextCompat.getColor(context, colorResId);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(backgroundColor);

        // Set the corner radius
        float cornerRadius = holder.itemView.getResources().getDimension(R.dimen.corner_radius);
        drawable.setCornerRadius(cornerRadius);

        // Set the border
        int borderSize = (int) holder.itemView.getResources().getDimension(R.dimen.stroke_width1);
        int borderColor = Color.BLACK;
        drawable.setStroke(borderSize, borderColor);

        // Set the custom drawable as the background for the card layout
        holder.card.setBackground(drawable);


        holder.name.setText(namey.get(position));
        holder.prof.setText(profy.get(position));

        // datey and monthy are shared by all rows, so every card shows the same DOB line.
        holder.dob.setText("DOB: " +datey+" "+monthy);

        holder.about.setText(about.get(position));

        // Posting queues the resize to run later on the UI thread, once the row has usually been
        // laid out; read right away, getHeight may still be 0 or reflect a recycled holder's
        // previous text.
        holder.about.post(new Runnable() {
            @Override
            public void run() {
                // Set the height of the line view to match the height of the TextView
                ViewGroup.LayoutParams layoutParams = holder.line.getLayoutParams();
                layoutParams.height = holder.about.getHeight();
                holder.line.setLayoutParams(layoutParams);
            }
        });





    }



    @Override
    public int getItemCount() {
        // Row count comes from namey alone.
        return namey.size();

    }

    /**
     * Holds one yearly_item row's views; rec is the card whose background is replaced on each
     * bind, and lineView is the view whose height follows desc.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView name,prof,dob,about;
        RelativeLayout card;
        View line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            prof = itemView.findViewById(R.id.prof);
            dob = itemView.findViewById(R.id.dob);
            card = itemView.findViewById(R.id.rec);
            about = itemView.findViewById(R.id.desc);
            line = itemView.findViewById(R.id.lineView);
        }
    }
}
