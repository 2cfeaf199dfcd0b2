/*
 * Keeps news records in the datanews SQLite table and reads them back as DataNewsBean objects
 * through the shared DBSqliteHelper. A save turns a bean into column values with getContentValues,
 * replacing null text with "". It then updates the row with the same id and inserts only when no
 * row changed, inside a transaction under this DAO's lock. The list read returns only rows whose
 * deleted column is '0', but the read by id applies no such filter.
 */
package com.rensaro.baschi.dbhelp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensaro.baschi.dbhelp.DBSqliteHelper;
import com.rensaro.baschi.net.response.model.DataNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯Dao类
 */
public class DataNewsDao {
    /**
     * Shared helper from getInstance. Every method opens its database through it.
     */
    private DBSqliteHelper dbHelper;
    public static final String TABLE_NAME = "datanews";
    public static final String COLUMN_ID = "id";//索引
    public static final String COLUMN_TYPEID = "typeid";//所属分组索引
    public static final String COLUMN_TITLE = "title";//标题
    public static final String COLUMN_TAG = "tag";//标签
    public static final String COLUMN_DETAIL = "detail";//内容
    public static final String COLUMN_REMARK = "remark";//备注
    public static final String COLUMN_DELETED = "deleted";//是否被删除（1：是0：否）
    public static final String COLUMN_DELDATE = "deldate";//被删除时间
    public static final String COLUMN_CREATEDATE = "createdate";//创建时间
    public static final String COLUMN_CREATEID = "createid";//创建人
    public static final String COLUMN_UPDATEDATE = "updatedate";//修改时间
    public static final String COLUMN_UPDATEID = "updateid";//修改人

    public DataNewsDao(Context context) {
        dbHelper = DBSqliteHelper.getInstance(context);
    }

    /**
     * 保存资讯
     *
     * @param itemList
     */
    public synchronized void saveDataNewss(List<DataNewsBean> itemList) {
        // A null list is skipped. Otherwise one transaction covers all items, so a throw on any
        // item rolls back those already written. synchronized serializes saves on this instance
        // only.
        if (null != itemList) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (DataNewsBean item : itemList) {
                    ContentValues cv = getContentValues(item);
                    String whereClause = COLUMN_ID + "=?";
                    // Upsert by id: if a row with id "N1" exists, update returns 1 and nothing is
                    // inserted; otherwise it returns 0 and the values are inserted. Null ids are
                    // matched and stored as "", so they all land in the same row.
                    int updateNumber = db.update(TABLE_NAME, cv, whereClause, new String[]{item.getId() == null ? "" : item.getId()});
                    if (updateNumber == 0) {
                        db.insert(TABLE_NAME, null, cv);
                    }
                }
                // Set only after the loop completes. endTransaction in the finally block commits
                // when this flag is set and rolls back otherwise.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

    }

