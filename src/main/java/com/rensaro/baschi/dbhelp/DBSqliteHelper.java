/*
 * Owns the app's single SQLite helper: it creates the local tables on first run, seeds one row of
 * sync bookkeeping, and adds later tables through a per-version step. onCreate builds the base
 * tables, then replays execSQLByVersion for versions 0 to 2 so a new install ends with the same
 * schema as an upgraded one, and then calls initData. onUpgrade runs that same step only for the
 * versions after the installed one. getInstance hands out one shared helper, and closeDB closes
 * its database and drops the helper so the next getInstance builds a new one.
 */
package com.rensaro.baschi.dbhelp;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensaro.baschi.net.DataTransfer;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class DBSqliteHelper extends BaseDBHelper {

    private static final String UUID_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS sys_uuid (_id INTEGER PRIMARY KEY AUTOINCREMENT,uuid TEST)";
    /**
     * Shared helper, created lazily by getInstance and reset to null by closeDB.
     */
    private static DBSqliteHelper instance;

    /**
     * Holds the bookkeeping row seeded by initData: a record id, a uuid string and an updatedate
     * in epoch milliseconds.
     */
    private static String UPDATETIME_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS loaclupdatetime"+"(_id integer PRIMARY KEY autoincrement ,id TEXT, uuid TEXT, updatedate INTEGER ); ";
    private static String LOGINUSER_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS loginUser"+"(_id integer PRIMARY KEY autoincrement ,id TEXT, typeid INTEGER, account TEXT, nickname TEXT, name TEXT, ucode TEXT, companyname TEXT, detail TEXT, contact TEXT, tel TEXT, email TEXT, fax TEXT, weixin TEXT, remark TEXT, deleted INTEGER, deldate INTEGER, createdate INTEGER, createid TEXT, token TEXT, updatedate INTEGER, updateid TEXT ); ";
    private static String DATACOMPANY_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS datacompany"+"(_id integer PRIMARY KEY autoincrement ,id TEXT, companyname TEXT, address TEXT, leader TEXT, tel TEXT, info TEXT, email TEXT, fax TEXT, weixin TEXT, appurl TEXT, web TEXT, services TEXT, otherinfo TEXT, remark TEXT, deleted INTEGER, deldate INTEGER, createdate INTEGER, createid TEXT, updatedate INTEGER, companyculture TEXT, updateid TEXT ); ";
    private static String DATANEWS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS datanews"+"(_id integer PRIMARY KEY autoincrement ,id TEXT, typeid TEXT, title TEXT, detail TEXT, tag TEXT, remark TEXT, deleted INTEGER, deldate INTEGER, createdate INTEGER, createid TEXT, updatedate INTEGER, updateid TEXT ); ";
    private static String DATAPHOTO_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS dataphoto"+"(_id integer PRIMARY KEY autoincrement ,id TEXT, typeid TEXT, sort INTEGER, page TEXT, code TEXT, name TEXT, detail TEXT, remark TEXT, deleted INTEGER, deldate INTEGER, createdate INTEGER, createid TEXT, updatedate INTEGER, updateid TEXT ); ";
    private static String DATAPHOTOTYPE_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS DataPhotoTypetype"+"(_id integer PRIMARY KEY autoincrement ,id TEXT, code TEXT, name TEXT, detail TEXT, remark TEXT, deleted INTEGER, deldate INTEGER, createdate INTEGER, createid TEXT, updatedate INTEGER, updateid TEXT ); ";
    private static String DATAPIC_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS datapic"+"(_id integer PRIMARY KEY autoincrement ,id TEXT, tableID TEXT, picTypeID INTEGER, isCover INTEGER, picName TEXT, picPath TEXT, thumbnailPath TEXT, remark TEXT, deleted INTEGER, deldate INTEGER, createdate INTEGER, createid TEXT, updatedate INTEGER, absolutePath TEXT, updateid TEXT ); ";
    private static String ENUMDL_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS enumdl"+"(_id integer PRIMARY KEY autoincrement ,id TEXT, code TEXT, name INTEGER, remark TEXT, deleted INTEGER, deldate INTEGER, createdate INTEGER, createid TEXT, updatedate INTEGER, updateid TEXT ); ";
    private static String ENUMXL_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS enumxl"+"(_id integer PRIMARY KEY autoincrement ,id TEXT, typeid TEXT, showid TEXT, code TEXT, name TEXT, remark TEXT, deleted INTEGER, deldate INTEGER, createdate INTEGER, createid TEXT, updatedate INTEGER, updateid TEXT ); ";
    //产品列表
    private String DATAITEM_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS dataitem"+"(_id integer PRIMARY KEY autoincrement ,id TEXT, typeid TEXT, sort INTEGER, code TEXT, name TEXT, itemstd TEXT, structure TEXT, opentype TEXT, detail TEXT, price TEXT, remark TEXT, deleted INTEGER, deldate INTEGER, createdate INTEGER, createid TEXT, updatedate INTEGER, colorname TEXT, colornum TEXT, selectcolorname TEXT, goodsdate TEXT, goodswidth TEXT, updateid TEXT ); ";
    //版本升级
    private String DATAITEMNEW_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS dataitemnew(_id integer PRIMARY KEY autoincrement ,id TEXT, typeid TEXT, sort INTEGER, code TEXT, name TEXT, itemstd TEXT, structure TEXT, opentype TEXT, detail TEXT, price TEXT, remark TEXT, deleted INTEGER, deldate INTEGER, createdate INTEGER, createid TEXT, updatedate INTEGER, colorname TEXT, colornum TEXT, selectcolorname TEXT, goodsdate TEXT, goodswidth TEXT, priceid TEXT, width TEXT, height TEXT, productfeature TEXT, price1 TEXT, price2 TEXT, price3 TEXT, price4 TEXT, price5 TEXT, price6 TEXT, price7 TEXT, price8 TEXT, price9 TEXT, updateid TEXT ); ";

    /**
     * Private so that instances come only from getInstance. The database name comes from
     * getUserDatabaseName(), and the schema version passed here (2) is what onUpgrade compares the
     * stored version against.
     */
    private DBSqliteHelper(Context context) {
        super(context, getUserDatabaseName(), null, 2);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper. The application context
     * is kept, so the long-lived singleton does not hold on to the caller's Activity or other
     * short-lived context.
     */
    public static synchronized DBSqliteHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBSqliteHelper(context.getApplicationContext());
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UPDATETIME_TABLE_CREATE);
        db.execSQL(DATACOMPANY_TABLE_CREATE);
        db.execSQL(DATANEWS_TABLE_CREATE);
        db.execSQL(DATAPHOTO_TABLE_CREATE);
        db.execSQL(DATAPHOTOTYPE_TABLE_CREATE);
        db.execSQL(DATAPIC_TABLE_CREATE);
        db.execSQL(ENUMDL_TABLE_CREATE);
        db.execSQL(ENUMXL_TABLE_CREATE);
        db.execSQL(LOGINUSER_TABLE_CREATE);
        db.execSQL(DATAITEM_TABLE_CREATE);
        // Replaying every version step gives a new database the tables onUpgrade would add. Only
        // version 2 has a step, which creates dataitemnew, while 0 and 1 fall through the switch
        // untouched.
        for (int i = 0; i < 3; i++) {
            execSQLByVersion(db,i);
        }
        initData(db);
    }

    /**
     * Seeds loaclupdatetime with id "1". The same uuid and updatedate are copied into DataTransfer
     * so its values match the stored row from the start. The uuid is a random UUID string with the
     * current epoch milliseconds appended.
     */
    private void initData(SQLiteDatabase db){
        ContentValues cv = new ContentValues();
        String uuid = UUID.randomUUID().toString() + new Date().getTime();
        Calendar c = Calendar.getInstance();
        // Calendar.set changes only the year, month and day, so the stored value is that fixed day
        // at the current time of day and differs between installs.
        c.set(2015, Calendar.FEBRUARY, 1);
        cv.put("id", "1");
        cv.put("updatedate", c.getTimeInMillis());
        DataTransfer.setUpdatedate(c.getTimeInMillis());
        cv.put("uuid", uuid);
        DataTransfer.setUuid(uuid);
        db.insert("loaclupdatetime", null, cv);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, a stored version of 1 and a new version of 2 run execSQLByVersion(2) once,
        // which creates dataitemnew. When newVersion is not greater than oldVersion, nothing runs.
        if(newVersion > oldVersion) {
            //数据库结构升级
            for (int i = oldVersion+1; i < newVersion+1; i++) {
                execSQLByVersion(db,i);
            }
        }
    }


    /**
     * Schema step for a single version. A version without a case does nothing, so a new version
     * needs its case here and a matching raise of the version passed in the constructor. Because
     * the statement uses IF NOT EXISTS, repeating a step does nothing.
     */
    private void execSQLByVersion(SQLiteDatabase db,int version) {
        switch (version) {
            case 2:
                //更新版本，添加产品表
                db.execSQL(DATAITEMNEW_TABLE_CREATE);
                break;
        }
    }

    //更新表格最新时间和uuid
    private void updateData(SQLiteDatabase db){
        ContentValues cv = new ContentValues();
        String uuid = UUID.randomUUID().toString() + new Date().getTime();
        Calendar c = Calendar.getInstance();
        c.set(2015, Calendar.FEBRUARY, 1);
        cv.put("id", "1");
        cv.put("updatedate", c.getTimeInMillis());
        DataTransfer.setUpdatedate(c.getTimeInMillis());
        cv.put("uuid", uuid);
        DataTransfer.setUuid(uuid);
        db.update("loaclupdatetime",cv,null,null);
    }

    /**
     * getWritableDatabase may open the database just to close it. Any failure is printed, and the
     * reference is cleared either way, so the next getInstance builds a fresh helper.
     */
    public void closeDB() {
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }



}
