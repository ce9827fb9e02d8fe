/*
 * Keeps the browser screens' bookmarks and histories in the SQLite database DUAL_BROWSER, across
 * five tables of the same shape. Each table has three methods: an insert, a read-all that turns
 * every row into a "key\ntitle\nurl" string, and a delete by key. BrowserBookmarkActivity and
 * DualBrowserBookmark split those strings on newlines and pass field 0 back to delete. Inserts and
 * reads close the database when done, and the helper reopens it on the next call. The constant
 * names do not show which are tables and which are columns; the CREATE statements settle that.
 */
package com.fenrolia.browser.multiple.screen.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DualBrowserDatabase extends SQLiteOpenHelper{

    //websitelinks sqlites quries
    public static final String mywebsitedual ="double_url";
    /**
     * Each table has an autoincrement integer key, a title TEXT column and a URL TEXT column. Here
     * double_browserhistory is the table, Iddual its key, and these two are its columns.
     * mywebsitedual above is a column of the url_history table, not a table.
     */
    public static final String websiteurltitle = "website_url";
    public static final String website_urladdress = "weburl_address";
    public static final String double_browserhistory = "double_browserhistory";
    public static final String Iddual ="id";

    //scond widget
    public static final String history_urlbrowser = "table_historyurl";
    /**
     * history_urlbrowser names the table, top_dualbrowser its key, and the other two its TEXT
     * columns.
     */
    public static final String top_dualbrowser = "topbrowserid";
    public static final String multiplebrowser_title = "multiplebrowser_title";
    public static final String multiple_website = "url_browserid";

    //private browser incogito sqlite
    public static final String private_incognitor_url ="url_history";
    /**
     * Key and title column of the table private_incognitor_url, whose URL column is mywebsitedual.
     */
    public static final String private_browserid ="single_privateid";
    public static final String dual_websitetitle ="url_privatetitle";

    //double browser bottom
    public static final String double_historybottom = "dual_bottomurlhistory";
    /**
     * bottombrowser_private is this table's name and downdual_id its key; mydual_website and
     * double_historybottom are its two TEXT columns.
     */
    public static final String downdual_id = "bottombrowser";
    public static final String  mydual_website= "myurl_historytitle";
    public static final String bottombrowser_private = "myhistorytable";


    //private single browser queries
    public static final String PRIVATE_SINGLETABLE = "SINGLEPRIVATE_TABLE";
    /**
     * PRIVATE_SINGLETABLE is the table name; the other three are its key and two TEXT columns.
     */
    public static final String WEBSITE_KEYID = "dual_privateid";
    public static final String WEBSITE_URLPRIVATE = "WEBSITE_URL";
    public static final String SINGLE_WEBSITETITLE = "WEBSITE_TITLE";


    public DualBrowserDatabase(Context context)
    {
        // Version 1 of DUAL_BROWSER; raising this number runs onUpgrade, which empties every
        // table.
        super(context,"DUAL_BROWSER",null ,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {


        //tables for dual browser screen
        db.execSQL("CREATE TABLE "+double_browserhistory+"(" +Iddual+  //double browser website index
                " INTEGER PRIMARY KEY AUTOINCREMENT,"+websiteurltitle+" TEXT," +
                website_urladdress +" TEXT" +")");

        // Every CREATE lists key, title, URL in that order. The read methods use SELECT * with
        // getString(0..2), so this order fixes what callers get at split indexes 0, 1 and 2.
        db.execSQL("CREATE TABLE "+history_urlbrowser+"("+top_dualbrowser+
                " INTEGER PRIMARY KEY AUTOINCREMENT," + multiplebrowser_title
                +" TEXT," + multiple_website +" TEXT" +")");

        db.execSQL("CREATE TABLE "+private_incognitor_url+"(" +private_browserid+
                " INTEGER PRIMARY KEY AUTOINCREMENT," +dual_websitetitle+ " TEXT,"
                +mywebsitedual +" TEXT" +")");

        //tables for single browser screen 3rd widget
        db.execSQL("CREATE TABLE "+bottombrowser_private+"("+downdual_id+
                " INTEGER PRIMARY KEY AUTOINCREMENT," +mydual_website
                +" TEXT," + double_historybottom+" TEXT" +")");

        //tables for single private browser
        db.execSQL("CREATE TABLE "+PRIVATE_SINGLETABLE+"("+WEBSITE_KEYID+
                " INTEGER PRIMARY KEY AUTOINCREMENT," +SINGLE_WEBSITETITLE
                +" TEXT," + WEBSITE_URLPRIVATE+" TEXT" +")");

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

        // Drops all five tables and rebuilds them empty, so a version change loses every saved
        // bookmark and history row.
        db.execSQL("DROP TABLE IF EXISTS " +double_browserhistory);
        db.execSQL("DROP TABLE IF EXISTS " +history_urlbrowser);
        db.execSQL("DROP TABLE IF EXISTS " +private_incognitor_url);
        db.execSQL("DROP TABLE IF EXISTS " +bottombrowser_private);
        db.execSQL("DROP TABLE IF EXISTS "+PRIVATE_SINGLETABLE);
        onCreate(db);
    }

 //dual browser widget one bookmark & history
    public long saveBookmarks(String column, String title, String url)
    {
        // insertOrThrow throws SQLException on failure instead of returning -1. The returned rowid
        // equals the key, because an INTEGER PRIMARY KEY column aliases rowid.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues mydata = new ContentValues();
        mydata.put(websiteurltitle, title);
        mydata.put(website_urladdress, url);
        long id = db.insertOrThrow(double_browserhistory, null,mydata);
        db.close();
        return id;
    }
    public long incognitodual_Bookmarks(String column, String title, String url)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues mydata = new ContentValues();
        mydata.put(dual_websitetitle, title);
        mydata.put(mywebsitedual, url);
        long id = db.insertOrThrow(private_incognitor_url, null,mydata);
        db.close();
        return id;
    }



    //dual browser widget 2nd get url history

    public long savedualhistory(String column, String url, String date)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues mydata = new ContentValues();
        // The second argument goes to multiplebrowser_title and the third to multiple_website;
        // mydualhistory returns them as fields 1 and 2.
        mydata.put(multiplebrowser_title, url);
        mydata.put(multiple_website, date);
        long id = db.insertOrThrow(history_urlbrowser, null,mydata);
        db.close();
        Log.d("sqlitehelper", ""+id);
        return id;
    }

    //single activity second widget bookmark tab
    public long dual_bottombrowser_history(String column, String url, String date)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues mydata = new ContentValues();
        // The second argument goes to mydual_website and the third to double_historybottom;
        // dual_browser_bottomweb returns them as fields 1 and 2.
        mydata.put(mydual_website, url);
        mydata.put(double_historybottom, date);
        long id = db.insertOrThrow(bottombrowser_private  , null,mydata);
        db.close();
        Log.d("sqlitehelper", ""+id);
        return id;
    }



    //dual browser third widget bookmarks display
    public ArrayList<String> getBookmarks()
    {

        SQLiteDatabase db = this.getReadableDatabase();
        // There is no ORDER BY, so rows come in whatever order SQLite gives. An empty table yields
        // an empty list, not null.
        String QUERY = "Select * from "+double_browserhistory;
        Cursor cursor = db.rawQuery(QUERY, new String[]{});
        ArrayList<String> userData = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A NULL column reads as null, and the concatenation turns it into the text
                // "null". The row (3, News, news-url) becomes "3\nNews\nnews-url", and a newline
                // inside a value adds extra parts when callers split.
                String firstcolumn = cursor.getString(0);
                String secondcolumn = cursor.getString(1);
                String thirdcolumn = cursor.getString(2);

                userData.add(firstcolumn + "\n" + secondcolumn + "\n" + thirdcolumn);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        // Closed after each read, so the next call opens the database again through the helper.
        db.close();
        return userData;
    }
    public ArrayList<String> getdualincoginitobookmarks()
    {

        SQLiteDatabase db = this.getReadableDatabase();
        String QUERY = "Select * from "+private_incognitor_url;
        Cursor cursor = db.rawQuery(QUERY, new String[]{});
        ArrayList<String> userData = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String firstcolumn = cursor.getString(0);
                String secondcolumn = cursor.getString(1);
                String thirdcolumn = cursor.getString(2);

                userData.add(firstcolumn + "\n" + secondcolumn + "\n" + thirdcolumn);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        db.close();
        return userData;
    }
