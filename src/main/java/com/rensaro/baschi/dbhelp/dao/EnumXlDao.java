/*
 * Keeps the records of the SQLite table enumxl and maps them to and from EnumXlBean objects, which
 * carry typeid and showid on top of the fields of the enumdl records. Saves build column values
 * with getContentValues, update by id and insert when no row changed, inside a transaction. Reads
 * copy cursor columns back into beans by name. getEnumXlBean finds one row by id whatever its
 * deleted value; the two getEnumXlBeans forms return only rows whose deleted column is '0', either
 * all of them or those of one typeid.
 */
package com.rensaro.baschi.dbhelp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensaro.baschi.dbhelp.DBSqliteHelper;
import com.rensaro.baschi.net.response.model.EnumXlBean;

import java.util.ArrayList;
import java.util.List;

public class EnumXlDao {
    /**
     * Comes from DBSqliteHelper.getInstance; each method gets its database from it when called.
     */
    private DBSqliteHelper dbHelper;

    /**
     * Used by getContentValues and by every cursor read, so a rename here changes writes and reads
     * together; the names must match the table schema created outside this class.
     */
    public final static String TABLE_NAME = "enumxl";
    public final static String COLUMN_ID = "id";
    public final static String COLUMN_TYPEID = "typeid";
    public final static String COLUMN_SHOWID = "showid";
    public final static String COLUMN_CODE = "code";
    public final static String COLUMN_NAME = "name";
    public final static String COLUMN_REMARK = "remark";
    public final static String COLUMN_DELETED = "deleted";
    public final static String COLUMN_DELDATE = "deldate";
    public final static String COLUMN_CREATEDATE = "createdate";
    public final static String COLUMN_CREATEID = "createid";
    public final static String COLUMN_UPDATEDATE = "updatedate";
    public final static String COLUMN_UPDATEID = "updateid";

    public EnumXlDao(Context context) {
        dbHelper = DBSqliteHelper.getInstance(context);
    }

