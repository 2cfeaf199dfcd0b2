/*
 * Keeps the last update timestamp and a uuid in the table loaclupdatetime, reading both from
 * whichever row the query returns first. saveUpdateTime skips a zero timestamp. Otherwise it
 * updates every row, or inserts one row with id "1" when the table is empty. getUpdateTime returns
 * 0 and getUUID returns "" when there is no row.
 */
package com.rensaro.baschi.dbhelp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rensaro.baschi.dbhelp.DBSqliteHelper;

public class UpdateTimeDao {

    public static final String TABLE_NAME = "loaclupdatetime";
    private DBSqliteHelper dbHelper;

    public static final String COLUMN_ID="id";
    public static final String COLUMN_UPDATE="updatedate";
    public static final String COLUMN_UUID="uuid";
    public UpdateTimeDao(Context context) {
        dbHelper = DBSqliteHelper.getInstance(context);
    }

    public synchronized void saveUpdateTime(long updatetime) {
        // A timestamp of 0 is ignored, so getUpdateTime returning 0 means nothing was ever saved.
        if (updatetime != 0){
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_ID, "1");
                cv.put(COLUMN_UPDATE, updatetime);
                // A null where clause updates every row, setting each id to "1". The uuid column
                // is not in cv, so an update leaves it untouched and an insert stores no uuid.
                int updateNumber =db.update(TABLE_NAME, cv, null, null);

                if(updateNumber==0){
                    db.insert(TABLE_NAME, null, cv);  //如果不存在就插入
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
    //本地上次更新点时间戳
    public long getUpdateTime() {

        long bean = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        if (db.isOpen()) {
            Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                // If several rows exist, only the first row returned is read.
                bean = cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATE));
            }
            cursor.close();
        }
        return bean;
    }

    //获取本地Uuid
    public String getUUID(){
        String bean = "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        if (db.isOpen()) {
            Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                // Returns "" only when there is no row. A row with no stored uuid yields null from
                // getString.
                bean = cursor.getString(cursor.getColumnIndex(COLUMN_UUID));
            }
            cursor.close();
        }
        return bean;
    }
}
