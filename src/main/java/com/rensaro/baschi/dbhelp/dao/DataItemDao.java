/*
 * Stores item records in the "dataitem" SQLite table and reads them back as DataItemBean objects.
 * Saving flattens each bean with getContentValues and upserts it by id inside a transaction: an
 * UPDATE on the id column runs first, and an INSERT follows when no row matched. Three readers
 * share the same column-to-bean copy: one fetches by id, one fetches all items, and one fetches a
 * given typeid. Each reader skips rows whose deleted column is not '0'. When nothing is found,
 * they return an empty bean or an empty list rather than null.
 */
package com.rensaro.baschi.dbhelp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensaro.baschi.dbhelp.DBSqliteHelper;
import com.rensaro.baschi.net.response.model.DataItemBean;

import java.util.ArrayList;
import java.util.List;

public class DataItemDao {

    private DBSqliteHelper dbHelper;
    public static final String TABLE_NAME = "dataitem";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TYPEID = "typeid";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ITEMSTD = "itemstd";
    public static final String COLUMN_STRUCTURE = "structure";
    public static final String COLUMN_OPENTYPE =  "opentype";
    public static final String COLUMN_DETAIL = "detail";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_REMARK = "remark";
    public static final String COLUMN_DELETED = "deleted";
    public static final String COLUMN_DELDATE = "deldate";
    public static final String COLUMN_CREATEDATE =  "createdate";
    public static final String COLUMN_CREATEID = "createid";
    public static final String COLUMN_UPDATEDATE =  "updatedate";
    public static final String COLUMN_UPDATEID =  "updateid";
    public static final String COLUMN_COLORNAME =  "colorname";
    public static final String COLUMN_COLORNUM =  "colornum";
    public static final String COLUMN_SELECTCOLORNAME =  "selectcolorname";
    public static final String COLUMN_GOODSDATE =  "goodsdate";
    public static final String COLUMN_GOODSWIDTH =  "goodswidth";

    /**
     * The synchronized save methods lock only this DAO object, so separate DataItemDao instances
     * are not serialized against each other by that keyword.
     */
    public DataItemDao(Context context) {
        this.dbHelper = DBSqliteHelper.getInstance(context);
    }

