/*
 * Keeps a prebuilt SQLite file shipped in the app's assets as the app's working database and
 * answers the app's queries against it. createDataBase reads the ids of rows flagged as favorites
 * from any existing file into two lists and deletes that file. It then copies the asset in its
 * place and sets the favorite flag again on those ids, so the user's marks carry over to the fresh
 * copy. The query methods each open a handle through the helper, store it in the shared mDataBase
 * field, walk a cursor into a list or single value and, in most cases, close the handle before
 * returning. Schema creation and upgrade hooks do nothing because the tables come from the copied
 * file.
 */
package com.evmerio.birthdaywishes;

import android.content.ContentValues;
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

public class GifDataBaseHelper extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	private static String DB_PATH = "";

	/**
	 * Used both as the asset name read in copyDataBase and as the file name under DB_PATH, so the
	 * shipped asset and the installed file share this name.
	 */
	private static String DB_NAME = "birthdaygif.db";

	/**
	 * Shared handle that every query method overwrites with the one it opens; close() shuts
	 * whichever handle it holds last.
	 */
	private SQLiteDatabase mDataBase;

	/**
	 * Kept so copyDataBase can reach the asset manager.
	 */
	private final Context mContext;
	/**
	 * Message ids, kept as strings, that had favorite=1 in the previous file; filled by
	 * checkDataBase and reapplied by createDataBase after the copy.
	 */
	private ArrayList<String> mid = new ArrayList<>();
	/**
	 * Same as mid, but for rows of newlovegifs, keyed by gid.
	 */
	private ArrayList<String> gid = new ArrayList<>();
	private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window
	

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to access to
	 * the application assets and resources.
	 */
	public GifDataBaseHelper(Context context) {

		// Version 1 is what the helper compares against; since onCreate and onUpgrade are empty,
		// the version only matters to the helper's own bookkeeping.
		super(context, DB_NAME, null, 1);
		this.mContext = context;
		
		// DB_PATH is static, so each construction overwrites it for every instance; on API 17 and
		// up the data directory comes from ApplicationInfo, older releases build it from the
		// package name, e.g. "/data/data/com.evmerio.birthdaywishes/databases/".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database,
	 * then restores the favorites saved from the previous copy.
	 * */

	public void createDataBase() throws IOException {
		// By the time this returns, any existing file has had its favorites captured and has been
		// deleted; it returns true only if the file could not be removed, in which case no copy is
		// made.
		boolean dbExist = checkDataBase();
		ContentValues newValues;


		if (!dbExist) {
			// By calling this method and empty database will be created into the default system path
			// of your application so we are going to be able to overwrite that database with our database.
			try {
			// Opening through the helper creates the databases directory and an empty file, so the
			// FileOutputStream in copyDataBase has a folder to write into; failures here are
			// ignored.
			this.getReadableDatabase();
			// Releases the helper's handle before the file is overwritten byte by byte.
			this.close();
			} catch(Exception e) {
				
			}
			
			try {

				copyDataBase();
				Log.e(TAG, "createDatabase database created");
			

			} catch (IOException e) {

				// A copy failure becomes an Error, which is unchecked, so callers catching
				// IOException will not see it.
				throw new Error("ErrorCopyingDataBase   " + e.getMessage());

			}
			
			try {
				// Opened after the copy so the favorite updates land in the fresh asset data.
				mDataBase = getWritableDatabase();
				for (int i = 0; i < mid.size(); i++) {
					newValues = new ContentValues();
					newValues.put("favorite", 1);
					try {
						// Saved ids are spliced in as read, e.g. "12" gives the clause
						// messageid=12; an id missing from the new copy simply updates zero rows,
						// and each failure is swallowed so the rest still run.
						mDataBase.update("messages", newValues, "messageid=" + mid.get(i), null);
					} catch (Exception e) {
						
					}
				}
				for (int j = 0; j < gid.size(); j++) {
					newValues = new ContentValues();
					newValues.put("favorite", 1);
					try {
						// Same restoration for gifs, e.g. saved gid "7" gives gid=7.
						mDataBase.update("newlovegifs", newValues, "gid=" + gid.get(j), null);
					} catch (Exception e) {
						
					}
				}
				mDataBase.close();
			} catch (Exception e) {
				
			}
		}

	}

	/**
	 * Saves the favorite ids of an existing database, then deletes the database file
	 * so that it is copied again.
	 * @return true if the file still exists after deleting it, false if it doesn't
	 */
	private boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		// Favorites are captured only when a previous file exists; otherwise the lists keep their
		// earlier contents.
		if(dbFile.exists()) {
			try {
				// mid and gid are filled here, when a file already existed. createDataBase
				// reads them to restore favorites.
				mid = new ArrayList<String>();
				gid = new ArrayList<String>();
				// If either query fails, for example because a table is missing, the exception is
				// swallowed, the lists hold whatever was read so far, and the file is still
				// deleted below.
				mDataBase = this.getReadableDatabase();
				try {
					Cursor c = mDataBase.rawQuery("select messageid from messages where favorite=1", null);
					Cursor gifCursor = mDataBase.rawQuery("select gid from newlovegifs where favorite=1", null);
					String var;
					while (c.moveToNext()) {
						var = c.getString(0);
						mid.add(var);
					}

					while (gifCursor.moveToNext()) {
						var = gifCursor.getString(0);
						gid.add(var);
					}
					c.close();
					gifCursor.close();
				} catch (Exception sqle) {

				}
				mDataBase.close();
			} catch (Exception e) {
				
			}
		}
			// Runs on every call, not only when the file existed; with no file there is nothing to
			// delete.
			dbFile.delete(); 
			// Normally false after a successful delete, which is what makes createDataBase copy
			// the asset.
			return(dbFile.exists());
		


	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring bytestream.
	 * */

	private void copyDataBase() throws IOException {

		//Open your local db as the input stream
		InputStream myInput = mContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		//transfer bytes from the inputfile to the outputfile

		byte[] buffer = new byte[2048];
		// Holds the byte count of each chunk; read returns -1 at end of stream, which ends the
		// loop below.
		int length;

		while((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length); 

		}

		//Close the streams
		myInput.close();
		myOutput.flush();
		myOutput.close();


	}



	/**
	 * Opens the file directly, outside the helper, in read-write mode; openDatabase throws an
	 * SQLiteException, a subclass of SQLException, instead of returning null, so this returns true
	 * whenever it returns.
	 */
	public boolean openDataBase() throws SQLException {
		//		Open the database
		String myPath = DB_PATH + DB_NAME;

		mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);


		return mDataBase != null;

	}

	/**
	 * Closes the last stored handle, then lets the helper close its own; they can be the same
	 * object because the query methods get theirs from the helper.
	 */
	@Override
	public synchronized void close()  {

		if (mDataBase != null) mDataBase.close();

		super.close();

	}
	


	/**
	 * Left empty because the tables arrive with the asset copy, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Left empty, so a version change would not alter the schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public ArrayList<String> GetAllSubCategories(String CatId) {

		ArrayList<String> AllSubCategories = new ArrayList<String>();
		mDataBase = this.getReadableDatabase();
		// Only the name column is collected, newest subcategoryid first: ids 3, 2, 1 yield their
		// names in that order.
		Cursor c = mDataBase.rawQuery("select subcategoryname, subcategoryid from pageinfo order by subcategoryid DESC", null);

		String var;

		while (c.moveToNext()) {

			var = c.getString(0);

			AllSubCategories.add(var);

		}

		c.close();
		mDataBase.close();

		return AllSubCategories;
	}

	public int GetSubCategoryId(String subcategoryName) {

		mDataBase = this.getReadableDatabase();

		// The name is bound as a parameter; if several rows share it the last one read wins, and
		// no match returns 0.
		Cursor c = mDataBase.rawQuery("select subcategoryid from pageinfo where subcategoryname = ?", new String[] { String.valueOf(subcategoryName) });

		int id = 0;

		while (c.moveToNext()) {

			id = c.getInt(0);

		}

		c.close();
		return id;
	}

	
	
	public ArrayList<String> GetAllSubCategoriesCount(String CatId) {

		ArrayList<String> AllCounts = new ArrayList<String>();

		mDataBase = this.getReadableDatabase();
		


		// One count per catid group of gif detail rows, turned into strings.
		Cursor c = mDataBase.rawQuery("select count(catid) from newlovegifsdetails GROUP by catid", null);



		String var;

		
		while (c.moveToNext()) {

			var = c.getString(0);

			AllCounts.add(var);
			Log.e(TAG, "All subcategories Count = " + var);
		}
		
		
		// Message counts per subcategory are appended after the gif counts, highest subcategory id
		// first. Example: gif groups of 3 and 5 rows, then subcategory 8 with 2 messages and 7
		// with 4, yield four strings ending in "2", "4".
		Cursor messageCursor = mDataBase.rawQuery("select count(messageid), subcategoryid from messagesdetails GROUP by subcategoryid ORDER by subcategoryid DESC", null);

		while (messageCursor.moveToNext()) {

			var = messageCursor.getString(0);

			AllCounts.add(var);

		}

		messageCursor.close();
		c.close();
		mDataBase.close();

		return AllCounts;
	}

	public ArrayList<String> GetAllGifText(int id) {

		ArrayList<String> AllGifs = new ArrayList<String>();

		mDataBase = this.getReadableDatabase();
		
		// One row per matching details row for the given subcategory; GetAllGifID and
		// GetAllFavoriteGif run the same join and filter on other columns.
		Cursor c = mDataBase.rawQuery("select m.message from messages m, messagesdetails d where m.messageid=d.messageid and d.subcategoryid = " + id, null);

		String var;

		while (c.moveToNext()) {

			var = c.getString(0);

			AllGifs.add(var);

		}

		c.close();
		mDataBase.close();
		return AllGifs;

	}




	public ArrayList<Integer> GetAllGifID(int id) {

		ArrayList<Integer> AllGifs = new ArrayList<Integer>();


		mDataBase = this.getReadableDatabase();

		Cursor c = mDataBase.rawQuery("select m.messageid from messages m, messagesdetails d where m.messageid=d.messageid and d.subcategoryid = " + id, null);

		int var;

		while (c.moveToNext()) {

			var = c.getInt(0);


			AllGifs.add(var);

		}

		c.close();
		mDataBase.close();

		return AllGifs;

	}

	public ArrayList<Integer> GetAllFavoriteGif(int id) {

		ArrayList<Integer> AllFavorites = new ArrayList<Integer>();
		mDataBase = this.getReadableDatabase();
		
		Cursor c = mDataBase.rawQuery("select m.favorite from messages m, messagesdetails d where m.messageid=d.messageid and d.subcategoryid = " + id, null);

		int var;

		while (c.moveToNext()) {

			var = c.getInt(0);


			AllFavorites.add(var);

		}

		c.close();
		mDataBase.close();

		return AllFavorites;

	}

	public String GetCategoryIdForURL(int id) {

		String categoryId = "";
		mDataBase = this.getReadableDatabase();
		// Last row read wins; an unknown subcategory returns the empty string.
		Cursor c = mDataBase.rawQuery("select categoryid from pageinfo where subcategoryid=" + id, null);

		while (c.moveToNext()) {

			categoryId = c.getString(0);
		}

		c.close();

		return categoryId;

	}



	public String GetURL(int id) {

		String gottenUrl = "";
		mDataBase = this.getReadableDatabase();

		// Same lookup as GetCategoryIdForURL but for the url column.
		Cursor c = mDataBase.rawQuery("select url from pageinfo where subcategoryid=" + id, null);

		while (c.moveToNext()) {

			gottenUrl = c.getString(0);
		}

		c.close();

		return gottenUrl;

	}

	
	/**
	 * The value is written as given, so 1 marks and 0 clears; the result is true even if no row
	 * matched, since the update count is only logged, and false only when an exception was thrown.
	 */
	public boolean updateFavorite(int fav, int messageid)
	{
		try {
		ContentValues newValues = new ContentValues();
		
		
		newValues.put("favorite", fav);

		mDataBase = this.getWritableDatabase();
		int updatedentries = mDataBase.update("messages", newValues, "messageid=" + messageid, null);
		Log.e("Update", "informationupdated " + Integer.toString(updatedentries) + " " + Integer.toString(messageid) + " " +  Integer.toString(fav) );
		
		
		mDataBase.close();
		return true;
		} catch (Exception e) {
			Log.d("Update",e.toString());
			mDataBase.close();
			return false;
		}
	}

	public ArrayList<Integer> GetAllGifCatIDs() {


		ArrayList<Integer> AllIds = new ArrayList<Integer>();


		mDataBase = this.getReadableDatabase();

		// GetAllGifNew reads the new column of this table with the same ORDER BY viewid, so the
		// two lists are meant to be read side by side.
		Cursor c = mDataBase.rawQuery("SELECT subcatid from newgifscatdetail ORDER by viewid", null);

		int var;

		while (c.moveToNext()) {

			var = c.getInt(0);


			AllIds.add(var);

		}

		c.close();
		mDataBase.close();

		return AllIds;

	}

	public ArrayList<Integer> GetAllGifNew() {


		ArrayList<Integer> News = new ArrayList<Integer>();

		mDataBase = this.getReadableDatabase();

		Cursor c = mDataBase.rawQuery("SELECT new from newgifscatdetail ORDER by viewid", null);

		int var;

		while (c.moveToNext()) {

			var = c.getInt(0);
			News.add(var);
		}

		c.close();
		mDataBase.close();

		return News;

	}

	public ArrayList<String> GetOldGifCatText(int subcategoryId) {


		ArrayList<String> AllCatText = new ArrayList<String>();

		mDataBase = this.getReadableDatabase();

		Cursor c = mDataBase.rawQuery("select subcategoryname from pageinfo WHERE subcategoryid = " + subcategoryId, null);

		String var;

		while (c.moveToNext()) {


			var = c.getString(0);


			AllCatText.add(var);

		}

		c.close();
		mDataBase.close();

		return AllCatText;

	}

	public ArrayList<String> GetNewGifCatText(int catId) {


		ArrayList<String> AllNewCatText = new ArrayList<String>();


		mDataBase = this.getReadableDatabase();

		// Returns every catname row for the id, usually zero or one.
		Cursor c = mDataBase.rawQuery("select catname from newlovegifscat WHERE catid = " + catId, null);


		String var;

		while (c.moveToNext()) {

			var = c.getString(0);


			AllNewCatText.add(var);

		}

		c.close();
		mDataBase.close();

		return AllNewCatText;

	}

	public int GetLoveGifCategoryId(String loveText)  {

		int categoryid = 0;

		mDataBase = this.getReadableDatabase();

		// Bound parameter; with duplicate names the last row wins, and no match gives 0.
		Cursor c = mDataBase.rawQuery("select catid from newlovegifscat where catname = ?", new String[] { String.valueOf(loveText) });

		while (c.moveToNext()) {

			categoryid = c.getInt(0);



		}
		c.close();
		mDataBase.close();

		return categoryid;
	}
	
	public ArrayList<Integer> GetLoveGifIDs(int id)  {

		
		ArrayList<Integer> AllLoveIds = new ArrayList<Integer>();

		mDataBase = this.getReadableDatabase();

		// Gif ids for one category through the details table; GetLoveFavorite uses the same join
		// and filter for the favorite column.
		Cursor c = mDataBase.rawQuery("select m.gid from newlovegifs m, newlovegifsdetails d where m.gid=d.gid and d.catid = " + id, null);
		int var;

		while (c.moveToNext()) {

			var = c.getInt(0);


			AllLoveIds.add(var);

		}

		c.close();
		mDataBase.close();

		return AllLoveIds;

	}

	public ArrayList<Integer> GetLoveFavorite(int id)  {

		
		ArrayList<Integer> AllLoveFavorite = new ArrayList<Integer>();

		mDataBase = this.getReadableDatabase();

		Cursor c = mDataBase.rawQuery("select m.favorite from newlovegifs m, newlovegifsdetails d where m.gid=d.gid and d.catid = " + id, null);
		int var;

		while (c.moveToNext()) {

			var = c.getInt(0);


			AllLoveFavorite.add(var);

		}

		c.close();
		mDataBase.close();

		return AllLoveFavorite;

	}

	/**
	 * Same as updateFavorite but on newlovegifs keyed by gid; true even when zero rows changed.
	 */
	public boolean updatenewFavorite(int fav, int gid)
	{
		try {
		ContentValues newValues = new ContentValues();
		
		
		newValues.put("favorite", fav);

		mDataBase = this.getWritableDatabase();
		int updatedentries = mDataBase.update("newlovegifs", newValues, "gid=" + gid, null);
		Log.e("Update", "informationupdated " + Integer.toString(updatedentries) + " " + Integer.toString(gid) + " " +  Integer.toString(fav) );
		
		
		mDataBase.close();
		return true;
		} catch (Exception e) {
			Log.d("Update",e.toString());
			mDataBase.close();
			return false;
		}
	}

	public ArrayList<Integer> GetFavoriteLoveGifIDs()  {

		
		ArrayList<Integer> AllFavoriteIDs = new ArrayList<Integer>();

		mDataBase = this.getReadableDatabase();

		// No ORDER BY here, unlike the favorite message queries.
		Cursor c = mDataBase.rawQuery("select gid from newlovegifs where favorite = 1", null);
		int var;

		while (c.moveToNext()) {

			var = c.getInt(0);


			AllFavoriteIDs.add(var);

		}

		c.close();
		mDataBase.close();

		return AllFavoriteIDs;

	}
	
	public ArrayList<Integer> GetFavoriteLoveFavorite()  {

		
		ArrayList<Integer> AllFavoriteFavorites = new ArrayList<Integer>();

		mDataBase = this.getReadableDatabase();

		// Every value is 1 because of the filter, so the list only carries the count; three
		// favorite gifs give [1, 1, 1].
		Cursor c = mDataBase.rawQuery("select favorite from newlovegifs where favorite = 1", null);
		int var;

		while (c.moveToNext()) {

			var = c.getInt(0);


			AllFavoriteFavorites.add(var);

		}

		c.close();
		mDataBase.close();

		return AllFavoriteFavorites;

	}



	public ArrayList<String> GetAllFavoriteGifText() {

		ArrayList<String> AllFavoriteText = new ArrayList<String>();

		mDataBase = this.getReadableDatabase();

		// Ordered by messageid like GetAllFavoriteGifID and GetAllFavoriteGifF, which use the same
		// filter, so index i in each refers to the same message.
		Cursor c = mDataBase.rawQuery("select message from messages where favorite = 1 ORDER BY messageid", null);


		String var;

		while (c.moveToNext()) {

			var = c.getString(0);


			AllFavoriteText.add(var);

		}

		c.close();
		mDataBase.close();

		return AllFavoriteText;

	}

	public ArrayList<Integer> GetAllFavoriteGifID() {

		ArrayList<Integer> AllFavoriteID = new ArrayList<Integer>();

		mDataBase = this.getReadableDatabase();

		Cursor c = mDataBase.rawQuery("select messageid from messages where favorite = 1 ORDER BY messageid", null);


		int var;

		while (c.moveToNext()) {

			var = c.getInt(0);


			AllFavoriteID.add(var);

		}

		c.close();
		mDataBase.close();

		return AllFavoriteID;

	}
	
	public ArrayList<Integer> GetAllFavoriteGifF() {

		ArrayList<Integer> AllFavoriteFavorite = new ArrayList<Integer>();

		mDataBase = this.getReadableDatabase();

		// Each element is 1; the length equals the number of favorite messages.
		Cursor c = mDataBase.rawQuery("select favorite from messages where favorite = 1 ORDER BY messageid", null);


		int var;

		while (c.moveToNext()) {

			var = c.getInt(0);


			AllFavoriteFavorite.add(var);

		}

		c.close();
		mDataBase.close();

		return AllFavoriteFavorite;

	}
	
	public ArrayList<String> GetAllFavoriteURL() {

		ArrayList<String> AllFavoriteURL = new ArrayList<String>();

		mDataBase = this.getReadableDatabase();

		// Joins through messagesdetails and pageinfo, so a favorite message gives one url per
		// matching details and page row and none if it has no details row; it lines up with
		// GetAllFavoriteGifText only when each favorite has exactly one.
		Cursor c = mDataBase.rawQuery("SELECT p.url from pageinfo p, messagesdetails d, messages m \n" +
										"WHERE m.messageid=d.messageid AND d.subcategoryid=p.subcategoryid AND m.favorite=1 ORDER BY m.messageid", null);


		String var;

		while (c.moveToNext()) {

			var = c.getString(0);


			AllFavoriteURL.add(var);

		}

		c.close();
		mDataBase.close();

		return AllFavoriteURL;

	}
	
	public ArrayList<String> GetCategoryIdForFavoriteURL() {

		ArrayList<String> AllIds = new ArrayList<String>();

		mDataBase = this.getReadableDatabase();

		// Same join and ordering as GetAllFavoriteURL, returning the category id of each row
		// instead of its url.
		Cursor c = mDataBase.rawQuery("SELECT p.categoryid from pageinfo p, messagesdetails d, messages m \n" + 
									"WHERE m.messageid=d.messageid AND d.subcategoryid=p.subcategoryid AND m.favorite=1 ORDER BY m.messageid", null);

		String var;

		while (c.moveToNext()) {

			var = c.getString(0);


			AllIds.add(var);

		}

		c.close();
		mDataBase.close();

		return AllIds;

	}
}
