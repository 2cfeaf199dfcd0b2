/*
 * Keeps picture records in the SQLite table datapic and maps them to and from DataPicBean objects.
 * Writes turn a bean into column values with getContentValues, then update the row with that id
 * and insert it if no row was changed, inside a transaction. Reads query the helper's readable
 * database and copy each cursor column back into a new bean by column name. The two list reads
 * return only rows whose deleted column is '0'; the single-id read returns a matching row whatever
 * its deleted value.
 */
package com.rensaro.baschi.dbhelp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensaro.baschi.dbhelp.DBSqliteHelper;
import com.rensaro.baschi.net.response.model.DataPicBean;

import java.util.ArrayList;
import java.util.List;

public class DataPicDao {
    /**
     * Comes from DBSqliteHelper.getInstance; each method gets its database from this helper when
     * called and keeps no database reference of its own.
     */
    private DBSqliteHelper dbHelper;

    /**
     * These names are used by both getContentValues and the cursor reads, so writes and reads stay
     * in step; they must match the schema of the table, which is created outside this class.
     */
    public final static String TABLE_NAME = "datapic";
    public final static String COLUMN_ID = "id";
    public final static String COLUMN_TABLEID = "tableID";
    public final static String COLUMN_PICTYPEID = "picTypeID";
    public final static String COLUMN_ISCOVER = "isCover";
    public final static String COLUMN_PICNAME = "picName";
    public final static String COLUMN_PICPATH = "picPath";
    public final static String COLUMN_THUMBNAILPATH = "thumbnailPath";
    public final static String COLUMN_REMARK = "remark";
    public final static String COLUMN_DELETED = "deleted";
    public final static String COLUMN_DELDATE = "deldate";
    public final static String COLUMN_CREATEDATE = "createdate";
    public final static String COLUMN_CREATEID = "createid";
    public final static String COLUMN_UPDATEDATE = "updatedate";
    public final static String COLUMN_UPDATEID = "updateid";
    public final static String COLUMN_ABSOLUTEPATH = "absolutePath";

    public DataPicDao(Context context) {
        dbHelper = DBSqliteHelper.getInstance(context);
    }

