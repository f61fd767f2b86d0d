/*
 * Binds a list of favourite messages into cards and wires each card's buttons. Tapping the text
 * changes its background and font, the heart toggles the favourite flag in the database, and the
 * other buttons share the text, share or save a rendered image, or copy the text. The lists passed
 * to the constructor are all read at the same position, so each must have at least as many entries
 * as display_items. Background and font changes are written both here and into FavoriteActivity's
 * static lists. Sharing and successful saves bump a stored rate counter through AddRateClicks, and
 * the favourite toggle restarts the hosting activity so the list is reloaded.
 */
package com.evmerio.birthdaywishes;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Message strings that may hold HTML markup; getItemCount uses its size, so it fixes the
     * positions used to index every other list.
     */
    private ArrayList<String> display_items;
    private Context context;
    Activity activity;
    ImageView image;

    /**
     * Per-position flag as a string: "1" shows the red heart, and the click handler parses it as
     * an int and acts only on 0 or 1.
     */
    private ArrayList<String> fav;
    /**
     * Database ids as strings, parsed to int for favourite updates and appended to saved image
     * file names.
     */
    private ArrayList<String> msg_id;
    /**
     * file holds the JPEG most recently written by the image-share handler and is what gets handed
     * to FileProvider.
     */
    File shfile, file;
    ArrayList<String> pgurl;
    /**
     * trans is the default locale's language code, read once in the constructor; it picks which
     * database update method the favourite toggle calls.
     */
    String trans, msg2, cat;
    FirebaseAnalytics mFirebaseAnalytics;
    private ArrayList<Integer> img_id;
    /**
     * Per-position fonts, replaced in place when a message is tapped.
     */
    private ArrayList<Typeface> typefaceList;
    ArrayList<String> section;
    /**
     * Shared by the share-image and save handlers; each click overwrites it, so it holds only the
     * latest capture.
     */
    Bitmap bitmap;
    ArrayList<Integer> img = new ArrayList<Integer>();
    /**
     * Drawable resource id per position; the tap handler looks this value up in
     * FavoriteActivity.imgname to find the next background.
     */
    private ArrayList<Integer> bg;
    private int currentImage = 0;


    /**
     * Each list is kept as the same object the caller passed in, so the set() calls in the click
     * handlers change the caller's lists too.
     */
    public FavoriteAdapter(ArrayList<String> items, Context context, Activity activity, ArrayList<String> pgurl, ArrayList<String> fav, ArrayList<String> msg_id, ArrayList<String> section, ArrayList<Integer> bg, ArrayList<Typeface> typefaceList) {
        this.display_items = items;
        this.context = context;
        this.activity = activity;
        this.fav = fav;
        this.pgurl = pgurl;
        this.msg_id = msg_id;
        this.section = section;
        trans = Locale.getDefault().getLanguage();
        this.img_id = new ArrayList<>();
        this.bg = bg;
        this.typefaceList = typefaceList;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context); // Creating object for firebase analytics
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to parent, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_list2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Text, font and background are all read at the same position; Html.fromHtml renders any
        // markup in the message.
        holder.msgtxt.setText(Html.fromHtml(display_items.get(position)));
        holder.msgtxt.setTypeface(typefaceList.get(position));
        holder.msgtxt.setBackgroundResource(bg.get(position));

        // Only the exact string "1" gives the red heart; every other value, "0" included, gives
        // the white one.
        if (fav.get(position).equals("1")) {
            holder.fav.setImageResource(R.drawable.red_fav);
        } else {
            holder.fav.setImageResource(R.drawable.white_fav);
        }

        // Tapping the message cycles its background and picks a random font
        holder.msgtxt.setOnClickListener(view -> {
            // indexOf returns -1 when the current background is not in FavoriteActivity.imgname,
            // so the step lands on entry 0. With five entries, index 3 steps to 4, and index 4
            // steps back to 0 because 5 equals size.
            int i = FavoriteActivity.imgname.indexOf(bg.get(position)) + 1;
            if (i == FavoriteActivity.imgname.size()) i = 0;
            holder.msgtxt.setBackgroundResource(FavoriteActivity.imgname.get(i));

            Random random = new Random();
            // nextInt(15) yields 0 to 14, so the asset loaded is one of fonts/font0.ttf through
            // fonts/font14.ttf.
            int rand = random.nextInt(15);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font" + rand + ".ttf");
            holder.msgtxt.setTypeface(typeface);

            // Stores the new background and font in four lists, in order, so a later rebind keeps
            // the choice; if any list is too short, the first failing set stops the remaining
            // writes and the exception is only printed.
            try {
                bg.set(position, FavoriteActivity.imgname.get(i));
                typefaceList.set(position, typeface);
                FavoriteActivity.bg.set(position, FavoriteActivity.imgname.get(i));
                FavoriteActivity.typefaceList.set(position, typeface);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        });

        // Toggles the favourite at this position: a flag of 0 marks it and 1 unmarks it, any other
        // number does nothing, and a non-numeric flag makes Integer.parseInt throw
        // NumberFormatException.
        holder.fav.setOnClickListener(view -> {
            ImageView favbtn = view.findViewById(R.id.favimg);
            favbtn.setTag(holder.fav.getTag());
            int f = Integer.parseInt(fav.get(position));
            // Language codes containing es, pt, ms or th go through updatefav, all others through
            // updateFavorite; the two branches otherwise run the same steps.
            if (trans.contains("es") || trans.contains("pt") || trans.contains("ms") || trans.contains("th")) {
                if (f == 0) {
                    favbtn.setImageResource(R.drawable.ic_favorite_white);
                    // The database is written before the local flag changes, and the activity is
                    // then finished and restarted with its own intent so the list is rebuilt from
                    // the database; the zero transitions hide the restart animation.
                    FavoriteActivity.databaseHelper.updatefav(1, Integer.parseInt(msg_id.get(position)));
                    Toast.makeText(activity, context.getResources().getString(R.string.markedfav), Toast.LENGTH_SHORT).show();
                    favbtn.invalidate();
                    notifyDataSetChanged();
                    notifyItemChanged(position);
                    fav.set(position, "1");
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                } else if (f == 1) {
                    favbtn.setImageResource(R.drawable.ic_favorite_border_white);
                    FavoriteActivity.databaseHelper.updatefav(0, Integer.parseInt(msg_id.get(position)));
                    Toast.makeText(activity, context.getResources().getString(R.string.unmarkedfav), Toast.LENGTH_SHORT).show();
                    favbtn.invalidate();
                    notifyDataSetChanged();
                    notifyItemRemoved(position);
                    fav.set(position, "0");
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                }
            } else {
                // Same sequence as above, but using updateFavorite for the remaining languages.
                if (f == 0) {
                    favbtn.setImageResource(R.drawable.ic_favorite_white);
                    FavoriteActivity.databaseHelper.updateFavorite(1, Integer.parseInt(msg_id.get(position)));
                    Toast.makeText(activity, context.getResources().getString(R.string.markedfav), Toast.LENGTH_SHORT).show();
                    favbtn.invalidate();
                    notifyDataSetChanged();
                    notifyItemChanged(position);
                    fav.set(position, "1");
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                } else if (f == 1) {
                    favbtn.setImageResource(R.drawable.ic_favorite_border_white);
                    FavoriteActivity.databaseHelper.updateFavorite(0, Integer.parseInt(msg_id.get(position)));
                    Toast.makeText(activity, context.getResources().getString(R.string.unmarkedfav), Toast.LENGTH_SHORT).show();
                    favbtn.invalidate();
                    notifyDataSetChanged();
                    notifyItemRemoved(position);
                    fav.set(position, "0");
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        // Sharing counts towards the rate counter and logs an analytics event before the chooser
        // opens.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddRateClicks();
                FlurryAgent.logEvent("Share Button Clicked");

                // The message is added as its raw string, while only the trailing credit line and
                // store link pass through Html.fromHtml, which turns the <br> into a line break.
                String shareText = display_items.get(position) +
                        "\n" + Html.fromHtml((
                        "\n" + context.getResources().getString(R.string.from)) +
                        "<br>https://play.google.com/store/apps/details?id=com.evmerio.birthdaywishes") //change app rate url here
                ;
                // A plain-text ACTION_SEND shown through a chooser, so the user picks the target
                // app each time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Happy Birthday Wishes"); // change title here
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                context.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        // Runs only when CheckPermisson returns true, which from Android Q is every time; the
        // message card's drawing cache becomes the bitmap that is written out.
        holder.shareimg.setOnClickListener(view -> {
            if (CheckPermisson(context)) {
                RelativeLayout relativeLayout = holder.msgLayout;
                relativeLayout.setDrawingCacheEnabled(true);
                bitmap = relativeLayout.getDrawingCache();
                FileOutputStream fileOutputStream = null;
                File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // The name uses seconds since the epoch, so two taps within the same second write
                // to the same file name.
                String currentDateTimestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                this.file = new File(picturesDir, "BirthdayWishes_" + currentDateTimestamp + ".jpg");
                Log.e("File", this.file + "");
                // Errors from opening, compressing and closing the stream are printed and
                // swallowed, and the share intent below is built from this.file in every case.
                try {
                    try {
                        fileOutputStream = new FileOutputStream(this.file);
                    } catch (FileNotFoundException | SecurityException e) {
                        e.printStackTrace();
                    }
                    Log.e("DisplayActivity", "ShareImg - FileOutputStream: " + fileOutputStream + "");
                    this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getUriForFile turns the app-specific file into a content URI under the given
                // authority, so the receiving app can read the image.
                Uri uriForFile = FileProvider.getUriForFile(context.getApplicationContext(), "com.evmerio.birthdaywishes.provider", this.file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // A throwaway TextView renders the credit HTML; its text already has line breaks
                // in place of <br>, and replaceAll handles any literal <br> left over.
                TextView share_app_text = new TextView(context);
                String from = (context.getResources().getString(R.string.from));
                share_app_text.setText(Html.fromHtml(from + "<br>" + "https://play.google.com/store/apps/details?id=com.evmerio.birthdaywishes"));
                // NEW_TASK lets the chooser start even when the context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, share_app_text.getText().toString().replaceAll("<br>", "\n"));
                activity.startActivity(Intent.createChooser(intent, "Select a sharing option"));
                AddRateClicks();
            }
        });
        // Uses getAbsoluteAdapterPosition instead of the captured position, so the msg_id used in
        // the file name matches the row's current slot.
        holder.saveimg.setOnClickListener(view -> {
            RelativeLayout msgLayout = holder.msgLayout;
            int adapterPosition = holder.getAbsoluteAdapterPosition();
            try {
                msgLayout.setDrawingCacheEnabled(true);
                // loadBitmapFromView draws a fresh bitmap at the layout's current size instead of
                // reusing the drawing cache.
                bitmap = loadBitmapFromView(msgLayout);
                // For an id of "42" the display name becomes <app_name>42.jpeg, stored under
                // Pictures/<app_name>.
                String displayName = context.getResources().getString(R.string.app_name) + msg_id.get(adapterPosition) + ".jpeg";
                String relativeLocation = Environment.DIRECTORY_PICTURES + "/" + context.getResources().getString(R.string.app_name);
                Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativeLocation);
                ContentResolver contentResolver = context.getContentResolver();
                OutputStream outputStream = null;
                boolean success = true;
                // From Android Q the image goes through MediaStore under Pictures/<app_name>, and
                // no storage permission check is made on this path. Older versions need the storage
                // permission (CheckPermisson asks for it), then write the file directly under
                // external storage and register it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // insert creates the MediaStore row and returns its URI, and the stream opened
                    // on that URI receives the JPEG bytes.
                    imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    try {
                        outputStream = contentResolver.openOutputStream(imageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (imageUri != null) {
                        if (outputStream != null) {
                            // JPEG at quality 95; compress reports whether the write succeeded,
                            // and only success shows the toast and bumps the rate counter.
                            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                            outputStream.close();
                            if (success) {
                                AddRateClicks();
                                Toast.makeText(view.getContext(), "Image Saved In Gallery", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e("Stream", "reached false");
                                try {
                                    throw new IOException("Failed .............");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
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
                    // Before Q the handler returns early when permission is missing;
                    // CheckPermisson has shown its dialog by then, so the user taps save again
                    // after granting.
                    if (!CheckPermisson(context)) return;
                    // Writes to <external storage>/<app_name>/<app_name><id>.jpg, creating the
                    // folder if needed, then inserts a MediaStore row whose DATA column points at
                    // that path so the gallery lists it.
                    File storageDir = Environment.getExternalStorageDirectory();
                    File appDir = new File(storageDir, context.getResources().getString(R.string.app_name));
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    shfile = new File(storageDir, context.getResources().getString(R.string.app_name) + msg_id.get(adapterPosition) + ".jpg");
                    if (appDir.exists()) {
                        String fileName = context.getResources().getString(R.string.app_name) + msg_id.get(adapterPosition) + ".jpg";
                        try {
                            File file = new File(appDir, fileName);
                            OutputStream out = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            try {
                                out.flush();
                                out.close();
                                String file_path = file.getAbsolutePath();
                                Log.e("Image", "file path = " + file_path);
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.TITLE, file.getName());
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                                values.put(MediaStore.Images.Media.DESCRIPTION, "");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
                                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                AddRateClicks();
                                Toast.makeText(view.getContext(), context.getResources().getString(R.string.imgsvedingallary), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // A missing or unwritable file ends here with a long toast built from
                            // string resources.
                            Toast.makeText(view.getContext(), context.getResources().getString(R.string.pleasecheakyourInternetconn) + " " + context.getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the message bound at this position, with the same credit text that
                // sharing adds.
                copyText(display_items.get(position));
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the same text as the share handler, with the raw message followed by the rendered
     * credit line and store link, and puts it on the clipboard as plain text.
     */
    public void copyText(String s) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip;
        String clipText = s +
                "\n" + Html.fromHtml((
                "\n" + context.getResources().getString(R.string.from)) +
                "<br>https://play.google.com/store/apps/details?id=com.evmerio.birthdaywishes") //change app rate url here
        ;
        clip = ClipData.newPlainText("label", clipText);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_LONG).show();
    }

    /**
     * The cast means any view other than a RelativeLayout throws ClassCastException, and a view
     * not yet laid out has zero width or height, which makes createBitmap throw. At ARGB_8888 each
     * pixel takes 4 bytes, so a 1080 by 600 card needs about 2.6 MB.
     */
    public static Bitmap loadBitmapFromView(View view) {
        RelativeLayout relativeLayout = (RelativeLayout) view;
        Bitmap returnedBitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // Draw the view on the canvas
        relativeLayout.draw(new Canvas(returnedBitmap));
        // Return the bitmap
        return returnedBitmap;
    }

    ///////////////// STORING PERMISSIONS /////////////////

    public static boolean CheckPermisson(Context ctx) {
        boolean wstorage;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(ctx, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle(R.string.request_for_permission);
                builder.setMessage(ctx.getString(R.string.permission_msg));
                builder.setCancelable(false)
                        .setPositiveButton(ctx.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions((Activity) ctx, new String[]{WRITE_EXTERNAL_STORAGE}, DisplayActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                            }
                        }).setNegativeButton(ctx.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

            wstorage = ContextCompat.checkSelfPermission(ctx, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            wstorage = true;
        }

        return wstorage;
    }

    /////////////////PERMISSIONS CHECKING END /////////////////

    @Override
    public int getItemCount() {
        // The count comes from display_items alone; the other lists are indexed by the same
        // positions.
        return display_items.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not search the view
     * tree on every scroll.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView msgtxt;
        ImageView fav;
        LinearLayout copy, share, saveimg, shareimg;
        RelativeLayout rootLayout, msgLayout;
        CardView changeFontAndBg;
        public RelativeLayout gif_lock;

        public ViewHolder(View itemView) {
            super(itemView);
            gif_lock = itemView.findViewById(R.id.gif_lock);
            msgtxt = itemView.findViewById(R.id.msgtxt);
            fav = itemView.findViewById(R.id.favimg);
            copy = itemView.findViewById(R.id.copytext);
            share = itemView.findViewById(R.id.sharetext);
            saveimg = itemView.findViewById(R.id.saveimg);
            shareimg = itemView.findViewById(R.id.shareimg);
            rootLayout = itemView.findViewById(R.id.linearLetterLayout);
            msgLayout = itemView.findViewById(R.id.msgLayout);
            changeFontAndBg = itemView.findViewById(R.id.message_view_layout);
        }
    }
    /**
     * Counts share and save actions under the "rateagain" key and sets
     * FavoriteActivity.customRateDialogDismissed to false. A stored 20 is reset to 0 before the
     * increment, so the value runs 1 to 20 and then starts again: a stored 19 becomes 20, and the
     * next call reads 20, resets, and stores 1. commit writes each change synchronously, so the
     * second read sees the reset.
     */
    public void AddRateClicks()
    {
        int rateClicks = FavoriteActivity.sharedPreferences.getInt("rateagain", 0);
        if (rateClicks == 20)
        {
            FavoriteActivity.editor.putInt("rateagain", 0);
            FavoriteActivity.editor.commit();
        }
        rateClicks = FavoriteActivity.sharedPreferences.getInt("rateagain", 0);
        rateClicks++;
        FavoriteActivity.editor.putInt("rateagain", rateClicks);
        FavoriteActivity.editor.commit();
        FavoriteActivity.customRateDialogDismissed = false;
        Log.e("Clicks: ", "" + rateClicks);
    }
}
