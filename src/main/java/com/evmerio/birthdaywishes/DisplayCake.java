/*
 * Fills a grid of cake images. Each cell's lock overlay and "new" badge are driven by booleans in
 * NameOnCakeActivity's static sharedPreferences, keyed by a prefix plus the position, so that
 * activity must initialise sharedPreferences and editor1 before any binding happens. Tapping an
 * image marks it as seen. It then either opens NameOnCakeSecondActivity with a 1-based image
 * number or, at position 17, opens a Play Store page. Tapping the lock starts a rewarded ad for
 * that cell's key.
 */
package com.evmerio.birthdaywishes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.HashMap;

public class DisplayCake extends RecyclerView.Adapter<DisplayCake.ViewHolder> {

    int[] icon;
    Context context;
    Activity activity;

    public DisplayCake(Context context, int[] icon, Activity activity) {
        this.context = context;
        this.icon = icon;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.nameoncake_grid_list, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Looks up a drawable whose resource name is the decimal text of icon[position]; for
        // example, 42 resolves a drawable named "42". Glide then loads it as a GIF, using the same
        // drawable as its placeholder.
        int drawable = context.getResources().getIdentifier(String.valueOf(icon[position]), "drawable", context.getPackageName());
        Glide.with(context)
                .asGif()
                .placeholder(drawable)
                .load(drawable)
                .into(holder.image);

        // A missing islocked key counts as locked, so each cell starts locked until its key is
        // stored as false. Position 17 is never shown as locked.
        if (NameOnCakeActivity.sharedPreferences.getBoolean(NameOnCakeActivity.islocked+position, true) && position != 17) {
            holder.locklayout.setVisibility(View.VISIBLE);
        } else {
            holder.locklayout.setVisibility(View.INVISIBLE);
        }

        // The new badge stays visible until NewKey+position is stored as true, which the image
        // click below does. GONE removes the badge's space, while the lock and ads views use
        // INVISIBLE and keep theirs.
        if (!NameOnCakeActivity.sharedPreferences.getBoolean(NameOnCakeActivity.NewKey+position, false)) {
            holder.newcake.setVisibility(View.VISIBLE);

        } else {
            holder.newcake.setVisibility(View.GONE);
        }

        if (position == 17) {
            holder.ads.setVisibility(View.VISIBLE);
        } else {
            holder.ads.setVisibility(View.INVISIBLE);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the flag is stored before the next screen
                // starts. The badge itself only changes when this cell is bound again.
                NameOnCakeActivity.editor1.putBoolean(NameOnCakeActivity.NewKey+position, true);
                NameOnCakeActivity.editor1.commit();
                if (position == 17) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.internetdesignzone.messages"));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, NameOnCakeSecondActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // position + 1 + "" is evaluated left to right as an integer sum and then a
                    // string, so position 0 sends "1".
                    intent.putExtra("image", position + 1 + "");
                    activity.startActivity(intent);
                }
            }
        });

        holder.locklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                try {
                    // Passes the same islocked+position key that the lock check above reads.
                    RewardedAdsLocks.Companion.showRewardedAd(activity, NameOnCakeActivity.islocked+ position);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return icon.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout locklayout;
        ImageView newcake;
        ImageView ads;

        public ViewHolder(View itemview) {
            super(itemview);

            image = itemview.findViewById(R.id.gridicon);
            newcake = itemview.findViewById(R.id.newcake);
            ads = itemview.findViewById(R.id.adv);
            locklayout = itemview.findViewById(R.id.locklayout);
        }
    }
}