    /**
     * 保存资讯
     *
     * @param item
     */
    public synchronized void saveDataNews(DataNewsBean item) {
        // Single-item form of the same upsert. A null item leaves the table unchanged.
        if (null != item) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues cv = getContentValues(item);
                String whereClause = COLUMN_ID + "=?";
                int updateNumber = db.update(TABLE_NAME, cv, whereClause, new String[]{item.getId() == null ? "" : item.getId()});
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
     * 封装成ContentValues，以便存于数据库
     *
     * @param item 对象
     * @return ContentValues
     */
    private ContentValues getContentValues(DataNewsBean item) {
        // All twelve columns are always put, so an update replaces every stored field. Null text
        // fields become "", and the deleted flag and date fields are put as their getters return
        // them.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID, item.getId() == null ? "" : item.getId());
        cv.put(COLUMN_TYPEID, item.getTypeid() == null ? "" : item.getTypeid());
        cv.put(COLUMN_TITLE, item.getTitle() == null ? "" : item.getTitle());
        cv.put(COLUMN_DETAIL, item.getDetail() == null ? "" : item.getDetail());
        cv.put(COLUMN_TAG, item.getTag() == null ? "" : item.getTag());
        cv.put(COLUMN_REMARK, item.getRemark() == null ? "" : item.getRemark());
        cv.put(COLUMN_DELETED, item.getDeleted());
        cv.put(COLUMN_DELDATE, item.getDeldate());
        cv.put(COLUMN_CREATEDATE, item.getCreatedate());
        cv.put(COLUMN_CREATEID, item.getCreateid() == null ? "" : item.getCreateid());
        cv.put(COLUMN_UPDATEDATE, item.getUpdatedate());
        cv.put(COLUMN_UPDATEID, item.getUpdateid() == null ? "" : item.getUpdateid());
        return cv;
    }

    /**
     * 获取单个资讯
     *
     * @return 请求结果
     */
    public DataNewsBean getDataNews(String id) {
        // Returned even on a miss: an empty id, a database that is not open, or no matching row
        // all yield this new bean and never null.
        DataNewsBean bean = new DataNewsBean();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            if (!TextUtils.isEmpty(id)) {
                // Matches on id only, so a row whose deleted column is 1 is still returned, unlike
                // in getDataNewss.
                String selection = COLUMN_ID + "=?";
                Cursor cursor = db.query(TABLE_NAME, null, selection, new String[]{id},
                        null, null, null);
                // Only the first matching row is copied, and any further rows in the cursor are
                // ignored.
                if (cursor.moveToFirst()) {
                    bean.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                    bean.setTypeid(cursor.getString(cursor.getColumnIndex(COLUMN_TYPEID)));
                    bean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                    bean.setDetail(cursor.getString(cursor.getColumnIndex(COLUMN_DETAIL)));
                    bean.setTag(cursor.getString(cursor.getColumnIndex(COLUMN_TAG)));
                    bean.setRemark(cursor.getString(cursor.getColumnIndex(COLUMN_REMARK)));
                    bean.setDeleted(cursor.getInt(cursor.getColumnIndex(COLUMN_DELETED)));
                    bean.setDeldate(cursor.getLong(cursor.getColumnIndex(COLUMN_DELDATE)));
                    bean.setCreatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATEDATE)));
                    bean.setCreateid(cursor.getString(cursor.getColumnIndex(COLUMN_CREATEID)));
                    bean.setUpdatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATEDATE)));
                    bean.setUpdateid(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATEID)));
                }
                cursor.close();
            }
        }
        return bean;
    }

    /**
     * 获取所有项目
     *
     * @return 请求结果
     */
    public List<DataNewsBean> getDataNewss() {
        // An empty list, not null, is returned when the database is not open or nothing matches.
        List<DataNewsBean> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            // Soft-deleted rows are excluded. With no orderBy, the order is whatever SQLite
            // returns.
            String selection = COLUMN_DELETED + "='0'";
            Cursor cursor = db.query(TABLE_NAME, null, selection, null,
                    null, null, null);
            while (cursor.moveToNext()) {
                DataNewsBean bean = new DataNewsBean();
                bean.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                bean.setTypeid(cursor.getString(cursor.getColumnIndex(COLUMN_TYPEID)));
                bean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                bean.setDetail(cursor.getString(cursor.getColumnIndex(COLUMN_DETAIL)));
                bean.setTag(cursor.getString(cursor.getColumnIndex(COLUMN_TAG)));
                bean.setRemark(cursor.getString(cursor.getColumnIndex(COLUMN_REMARK)));
                bean.setDeleted(cursor.getInt(cursor.getColumnIndex(COLUMN_DELETED)));
                bean.setDeldate(cursor.getLong(cursor.getColumnIndex(COLUMN_DELDATE)));
                bean.setCreatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATEDATE)));
                bean.setCreateid(cursor.getString(cursor.getColumnIndex(COLUMN_CREATEID)));
                bean.setUpdatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATEDATE)));
                bean.setUpdateid(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATEID)));
                list.add(bean);
            }

            cursor.close();
        }
        return list;
    }
}
