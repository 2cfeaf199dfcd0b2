/*
 * Persists and reads photo type records in their own SQLite table through DBSqliteHelper.
 * getContentValues flattens a DataPhotoTypeBean into a row, and the save methods try an update by
 * id and insert only when nothing was updated, each inside a transaction. Reads rebuild beans
 * column by column, either one by id or every row whose deleted column is '0'. Only the two save
 * methods are synchronized, on the DAO instance.
 */
package com.rensaro.baschi.dbhelp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensaro.baschi.dbhelp.DBSqliteHelper;
import com.rensaro.baschi.net.response.model.DataPhotoTypeBean;

import java.util.ArrayList;
import java.util.List;

public class DataPhotoTypeDao {
    /**
     * Handle provider set in the constructor; every method opens its database through it.
     */
    private DBSqliteHelper dbHelper;

    /**
     * These names key both the ContentValues written on save and the getColumnIndex lookups on
     * read, so a rename must also be made in the table schema.
     */
    public static final String TABLE_NAME   = "DataPhotoTypetype";
    public static final String COLUMN_ID   = "id";
    public static final String COLUMN_CODE   = "code";
    public static final String COLUMN_NAME   = "name";
    public static final String COLUMN_DETAIL   = "detail";
    public static final String COLUMN_REMARK   = "remark";
    public static final String COLUMN_DELETED   = "deleted";
    public static final String COLUMN_DELDATE   = "deldate";
    public static final String COLUMN_CREATEDATE   = "createdate";
    public static final String COLUMN_CREATEID   = "createid";
    public static final String COLUMN_UPDATEDATE   = "updatedate";
    public static final String COLUMN_UPDATEID   = "updateid";

    public DataPhotoTypeDao(Context context) {
        this.dbHelper = DBSqliteHelper.getInstance(context);
    }

