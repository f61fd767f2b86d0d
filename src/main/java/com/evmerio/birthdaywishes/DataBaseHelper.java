package com.evmerio.birthdaywishes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The message database of one language (named by R.string.local_lang_db_name), prebuilt in assets
 * (dbsrc/) and copied into the app's databases directory. Every language has the same tables:
 * categories(id, name, trans, section) and messages(id, catid, message, pageurl, fav, top25). The
 * English family looks categories up by key, the first translated family by key too, the second by
 * the translated name (categories.trans). Lists of one category are all ordered by message id.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DataBaseHelper";
    private final Context mContext;
    private final String DB_NAME;

    public DataBaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, 1);
        this.mContext = context;
        this.DB_NAME = databaseName;
    }

    /**
     * Copies the asset only when the databases directory does not hold the file yet, so the
     * favourites stored in it are kept.
     */
    public void createDataBase() throws IOException {
        File dbFile = mContext.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        InputStream myInput = mContext.getAssets().open(DB_NAME);
        OutputStream myOutput = new FileOutputStream(dbFile);
        byte[] buffer = new byte[2048];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myInput.close();
        myOutput.flush();
        myOutput.close();
        Log.e(TAG, "createDatabase database created " + DB_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private SQLiteDatabase open() {
        try {
            createDataBase();
        } catch (IOException e) {
            throw new Error("ErrorCopyingDataBase " + e.getMessage());
        }
        return getWritableDatabase();
    }

    /** First column of every row, as text. */
    private ArrayList<String> strings(String sql, Object... args) {
        String[] params = new String[args.length];
        for (int i = 0; i < args.length; i++) params[i] = String.valueOf(args[i]);
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(sql, params);
        while (cursor.moveToNext()) list.add(cursor.getString(0));
        cursor.close();
        db.close();
        return list;
    }

    private ArrayList<Integer> ints(String sql, Object... args) {
        ArrayList<Integer> list = new ArrayList<>();
        for (String s : strings(sql, args)) list.add(Integer.valueOf(s));
        return list;
    }

    /** First column of the first row, or "" when there is none. */
    private String first(String sql, Object... args) {
        ArrayList<String> list = strings(sql, args);
        return list.isEmpty() ? "" : list.get(0);
    }

    // English family

    public ArrayList<String> getCategoryId(String category) {
        return strings("SELECT id FROM categories WHERE name = ? ORDER BY id", category);
    }

    public ArrayList<String> getMessages(int catId) {
        return strings("SELECT message FROM messages WHERE catid = ? ORDER BY id", catId);
    }

    public ArrayList<Integer> getMessageId(int catId) {
        return ints("SELECT id FROM messages WHERE catid = ? ORDER BY id", catId);
    }

    public ArrayList<String> getPageurl(int catId) {
        return strings("SELECT pageurl FROM messages WHERE catid = ? ORDER BY id", catId);
    }

    public ArrayList<String> getFav(int catId) {
        return strings("SELECT fav FROM messages WHERE catid = ? ORDER BY id", catId);
    }

    /** Section heading of the category the message belongs to. */
    public String getSectionname(int messageId) {
        return first("SELECT c.section FROM messages m JOIN categories c ON c.id = m.catid WHERE m.id = ?", messageId);
    }

    public ArrayList<String> getTop25msg() {
        return strings("SELECT message FROM messages WHERE top25 = 1 ORDER BY id");
    }

    public ArrayList<Integer> getTop25msgId() {
        return ints("SELECT id FROM messages WHERE top25 = 1 ORDER BY id");
    }

    public ArrayList<String> getTop25PgUrl() {
        return strings("SELECT pageurl FROM messages WHERE top25 = 1 ORDER BY id");
    }

    public ArrayList<String> getTop25Fav() {
        return strings("SELECT fav FROM messages WHERE top25 = 1 ORDER BY id");
    }

    public String Pageurl(int messageId) {
        return first("SELECT pageurl FROM messages WHERE id = ?", messageId);
    }

    /** The favourites; getFavMessageId and getOnlyFavCol list the same rows in the same order. */
    public ArrayList<String> getFavMessage() {
        return strings("SELECT message FROM messages WHERE fav = 1 ORDER BY id");
    }

    public ArrayList<String> getFavMessageId() {
        return strings("SELECT id FROM messages WHERE fav = 1 ORDER BY id");
    }

    public ArrayList<String> getOnlyFavCol() {
        return strings("SELECT fav FROM messages WHERE fav = 1 ORDER BY id");
    }

    public void updateFavorite(int favorite, int messageId) {
        ContentValues values = new ContentValues();
        values.put("fav", favorite);
        SQLiteDatabase db = open();
        db.update("messages", values, "id = ?", new String[]{String.valueOf(messageId)});
        db.close();
    }

    // First translated family: categories by key, titles from categories.trans

    public String getCatFromTrans(String category) {
        return first("SELECT trans FROM categories WHERE name = ? ORDER BY id", category);
    }

    public ArrayList<String> getTransTop10Messages(int messageId) {
        return strings("SELECT message FROM messages WHERE id = ?", messageId);
    }

    public ArrayList<Integer> getTransMessageId(String category) {
        return ints("SELECT m.id FROM messages m JOIN categories c ON c.id = m.catid WHERE c.name = ? ORDER BY m.id", category);
    }

    public ArrayList<String> getTransMessages(String category) {
        return strings("SELECT m.message FROM messages m JOIN categories c ON c.id = m.catid WHERE c.name = ? ORDER BY m.id", category);
    }

    public String getTransPageurl(int messageId) {
        return Pageurl(messageId);
    }

    public String getTransSectionname(int messageId) {
        return getSectionname(messageId);
    }

    /** Favourite flag of each given message, in the order of the ids. */
    public ArrayList<String> getTransFavorite(ArrayList<Integer> messageIds) {
        ArrayList<String> list = new ArrayList<>();
        for (int id : messageIds) list.add(first("SELECT fav FROM messages WHERE id = ?", id));
        return list;
    }

    // Second translated family: messages by the translated category name

    public String getCatFromTran(String category) {
        return getCatFromTrans(category);
    }

    public ArrayList<String> getTransTop10Msgs(int messageId) {
        return getTransTop10Messages(messageId);
    }

    public ArrayList<Integer> getTransMsgId(String transCategory) {
        return ints("SELECT m.id FROM messages m JOIN categories c ON c.id = m.catid WHERE c.trans = ? ORDER BY m.id", transCategory);
    }

    public String getTransMsgs2(int messageId) {
        return first("SELECT message FROM messages WHERE id = ?", messageId);
    }

    public String getTransPage(int messageId) {
        return Pageurl(messageId);
    }

    public ArrayList<String> getTransFav(ArrayList<Integer> messageIds) {
        return getTransFavorite(messageIds);
    }

    public ArrayList<String> getFavMsgId() {
        return getFavMessageId();
    }

    public ArrayList<String> getFavMsg() {
        return getFavMessage();
    }

    public void updatefav(int favorite, int messageId) {
        updateFavorite(favorite, messageId);
    }
}
