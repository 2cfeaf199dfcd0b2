/*
 * Stores item records in the dataitemnew SQLite table and reads them back as DataItemBean objects,
 * using a database helper shared through DBSqliteHelper. On the write path, getContentValues turns
 * a bean into column values, with null text replaced by "" and null prices by 0.0. The save
 * methods then try an update by id and insert only when no row changed. On the read path, queries
 * skip rows whose deleted column is not '0' and copy each column back into a new bean by name. The
 * save methods are synchronized and run in a transaction, while the read methods take no lock.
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

/**
 * 新库数据项目Dao类
 */
public class DataItemNewDao {
    /**
     * Set once in the constructor from DBSqliteHelper.getInstance and used by every read and
     * write. No method keeps a database object between calls; each one asks the helper for a
     * readable or writable database.
     */
    private DBSqliteHelper dbHelper;
    /**
     * Table used by every query and upsert below. The column constants must match its schema,
     * because values are put and read by these names and not by position.
     */
    public static final String TABLE_NAME = "dataitemnew";
    public static final String COLUMN_ID = "id";//索引
    public static final String COLUMN_TYPEID = "typeid";//所属分组索引
    public static final String COLUMN_SORT = "sort";//排序
    public static final String COLUMN_CODE = "code";//编码
    public static final String COLUMN_NAME = "name";//名称
    public static final String COLUMN_ITEMSTD = "itemstd";//规格
    public static final String COLUMN_STRUCTURE = "structure";//结构描述
    public static final String COLUMN_OPENTYPE = "opentype";//开启方式
    public static final String COLUMN_DETAIL = "detail";//其它描述信息
    public static final String COLUMN_PRICE = "price";//单价
    public static final String COLUMN_REMARK = "remark";//备注
    public static final String COLUMN_DELETED = "deleted";//是否被删除（1：是0：否）
    public static final String COLUMN_DELDATE = "deldate";//被删除时间
    public static final String COLUMN_CREATEDATE = "createdate";//创建时间
    public static final String COLUMN_CREATEID = "createid";//创建人
    public static final String COLUMN_UPDATEDATE = "updatedate";//修改 时间
    public static final String COLUMN_UPDATEID = "updateid";//修改人
    public static final String COLUMN_COLORNAME = "colorname";//系列名称
    public static final String COLUMN_COLORNUM = "colornum";//色号名称
    public static final String COLUMN_SELECTCOLORNAME = "selectcolorname";//选择色名称（多选）
    public static final String COLUMN_GOODSDATE = "goodsdate";//上架日期
    public static final String COLUMN_GOODSWIDTH = "goodswidth";//可入网幅宽范围
    public static final String COLUMN_PRICEID = "priceid";//价格分类
    public static final String COLUMN_WIDTH = "width";//门幅
    public static final String COLUMN_HEIGHT = "height";//克重
    public static final String COLUMN_PRODUCTFEATURE = "productfeature";//产品特性
    /**
     * price1 to price9 follow the same rule as price. Each is written as a float taken from a
     * number wrapper, with null stored as 0.0, and read back with getFloat, so a missing price
     * comes back as 0.0 and not as null.
     */
    public static final String COLUMN_PRICE1 = "price1";//列1-9价格
    public static final String COLUMN_PRICE2 = "price2";//列1-9价格
    public static final String COLUMN_PRICE3 = "price3";//列1-9价格
    public static final String COLUMN_PRICE4 = "price4";//列1-9价格
    public static final String COLUMN_PRICE5 = "price5";//列1-9价格
    public static final String COLUMN_PRICE6 = "price6";//列1-9价格
    public static final String COLUMN_PRICE7 = "price7";//列1-9价格
    public static final String COLUMN_PRICE8 = "price8";//列1-9价格
    public static final String COLUMN_PRICE9 = "price9";//列1-9价格