    /**
     * Upserts each bean of the list in one transaction. If any update or insert throws,
     * endTransaction runs without setTransactionSuccessful and the whole batch rolls back. A null
     * list does nothing, and an empty list commits an empty transaction. synchronized only keeps
     * callers of this same DAO instance from writing at once.
     */
    public synchronized void saveDataPics(List<DataPicBean> itemList) {
        if (itemList != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues cv;
                for (DataPicBean content : itemList) {
                    cv = getContentValues(content);
                    String whereClause = COLUMN_ID + "=?";
                    // update returns the number of rows it changed. 0 means no row has this id
                    // yet, so the same values are inserted. A null id is both matched and stored
                    // as "", so two beans with null ids write to the same row.
                    int updateNumber = db.update(TABLE_NAME, cv, whereClause,
                            new String[]{content.getId() == null ? "" : content.getId()});
                    if (updateNumber == 0) {
                        // The row id that insert returns is ignored. insert reports a failure by
                        // returning -1 rather than throwing, so the loop goes on to the next bean.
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
     * Single-bean form of saveDataPics: the same update-then-insert in its own transaction. A null
     * item does nothing.
     */
    public synchronized void saveDataPic(DataPicBean item) {
        if (item != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues cv;

                cv = getContentValues(item);
                String whereClause = COLUMN_ID + "=?";
                int updateNumber = db.update(TABLE_NAME, cv, whereClause,
                        new String[]{item.getId() == null ? "" : item.getId()});
                if (updateNumber == 0) {
                    db.insert(TABLE_NAME, null, cv);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Null string fields are written as "" rather than SQL NULL. The numeric fields go in as the
     * bean returns them. The id put here equals the id in the update's where clause, so an update
     * leaves the key unchanged.
     */
    private ContentValues getContentValues(DataPicBean content) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID, content.getId() == null ? "" : content.getId());
        cv.put(COLUMN_TABLEID, content.getTableID() == null ? "" : content.getTableID());
        cv.put(COLUMN_PICTYPEID, content.getPicTypeID());
        cv.put(COLUMN_ISCOVER, content.getIsCover());
        cv.put(COLUMN_PICNAME, content.getPicName() == null ? "" : content.getPicName());
        cv.put(COLUMN_PICPATH, content.getPicPath() == null ? "" : content.getPicPath());
        cv.put(COLUMN_THUMBNAILPATH, content.getThumbnailPath() == null ? "" : content.getThumbnailPath());
        cv.put(COLUMN_REMARK, content.getRemark() == null ? "" : content.getRemark());
        cv.put(COLUMN_DELETED, content.getDeleted());
        cv.put(COLUMN_DELDATE, content.getDeldate());
        cv.put(COLUMN_CREATEDATE, content.getCreatedate());
        cv.put(COLUMN_CREATEID, content.getCreateid() == null ? "" : content.getCreateid());
        cv.put(COLUMN_UPDATEDATE, content.getUpdatedate());
        cv.put(COLUMN_UPDATEID, content.getUpdateid() == null ? "" : content.getUpdateid());
        cv.put(COLUMN_ABSOLUTEPATH, content.getAbsolutePath() == null ? "" : content.getAbsolutePath());
        return cv;
    }

    /**
     * Never returns null. If id is null or empty, the database is not open, or no row matches, a
     * new DataPicBean with its default field values comes back, so callers must look at its fields
     * to detect a miss. Only the first matching row is copied.
     */
    public DataPicBean getDataPic(String id) {
        DataPicBean bean = new DataPicBean();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen() && !TextUtils.isEmpty(id)) {
            String selectionStr;
            selectionStr = COLUMN_ID + "=?";
            // Passing null for the column list selects every column. Each value below is then
            // found by name through getColumnIndex, so the column order in the table does not
            // matter.
            Cursor c = db.query(TABLE_NAME, null, selectionStr, new String[]{id}, null, null, null);
            if (c.moveToFirst()) {
                // Strings that were saved as "" in place of null come back as "", not null.
                bean.setId(c.getString(c.getColumnIndex(COLUMN_ID)));
                bean.setTableID(c.getString(c.getColumnIndex(COLUMN_TABLEID)));
                bean.setPicTypeID(c.getInt(c.getColumnIndex(COLUMN_PICTYPEID)));
                bean.setIsCover(c.getInt(c.getColumnIndex(COLUMN_ISCOVER)));
                bean.setPicName(c.getString(c.getColumnIndex(COLUMN_PICNAME)));
                bean.setPicPath(c.getString(c.getColumnIndex(COLUMN_PICPATH)));
                bean.setThumbnailPath(c.getString(c.getColumnIndex(COLUMN_THUMBNAILPATH)));
                bean.setRemark(c.getString(c.getColumnIndex(COLUMN_REMARK)));
                bean.setDeleted(c.getInt(c.getColumnIndex(COLUMN_DELETED)));
                bean.setDeldate(c.getLong(c.getColumnIndex(COLUMN_DELDATE)));
                bean.setCreatedate(c.getLong(c.getColumnIndex(COLUMN_CREATEDATE)));
                bean.setCreateid(c.getString(c.getColumnIndex(COLUMN_CREATEID)));
                bean.setUpdatedate(c.getLong(c.getColumnIndex(COLUMN_UPDATEDATE)));
                bean.setUpdateid(c.getString(c.getColumnIndex(COLUMN_UPDATEID)));
                bean.setAbsolutePath(c.getString(c.getColumnIndex(COLUMN_ABSOLUTEPATH)));
            }
            // Only the cursor is closed here; the database stays with the helper.
            c.close();
        }
        return bean;
    }

    /**
     * Lists every record whose deleted column is '0', in whatever order SQLite returns them, since
     * no order is given. It returns an empty list, never null, when the database is not open or no
     * row matches.
     */
    public List<DataPicBean> getDataPics() {
        List<DataPicBean> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            String selectionStr;
            DataPicBean bean;
            selectionStr = COLUMN_DELETED + "='0'";
            Cursor c = db.query(TABLE_NAME, null, selectionStr, null, null, null, null);
            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false after the last. A new bean is made for each row, so the list entries
            // are separate objects.
            while (c.moveToNext()) {
                bean = new DataPicBean();
                bean.setId(c.getString(c.getColumnIndex(COLUMN_ID)));
                bean.setTableID(c.getString(c.getColumnIndex(COLUMN_TABLEID)));
                bean.setPicTypeID(c.getInt(c.getColumnIndex(COLUMN_PICTYPEID)));
                bean.setIsCover(c.getInt(c.getColumnIndex(COLUMN_ISCOVER)));
                bean.setPicName(c.getString(c.getColumnIndex(COLUMN_PICNAME)));
                bean.setPicPath(c.getString(c.getColumnIndex(COLUMN_PICPATH)));
                bean.setThumbnailPath(c.getString(c.getColumnIndex(COLUMN_THUMBNAILPATH)));
                bean.setRemark(c.getString(c.getColumnIndex(COLUMN_REMARK)));
                bean.setDeleted(c.getInt(c.getColumnIndex(COLUMN_DELETED)));
                bean.setDeldate(c.getLong(c.getColumnIndex(COLUMN_DELDATE)));
                bean.setCreatedate(c.getLong(c.getColumnIndex(COLUMN_CREATEDATE)));
                bean.setCreateid(c.getString(c.getColumnIndex(COLUMN_CREATEID)));
                bean.setUpdatedate(c.getLong(c.getColumnIndex(COLUMN_UPDATEDATE)));
                bean.setUpdateid(c.getString(c.getColumnIndex(COLUMN_UPDATEID)));
                bean.setAbsolutePath(c.getString(c.getColumnIndex(COLUMN_ABSOLUTEPATH)));
                list.add(bean);
            }
            c.close();
        }
        return list;
    }

    /**
     * Lists the pictures of one tableID and picTypeID that are not deleted. Both arguments are
     * bound as text: tableId "T1" with value 2 selects tableID = 'T1' and picTypeID = '2'.
     * String.valueOf turns a null tableId into the text "null", which matches only a row that
     * stores that exact text.
     */
    public List<DataPicBean> getDataPic(String tableId, int value) {
        List<DataPicBean> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            String selectionStr;
            DataPicBean bean;
            selectionStr = COLUMN_TABLEID + "=? and " + COLUMN_PICTYPEID + "=? and " + COLUMN_DELETED + "='0'";
            Cursor c = db.query(TABLE_NAME, null, selectionStr,
                    new String[]{String.valueOf(tableId), String.valueOf(value)}, null, null, null);
            while (c.moveToNext()) {
                bean = new DataPicBean();
                bean.setId(c.getString(c.getColumnIndex(COLUMN_ID)));
                bean.setTableID(c.getString(c.getColumnIndex(COLUMN_TABLEID)));
                bean.setPicTypeID(c.getInt(c.getColumnIndex(COLUMN_PICTYPEID)));
                bean.setIsCover(c.getInt(c.getColumnIndex(COLUMN_ISCOVER)));
                bean.setPicName(c.getString(c.getColumnIndex(COLUMN_PICNAME)));
                bean.setPicPath(c.getString(c.getColumnIndex(COLUMN_PICPATH)));
                bean.setThumbnailPath(c.getString(c.getColumnIndex(COLUMN_THUMBNAILPATH)));
                bean.setRemark(c.getString(c.getColumnIndex(COLUMN_REMARK)));
                bean.setDeleted(c.getInt(c.getColumnIndex(COLUMN_DELETED)));
                bean.setDeldate(c.getLong(c.getColumnIndex(COLUMN_DELDATE)));
                bean.setCreatedate(c.getLong(c.getColumnIndex(COLUMN_CREATEDATE)));
                bean.setCreateid(c.getString(c.getColumnIndex(COLUMN_CREATEID)));
                bean.setUpdatedate(c.getLong(c.getColumnIndex(COLUMN_UPDATEDATE)));
                bean.setUpdateid(c.getString(c.getColumnIndex(COLUMN_UPDATEID)));
                bean.setAbsolutePath(c.getString(c.getColumnIndex(COLUMN_ABSOLUTEPATH)));
                list.add(bean);
            }
            c.close();
        }
        return list;
    }
}
