/*
 * Binds one mixed list to a RecyclerView as three kinds of row, choosing the row kind by the
 * runtime class of each item. A GIF row is loaded by Glide into a box sized from the screen width.
 * Its lock overlay and its download and share buttons follow a boolean preference stored under
 * "gif_" plus the gif's id. Its favourite button writes through GifDataBaseHelper and then into
 * the shared favorite list. Save and share both go through downloadGif, which fetches the file
 * with Glide and passes its bytes to the helper adapter gifSaver. A GIF row at position p reads
 * index p of every parallel list, so each of those lists must have an entry at p.
 */
package com.evmerio.birthdaywishes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Rows of GifViewActivity by item type: a String item is a GIF (its url, id and favorite flag at the
 * same position of the parallel lists), a NativeAd item a native ad, a HashMap item a more-apps entry.
 */
public class GifViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder treat
     * any value other than 1 or 2 as a GIF card.
     */
    private static final int GIF_TYPE = 0;
    private static final int NATIVE_AD_TYPE = 1;
    private static final int MORE_APPS_TYPE = 2;
    Activity activity;
    Context mContext;
    ArrayList<String> giftext;
    ArrayList<String> gifurl;
    ArrayList<Integer> gifid;
    ArrayList<Integer> favorite;
    /**
     * A value of 1 sends favourite toggles to db.updatenewFavorite; any other value sends them to
     * db.updateFavorite.
     */
    Integer gifnew;
    List<Object> mRecyclerViewItems;
    /**
     * Width in pixels that sets each card's image height. For example, 1080 gives a height of 1080
     * * 3 / 4 = 810.
     */
    int sw;
    GifDataBaseHelper db;
    /**
     * Device language code, read once when the adapter is built. bindMoreApps picks the analytics
     * category by whether this code contains "en".
     */
    String trans;
    // Supplies the save, share, file and snackbar helpers of the favourites screen.
    GifFavoriteViewAdapter gifSaver;

    /**
     * The lists are stored by reference, not copied. Rows bound later see the caller's changes,
     * and favourite taps write straight into the caller's favorites list.
     */
    public GifViewAdapter(Activity activity, Context context, ArrayList<String> gifTexts, ArrayList<String> gifUrls, ArrayList<Integer> gifIds,
                          ArrayList<Integer> favorites, Integer gifnew, List<Object> mRecyclerViewItems, int sw) {
        this.activity = activity;
        this.mContext = context;
        this.giftext = gifTexts;
        this.gifurl = gifUrls;
        this.gifid = gifIds;
        this.favorite = favorites;
        this.gifnew = gifnew;
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.sw = sw;
        db = new GifDataBaseHelper(context);
        trans = Locale.getDefault().getLanguage();
        // Shares the same text, url, id and favourite lists, with a new empty list in the fifth
        // slot. Only its permission, file, naming, save and snackbar helpers and its giflayout
        // field are used here.
        gifSaver = new GifFavoriteViewAdapter(activity, context, gifTexts, gifUrls, gifIds, new ArrayList<Integer>(), favorites);
    }

    @Override
    public int getItemViewType(int position) {
        // NativeAd is tested before HashMap. Anything else, such as a String, is rendered as a GIF
        // card.
        Object item = mRecyclerViewItems.get(position);
        if (item instanceof NativeAd) {
            return NATIVE_AD_TYPE;
        } else if (item instanceof HashMap) {
            return MORE_APPS_TYPE;
        }
        return GIF_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NATIVE_AD_TYPE) {
            return new NativeAdViewHolder(inflater.inflate(R.layout.ad_app_install, parent, false));
        } else if (viewType == MORE_APPS_TYPE) {
            return new MoreAppsViewHolder(inflater.inflate(R.layout.gifmoreapps_view, parent, false));
        }
        GifViewHolder holder = new GifViewHolder(inflater.inflate(R.layout.gifcard_view, parent, false));
        // The GIF fills the screen width at a 4:3 ratio.
        holder.gif_imageView.getLayoutParams().height = sw * 3 / 4;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The row kind is worked out again from the item rather than taken from the holder, so
        // both always agree for the current list.
        int viewType = getItemViewType(position);
        if (viewType == NATIVE_AD_TYPE) {
            // The cast needs the root of ad_app_install to be a NativeAdView. GifViewActivity's
            // static helper fills in the ad's assets.
            GifViewActivity.populateAppInstallAdView((NativeAd) mRecyclerViewItems.get(position), (NativeAdView) viewHolder.itemView);
            return;
        }
        if (viewType == MORE_APPS_TYPE) {
            // This is an unchecked cast. bindMoreApps reads only the AppBigBanName, AppName,
            // AppCampName and AppLink keys.
            bindMoreApps((MoreAppsViewHolder) viewHolder, (HashMap<String, String>) mRecyclerViewItems.get(position));
            return;
        }
        final GifViewHolder holder = (GifViewHolder) viewHolder;
        // For example, id 12 gives "gif_12". The same key is used to read the lock state and is
        // passed to the rewarded ad, so an unlock lands on this row.
        final String key = "gif_" + gifid.get(position);
        // With both the disk cache and the memory cache turned off, every bind fetches the GIF
        // from its URL again. The placeholder shows until it arrives.
        Glide.with(mContext)
                .asGif()
                .load(gifurl.get(position))
                .placeholder(R.drawable.loading)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.gif_imageView);

        // true means unlocked (GifViewActivity writes the keys, the rewarded ad sets them true).
        boolean unlocked = GifViewActivity.sharedPreferencesgif.getBoolean(key, false);
        // INVISIBLE rather than GONE keeps each control's space in the layout, so the card does
        // not shift when it is unlocked.
        holder.gif_lock.setVisibility(unlocked ? View.INVISIBLE : View.VISIBLE);
        holder.download_imageView.setVisibility(unlocked ? View.VISIBLE : View.INVISIBLE);
        holder.share_imageView.setVisibility(unlocked ? View.VISIBLE : View.INVISIBLE);
        // A flag of 1 shows the filled icon; any other value shows the outline.
        holder.favorite_imageView.setImageResource(favorite.get(position) == 1 ? R.drawable.fav_black1 : R.drawable.fav_white1);

        holder.gif_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the rewarded ad for this row's key and raises GifViewActivity's show_gif
                // flag.
                RewardedAdsLocks.Companion.showRewardedAdForGif(activity, key);
                GifViewActivity.show_gif = true;
            }
        });
        holder.favorite_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles 1 to 0 and any other value to 1, using the position captured when the
                // row was bound.
                int fav = favorite.get(position) == 1 ? 0 : 1;
                if (gifnew == 1) {
                    db.updatenewFavorite(fav, gifid.get(position));
                } else {
                    db.updateFavorite(fav, gifid.get(position));
                }
                // The in-memory flag is set after the database write. notifyItemChanged then
                // rebinds the row so that the icon redraws, and since caching is off this also
                // reloads the GIF.
                favorite.set(position, fav);
                notifyItemChanged(position);
            }
        });
        holder.download_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "save" and "share" are the only operation strings that this adapter passes to
                // downloadGif.
                downloadGif(holder, position, "save");
            }
        });
        holder.share_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadGif(holder, position, "share");
            }
        });
    }

    /** Fetches the GIF file, then saves it ("save") or shares it with its text ("share"). */
    private void downloadGif(GifViewHolder holder, final int position, final String opr) {
        // If the permission check fails, the tap does nothing further.
        if (!GifFavoriteViewAdapter.CheckPermisson(mContext)) {
            return;
        }
        // Points the shared snackbar host at the tapped card, so messages from the callbacks below
        // appear there. The most recent tap decides the host.
        gifSaver.giflayout = holder.gifactionlayout;
        final String url = gifurl.get(position);
        // Only sharing sends the GIF's text along; saving passes an empty string.
        final String text = opr.equals("share") ? giftext.get(position) : "";
        // download() resolves the URL to a cached File, and submit() runs the request without any
        // target view.
        Glide.with(mContext)
                .download(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<File> target, boolean isFirstResource) {
                        // Returning false leaves Glide's own failure handling in place after the
                        // snackbar is shown.
                        gifSaver.ShowSnackBar(gifSaver.giflayout, mContext.getResources().getString(R.string.errortitle));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, @Nullable Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // Reads the whole file into bytes and names the output from the URL.
                            // saveGifImage then saves or shares it according to opr.
                            gifSaver.saveGifImage(mContext, gifSaver.getBytesFromFile(resource), gifSaver.createName(url), text, opr);
                        } catch (IOException e) {
                            e.printStackTrace();
                            gifSaver.ShowSnackBar(gifSaver.giflayout, mContext.getResources().getString(R.string.errortitle));
                        }
                        // Returning true marks the resource as handled, so Glide delivers it no
                        // further.
                        return true;
                    }
                })
                .submit();
        // Counts a rate click as soon as the request is submitted, before its outcome is known.
        GifViewActivity.AddRateClicks();
    }

    private void bindMoreApps(MoreAppsViewHolder holder, final HashMap<String, String> hashMap) {
        // Decodes the app's banner from the app's files directory under its AppBigBanName.
        // try-with-resources closes the stream on both paths.
        try (FileInputStream in = new FileInputStream(new File(mContext.getFilesDir().getAbsolutePath(), hashMap.get("AppBigBanName")))) {
            holder.moreappsImage.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
            // Clears the image so that a recycled holder does not keep showing another app's
            // banner.
            holder.moreappsImage.setImageBitmap(null);
        }
        holder.moreAppsName.setText(hashMap.get("AppName"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event name embeds the campaign name; for example, campaign "X" gives
                // "Category_X_clicked".
                MyApplication.eventAnalytics.trackEvent("New_MoreApps", trans.contains("en") ? "category_en" : "category_otherlang",
                        "Category_" + hashMap.get("AppCampName") + "_clicked", false, false);
                try {
                    // Opens the promoted link with ACTION_VIEW. If no app can handle it, the
                    // exception is printed and the tap has no visible effect.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hashMap.get("AppLink"))));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every row, including ads and more-apps entries, not only the GIFs.
        return mRecyclerViewItems.size();
    }

    public class GifViewHolder extends RecyclerView.ViewHolder {
        public ImageView gif_imageView;
        public ImageView share_imageView;
        public ImageView download_imageView;
        public ImageView favorite_imageView;
        public RelativeLayout gif_lock;
        public CoordinatorLayout gifactionlayout;

        public GifViewHolder(@NonNull View itemView) {
            super(itemView);
            gif_imageView = itemView.findViewById(R.id.gif_imageview);
            gif_lock = itemView.findViewById(R.id.gif_lock);
            download_imageView = itemView.findViewById(R.id.gif_download);
            share_imageView = itemView.findViewById(R.id.gif_share);
            favorite_imageView = itemView.findViewById(R.id.gif_favorite);
            // Host view that gifSaver uses for snackbars about this card.
            gifactionlayout = itemView.findViewById(R.id.snackbar_messageview);
        }
    }

    /**
     * Keeps no view references, because binding casts itemView to NativeAdView directly.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class MoreAppsViewHolder extends RecyclerView.ViewHolder {
        public ImageView moreappsImage;
        public TextView moreAppsName;

        public MoreAppsViewHolder(@NonNull View itemView) {
            super(itemView);
            moreappsImage = itemView.findViewById(R.id.moreapps_image);
            moreAppsName = itemView.findViewById(R.id.moreapps_name);
        }
    }
}
