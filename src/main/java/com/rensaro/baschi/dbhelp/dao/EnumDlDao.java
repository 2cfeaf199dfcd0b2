/*
 * Keeps the records of the SQLite table enumdl and maps them to and from EnumDlBean objects. Saves
 * build column values with getContentValues, update the row with the bean's id and insert when
 * nothing was changed, all inside a transaction. getEnumDl reads one row by id whatever its
 * deleted value, while getEnumDls returns every row whose deleted column is '0'.
 */
package com.rensaro.baschi.dbhelp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensaro.baschi.dbhelp.DBSqliteHelper;
import com.rensaro.baschi.net.response.model.EnumDlBean;

import java.util.ArrayList;
import java.util.List;

public class EnumDlDao {
    /**
     * Comes from DBSqliteHelper.getInstance; each call gets its readable or writable database from
     * it.
     */
    private DBSqliteHelper dbHelper;

    /**
     * Shared by the writes and the cursor reads, so a column renamed here changes both; the
     * strings must match the table schema created outside this class.
     */
    public final static String TABLE_NAME = "enumdl";
    public final static String COLUMN_ID = "id";
    public final static String COLUMN_CODE = "code";
    public final static String COLUMN_NAME = "name";
    public final static String COLUMN_REMARK = "remark";
    public final static String COLUMN_DELETED = "deleted";
    public final static String COLUMN_DELDATE = "deldate";
    public final static String COLUMN_CREATEDATE = "createdate";
    public final static String COLUMN_CREATEID = "createid";
    public final static String COLUMN_UPDATEDATE = "updatedate";
    public final static String COLUMN_UPDATEID = "updateid";

    public EnumDlDao(Context context) {
        dbHelper = DBSqliteHelper.getInstance(context);
    }

    /**
     * Upserts the whole list in one transaction, so an exception from any bean rolls back all of
     * them. A null list does nothing. synchronized only keeps callers of this same instance apart.
     */
    public synchronized void saveEnumDls(List<EnumDlBean> itemList) {
        if (itemList != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues cv;
                for (EnumDlBean content : itemList) {
                    cv = getContentValues(content);
                    String whereClause = COLUMN_ID + "=?";
                    // A result of 0 means no row has this id, so the values are inserted. A null
                    // id is matched and stored as "", so all beans with null ids land in one row.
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
     * Same update-then-insert as saveEnumDls for one bean. A null item does nothing.
     */
    public synchronized void saveEnumDl(EnumDlBean item) {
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
     * Null string fields become "" instead of SQL NULL, and reads return them as "". Numeric
     * fields are stored as the bean returns them.
     */
    private ContentValues getContentValues(EnumDlBean content) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID, content.getId() == null ? "" : content.getId());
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
     * Returns a new, empty EnumDlBean rather than null when id is null or empty, the database is
     * not open, or no row matches. When rows match, only the first one is copied.
     */
    public EnumDlBean getEnumDl(String id) {
        EnumDlBean bean = new EnumDlBean();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen() && !TextUtils.isEmpty(id)) {
            String selectionStr;
            selectionStr = COLUMN_ID + "=?";
            Cursor c = db.query(TABLE_NAME, null, selectionStr, new String[]{id}, null, null, null);
            if (c.moveToFirst()) {
                bean.setId(c.getString(c.getColumnIndex(COLUMN_ID)));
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
            // Closes the cursor only; the database stays open with the helper.
            c.close();
        }
        return bean;
    }

    /**
     * Returns every row whose deleted column is '0', in SQLite's own order since none is
     * requested. The list is empty, never null, when the database is not open or nothing matches.
     * Each row gets its own new bean.
     */
    public List<EnumDlBean> getEnumDls() {
        List<EnumDlBean> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            String selectionStr;
            EnumDlBean bean;
            selectionStr = COLUMN_DELETED + "='0'";
            Cursor c = db.query(TABLE_NAME, null, selectionStr, null, null, null, null);
            while (c.moveToNext()) {
                bean = new EnumDlBean();
                bean.setId(c.getString(c.getColumnIndex(COLUMN_ID)));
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
