/*
 * Stores company records in the "datacompany" SQLite table and reads them back as DataCompanyBean
 * objects. Both save methods share one upsert step: getContentValues flattens each bean, an UPDATE
 * keyed on the id column is tried, and an INSERT runs only when no row matched. Each write runs
 * inside a transaction, so a batch is applied all together or not at all. The readers open the
 * readable database from the same helper and copy every column back into a new bean.
 */
package com.rensaro.baschi.dbhelp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensaro.baschi.dbhelp.DBSqliteHelper;
import com.rensaro.baschi.net.response.model.DataCompanyBean;

import java.util.ArrayList;
import java.util.List;

public class DataCompanyDao {

    private DBSqliteHelper dbHelper;
    public static final String TABLE_NAME = "datacompany";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_COMPANYNAME = "companyname";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_LEADER = "leader";
    public static final String COLUMN_TEL = "tel";
    public static final String COLUMN_INFO =  "info";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_FAX = "fax";
    public static final String COLUMN_WEIXIN = "weixin";
    public static final String COLUMN_APPURL = "appurl";
    public static final String COLUMN_WEB = "web";
    public static final String COLUMN_SERVICES =  "services";
    public static final String COLUMN_OTHERINFO =  "otherinfo";
    public static final String COLUMN_REMARK =  "remark";
    public static final String COLUMN_DELETED =  "deleted";
    public static final String COLUMN_DELDATE =  "deldate";
    public static final String COLUMN_CREATEDATE =  "createdate";
    public static final String COLUMN_CREATEID =  "createid";
    public static final String COLUMN_UPDATEDATE =  "updatedate";
    public static final String COLUMN_UPDATEID =  "updateid";
    public static final String COLUMN_COMPANYCULTURE =  "companyculture";

    /**
     * The synchronized save methods lock only this DAO object, so two DataCompanyDao instances
     * built from separate constructor calls are not serialized against each other by that keyword.
     */
    public DataCompanyDao(Context context) {
        this.dbHelper = DBSqliteHelper.getInstance(context);
    }