    /**
     * Uses the context only to reach the shared helper. No database is opened until a save or read
     * method runs.
     */
    public DataItemNewDao(Context context) {
        dbHelper = DBSqliteHelper.getInstance(context);
    }

    /**
     * 保存数据项目
     *
     * @param itemList
     */
    public synchronized void saveDataItems(List<DataItemBean> itemList) {
        // A null list is ignored without touching the database. An empty list opens a transaction
        // that commits with no changes.
        if (null != itemList) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // One transaction covers the whole list, so either every item is saved or, if any
            // statement throws, none are. synchronized locks only this DAO instance, so two saves
            // on the same object never interleave.
            db.beginTransaction();
            try {
                for (DataItemBean item : itemList) {
                    ContentValues cv = getContentValues(item);
                    String whereClause = COLUMN_ID + "=?";
                    // Upsert by id: update returns the number of rows changed. For an item whose
                    // id "A1" already exists it returns 1 and no insert follows, while a new id
                    // "B2" gives 0 and falls through to insert. A null id is matched as "", the
                    // same value getContentValues writes. So with no "" row present, two null-id
                    // items in one list end as a single row holding the later item's values.
                    int updateNumber = db.update(TABLE_NAME, cv, whereClause, new String[]{item.getId() == null ? "" : item.getId()});
                    if (updateNumber == 0) {
                        db.insert(TABLE_NAME, null, cv);
                    }
                }
                // Reached only after every item in the loop is processed. If an exception is
                // thrown earlier, this call is skipped and endTransaction rolls back every update
                // and insert made so far.
                db.setTransactionSuccessful();
            } finally {
                // Runs on success and on failure, so the transaction is always ended. An exception
                // still reaches the caller after the rollback.
                db.endTransaction();
            }
        }
    }

    /**
     * 保存数据项目
     *
     * @param item
     */
    public synchronized void saveDataItem(DataItemBean item) {
        // Same update-then-insert as saveDataItems for one bean, and a null bean does nothing. The
        // transaction makes the update and the possible insert commit or roll back together.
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
    private ContentValues getContentValues(DataItemBean item) {
        // Every column is always put, so an update overwrites the whole row. Fields the bean
        // leaves null are stored as "" or 0.0 and do not keep their earlier stored values.
        ContentValues cv = new ContentValues();
        // A null id is stored as "", matching the "" the save methods use in their where clause,
        // so the key looked up and the key written are always the same.
        cv.put(COLUMN_ID, item.getId() == null ? "" : item.getId());
        cv.put(COLUMN_TYPEID, item.getTypeid() == null ? "" : item.getTypeid());
        // sort, and later deleted and the three date fields, are put exactly as their getters
        // return them, with no default substituted. ContentValues picks the put overload from the
        // getter's type.
        cv.put(COLUMN_SORT, item.getSort());
        cv.put(COLUMN_CODE, item.getCode() == null ? "" : item.getCode());
        cv.put(COLUMN_NAME, item.getName() == null ? "" : item.getName());
        cv.put(COLUMN_ITEMSTD, item.getItemstd() == null ? "" : item.getItemstd());
        cv.put(COLUMN_STRUCTURE, item.getStructure() == null ? "" : item.getStructure());
        cv.put(COLUMN_OPENTYPE, item.getOpentype() == null ? "" : item.getOpentype());
        cv.put(COLUMN_DETAIL, item.getDetail() == null ? "" : item.getDetail());
        // The price getter returns a number wrapper. Null becomes 0.0f, and any other value is
        // converted with floatValue; for example, 12.5 is stored as 12.5f.
        cv.put(COLUMN_PRICE, item.getPrice() == null ? 0.0f : item.getPrice().floatValue());
        cv.put(COLUMN_REMARK, item.getRemark() == null ? "" : item.getRemark());
        cv.put(COLUMN_DELETED, item.getDeleted());
        cv.put(COLUMN_DELDATE, item.getDeldate());
        cv.put(COLUMN_CREATEDATE, item.getCreatedate());
        cv.put(COLUMN_CREATEID, item.getCreateid() == null ? "" : item.getCreateid());
        cv.put(COLUMN_UPDATEDATE, item.getUpdatedate());
        cv.put(COLUMN_UPDATEID, item.getUpdateid() == null ? "" : item.getUpdateid());
        cv.put(COLUMN_COLORNAME, item.getColorname() == null ? "" : item.getColorname());
        cv.put(COLUMN_COLORNUM, item.getColornum() == null ? "" : item.getColornum());
        cv.put(COLUMN_SELECTCOLORNAME, item.getSelectcolorname() == null ? "" : item.getSelectcolorname());
        cv.put(COLUMN_GOODSDATE, item.getGoodsdate() == null ? "" : item.getGoodsdate());
        cv.put(COLUMN_GOODSWIDTH, item.getGoodswidth() == null ? "" : item.getGoodswidth());
        cv.put(COLUMN_PRICEID, item.getPriceid() == null ? "" : item.getPriceid());
        // width and height are put without a null check, unlike the price columns.
        cv.put(COLUMN_WIDTH, item.getWidth());
        cv.put(COLUMN_HEIGHT, item.getHeight());
        cv.put(COLUMN_PRODUCTFEATURE, item.getProductfeature() == null ? "" : item.getProductfeature());
        cv.put(COLUMN_PRICE1, item.getPrice1() == null ? 0.0f : item.getPrice1().floatValue());
        cv.put(COLUMN_PRICE2, item.getPrice2() == null ? 0.0f : item.getPrice2().floatValue());
        cv.put(COLUMN_PRICE3, item.getPrice3() == null ? 0.0f : item.getPrice3().floatValue());
        cv.put(COLUMN_PRICE4, item.getPrice4() == null ? 0.0f : item.getPrice4().floatValue());
        cv.put(COLUMN_PRICE5, item.getPrice5() == null ? 0.0f : item.getPrice5().floatValue());
        cv.put(COLUMN_PRICE6, item.getPrice6() == null ? 0.0f : item.getPrice6().floatValue());
        cv.put(COLUMN_PRICE7, item.getPrice7() == null ? 0.0f : item.getPrice7().floatValue());
        cv.put(COLUMN_PRICE8, item.getPrice8() == null ? 0.0f : item.getPrice8().floatValue());
        cv.put(COLUMN_PRICE9, item.getPrice9() == null ? 0.0f : item.getPrice9().floatValue());
        return cv;
    }

    /**
     * 获取单个数据项目
     *
     * @return 请求结果
     */
    public DataItemBean getDataItem(String id) {
        // The bean is created before any check. An empty id, a database that is not open, or no
        // matching row all return this empty bean and never null, so callers cannot tell a miss
        // from a hit with a null check.
        DataItemBean bean = new DataItemBean();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            // TextUtils.isEmpty treats null and "" alike, so both skip the query. Rows saved with
            // a null id hold "" and therefore cannot be fetched here.
            if (!TextUtils.isEmpty(id)) {
                // Rows flagged deleted are excluded, so a soft-deleted id looks the same as one
                // that was never saved.
                String selection = COLUMN_ID + "=? and " + COLUMN_DELETED + "='0'";
                Cursor cursor = db.query(TABLE_NAME, null, selection, new String[]{id},
                        null, null, null);
                // Only the first matching row is copied. If several rows share the id, this query
                // does not fix which one comes first.
                if (cursor.moveToFirst()) {
                    // Columns are looked up by name each time, so this mapping does not depend on
                    // the table's column order.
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
                    // The three date columns are read with getLong, while goodsdate further down
                    // is read as a string.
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
                    bean.setPriceid(cursor.getString(cursor.getColumnIndex(COLUMN_PRICEID)));
                    bean.setWidth(cursor.getFloat(cursor.getColumnIndex(COLUMN_WIDTH)));
                    bean.setHeight(cursor.getFloat(cursor.getColumnIndex(COLUMN_HEIGHT)));
                    bean.setProductfeature(cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCTFEATURE)));
                    bean.setPrice1(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE1)));
                    bean.setPrice2(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE2)));
                    bean.setPrice3(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE3)));
                    bean.setPrice4(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE4)));
                    bean.setPrice5(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE5)));
                    bean.setPrice6(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE6)));
                    bean.setPrice7(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE7)));
                    bean.setPrice8(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE8)));
                    bean.setPrice9(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE9)));
                }
                // Closed once the single row has been copied. The returned bean holds plain values
                // and no reference to the cursor.
                cursor.close();
            }
        }
        return bean;
    }

    /**
     * 获取所有数据项目
     *
     * @return 请求结果
     */
    public List<DataItemBean> getDataItems() {
        // An empty list, never null, is returned when the database is not open or when no
        // undeleted rows exist.
        List<DataItemBean> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            String selection = COLUMN_DELETED + "='0'";
            // Passing null for the columns selects all of them. No orderBy is given, so the list
            // order is whatever SQLite returns and is not sorted by the sort column.
            Cursor cursor = db.query(TABLE_NAME, null, selection, null,
                    null, null, null);
            // The cursor starts before the first row, so moveToNext visits each row once and an
            // empty result adds nothing.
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
                bean.setPriceid(cursor.getString(cursor.getColumnIndex(COLUMN_PRICEID)));
                bean.setWidth(cursor.getFloat(cursor.getColumnIndex(COLUMN_WIDTH)));
                bean.setHeight(cursor.getFloat(cursor.getColumnIndex(COLUMN_HEIGHT)));
                bean.setProductfeature(cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCTFEATURE)));
                bean.setPrice1(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE1)));
                bean.setPrice2(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE2)));
                bean.setPrice3(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE3)));
                bean.setPrice4(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE4)));
                bean.setPrice5(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE5)));
                bean.setPrice6(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE6)));
                bean.setPrice7(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE7)));
                bean.setPrice8(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE8)));
                bean.setPrice9(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE9)));
                // A fresh bean is built for each row, so the list entries share no state.
                list.add(bean);
            }

            cursor.close();
        }
        return list;
    }

    /**
     * 获取数据项目
     *
     * @return 请求结果
     */
    public List<DataItemBean> getDataItems(String typeid) {
        // Same contract as getDataItems(): an empty list, never null, when the database is not
        // open or nothing matches.
        List<DataItemBean> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            // Filters by group and excludes soft-deleted rows in one query. The row mapping below
            // is the same as in the unfiltered getDataItems.
            String selection = COLUMN_TYPEID + "=? and " + COLUMN_DELETED + "='0'";
            // String.valueOf turns a null typeid into the text "null", so a null argument matches
            // only rows whose typeid is literally that text. Items saved with a null typeid are
            // stored as "" and are found by passing "".
            Cursor cursor = db.query(TABLE_NAME, null, selection, new String[]{String.valueOf(typeid)},
                    null, null, null);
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
                bean.setPriceid(cursor.getString(cursor.getColumnIndex(COLUMN_PRICEID)));
                bean.setWidth(cursor.getFloat(cursor.getColumnIndex(COLUMN_WIDTH)));
                bean.setHeight(cursor.getFloat(cursor.getColumnIndex(COLUMN_HEIGHT)));
                bean.setProductfeature(cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCTFEATURE)));
                bean.setPrice1(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE1)));
                bean.setPrice2(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE2)));
                bean.setPrice3(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE3)));
                bean.setPrice4(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE4)));
                bean.setPrice5(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE5)));
                bean.setPrice6(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE6)));
                bean.setPrice7(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE7)));
                bean.setPrice8(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE8)));
                bean.setPrice9(cursor.getFloat(cursor.getColumnIndex(COLUMN_PRICE9)));
                list.add(bean);
            }
            cursor.close();
        }
        return list;
    }
}
