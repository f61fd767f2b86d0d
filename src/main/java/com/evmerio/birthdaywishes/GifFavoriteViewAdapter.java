/*
 * Shows a scrolling list of favourite GIFs built from five parallel lists that share one index,
 * and lets the user save, share, unlock or unfavourite each one. onBindViewHolder reads a per-GIF
 * unlock flag from GifFavoriteActivity's shared preferences to decide which buttons a row shows.
 * Download and share both fetch the file through Glide, read it into memory with getBytesFromFile,
 * name it with createName and pass it to saveGifImage. saveGifImage either writes the GIF to the
 * public pictures folder or writes a private copy and opens a share chooser. Results are reported
 * through ShowSnackBar on the layout of the row whose button was clicked last, kept in giflayout.
 */
package com.evmerio.birthdaywishes;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Row data live in five caller-owned lists (text, url, id, new flag, favourite flag) that must
 * stay the same length, because index i in every list describes the same GIF; getItemCount takes
 * the count from gifid alone.
 */
public class GifFavoriteViewAdapter extends RecyclerView.Adapter<GifFavoriteViewAdapter.GifViewHolder> {
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    Context mContext;
    FirebaseAnalytics mFirebaseAnalytics;
    Typeface typeface;
    GifDataBaseHelper db;
    /**
     * Language code of the default locale, such as "en" on an English device; it is set once in
     * the constructor and joined with the subcategory to build analytics keys.
     */
    String trans = "";
    ArrayList<String> gifurl;
    ArrayList<String> giftext;
    ArrayList<Integer> gifid;
    /**
     * A value of 1 sends the unfavourite request to updatenewFavorite; any other value sends it to
     * updateFavorite.
     */
    ArrayList<Integer> gifnew;
    ArrayList<Integer> favorite;
    /**
     * Holds the layout of the row whose button was clicked most recently, and every snackbar goes
     * there. One field serves all rows, so a second click moves where an earlier, still-running
     * download reports.
     */
    CoordinatorLayout giflayout;
    Activity activity;
    /**
     * The lists are stored by reference rather than copied, so removing a favourite here also
     * shrinks the caller's lists.
     */
    public GifFavoriteViewAdapter(Activity activity, Context context, ArrayList<String> gifTexts, ArrayList<String> gifUrls, ArrayList<Integer> gifIds, ArrayList<Integer> gifNewFlags,ArrayList<Integer> favorites) {
        this.activity = activity;
        this.mContext = context;
        this.giftext = gifTexts;
        this.gifurl =gifUrls;
        this.gifid =gifIds;
        this.favorite = favorites;
        this.gifnew = gifNewFlags;
        // The font is loaded from the app assets once for each adapter, not once for each row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GlassAntiqua-Regular.ttf");

        db = new GifDataBaseHelper(mContext);
        trans = Locale.getDefault().getLanguage();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    @NonNull
    @Override
    public GifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself once the holder is
        // returned.
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.gifcard_view, parent, false);
        GifViewHolder viewHolder = new GifViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GifViewHolder holder, int position) {

        // Both the disk and memory caches are turned off, so every bind, including after scrolling
        // back, loads the GIF again from its URL while the loading drawable is shown.
        Glide.with(mContext)
                .asGif()
                .load(gifurl.get(position))
                .placeholder(R.drawable.loading)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.gif_imageView);


        //Locking
        if(GifFavoriteActivity.sharedPreferencesgif.getBoolean("gif_"+String.valueOf(gifid.get(position)), false)){
            // The preference key is "gif_" followed by the id, so id 42 reads "gif_42". True means
            // unlocked: the lock overlay is hidden and the download and share buttons appear. A
            // missing key counts as locked.
            holder.gif_lock.setVisibility(View.INVISIBLE);
            holder.download_imageView.setVisibility(View.VISIBLE);
            holder.share_imageView.setVisibility(View.VISIBLE);

        }else{
            // Locked rows show the lock overlay and hide download and share, so the overlay's
            // click handler is the only action left.
            holder.gif_lock.setVisibility(View.VISIBLE);
            holder.download_imageView.setVisibility(View.INVISIBLE);
            holder.share_imageView.setVisibility(View.INVISIBLE);
        }
        //Locking

        if(favorite.get(position) == 1){
            // A value of 1 switches the heart to its filled icon.
            holder.favorite_imageView.setImageResource(R.drawable.fav_black1);
        }
        Log.e("URL", ""+gifurl.get(position));
        holder.download_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 28 and below without storage permission this shows the request dialog and
                // returns false, so nothing downloads until the user taps again after granting.
                if(CheckPermisson(mContext)){
                    HashMap<String, String> tmpParam = new HashMap<String, String>();
                    tmpParam.put("favorite", trans+"_"+ GifViewActivity.subcategory);
                    tmpParam.put("lang", trans);
                    Bundle tmpBundel = new Bundle();
                    tmpBundel.putString("favorite", trans+"_"+ GifViewActivity.subcategory);
                    tmpBundel.putString("lang", trans);



                    // Set before the download starts so that the asynchronous callbacks and
                    // saveGifImage show their snackbars in this row.
                    giflayout = holder.gifactionlayout;
                    // Read now: removing a favourite while the file downloads moves the rows.
                    final String url = gifurl.get(position);
                    // submit runs the download in the background and hands back the cached file
                    // through the listener. Returning true from onResourceReady marks the result
                    // as handled.
                    Glide.with(mContext)
                            .download(gifurl.get(position))
                            .listener(new RequestListener<File>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<File> target, boolean isFirstResource) {

                                    // A failed download shows the error title instead of a saved
                                    // message.
                                    ShowSnackBar(giflayout,mContext.getResources().getString(R.string.errortitle));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(File resource, @Nullable Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                    try {
                                        // Save mode passes empty text, because only the share
                                        // branch uses it.
                                        saveGifImage(mContext,getBytesFromFile(resource), createName(url), "","save");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        ShowSnackBar(giflayout,mContext.getResources().getString(R.string.errortitle));
                                    }

                                    return true;
                                }
                            })
                            .submit();

                    // Counts the action on GifFavoriteActivity, the same way the share button
                    // does.
                    GifFavoriteActivity.AddRateClicks();
                }


            }
        });

        holder.share_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CheckPermisson(mContext)){
                    HashMap<String, String> tmpParam = new HashMap<String, String>();
                    tmpParam.put("favorite", trans+"_"+ GifViewActivity.subcategory);
                    tmpParam.put("lang", trans);
                    Bundle tmpBundel = new Bundle();
                    tmpBundel.putString("favorite", trans+"_"+ GifViewActivity.subcategory);
                    tmpBundel.putString("lang", trans);

                    giflayout = holder.gifactionlayout;
                    final String url = gifurl.get(position);
                    // The text is read together with the URL so the share message matches the same
                    // row.
                    final String text = giftext.get(position);
                    Glide.with(mContext)
                            .download(gifurl.get(position))
                            .listener(new RequestListener<File>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<File> target, boolean isFirstResource) {

                                    ShowSnackBar(giflayout,mContext.getResources().getString(R.string.errortitle));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(File resource, @Nullable Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                    try {
                                        // Share mode writes a private copy and then opens the
                                        // chooser, with this GIF's text as the message body.
                                        saveGifImage(mContext,getBytesFromFile(resource), createName(url), text,"share");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        ShowSnackBar(giflayout,mContext.getResources().getString(R.string.errortitle));
                                    }

                                    return true;
                                }
                            })
                            .submit();
                    GifFavoriteActivity.AddRateClicks();
                }


            }
        });
        holder.gif_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> tmpParam1 = new HashMap<String, String>();
                tmpParam1.put("gifsid", gifid.get(position).toString());
                tmpParam1.put("lang", trans);

                // Shows a rewarded ad for the same "gif_<id>" key that the unlock check above
                // reads, then raises GifFavoriteActivity's static show_gifF flag.
                RewardedAdsLocks.Companion.showRewardedAdForGif(activity,"gif_"+String.valueOf(gifid.get(position)) );
                GifFavoriteActivity.show_gifF = true;
            }
        });

        holder.favorite_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                giflayout = holder.gifactionlayout;
                // The new flag decides which database update clears this GIF's favourite mark.
                if(gifnew.get(position) == 1){
                    db.updatenewFavorite(0, gifid.get(position));
                }else{
                    db.updateFavorite(0, gifid.get(position));
                }
                holder.favorite_imageView.invalidate();
                // The same index is removed from all five lists so they stay the same length and
                // stay aligned.
                giftext.remove(position);
                gifurl.remove(position);
                gifid.remove(position);
                favorite.remove(position);
                gifnew.remove(position);
                // The final notifyDataSetChanged rebinds every row, so each remaining row's
                // listeners capture its new index.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, gifid.size());
                notifyDataSetChanged();

            }
        });
    }

    /**
     * Write permission is checked only on API 28 (P) and below; newer versions return true without
     * asking, because those saves go through MediaStore. The dialog does not block, so the method
     * returns at once.
     */
    public static boolean CheckPermisson(Context context) {

        boolean flag = true;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.request_for_permission);
                builder.setMessage(context.getString(R.string.permission_msg));

                builder.setCancelable(false)
                        .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // context must be an Activity here or the cast fails. The result
                                // comes back with request code MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE.
                                ActivityCompat.requestPermissions((Activity) context, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, DisplayActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                            }
                        })
                        .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();

            }

            // This second check runs right after the dialog is shown, not after the user answers,
            // so the result stays false until a later call finds the permission granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                flag = false;
            }
        } else {
            flag = true;
        }

        return flag;
    } // CheckPermission()

    @Override
    public int getItemCount() {
        return gifid.size();

    }
    /**
     * An opr of "save" stores the GIF in the public pictures folder; any other value takes the
     * share branch.
     */
    public void saveGifImage(Context context, byte[] image, String name ,String text ,String opr) {
        if (opr.equals("save")){
            // Relative path inside shared storage, giving Pictures/BirthdayGifs_TZ.
            String filePath = Environment.DIRECTORY_PICTURES + "/BirthdayGifs_TZ";
            // From API 29 (Q) on, the file is added through MediaStore with RELATIVE_PATH, which
            // needs no storage permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {


                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, filePath);

                ContentResolver contentResolver = context.getContentResolver();

                OutputStream outputStream=null;
                Uri imageUri;
                // insert returns null if MediaStore refuses the row. Nothing is opened then, and
                // that is reported below.
                imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try {
                    if (imageUri != null) {
                        outputStream = contentResolver.openOutputStream(imageUri);
                        try {
                            outputStream.write(image);
                        } finally {
                            outputStream.close();
                        }
                    }


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The GIF was not written whole, so it is reported below as not saved.
                    outputStream = null;
                }
                // "GIF Saved" appears only when MediaStore gave a Uri and the stream was still set
                // after the write.
                if (imageUri != null) {


                    if(outputStream!=null) {
                        ShowSnackBar(giflayout,"GIF Saved");
                    }
                    else {
                        Log.e("Stream", "Stream is null");
                        try {
                            throw new IOException("Failed .............");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    try {
                        throw new IOException("Failed .............");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // Before API 29 the file is written straight into the public pictures folder,
                // which needs the write permission checked in CheckPermisson.
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File dir = new File(path, "BirthdayGifs_TZ");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name comes from the URL, so saving the same GIF twice overwrites the first
                // file.
                File file = new File(dir, name);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    try {
                        fos.write(image);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Returning here skips both the gallery entry and the success snackbar.
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                Log.e("GIf", "file path = " + file.getAbsolutePath());
                //to notify the media player about the new file so that we can view it from the Gallery
                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.TITLE, file.getName());
                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Images.Media.DESCRIPTION, "");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                // The DATA column gives the gallery the absolute path of the file just written.
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                ShowSnackBar(giflayout,"GIF Saved");
            }

        }
        else{
            // The share copy goes into the app's own external pictures folder, which needs no
            // storage permission, and it is replaced each time a GIF with the same name is shared.
            File path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            File file = new File(path, name);;

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                try {
                    fos.write(image);
                    fos.flush();
                } finally {
                    fos.close();
                }



            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The authority string must match the FileProvider declared for this package, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, "com.evmerio.birthdaywishes.provider", file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read the content Uri without any storage permission of its
            // own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,mContext.getContentResolver().getType(uri));

            intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Html.fromHtml turns the br tags into line breaks, and the result is joined after the
            // GIF's own text as plain string content.
            intent.putExtra(Intent.EXTRA_TEXT,text+ Html.fromHtml("<br><br>"+mContext.getResources().getString(R.string.sharemsg)+"<br>https://play.google.com/store/apps/details?id=com.evmerio.birthdaywishes"));
            intent.setType("image/gif");
            mContext.startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.share_via)));
        }
    }
    /**
     * Reads the whole file into one array of exactly the file's length and throws if fewer bytes
     * arrive.
     */
    public byte[] getBytesFromFile(File file) throws IOException {
        long length = file.length();
        // A Java array is indexed by int, so a file longer than Integer.MAX_VALUE bytes cannot
        // fit.
        if(length > Integer.MAX_VALUE){
            throw new IOException("File is too large!");
        }
        byte[] bytes = new byte[(int)length];
        int offset = 0;
        int count = 0;
        InputStream is = new FileInputStream(file);
        try{
            // read may return fewer bytes than asked for, so the loop keeps reading. For a
            // 1000-byte file, reads of 600 and then 400 bring offset to 1000. A read of -1 before
            // that ends the loop early.
            while (offset < bytes.length
                    && (count = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += count;
            }
        }catch (Throwable e) {

            // The stream is closed before the error is rethrown, so a failed read does not leave
            // it open.
            is.close();
            throw e;
        }
        is.close();
        // A short read, such as a file that shrank after its length was taken, leaves offset below
        // the length and is reported as an error instead of returning a partly filled array.
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        } else {
            return bytes;
        }
    }

    public String createName(String url){
        // Takes the text after the last slash, so "a/b/cake.gif" gives "cake.gif". With no slash
        // lastIndexOf returns -1, the start becomes 0 and the whole string is returned; a URL
        // ending in a slash gives an empty name.
        String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());

        return fileName;
    }

    /**
     * Shows a short snackbar over the given view, sized to the screen.
     */
    public void ShowSnackBar(View view, String msg){

        Snackbar snackbar = Snackbar.make(view, msg,  Snackbar.LENGTH_SHORT);
        Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) snackbar.getView();
        // Stretches the snackbar to the full width of its parent.
        snackbarView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        // The size bits of screenLayout choose the text size in sp: 24 for extra-large screens, 20
        // for large ones and 14 otherwise.
        if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // on an extra large screen device ...
            textView.setTextSize(24);
        }else if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textView.setTextSize(20);
        } else {
            textView.setTextSize(14);
        }
        for(int k=0;k<snackbarView.getChildCount();k++){
            if (snackbarView.getChildAt(k) instanceof LinearLayout){
                break;
            }
        }

        snackbar.show();

    }

    /**
     * Only six of the fields are looked up in the constructor; copy_imageView, gif_textView,
     * saveImgTextView and shareImageTxtView are not assigned here and stay null.
     */
    public class GifViewHolder extends RecyclerView.ViewHolder {

        public ImageView gif_imageView;
        public ImageView copy_imageView;
        public TextView gif_textView;
        public ImageView share_imageView;
        public ImageView download_imageView;
        public ImageView favorite_imageView;
        public TextView saveImgTextView;
        public TextView shareImageTxtView;
        public RelativeLayout gif_lock;

        public CoordinatorLayout gifactionlayout;
        public GifViewHolder(@NonNull View itemView) {
            super(itemView);
            gif_imageView = itemView.findViewById(R.id.gif_imageview);
            gif_lock = itemView.findViewById(R.id.gif_lock);
            download_imageView = itemView.findViewById(R.id.gif_download);
            share_imageView = itemView.findViewById(R.id.gif_share);
            favorite_imageView = itemView.findViewById(R.id.gif_favorite);
            // This row's coordinator layout is the view that all snackbars for this row are shown
            // on.
            gifactionlayout = itemView.findViewById(R.id.snackbar_messageview);

        }
    }


}
