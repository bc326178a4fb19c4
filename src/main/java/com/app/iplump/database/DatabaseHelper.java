/*
 * Stores feed entries (title, description, publication date, link) in one SQLite table named
 * quickref and reads them back as Feed objects. saveQuickRefs appends a list of feeds inside one
 * transaction, and getQuickRefFeeds loads every row. Each of these two calls opens the database
 * through SQLiteOpenHelper and closes it before returning. The schema is created at version 1, and
 * onUpgrade only logs.
 */
package com.app.iplump.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.app.iplump.data.Feed;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "ipump.db";
	private static final String tag = DatabaseHelper.class.getSimpleName();
	/**
	 * Raising this version makes SQLiteOpenHelper call onUpgrade, which only logs, so the table
	 * would stay as first created.
	 */
	private static final int SCHEMA = 1;
	
	public static final String TABLE_QUICK_REF = "quickref";
	public static final String ID = "_id";
	public static final String TITLE = "title";
	public static final String DESC = "desc";
	public static final String PUBDATE = "pubdate";
	public static final String LINK = "link";
	
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, SCHEMA);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		onCreateTable(db);
	}

	public void onCreateTable(SQLiteDatabase db) {
		
		try{
			db.beginTransaction();
			// IF NOT EXISTS makes a repeated call harmless. _id autoincrements, so every insert
			// gets a new key.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_QUICK_REF + " (" + ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + TITLE
					+ " TEXT, " + DESC + " TEXT, " + PUBDATE + " TEXT, " + LINK + " TEXT);");
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}

	public void onDropTable(SQLiteDatabase db) {
		try{
			db.beginTransaction();
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUICK_REF);
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		Log.d(tag, "onUpgrade called old version=" + oldVer + " new version=" + newVer);
	}

	/**
	 * Rows are appended, never replaced: with no unique column, saving the same feeds twice stores
	 * them twice. Values are bound as arguments rather than joined into the SQL text. If any
	 * insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back every
	 * insert of this call and the error is only printed.
	 */
	public void saveQuickRefs(ArrayList<Feed> feeds){
		
		SQLiteDatabase mDb = getWritableDatabase();
		try{
			mDb.beginTransaction();
			for(Feed feed : feeds){
				mDb.execSQL("INSERT INTO " + TABLE_QUICK_REF + " ("
						+ TITLE + ", " 
						+ DESC + ", "
						+ LINK + ", "
						+ PUBDATE 
						+ ") VALUES (?, ?, ?, ?);",
						new Object[]{
							feed.getTitle(),
							feed.getDescription(),
							feed.getLink(),
							feed.getPubDate()});
			}
			mDb.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			mDb.endTransaction();
			mDb.close();
		}
		
		Log.d(tag, "saveQuickRefs " + feeds.size());
	}
	
	/**
	 * Returns null rather than an empty list when the table has no rows, so callers must test for
	 * null. No ORDER BY is given.
	 */
	public ArrayList<Feed> getQuickRefFeeds(){
		
		ArrayList<Feed> mFeeds = null;
		SQLiteDatabase mDb = getReadableDatabase();
		Cursor mCursor = mDb.query(TABLE_QUICK_REF, null,  null, null, null, null, null);
		if(mCursor != null && mCursor.moveToFirst()){
			mFeeds = new ArrayList<Feed>();
			
			int idx_desc = mCursor.getColumnIndex(DESC);
			int idx_title = mCursor.getColumnIndex(TITLE);
			int idx_link = mCursor.getColumnIndex(LINK);
			int idx_date = mCursor.getColumnIndex(PUBDATE);
			
			while (!mCursor.isAfterLast()) {

				Feed mFeed = new Feed();
				
				mFeed.setDescription(mCursor.getString(idx_desc));
				mFeed.setLink(mCursor.getString(idx_link));
				mFeed.setTitle(mCursor.getString(idx_title));
				mFeed.setPubDate(mCursor.getString(idx_date));
				
				mFeeds.add(mFeed);
				mCursor.moveToNext();
			}
		}
		if(mCursor != null)
			mCursor.close();
		
		mDb.close();
		
		Log.d(tag, "mFeeds= " + mFeeds);
		
		return mFeeds;
	}

}