//second widget history display
   public ArrayList<String> mydualhistory()
    {

        SQLiteDatabase db = this.getReadableDatabase();
        String QUERY = "Select * from "+history_urlbrowser;
        Cursor cursor = db.rawQuery(QUERY, new String[]{});
        ArrayList<String> userData = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String firstcolumn = cursor.getString(0);
                String secondcolumn = cursor.getString(1);
                String thirdcolumn = cursor.getString(2);

                userData.add(firstcolumn +  "\n" + secondcolumn + "\n" + thirdcolumn);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        db.close();
        return userData;
    }
//single third widget bookmarks
    public ArrayList<String> dual_browser_bottomweb()
    {

        SQLiteDatabase db = this.getReadableDatabase();
        String QUERY = "Select * from "+bottombrowser_private;
        Cursor cursor = db.rawQuery(QUERY, new String[]{});
        ArrayList<String> userData = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String firstcolumn = cursor.getString(0);
                String secondcolumn = cursor.getString(1);
                String thirdcolumn = cursor.getString(2);

                userData.add(firstcolumn +  "\n" + secondcolumn + "\n" + thirdcolumn);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        db.close();
        return userData;


    }

    //dual browser widget third
    public Integer deleteBookmarks(String rowId)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes the row with a matching id and returns how many rows went, 0 for an unknown key.
        // Like the other delete methods, it leaves the database open.
        return db.delete(double_browserhistory,"id = ?   ", new String[]{rowId});
    }
    //dual browser widget third
    public Integer deletedualBookmarks(String rowId)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed on private_browserid; DualBrowserBookmark passes split index 0 of a row.
        return db.delete(private_incognitor_url,private_browserid+ " = ?   ", new String[]{rowId});
    }
    //dual browser widget second
    public Integer dualhistory_delete(String rowId)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed on top_dualbrowser; returns 0 when no row has that key.
        return db.delete(history_urlbrowser, top_dualbrowser+" = ?   ", new String[]{rowId});
    }
    //dual browser bottom history
    public Integer dual_bottomhistory_delete(String rowId)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed on downdual_id; returns 0 when no row has that key.
        return db.delete(bottombrowser_private, downdual_id+" = ?   ", new String[]{rowId});
    }

    //for single screen activity

    //private singlebrowser bookmark
    public long private_singlebrowserbookmark(String column, String title, String url)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues mydata = new ContentValues();
        mydata.put(SINGLE_WEBSITETITLE, title);
        mydata.put(WEBSITE_URLPRIVATE, url);
        // The key of the new row is what private_singledelete later takes to remove it.
        long id = db.insertOrThrow(PRIVATE_SINGLETABLE, null,mydata);
        db.close();
        return id;
    }

    /**
     * Feeds BrowserBookmarkActivity, whose adapter splits each string into key, title and URL.
     */
    public ArrayList<String> bookmarksgetersingle() {

        SQLiteDatabase db = this.getReadableDatabase();
        String QUERY = "Select * from "+PRIVATE_SINGLETABLE;
        Cursor cursor = db.rawQuery(QUERY, new String[]{});
        ArrayList<String> userData = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String firstcolumn = cursor.getString(0);
                String secondcolumn = cursor.getString(1);
                String thirdcolumn = cursor.getString(2);

                userData.add(firstcolumn + "\n" + secondcolumn + "\n" + thirdcolumn);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        db.close();
        return userData;

    }
    public Integer private_singledelete(String rowId)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed on WEBSITE_KEYID; BrowserBookmarkActivity passes split index 0 of a row.
        return db.delete(PRIVATE_SINGLETABLE, WEBSITE_KEYID+" = ?   ", new String[]{rowId});
    }

}
