/*
 * Gives read access to a prebuilt SQLite birthday database that ships in the app's assets.
 * createDataBase copies the asset file into the app's databases directory when no file exists at
 * DB_PATH + DB_NAME. After that, the query methods read single columns from the birthday table.
 * Each query method opens the database through getReadableDatabase, collects one column into a
 * list, and then closes both the cursor and the database, so every call works on a fresh
 * connection. DB_PATH is set only in the constructor, so the constructor must run before any
 * check, copy or open.
 */
package com.evmerio.birthdaywishes;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class BirthdayDataBaseHelper extends SQLiteOpenHelper {

    private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window
    //destination path (location) of our database on device
    private static String DB_PATH = "";
    private static String DB_NAME = "birthday.db";// Database name
    private SQLiteDatabase mDataBase;
    private final Context mContext;
    ArrayList<String> mid;
    String trans;

    /**
     * Passes version 1 to SQLiteOpenHelper with no cursor factory. DB_NAME is replaced by the
     * caller's name, so that name is both the asset file that gets copied and the file name on the
     * device. On API 17 and up the directory comes from the app's dataDir; on older releases it is
     * built from the fixed /data/data/ prefix plus the package name. Both paths end in
     * /databases/.
     */
    public BirthdayDataBaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, 1);
        this.mContext = context;
        this.DB_NAME = databaseName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
            Log.e("path:main stmt", "greater than equal to jelly bean: " + context.getApplicationInfo().dataDir + "/databases/");
            Log.e("path:else stmt", "greater than equal to jelly bean: " + "/data/data/" + context.getPackageName() + "/databases/");
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
            Log.e("path:main stmt", "less than jelly bean: " + "/data/data/" + context.getPackageName() + "/databases/");
            Log.e("path:else stmt", "less than jelly bean: " + context.getApplicationInfo().dataDir + "/databases/");
        }
    }


    /**
     * Copies the bundled database only when the target file is missing, so an existing file is
     * never overwritten. Opening and closing a readable database first makes SQLiteOpenHelper
     * create the databases directory, which FileOutputStream needs; any failure in that step is
     * swallowed. A copy failure is rethrown as an Error instead of the declared IOException.
     */
    public void createDataBase() throws IOException {
        boolean mDataBaseExist = checkDataBase();
        if (!mDataBaseExist) {
            try {
                this.getReadableDatabase();
                this.close();
            } catch (Exception ignored) {
            }
            try {
                //Copy the database from assests
                copyDataBase();
                Log.e(TAG, "createDatabase database created");
            } catch (IOException mIOException) {
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    //Check that the database exists here: /data/data/your package/databases/Da Name
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    //Copy the database from assets
    private void copyDataBase() throws IOException {
        InputStream mInput = mContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream mOutput = new FileOutputStream(outFileName);
        // Streams the asset in 2048-byte chunks. The loop ends once read returns 0 or -1, and only
        // the bytes actually read are written each time.
        byte[] mBuffer = new byte[2048];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mInput.close();
        mOutput.flush();
        mOutput.close();
    }

    //Open the database, so we can query it
    public boolean openDataBase() throws SQLException {
        String mPath = DB_PATH + DB_NAME;
        // CREATE_IF_NECESSARY creates an empty database if the file is absent. A true result
        // therefore only means a handle was opened, not that the birthday table exists.
        mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    /**
     * Empty, because the tables and rows come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the Name column grouped by Srno, which gives one entry per row when Srno is unique.
     * The log line prints each name, not a count.
     */
    public ArrayList<String> getyearlyname() {
        ArrayList<String> names = new ArrayList<>();
        mDataBase = getReadableDatabase();
        String query = "select Name from birthday GROUP by Srno";
        Cursor cursor = mDataBase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            names.add(name);
            Log.e(TAG, "All subcategories Count = " + name);
        }
        cursor.close();
        mDataBase.close();
        return names;
    }

    public ArrayList<String> getyearlyprofession() {
        ArrayList<String> professions = new ArrayList<>();
        mDataBase = getReadableDatabase();
        String query = "select profession from birthday GROUP by Srno";
        Cursor cursor = mDataBase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String profession = cursor.getString(0);
            professions.add(profession);
            Log.e(TAG, "All subcategories Count = " + profession);
        }
        cursor.close();
        mDataBase.close();
        return professions;
    }

    public ArrayList<String> getyearlyMonth() {
        ArrayList<String> months = new ArrayList<>();
        mDataBase = getReadableDatabase();
        String query = "select Month from birthday GROUP by Srno";
        Cursor cursor = mDataBase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String month = cursor.getString(0);
            months.add(month);
            Log.e(TAG, "All subcategories Count = " + month);
        }
        cursor.close();
        mDataBase.close();
        return months;
    }

    /**
     * cursor.getInt converts the stored Date value to an int for each grouped row.
     */
    public ArrayList<Integer> getyearlydate() {
        ArrayList<Integer> dates = new ArrayList<>();
        mDataBase = getReadableDatabase();
        String query = "select Date from birthday GROUP by Srno";
        Cursor cursor = mDataBase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            int date = cursor.getInt(0);
            dates.add(date);
            Log.e(TAG, "All subcategories Count = " + date);
        }
        cursor.close();
        mDataBase.close();
        return dates;
    }

    /**
     * Returns the names whose Date equals date and whose Month equals month. For example, date 5
     * with "March" matches rows stored with Date 5 and Month March. date is an int and is
     * concatenated into the SQL directly, while month is bound through the ? placeholder, so its
     * text is never parsed as SQL. If nothing matches, the list is empty.
     */
    public ArrayList<String> gettodayname(int date, String month) {
        ArrayList<String> names = new ArrayList<>();
        mDataBase = getReadableDatabase();
        String query = "SELECT Name" + " FROM " + "birthday" + " WHERE " + "Date" + " = " + date +
                " AND " + "Month" + " = ?" + ";";
        Cursor cursor = mDataBase.rawQuery(query, new String[]{String.valueOf(month)});
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            names.add(name);
            Log.e(TAG, "All subcategories Count = " + name);
        }
        cursor.close();
        mDataBase.close();
        return names;
    }

    /**
     * Uses the same Date/Month filter as gettodayname but reads the profession column.
     */
    public ArrayList<String> gettodayprof(int date, String month) {
        ArrayList<String> professions = new ArrayList<>();
        mDataBase = getReadableDatabase();
        String query = "SELECT profession" + " FROM " + "birthday" + " WHERE " + "Date" + " = " + date +
                " AND " + "Month" + " = ?" + ";";
        Cursor cursor = mDataBase.rawQuery(query, new String[]{String.valueOf(month)});
        while (cursor.moveToNext()) {
            String profession = cursor.getString(0);
            professions.add(profession);
            Log.e(TAG, "All subcategories Count = " + profession);
        }
        cursor.close();
        mDataBase.close();
        return professions;
    }

    /**
     * Uses the same Date/Month filter as gettodayname but reads the About column.
     */
    public ArrayList<String> gettodayabout(int date, String month) {
        ArrayList<String> abouts = new ArrayList<>();
        mDataBase = getReadableDatabase();
        String query = "SELECT About" + " FROM " + "birthday" + " WHERE " + "Date" + " = " + date +
                " AND " + "Month" + " = ?" + ";";
        Cursor cursor = mDataBase.rawQuery(query, new String[]{String.valueOf(month)});
        while (cursor.moveToNext()) {
            String about = cursor.getString(0);
            abouts.add(about);
            Log.e(TAG, "All subcategories Count = " + about);
        }
        cursor.close();
        mDataBase.close();
        return abouts;
    }
}