    /**
     * Upserts every bean of the list in one transaction: if any write throws, nothing from the
     * list is kept. A null list does nothing, and an empty list commits an empty transaction.
     * synchronized serializes writers on this instance only.
     */
    public synchronized void saveEnumXls(List<EnumXlBean> itemList) {
        if (itemList != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues cv;
                for (EnumXlBean content : itemList) {
                    cv = getContentValues(content);
                    String whereClause = COLUMN_ID + "=?";
                    // update returns how many rows it changed; 0 sends the same values to insert.
                    // A null id is matched and stored as "", so beans with null ids share one row.
                    // The row id that insert returns is not checked.
                    int updateNumber = db.update(TABLE_NAME, cv, whereClause,
                            new String[]{content.getId() == null ? "" : content.getId()});
                    if (updateNumber == 0) {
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
     * One-bean form of saveEnumXls with the same update-then-insert and its own transaction. A
     * null item is ignored.
     */
    public synchronized void saveEnumXl(EnumXlBean item) {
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
     * Null strings, including typeid and showid, are stored as "" rather than SQL NULL. So a bean
     * saved with a null typeid is found later by getEnumXlBeans(""), not by a null query. Numeric
     * fields go in unchanged.
     */
    private ContentValues getContentValues(EnumXlBean content) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID, content.getId() == null ? "" : content.getId());
        cv.put(COLUMN_TYPEID, content.getTypeid() == null ? "" : content.getTypeid());
        cv.put(COLUMN_SHOWID, content.getShowid() == null ? "" : content.getShowid());
        cv.put(COLUMN_CODE, content.getCode() == null ? "" : content.getCode());
        cv.put(COLUMN_NAME, content.getName() == null ? "" : content.getName());
        cv.put(COLUMN_REMARK, content.getRemark() == null ? "" : content.getRemark());
        cv.put(COLUMN_DELETED, content.getDeleted());
        cv.put(COLUMN_DELDATE, content.getDeldate());
        cv.put(COLUMN_CREATEDATE, content.getCreatedate());
        cv.put(COLUMN_CREATEID, content.getCreateid() == null ? "" : content.getCreateid());
        cv.put(COLUMN_UPDATEDATE, content.getUpdatedate());
        cv.put(COLUMN_UPDATEID, content.getUpdateid() == null ? "" : content.getUpdateid());
        return cv;
    }

    /**
     * Never returns null. A null or empty id, a closed database or no matching row each give a new
     * EnumXlBean with default fields. Only the first matching row is read.
     */
    public EnumXlBean getEnumXlBean(String id) {
        EnumXlBean bean = new EnumXlBean();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen() && !TextUtils.isEmpty(id)) {
            String selectionStr;
            selectionStr = COLUMN_ID + "=?";
            Cursor c = db.query(TABLE_NAME, null, selectionStr, new String[]{id}, null, null, null);
            if (c.moveToFirst()) {
                bean.setId(c.getString(c.getColumnIndex(COLUMN_ID)));
                bean.setTypeid(c.getString(c.getColumnIndex(COLUMN_TYPEID)));
                bean.setShowid(c.getString(c.getColumnIndex(COLUMN_SHOWID)));
                bean.setCode(c.getString(c.getColumnIndex(COLUMN_CODE)));
                bean.setName(c.getString(c.getColumnIndex(COLUMN_NAME)));
                bean.setRemark(c.getString(c.getColumnIndex(COLUMN_REMARK)));
                bean.setDeleted(c.getInt(c.getColumnIndex(COLUMN_DELETED)));
                bean.setDeldate(c.getLong(c.getColumnIndex(COLUMN_DELDATE)));
                bean.setCreatedate(c.getLong(c.getColumnIndex(COLUMN_CREATEDATE)));
                bean.setCreateid(c.getString(c.getColumnIndex(COLUMN_CREATEID)));
                bean.setUpdatedate(c.getLong(c.getColumnIndex(COLUMN_UPDATEDATE)));
                bean.setUpdateid(c.getString(c.getColumnIndex(COLUMN_UPDATEID)));
            }
            // Closes the cursor only; the database is left with the helper.
            c.close();
        }
        return bean;
    }

    /**
     * Returns all rows whose deleted column is '0' as new beans, in SQLite's own order. The list
     * is empty, never null, if the database is not open or no row matches.
     */
    public List<EnumXlBean> getEnumXlBeans() {
        List<EnumXlBean> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            String selectionStr;
            EnumXlBean bean;
            selectionStr = COLUMN_DELETED + "='0'";
            Cursor c = db.query(TABLE_NAME, null, selectionStr, null, null, null, null);
            while (c.moveToNext()) {
                bean = new EnumXlBean();
                bean.setId(c.getString(c.getColumnIndex(COLUMN_ID)));
                bean.setTypeid(c.getString(c.getColumnIndex(COLUMN_TYPEID)));
                bean.setShowid(c.getString(c.getColumnIndex(COLUMN_SHOWID)));
                bean.setCode(c.getString(c.getColumnIndex(COLUMN_CODE)));
                bean.setName(c.getString(c.getColumnIndex(COLUMN_NAME)));
                bean.setRemark(c.getString(c.getColumnIndex(COLUMN_REMARK)));
                bean.setDeleted(c.getInt(c.getColumnIndex(COLUMN_DELETED)));
                bean.setDeldate(c.getLong(c.getColumnIndex(COLUMN_DELDATE)));
                bean.setCreatedate(c.getLong(c.getColumnIndex(COLUMN_CREATEDATE)));
                bean.setCreateid(c.getString(c.getColumnIndex(COLUMN_CREATEID)));
                bean.setUpdatedate(c.getLong(c.getColumnIndex(COLUMN_UPDATEDATE)));
                bean.setUpdateid(c.getString(c.getColumnIndex(COLUMN_UPDATEID)));
                list.add(bean);
            }
            c.close();
        }
        return list;
    }

    /**
     * Filters by typeid as well as by deleted = '0'. For example, typeid "5" binds the text "5"
     * and returns the rows stored with typeid "5". String.valueOf turns a null typeid into the
     * text "null", which matches only rows that store that exact text.
     */
    public List<EnumXlBean> getEnumXlBeans(String typeid) {
        List<EnumXlBean> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            String selectionStr;
            EnumXlBean bean;
            selectionStr = COLUMN_TYPEID + "=? and " + COLUMN_DELETED + "='0'";
            Cursor c = db.query(TABLE_NAME, null, selectionStr,
                    new String[]{String.valueOf(typeid)}, null, null, null);
            // moveToNext starts before the first row, so the loop visits each row once and adds a
            // separate bean for each.
            while (c.moveToNext()) {
                bean = new EnumXlBean();
                bean.setId(c.getString(c.getColumnIndex(COLUMN_ID)));
                bean.setTypeid(c.getString(c.getColumnIndex(COLUMN_TYPEID)));
                bean.setShowid(c.getString(c.getColumnIndex(COLUMN_SHOWID)));
                bean.setCode(c.getString(c.getColumnIndex(COLUMN_CODE)));
                bean.setName(c.getString(c.getColumnIndex(COLUMN_NAME)));
                bean.setRemark(c.getString(c.getColumnIndex(COLUMN_REMARK)));
                bean.setDeleted(c.getInt(c.getColumnIndex(COLUMN_DELETED)));
                bean.setDeldate(c.getLong(c.getColumnIndex(COLUMN_DELDATE)));
                bean.setCreatedate(c.getLong(c.getColumnIndex(COLUMN_CREATEDATE)));
                bean.setCreateid(c.getString(c.getColumnIndex(COLUMN_CREATEID)));
                bean.setUpdatedate(c.getLong(c.getColumnIndex(COLUMN_UPDATEDATE)));
                bean.setUpdateid(c.getString(c.getColumnIndex(COLUMN_UPDATEID)));
                list.add(bean);
            }
            c.close();
        }
        return list;
    }
}