    /**
     * Upserts every bean in one transaction, and a null list does nothing. A null element makes
     * item.getId() throw. The finally block then ends the transaction without it being marked
     * successful, so no row from the batch is kept. If the list holds the same id twice, the
     * second occurrence updates the row written for the first, so the later bean's values win.
     */
    public synchronized void saveDataCompanys(List<DataCompanyBean> itemList) {

        if (itemList != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (DataCompanyBean item : itemList) {
                    ContentValues cv = getContentValues(item);
                    String whereClause = COLUMN_ID+"=?";
                    // A null id is matched as the empty string, the same value getContentValues
                    // stores for it. As a result, repeated saves of beans without an id keep
                    // updating one row whose id is "" instead of adding new rows.
                    int updateNumber = db.update(TABLE_NAME, cv, whereClause, new String[] { item.getId() == null ? "" : item.getId() });
                    // update returns the number of rows it changed, and 0 means no row has this id
                    // yet. For example, saving ids A and B when only A exists updates A (count 1)
                    // and inserts B (count 0). If several rows already share an id, all of them
                    // are overwritten.
                    if (updateNumber == 0) {
                        db.insert(TABLE_NAME, null, cv);
                    }
                }
                // Without this call, endTransaction rolls back every update and insert made in the
                // loop.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Runs the same upsert for a single bean inside its own transaction; a null bean is ignored.
     */
    public synchronized void saveDataCompany(DataCompanyBean item) {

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
     * Builds the row for one bean. Text fields that are null are written as "", so rows saved here
     * never hold NULL in those columns. The deleted flag and the three date fields go in exactly
     * as the bean returns them. The id is written too, so an update rewrites it with the same
     * value it was matched on.
     */
    private ContentValues getContentValues(DataCompanyBean item) {

        ContentValues cv = new ContentValues();

        cv.put(COLUMN_ID, item.getId() == null ? "" : item.getId());
        cv.put(COLUMN_COMPANYNAME, item.getCompanyname() == null ? "" : item.getCompanyname());
        cv.put(COLUMN_ADDRESS, item.getAddress()== null ? "" : item.getAddress());
        cv.put(COLUMN_LEADER, item.getLeader() == null ? "" : item.getLeader() );
        cv.put(COLUMN_TEL,item.getTel() == null ? "" : item.getTel());
        cv.put(COLUMN_INFO,item.getInfo() == null ? "" : item.getInfo());
        cv.put(COLUMN_EMAIL,item.getEmail() == null ? "" : item.getEmail());
        cv.put(COLUMN_FAX,item.getFax() == null ? "" : item.getFax());
        cv.put(COLUMN_WEIXIN,item.getWeixin() == null ? "" : item.getWeixin());
        cv.put(COLUMN_APPURL,item.getAppurl() == null ? "" : item.getAppurl());
        cv.put(COLUMN_WEB,item.getWeb() == null ? "" : item.getWeb());
        cv.put(COLUMN_SERVICES,item.getServices() == null ? "" : item.getServices());
        cv.put(COLUMN_OTHERINFO,item.getOtherinfo() == null ? "" : item.getOtherinfo());
        cv.put(COLUMN_REMARK,item.getRemark() == null ? "" : item.getRemark());
        cv.put(COLUMN_DELETED,item.getDeleted());
        cv.put(COLUMN_DELDATE,item.getDeldate());
        cv.put(COLUMN_CREATEDATE,item.getCreatedate());
        cv.put(COLUMN_CREATEID,item.getCreateid()== null ? "" : item.getCreateid());
        cv.put(COLUMN_UPDATEDATE,item.getUpdatedate());
        cv.put(COLUMN_UPDATEID,item.getUpdateid() == null ? "" : item.getUpdateid());
        cv.put(COLUMN_COMPANYCULTURE,item.getCompanyculture() == null ? "" : item.getCompanyculture());

        return cv;
    }

    /**
     * Looks up one company whose deleted column is '0'. It never returns null. For a null or empty
     * id, a database that is not open, or no matching row, it returns a bean with no fields set,
     * so callers must check its fields, such as getId(), rather than the reference.
     */
    public DataCompanyBean getDataCompanyBean(String id) {
        DataCompanyBean bean = new DataCompanyBean();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        if (db.isOpen() && !TextUtils.isEmpty(id)) {

            // A row saved with any deleted value other than '0' is not found here, even though
            // getDataCompanyBeans still returns it.
            String selection = COLUMN_ID+"=? and "+COLUMN_DELETED+"=" +"'0'";
            Cursor cursor = db.query(TABLE_NAME, null, selection, new String[] { id }, null, null, null);

            // If several rows share the id, only the first row the query returns is copied into
            // the bean.
            if (cursor.moveToFirst()) {
                bean.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                bean.setCompanyname(cursor.getString(cursor.getColumnIndex(COLUMN_COMPANYNAME)));
                bean.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_ADDRESS)));
                bean.setLeader(cursor.getString(cursor.getColumnIndex(COLUMN_LEADER)));
                bean.setTel(cursor.getString(cursor.getColumnIndex(COLUMN_TEL)));
                bean.setInfo(cursor.getString(cursor.getColumnIndex(COLUMN_INFO)));
                bean.setEmail(cursor.getString(cursor.getColumnIndex(COLUMN_EMAIL)));
                bean.setFax(cursor.getString(cursor.getColumnIndex(COLUMN_FAX)));
                bean.setWeixin(cursor.getString(cursor.getColumnIndex(COLUMN_WEIXIN)));
                bean.setAppurl(cursor.getString(cursor.getColumnIndex(COLUMN_APPURL)));
                bean.setWeb(cursor.getString(cursor.getColumnIndex(COLUMN_WEB)));
                bean.setServices(cursor.getString(cursor.getColumnIndex(COLUMN_SERVICES)));
                bean.setOtherinfo(cursor.getString(cursor.getColumnIndex(COLUMN_OTHERINFO)));
                bean.setRemark(cursor.getString(cursor.getColumnIndex(COLUMN_REMARK)));
                bean.setDeleted(cursor.getInt(cursor.getColumnIndex(COLUMN_DELETED)));
                bean.setDeldate(cursor.getLong(cursor.getColumnIndex(COLUMN_DELDATE)));
                bean.setCreatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATEDATE)));
                bean.setCreateid(cursor.getString(cursor.getColumnIndex(COLUMN_CREATEID)));
                bean.setUpdatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATEDATE)));
                bean.setUpdateid(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATEID)));
                bean.setCompanyculture(cursor.getString(cursor.getColumnIndex(COLUMN_COMPANYCULTURE)));

            }
            cursor.close();
        }

        return bean;
    }

    /**
     * Returns every row of the table, including rows whose deleted column is not '0', unlike
     * getDataCompanyBean. No ORDER BY is given, so the list follows whatever order SQLite returns.
     * An empty table or a database that is not open gives an empty list, never null.
     */
    public List<DataCompanyBean> getDataCompanyBeans() {
        List<DataCompanyBean> list = new ArrayList<DataCompanyBean>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {

            // A null selection with null arguments means the query has no WHERE clause.
            String selection = null;
            Cursor cursor = db.query(TABLE_NAME, null, selection, null, null, null, null);

            while (cursor.moveToNext()) {
                DataCompanyBean bean = new DataCompanyBean();
                bean.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                bean.setCompanyname(cursor.getString(cursor.getColumnIndex(COLUMN_COMPANYNAME)));
                bean.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_ADDRESS)));
                bean.setLeader(cursor.getString(cursor.getColumnIndex(COLUMN_LEADER)));
                bean.setTel(cursor.getString(cursor.getColumnIndex(COLUMN_TEL)));
                bean.setInfo(cursor.getString(cursor.getColumnIndex(COLUMN_INFO)));
                bean.setEmail(cursor.getString(cursor.getColumnIndex(COLUMN_EMAIL)));
                bean.setFax(cursor.getString(cursor.getColumnIndex(COLUMN_FAX)));
                bean.setWeixin(cursor.getString(cursor.getColumnIndex(COLUMN_WEIXIN)));
                bean.setAppurl(cursor.getString(cursor.getColumnIndex(COLUMN_APPURL)));
                bean.setWeb(cursor.getString(cursor.getColumnIndex(COLUMN_WEB)));
                bean.setServices(cursor.getString(cursor.getColumnIndex(COLUMN_SERVICES)));
                bean.setOtherinfo(cursor.getString(cursor.getColumnIndex(COLUMN_OTHERINFO)));
                bean.setRemark(cursor.getString(cursor.getColumnIndex(COLUMN_REMARK)));
                bean.setDeleted(cursor.getInt(cursor.getColumnIndex(COLUMN_DELETED)));
                bean.setDeldate(cursor.getLong(cursor.getColumnIndex(COLUMN_DELDATE)));
                bean.setCreatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATEDATE)));
                bean.setCreateid(cursor.getString(cursor.getColumnIndex(COLUMN_CREATEID)));
                bean.setUpdatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATEDATE)));
                bean.setUpdateid(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATEID)));
                bean.setCompanyculture(cursor.getString(cursor.getColumnIndex(COLUMN_COMPANYCULTURE)));

                list.add(bean);
            }
            cursor.close();
        }

        return list;
    }

}