    /**
     * Upserts every bean in one transaction, and a null list is ignored. A null element throws on
     * item.getId(). The transaction then ends without being marked successful, and every row
     * written earlier in the same call is rolled back. When the list repeats an id, the later bean
     * overwrites the row written for the earlier one.
     */
    public synchronized void saveDataItems(List<DataItemBean> itemList) {

        if (itemList != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (DataItemBean item : itemList) {
                    ContentValues cv = getContentValues(item);
                    String whereClause = COLUMN_ID+"=?";
                    // A null id becomes "", which is also the id getContentValues stores. Two
                    // saves of beans with no id therefore hit the same row: the first inserts a
                    // row with id "", and the second updates it.
                    int updateNumber = db.update(TABLE_NAME, cv, whereClause, new String[] { item.getId() == null ? "" : item.getId() });
                    // A count of 0 means no row carries this id, so the row is inserted. For
                    // example, saving ids X and Y when only X exists gives X an update (count 1)
                    // and Y an insert (count 0). Rows that already share one id are all
                    // overwritten by a single update.
                    if (updateNumber == 0) {
                        db.insert(TABLE_NAME, null, cv);
                    }
                }
                // If an exception skips this line, endTransaction in the finally block discards
                // all the writes from this call.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Runs the same upsert for one bean in its own transaction; a null bean does nothing.
     */
    public synchronized void saveDataItem(DataItemBean item) {

        if (item != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues cv = getContentValues(item);
                String whereClause = COLUMN_ID+"=?";
                int updateNumber = db.update(TABLE_NAME, cv, whereClause, new String[] { item.getId() == null ? "" : item.getId() });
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
     * Maps one bean to a row. Null text fields are stored as "", so typeid, code, name and the
     * other text columns never get NULL from this DAO. Sort, the deleted flag and the three date
     * fields are passed through as the bean returns them.
     */
    private ContentValues getContentValues(DataItemBean item) {

        ContentValues cv = new ContentValues();

        cv.put(COLUMN_ID, item.getId() == null ? "" : item.getId());
        cv.put(COLUMN_TYPEID, item.getTypeid() == null ? "" : item.getTypeid());
        cv.put(COLUMN_SORT, item.getSort());
        cv.put(COLUMN_CODE,item.getCode() == null ? "" : item.getCode());
        cv.put(COLUMN_NAME,item.getName() == null ? "" : item.getName());
        cv.put(COLUMN_ITEMSTD,item.getItemstd() == null ? "" : item.getItemstd());
        cv.put(COLUMN_STRUCTURE,item.getStructure() == null ? "" : item.getStructure());
        cv.put(COLUMN_OPENTYPE,item.getOpentype() == null ? "" : item.getOpentype());
        cv.put(COLUMN_DETAIL,item.getDetail() == null ? "" : item.getDetail());
        // A null price is stored as 0. It therefore reads back through getFloat as 0.0, the same
        // as an item whose price really is zero.
        cv.put(COLUMN_PRICE,item.getPrice() == null ? 0 : item.getPrice());
        cv.put(COLUMN_REMARK,item.getRemark() == null ? "" : item.getRemark());
        cv.put(COLUMN_DELETED,item.getDeleted());
        cv.put(COLUMN_DELDATE,item.getDeldate());
        cv.put(COLUMN_CREATEDATE,item.getCreatedate());
        cv.put(COLUMN_CREATEID,item.getCreateid()== null ? "" : item.getCreateid());
        cv.put(COLUMN_UPDATEDATE,item.getUpdatedate());
        cv.put(COLUMN_UPDATEID,item.getUpdateid() == null ? "" : item.getUpdateid());
        cv.put(COLUMN_COLORNAME,item.getColorname() == null ? "" : item.getColorname());
        cv.put(COLUMN_COLORNUM,item.getColornum() == null ? "" : item.getColornum());
        cv.put(COLUMN_SELECTCOLORNAME,item.getSelectcolorname() == null ? "" : item.getSelectcolorname());
        cv.put(COLUMN_GOODSDATE,item.getGoodsdate() == null ? "" : item.getGoodsdate());
        cv.put(COLUMN_GOODSWIDTH,item.getGoodswidth() == null ? "" : item.getGoodswidth());

        return cv;
    }

    /**
     * Fetches one item whose deleted column is '0'. It never returns null. An empty or null id, a
     * database that is not open, or a missing row all yield a bean with no fields set, so callers
     * must inspect its fields rather than test the reference.
     */
    public DataItemBean getDataItem(String id) {
        DataItemBean bean = new DataItemBean();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        if (db.isOpen() && !TextUtils.isEmpty(id)) {

            // Rows flagged with any deleted value other than '0' are treated as absent by this
            // lookup.
            String selection = COLUMN_ID+"=? and "+COLUMN_DELETED+"=" +"'0'";
            Cursor cursor = db.query(TABLE_NAME, null, selection, new String[] { id }, null, null, null);

            // Only the first matching row is copied; if the id occurs in more than one row, the
            // rest are ignored.
            if (cursor.moveToFirst()) {
                bean.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                bean.setTypeid(cursor.getString(cursor.getColumnIndex(COLUMN_TYPEID)));
                bean.setSort(cursor.getInt(cursor.getColumnIndex(COLUMN_SORT)));
                bean.setCode(cursor.getString(cursor.getColumnIndex(COLUMN_CODE)));
                bean.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
                bean.setItemstd(cursor.getString(cursor.getColumnIndex(COLUMN_ITEMSTD)));
                bean.setStructure(cursor.getString(cursor.getColumnIndex(COLUMN_STRUCTURE)));
                bean.setOpentype(cursor.getString(cursor.getColumnIndex(COLUMN_OPENTYPE)));
                bean.setDetail(cursor.getString(cursor.getColumnIndex(COLUMN_DETAIL)));
                // Price is read as a float, whatever numeric type it was written with.
                bean.setPrice(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE)));
                bean.setRemark(cursor.getString(cursor.getColumnIndex(COLUMN_REMARK)));
                bean.setDeleted(cursor.getInt(cursor.getColumnIndex(COLUMN_DELETED)));
                bean.setDeldate(cursor.getLong(cursor.getColumnIndex(COLUMN_DELDATE)));
                bean.setCreatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATEDATE)));
                bean.setCreateid(cursor.getString(cursor.getColumnIndex(COLUMN_CREATEID)));
                bean.setUpdatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATEDATE)));
                bean.setUpdateid(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATEID)));
                bean.setColorname(cursor.getString(cursor.getColumnIndex(COLUMN_COLORNAME)));
                bean.setColornum(cursor.getString(cursor.getColumnIndex(COLUMN_COLORNUM)));
                bean.setSelectcolorname(cursor.getString(cursor.getColumnIndex(COLUMN_SELECTCOLORNAME)));
                bean.setGoodsdate(cursor.getString(cursor.getColumnIndex(COLUMN_GOODSDATE)));
                bean.setGoodswidth(cursor.getString(cursor.getColumnIndex(COLUMN_GOODSWIDTH)));

            }
            cursor.close();
        }

        return bean;
    }

    /**
     * Returns all items whose deleted column is '0'. No ORDER BY is given, so callers get SQLite's
     * row order and must sort by the sort field themselves if they need order. An empty result or
     * a database that is not open gives an empty list, never null.
     */
    public List<DataItemBean> getDataItems() {
        List<DataItemBean> list = new ArrayList<DataItemBean>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {

            // This filter is a fixed literal, so the query passes no selection arguments.
            String selection = COLUMN_DELETED +"=" +"'0'";
            Cursor cursor = db.query(TABLE_NAME, null, selection, null, null, null, null);

            while (cursor.moveToNext()) {
                DataItemBean bean = new DataItemBean();
                bean.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                bean.setTypeid(cursor.getString(cursor.getColumnIndex(COLUMN_TYPEID)));
                bean.setSort(cursor.getInt(cursor.getColumnIndex(COLUMN_SORT)));
                bean.setCode(cursor.getString(cursor.getColumnIndex(COLUMN_CODE)));
                bean.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
                bean.setItemstd(cursor.getString(cursor.getColumnIndex(COLUMN_ITEMSTD)));
                bean.setStructure(cursor.getString(cursor.getColumnIndex(COLUMN_STRUCTURE)));
                bean.setOpentype(cursor.getString(cursor.getColumnIndex(COLUMN_OPENTYPE)));
                bean.setDetail(cursor.getString(cursor.getColumnIndex(COLUMN_DETAIL)));
                bean.setPrice(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE)));
                bean.setRemark(cursor.getString(cursor.getColumnIndex(COLUMN_REMARK)));
                bean.setDeleted(cursor.getInt(cursor.getColumnIndex(COLUMN_DELETED)));
                bean.setDeldate(cursor.getLong(cursor.getColumnIndex(COLUMN_DELDATE)));
                bean.setCreatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATEDATE)));
                bean.setCreateid(cursor.getString(cursor.getColumnIndex(COLUMN_CREATEID)));
                bean.setUpdatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATEDATE)));
                bean.setUpdateid(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATEID)));
                bean.setColorname(cursor.getString(cursor.getColumnIndex(COLUMN_COLORNAME)));
                bean.setColornum(cursor.getString(cursor.getColumnIndex(COLUMN_COLORNUM)));
                bean.setSelectcolorname(cursor.getString(cursor.getColumnIndex(COLUMN_SELECTCOLORNAME)));
                bean.setGoodsdate(cursor.getString(cursor.getColumnIndex(COLUMN_GOODSDATE)));
                bean.setGoodswidth(cursor.getString(cursor.getColumnIndex(COLUMN_GOODSWIDTH)));

                list.add(bean);
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Returns the items of one typeid whose deleted column is '0', in SQLite's row order. Items
     * saved with a null typeid were stored as "" by getContentValues, so they are found by passing
     * "" here rather than null. An empty list comes back when nothing matches or the database is
     * not open.
     */
    public List<DataItemBean> getDataItems(String typeid) {
        List<DataItemBean> list = new ArrayList<DataItemBean>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {

            // Both conditions must hold: the typeid equals the bound argument, and the deleted
            // column is '0'.
            String selection = COLUMN_TYPEID+"=? and "+COLUMN_DELETED + "='0'";
            // a null typeid is matched as the text "null"
            Cursor cursor = db.query(TABLE_NAME, null, selection, new String[] { String.valueOf(typeid) }, null, null, null);

            while (cursor.moveToNext()) {
                DataItemBean bean = new DataItemBean();
                bean.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                bean.setTypeid(cursor.getString(cursor.getColumnIndex(COLUMN_TYPEID)));
                bean.setSort(cursor.getInt(cursor.getColumnIndex(COLUMN_SORT)));
                bean.setCode(cursor.getString(cursor.getColumnIndex(COLUMN_CODE)));
                bean.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
                bean.setItemstd(cursor.getString(cursor.getColumnIndex(COLUMN_ITEMSTD)));
                bean.setStructure(cursor.getString(cursor.getColumnIndex(COLUMN_STRUCTURE)));
                bean.setOpentype(cursor.getString(cursor.getColumnIndex(COLUMN_OPENTYPE)));
                bean.setDetail(cursor.getString(cursor.getColumnIndex(COLUMN_DETAIL)));
                bean.setPrice(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE)));
                bean.setRemark(cursor.getString(cursor.getColumnIndex(COLUMN_REMARK)));
                bean.setDeleted(cursor.getInt(cursor.getColumnIndex(COLUMN_DELETED)));
                bean.setDeldate(cursor.getLong(cursor.getColumnIndex(COLUMN_DELDATE)));
                bean.setCreatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATEDATE)));
                bean.setCreateid(cursor.getString(cursor.getColumnIndex(COLUMN_CREATEID)));
                bean.setUpdatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATEDATE)));
                bean.setUpdateid(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATEID)));
                bean.setColorname(cursor.getString(cursor.getColumnIndex(COLUMN_COLORNAME)));
                bean.setColornum(cursor.getString(cursor.getColumnIndex(COLUMN_COLORNUM)));
                bean.setSelectcolorname(cursor.getString(cursor.getColumnIndex(COLUMN_SELECTCOLORNAME)));
                bean.setGoodsdate(cursor.getString(cursor.getColumnIndex(COLUMN_GOODSDATE)));
                bean.setGoodswidth(cursor.getString(cursor.getColumnIndex(COLUMN_GOODSWIDTH)));

                list.add(bean);
            }
            cursor.close();
        }

        return list;
    }
}
