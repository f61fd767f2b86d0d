// Stand-in for the moreappslibrary cross-promotion feed: no network; it offers a small fixed list of apps and writes their icon and banner images (solid colours) into the app's files directory.
package com.moreappslibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MoreappsData {
    // name, campaign, short description, long description, button text, link, button colour, button text colour
    private static final String[][] APPS = {
            {"Greeting Cards", "GreetingCards", "Cards for every occasion", "Make and share greeting cards for birthdays and holidays.",
                    "Install", "https://play.google.com/store/apps/details?id=com.example.greetingcards", "#1E88E5", "#FFFFFF"},
            {"Photo Frames", "PhotoFrames", "Frame your best photos", "Put your photos in colourful frames and share them.",
                    "Install", "https://play.google.com/store/apps/details?id=com.example.photoframes", "#43A047", "#FFFFFF"},
            {"Daily Quotes", "DailyQuotes", "A new quote every day", "Read and share a fresh quote every morning.",
                    "Install", "https://play.google.com/store/apps/details?id=com.example.dailyquotes", "#FDD835", "#212121"}};
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    public MoreappsData(Context c) { context = c.getApplicationContext(); }

    /** Starts the feed; the data is ready (getVAlBool) once the images are written, later on the main looper. */
    public void getXMLString(Context c, String url, String kind, int opt1, int opt2, int opt3, int opt4) {
        handler.post(() -> {
            writeImages();
            ready = true;
        });
    }

    public boolean getVAlBool() { return ready; }

    public void DownloadImageAgain(String kind) { handler.post(this::writeImages); }

    public void CloseParserMA() { handler.removeCallbacksAndMessages(null); }

    private void writeImages() {
        for (int i = 0; i < APPS.length; i++) {
            int colour = Color.parseColor(APPS[i][6]);
            write(icon(i), Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888), colour);
            write(banner(i), Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888), colour);
        }
    }

    private void write(String name, Bitmap b, int colour) {
        b.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String icon(int i) { return "moreapps_icon_" + i + ".png"; }

    private static String banner(int i) { return "moreapps_banner_" + i + ".png"; }

    private ArrayList<String> column(int c) {
        ArrayList<String> l = new ArrayList<>();
        for (int i = 0; ready && i < APPS.length; i++) l.add(c == -1 ? icon(i) : c == -2 ? banner(i) : APPS[i][c]);
        return l;
    }

    public ArrayList<String> getAppName() { return column(0); }
    public ArrayList<String> getCampaignName() { return column(1); }
    public ArrayList<String> getShortDescription() { return column(2); }
    public ArrayList<String> getLongDescription() { return column(3); }
    public ArrayList<String> getButtonText() { return column(4); }
    public ArrayList<String> getAppLink() { return column(5); }
    public ArrayList<String> getInstallButtonColor() { return column(6); }
    public ArrayList<String> getInstallTextColor() { return column(7); }
    public ArrayList<String> getIcon() { return column(-1); }
    public ArrayList<String> getBigBanner1() { return column(-2); }
}