    /**
     * Upserts the whole list atomically: any exception inside the loop skips
     * setTransactionSuccessful, so endTransaction discards every row written so far. A null list
     * is ignored, and an empty one commits an empty transaction.
     */
    public synchronized void saveDataPhotoTypes(List<DataPhotoTypeBean> itemList){
        if(itemList !=null){
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (DataPhotoTypeBean item :itemList){
                    ContentValues cv = getContentValues(item);
                    String whereClause =  COLUMN_ID+"=?";
                    // Binding "" for a null id keeps the lookup consistent with the "" that
                    // getContentValues writes into the id column.
                    int updateNumber = db.update(TABLE_NAME, cv ,  whereClause ,  new String[]{item.getId()==null?"":item.getId()});
                    if(updateNumber == 0){
                        db.insert(TABLE_NAME, null, cv);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Saves one type with the same update-first rule; a null item returns without touching the
     * database.
     */
    public synchronized void saveDataPhotoType(DataPhotoTypeBean item){
        if(item !=null){
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues cv = getContentValues(item);
                String whereClause =  COLUMN_ID+"=?";
                // Zero updated rows means no row has this id yet, so the same values are inserted
                // as a new row.
                int updateNumber = db.update(TABLE_NAME, cv ,  whereClause ,  new String[]{item.getId()==null?"":item.getId()});
                if(updateNumber == 0){
                    db.insert(TABLE_NAME, null, cv);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
    
    /**
     * Shared by both save methods. Null String fields are stored as "" so these text columns never
     * receive NULL from here, while deleted and the three date fields are put unchanged.
     */
    private ContentValues getContentValues(DataPhotoTypeBean item){
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID,   item.getId()==null?"":item.getId());
        cv.put(COLUMN_CODE,   item.getCode()==null?"":item.getCode());
        cv.put(COLUMN_NAME,   item.getName()==null?"":item.getName());
        cv.put(COLUMN_DETAIL,   item.getDetail()==null?"":item.getDetail());
        cv.put(COLUMN_REMARK,   item.getRemark()==null?"":item.getRemark());
        cv.put(COLUMN_DELETED,   item.getDeleted());
        cv.put(COLUMN_DELDATE,   item.getDeldate());
        cv.put(COLUMN_CREATEDATE,   item.getCreatedate());
        cv.put(COLUMN_CREATEID,   item.getCreateid()==null?"":item.getCreateid());
        cv.put(COLUMN_UPDATEDATE,   item.getUpdatedate());
        cv.put(COLUMN_UPDATEID,   item.getUpdateid()==null?"":item.getUpdateid());
        return cv;
    }

    /**
     * Looks up one type by id and never returns null: a null or empty id, a closed database, or no
     * matching row all yield a new, empty DataPhotoTypeBean. Rows marked deleted are returned as
     * well, since only the id is filtered.
     */
    public DataPhotoTypeBean getDataPhotoType(String id){
        DataPhotoTypeBean bean =  new DataPhotoTypeBean();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db.isOpen() && !TextUtils.isEmpty(id)){
            String selection = COLUMN_ID+"=?";
            Cursor cursor =  db.query(TABLE_NAME, null, selection, new String[]{id}, null, null, null);
            if (cursor.moveToFirst()) {
                bean.setId(cursor.getString(cursor.getColumnIndex( COLUMN_ID)));
                bean.setCode(cursor.getString(cursor.getColumnIndex( COLUMN_CODE)));
                bean.setName(cursor.getString(cursor.getColumnIndex( COLUMN_NAME)));
                bean.setDetail(cursor.getString(cursor.getColumnIndex( COLUMN_DETAIL)));
                bean.setRemark(cursor.getString(cursor.getColumnIndex( COLUMN_REMARK)));
                bean.setDeleted(cursor.getInt(cursor.getColumnIndex( COLUMN_DELETED)));
                bean.setDeldate(cursor.getLong(cursor.getColumnIndex( COLUMN_DELDATE)));
                bean.setCreatedate(cursor.getLong(cursor.getColumnIndex( COLUMN_CREATEDATE)));
                bean.setCreateid(cursor.getString(cursor.getColumnIndex( COLUMN_CREATEID)));
                bean.setUpdatedate(cursor.getLong(cursor.getColumnIndex( COLUMN_UPDATEDATE)));
                bean.setUpdateid(cursor.getString(cursor.getColumnIndex( COLUMN_UPDATEID)));
            }
            // The cursor exists only inside this branch and is closed after the optional read.
            cursor.close();
        }

        return bean;
    }

    /**
     * Returns all types whose deleted column equals '0', in no guaranteed order since no ORDER BY
     * is passed. The list is empty rather than null when there are none or the database is not
     * open.
     */
    public List<DataPhotoTypeBean> getDataPhotoTypes(){
        List<DataPhotoTypeBean> list = new ArrayList<DataPhotoTypeBean>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db.isOpen()){
            String selection = COLUMN_DELETED+"='0'";
            Cursor cursor = db.query(TABLE_NAME, null, selection, null, null, null, null);
            while (cursor.moveToNext()) {
                DataPhotoTypeBean bean =  new DataPhotoTypeBean();
                bean.setId(cursor.getString(cursor.getColumnIndex( COLUMN_ID)));
                bean.setCode(cursor.getString(cursor.getColumnIndex( COLUMN_CODE)));
                bean.setName(cursor.getString(cursor.getColumnIndex( COLUMN_NAME)));
                bean.setDetail(cursor.getString(cursor.getColumnIndex( COLUMN_DETAIL)));
                bean.setRemark(cursor.getString(cursor.getColumnIndex( COLUMN_REMARK)));
                bean.setDeleted(cursor.getInt(cursor.getColumnIndex( COLUMN_DELETED)));
                bean.setDeldate(cursor.getLong(cursor.getColumnIndex( COLUMN_DELDATE)));
                bean.setCreatedate(cursor.getLong(cursor.getColumnIndex( COLUMN_CREATEDATE)));
                bean.setCreateid(cursor.getString(cursor.getColumnIndex( COLUMN_CREATEID)));
                bean.setUpdatedate(cursor.getLong(cursor.getColumnIndex( COLUMN_UPDATEDATE)));
                bean.setUpdateid(cursor.getString(cursor.getColumnIndex( COLUMN_UPDATEID)));
                list.add(bean);
            }
            cursor.close();
        }

        return list;
    }
}
