/*
 * SQLite helper for two tables: news_table caches a JSON result string and a last-update string
 * per category id, and shoucang stores favorited news items. The constructor opens one writable
 * handle into the field db, which every add, delete, modify and query method uses, so an instance
 * holds an open database until close() is called. Query methods hand back live Cursors that the
 * caller must close.
 */
package com.e23.sdnews.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDataBase extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME="sdnews_db";
	private static final String TABLE_NAME="news_table";
	private static final int DATABASEVERSION=1;
	private SQLiteDatabase db;
	private static final String  TAG="MyDataBase";
	
	public static final String FIELD_id="_id";
	public static final String FIELD_CATID="catid";
	public static final String FIELD_RESULT="result";
	public static final String FIELD_LASTUPDATE="lastupdate";
	
	
	public MyDataBase(Context context) {
		super(context, DATABASE_NAME, null, DATABASEVERSION);
		// getWritableDatabase runs onCreate on first install, so both tables exist before any
		// method below touches db.
		db=this.getWritableDatabase();//创建可读写的出数据库
		
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {String sql=
	         "CREATE TABLE "+TABLE_NAME+" ("+
	         FIELD_id+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
			 FIELD_CATID+" VARCHAR(100), "+
	         FIELD_RESULT+" TEXT,  "+
			 FIELD_LASTUPDATE+" VARCHAR(100))";
			 //创建表  
	         db.execSQL(sql); 
	         String sql2="";
	         // IF NOT EXISTS lets onUpgrade call onCreate again without failing, because the
	         // upgrade path drops only news_table and this table survives.
	         sql2="CREATE TABLE IF NOT EXISTS shoucang ("+
			         FIELD_id+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
					 "newsid"+" VARCHAR(50),"+
					 "catid"+" VARCHAR(100), "+
			         "title"+" TEXT,  "+
					 "thumb"+" VARCHAR(100))";
	         db.execSQL(sql2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the cache table is dropped on upgrade, so saved favorites are kept across version
		// changes.
		String sql="DROP TABLE IF EXISTS "+TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);		
	}

	@Override
	public synchronized void close() {
		// Closes the handle opened in the constructor before the helper releases its own.
		db.close();
		super.close();
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
	
	/**
	 * 收藏
	 */
	public long addShoucang(String newsid,String catid,String title,String thumb) {
		long row=-1;
		String tableName="shoucang";
		ContentValues cv=new ContentValues();
		cv.put("newsid", newsid);
		cv.put("catid", catid);
		cv.put("title", title);
		cv.put("thumb", thumb);
		// insert returns the new row id, or -1 if it fails. newsid has no unique constraint, so
		// adding the same news twice stores two rows.
		row=db.insert(tableName, null, cv);
		return row;		
	}
	/**
	 * 取消收藏
	 * @param newsid
	 */
	public void deleteShoucang(String newsid){
		String tableName="shoucang";
		String whereClause="newsid=?";
		String[] whereArgs={newsid};
	    // Removes every row with that newsid, including duplicates; rowsaffected is 0 when the
	    // news was not favorited.
	    int rowsaffected = db.delete(tableName, whereClause, whereArgs);
	    Log.i(TAG, "deleteMethod() rowsaffected="+rowsaffected);
	}
	
	public Cursor queryShoucang(String newsid){
		Cursor cursor=null;
		String tableName="shoucang";
		String whereClause="newsid=?";
		String[] whereArgs={newsid};
		String[] columns={"newsid"};
		// Only newsid is selected; the cursor's row count tells whether the news is already a
		// favorite.
		cursor=db.query(tableName, columns, whereClause, whereArgs, null, null, "_id ASC");
		return cursor; 
	}
	
	/**
	 * 查询所有收藏新闻
	 */
	public Cursor selectShoucang() {
		Cursor cursor=null;
		String tableName="shoucang";
		String whereClause="";
		String[] whereArgs=null;
		String[] columns={"newsid","catid","title","thumb"};
		// Sorting by the autoincrement _id descending lists the most recently added favorites
		// first.
		cursor=db.query(tableName, columns, whereClause, whereArgs, null, null, "_id DESC");
		return cursor;
	}
	/**
	 * 新闻 
	 */
	public long addMethod(String catid,String result,String lastupdate) {
		long row=-1;
		String tableName=TABLE_NAME;
		ContentValues cv=new ContentValues();
		cv.put(FIELD_CATID, catid);
		cv.put(FIELD_RESULT, result);
		cv.put(FIELD_LASTUPDATE, lastupdate);
	    // A new row is inserted on every call; refreshing an existing category goes through
	    // modMethod instead.
	    row=db.insert(tableName, null, cv);
	    return row;		
	}	
	
	public void deleteMethod(int id){
		String tableName=TABLE_NAME;
		String whereClause="_id=?";
		// The int id is turned into a string because bind arguments are passed as strings.
		String[] whereArgs={Integer.toString(id)};
	    int rowsaffected = db.delete(tableName, whereClause, whereArgs);
	    Log.i(TAG, "deleteMethod() rowsaffected="+rowsaffected);
	}
	public void modMethod(String catid,String result,String lastupdate){
		ContentValues values=new ContentValues();
		values.put(FIELD_RESULT, result);
		values.put(FIELD_LASTUPDATE, lastupdate);
		String whereClause=FIELD_CATID+" = ?";
		String[] whereArgs={catid};
		// Every row with this catid is updated; if addMethod never inserted one, nothing changes
		// and the return count is ignored.
		db.update(TABLE_NAME, values, whereClause, whereArgs);
	}
	public Cursor query(String catid) {
		Cursor cursor=null;
		String tableName=TABLE_NAME;
		String whereClause=FIELD_CATID+"=?";
		String[] whereArgs={catid};
		String[] columns={FIELD_RESULT,FIELD_LASTUPDATE};
		// Rows come back oldest first, so with duplicate catids the first row is the earliest
		// insert.
		cursor=db.query(tableName, columns, whereClause, whereArgs, null, null, "_id ASC");
		
		
		return cursor;
		
	}


}
