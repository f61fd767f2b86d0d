/*
 * Binds the rows of a mixed list in which mRecyclerViewItems decides each row's type, while the
 * parallel lists display_items, fav, msg_id, typefaceList and bg supply a message row's content at
 * the same position. A message row is locked or open depending on a per-message boolean in
 * DisplayActivity.sharedPreferences. A locked row sends every tap to the rewarded ad. An open row
 * wires the copy, share, favourite, restyle, share-image and save-image actions. The adapter reads
 * and writes static state of DisplayActivity (selected_category, rewarded_position, imgname,
 * databaseHelper) and uses FavoriteAdapter's permission check and bitmap capture.
 */
package com.evmerio.birthdaywishes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Rows of DisplayActivity by item type: a message (String item), a banner (AdView item) and a
 * more-apps entry (HashMap item). The activity keeps every list in line with mRecyclerViewItems,
 * so each is read at the row's position. A row shows neither its page url nor its section name.
 */
public class DisplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MESSAGE_TYPE = 0, BANNER_TYPE = 1, MOREAPPS_TYPE = 2;
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.evmerio.birthdaywishes";
    /**
     * The lists are held by reference, so the changes made here to fav, bg and typefaceList are
     * the same lists the activity passed in.
     */
    private final ArrayList<String> display_items, fav;
    private final ArrayList<Integer> msg_id, bg;
    private final ArrayList<Typeface> typefaceList;
    private final List<Object> mRecyclerViewItems;
    private final Context context;
    private final Activity activity;
    /**
     * Used only as the message's minimum height after halving; for example, 1080 gives rows at
     * least 540 pixels high.
     */
    private final int sw;
    private final String trans;

    public DisplayAdapter(ArrayList<String> items, Context context, Activity activity, ArrayList<String> pgurl, ArrayList<String> fav,
                          ArrayList<String> section, ArrayList<Integer> msg_id, List<Object> mRecyclerViewItems, int sw,
                          ArrayList<Typeface> typefaceList, ArrayList<Integer> bg) {
        this.display_items = items;
        this.context = context;
        this.activity = activity;
        this.fav = fav;
        this.msg_id = msg_id;
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.sw = sw;
        this.typefaceList = typefaceList;
        this.bg = bg;
        // Same language test as FavoriteAdapter for choosing updatefav or updateFavorite.
        trans = Locale.getDefault().getLanguage();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item's runtime class. An AdView is a banner and a HashMap is a
        // more-apps entry. Anything else, including the String messages, is a message row.
        Object item = mRecyclerViewItems.get(position);
        if (item instanceof AdView) return BANNER_TYPE;
        if (item instanceof HashMap) return MOREAPPS_TYPE;
        return MESSAGE_TYPE;
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == BANNER_TYPE) {
            // A banner row gets a bare FrameLayout, and the AdView is attached only at bind time,
            // because the same AdView object can stand at several positions.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass wrapping the
            // container.
            return new RecyclerView.ViewHolder(container) { };
        }
        if (viewType == MOREAPPS_TYPE) {
            return new MoreAppsHolder(inflater.inflate(R.layout.messages_moreapps_item, parent, false));
        }
        return new MessageHolder(inflater.inflate(R.layout.messages_list2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == BANNER_TYPE) {
            // One AdView may stand at several slots: it moves to the slot bound last.
            AdView adView = (AdView) mRecyclerViewItems.get(position);
            ViewGroup container = (ViewGroup) holder.itemView;
            container.removeAllViews();
            // A View can have only one parent, and addView throws IllegalStateException for a
            // child that still has one, so the AdView is detached from its previous container
            // first.
            if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
            container.addView(adView);
        } else if (type == MOREAPPS_TYPE) {
            bindMoreApps((MoreAppsHolder) holder, (HashMap<String, String>) mRecyclerViewItems.get(position));
        } else {
            bindMessage((MessageHolder) holder, position);
        }
    }

    private void bindMoreApps(MoreAppsHolder holder, HashMap<String, String> map) {
        // The banner is read from the app's internal files directory under the name in
        // AppBigBanName. If the file is missing, the catch clears the image, so a recycled row
        // does not keep another entry's picture.
        try (FileInputStream in = new FileInputStream(new File(context.getFilesDir().getAbsolutePath(), map.get("AppBigBanName")))) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
            holder.image.setImageBitmap(null);
        }
        holder.name.setText(map.get("AppName"));
        holder.itemView.setOnClickListener(view -> {
            // The event category separates only English, meaning "en" anywhere in the language
            // code, from every other language.
            MyApplication.eventAnalytics.trackEvent("New_MoreApps", trans.contains("en") ? "category_en" : "category_otherlang",
                    "Category_" + map.get("AppCampName") + "_clicked", false, false);
            try {
                // A link that no installed app can open throws ActivityNotFoundException, which is
                // caught so the tap does nothing instead of crashing.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(map.get("AppLink"))));
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        });
    }

    private void bindMessage(MessageHolder holder, int position) {
        holder.msgtxt.setText(Html.fromHtml(display_items.get(position)));
        holder.msgtxt.setTypeface(typefaceList.get(position));
        holder.msgtxt.setBackgroundResource(bg.get(position));
        // The minimum height is reset on every bind, so it also holds for recycled holders.
        holder.msgtxt.setMinHeight(sw / 2);
        // fav holds the flag as text, so only the exact string "1" shows the filled heart.
        holder.fav.setImageResource(fav.get(position).equals("1") ? R.drawable.red_fav : R.drawable.white_fav);

        // The activity writes false for the rows it leaves open; the rewarded ad writes false
        // for an unlocked one. Absent or true: locked.
        String key = DisplayActivity.selected_category + msg_id.get(position);
        // The default true keeps a message with no stored entry locked. For example, category
        // "Friends" and id 42 give the key "Friends42".
        if (DisplayActivity.sharedPreferences.getBoolean(key, true)) {
            holder.gif_lock.setVisibility(View.VISIBLE);
            View.OnClickListener unlock = view -> {
                // The tapped position is stored in DisplayActivity's static field before the
                // rewarded ad starts for this row's key.
                DisplayActivity.rewarded_position = position;
                RewardedAdsLocks.Companion.showRewardedAd(activity, key);
            };
            // Every action view gets the unlock listener, which replaces any handler left from an
            // open message this holder showed before. The method then returns before the open-row
            // listeners are set.
            for (View v : new View[]{holder.gif_lock, holder.msgtxt, holder.fav, holder.copy, holder.share, holder.shareimg, holder.saveimg}) {
                v.setOnClickListener(unlock);
            }
            return;
        }
        // Open rows must hide the lock explicitly, because a recycled holder may still show it
        // from a locked message.
        holder.gif_lock.setVisibility(View.GONE);
        holder.msgtxt.setOnClickListener(view -> changeBackgroundAndFont(holder, position));
        holder.fav.setOnClickListener(view -> toggleFavorite(holder, position));
        holder.copy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("label", textWithLink(position)));
            Toast.makeText(context, R.string.msg_copied, Toast.LENGTH_SHORT).show();
        });
        holder.share.setOnClickListener(view -> {
            DisplayActivity.AddRateClicks();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, textWithLink(position));
            activity.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
        });
        holder.shareimg.setOnClickListener(view -> shareImage(holder));
        holder.saveimg.setOnClickListener(view -> saveImage(holder, position));
    }

    private String textWithLink(int position) {
        // Html.fromHtml strips the markup, so copy and share send plain text followed by a blank
        // line, the localized "from" label and the store link.
        return Html.fromHtml(display_items.get(position)) + "\n\n" + context.getString(R.string.from) + "\n" + STORE_LINK;
    }

    /** Next background of DisplayActivity.imgname and a random font, kept in the row's lists. */
    private void changeBackgroundAndFont(MessageHolder holder, int position) {
        // Cycles through imgname. With five backgrounds and the current one at index 4, i becomes
        // (4 + 1) % 5 = 0. A background missing from the list gives indexOf -1, so i becomes 0
        // again.
        int i = (DisplayActivity.imgname.indexOf(bg.get(position)) + 1) % DisplayActivity.imgname.size();
        // nextInt(15) picks one of font0.ttf through font14.ttf from the assets fonts folder.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font" + new Random().nextInt(15) + ".ttf");
        // The new look is written into the shared lists, so it survives the row being rebound
        // after scrolling.
        bg.set(position, DisplayActivity.imgname.get(i));
        typefaceList.set(position, typeface);
        holder.msgtxt.setBackgroundResource(bg.get(position));
        holder.msgtxt.setTypeface(typeface);
    }

    private void toggleFavorite(MessageHolder holder, int position) {
        // Flips the text flag: "1" becomes 0 and any other number becomes 1. A non-numeric value
        // throws NumberFormatException.
        int f = Integer.parseInt(fav.get(position)) == 1 ? 0 : 1;
        // Spanish, Portuguese, Malay and Thai call updatefav, and every other language calls
        // updateFavorite. In DataBaseHelper, updatefav delegates to updateFavorite.
        if (trans.contains("es") || trans.contains("pt") || trans.contains("ms") || trans.contains("th")) {
            DisplayActivity.databaseHelper.updatefav(f, msg_id.get(position));
        } else {
            DisplayActivity.databaseHelper.updateFavorite(f, msg_id.get(position));
        }
        // The in-memory flag changes after the database write, so the next toggle and the next
        // bind both read the new value.
        fav.set(position, String.valueOf(f));
        holder.fav.setImageResource(f == 1 ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_border_white);
        Toast.makeText(activity, f == 1 ? R.string.markedfav : R.string.unmarkedfav, Toast.LENGTH_SHORT).show();
        // notifyItemChanged rebinds the row, and bindMessage then sets the heart from the updated
        // fav entry.
        notifyItemChanged(position);
    }

    private void shareImage(MessageHolder holder) {
        // Returns without sharing when FavoriteAdapter.CheckPermisson reports false.
        if (!FavoriteAdapter.CheckPermisson(activity)) return;
        try {
            Bitmap bitmap = FavoriteAdapter.loadBitmapFromView(holder.msgLayout);
            // The file is named by the current time in whole seconds, so two shares within the
            // same second write to the same file.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BirthdayWishes_" + System.currentTimeMillis() / 1000 + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // The authority must match a FileProvider declared for the app, otherwise
            // getUriForFile throws and the catch below only prints the stack trace.
            Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.evmerio.birthdaywishes.provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // Grants the receiving app read access to the content URI for this share.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.from) + "\n" + STORE_LINK);
            activity.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
            DisplayActivity.AddRateClicks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Saves the row as a picture in Pictures/app_name: MediaStore from Android Q, a file before. */
    private void saveImage(MessageHolder holder, int position) {
        String appName = context.getString(R.string.app_name);
        // Named by app name plus message id; for example, id 42 gives the app name followed by
        // "42.jpeg".
        String fileName = appName + msg_id.get(position) + ".jpeg";
        try {
            Bitmap bitmap = FavoriteAdapter.loadBitmapFromView(holder.msgLayout);
            OutputStream out;
            File file = null;
            // From Android Q the image goes through MediaStore into Pictures/appName without the
            // permission check. Older versions write directly to the public Pictures folder and
            // check the permission first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + appName);
                out = context.getContentResolver().openOutputStream(
                        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
            } else {
                if (!FavoriteAdapter.CheckPermisson(activity)) return;
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName);
                dir.mkdirs();
                file = new File(dir, fileName);
                out = new FileOutputStream(file);
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            // Only the pre-Q branch sets file, and only that file is handed to the media scanner
            // so the gallery lists it.
            if (file != null) {
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            }
            DisplayActivity.AddRateClicks();
            Toast.makeText(context, R.string.imgsvedingallary, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.pleasecheakyourInternetconn) + " " + appName, Toast.LENGTH_LONG).show();
        }
    }

    /** The views of one messages_list2 row, as FavoriteAdapter binds them. */
    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView msgtxt;
        ImageView fav;
        LinearLayout copy, share, saveimg, shareimg;
        RelativeLayout msgLayout, gif_lock;

        MessageHolder(View itemView) {
            super(itemView);
            gif_lock = itemView.findViewById(R.id.gif_lock);
            msgtxt = itemView.findViewById(R.id.msgtxt);
            fav = itemView.findViewById(R.id.favimg);
            copy = itemView.findViewById(R.id.copytext);
            share = itemView.findViewById(R.id.sharetext);
            saveimg = itemView.findViewById(R.id.saveimg);
            shareimg = itemView.findViewById(R.id.shareimg);
            msgLayout = itemView.findViewById(R.id.msgLayout);
        }
    }

    /**
     * Holds the image and name views of a messages_moreapps_item row, filled by bindMoreApps.
     */
    static class MoreAppsHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        MoreAppsHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.moreapps_img);
            name = itemView.findViewById(R.id.moreapps_name);
        }
    }
}
