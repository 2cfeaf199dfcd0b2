/*
 * Stores the logged-in user's profile and token in the SQLite table loginUser and reads them back
 * as a LoginUserBean. saveLoginUser builds a ContentValues row with getContentValues and upserts
 * it in one transaction: it updates the row whose id matches and inserts only when no row was
 * updated. getLoginUser reads every row into beans but returns just the first, or null when the
 * table is empty. deleteLoginUser clears the whole table.
 */
package com.rensaro.baschi.dbhelp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rensaro.baschi.dbhelp.DBSqliteHelper;
import com.rensaro.baschi.net.response.model.LoginUserBean;

import java.util.ArrayList;
import java.util.List;

public class LoginUserDao {

    public static final String TABLE_NAME = "loginUser";
    /**
     * Obtained from DBSqliteHelper.getInstance in the constructor; each method asks it for a
     * database handle when it runs.
     */
    private DBSqliteHelper dbHelper;

    /**
     * These names are used both as ContentValues keys when writing and in getColumnIndex lookups
     * when reading, so renaming one must keep both paths in step.
     */
    public static final String COLUMN_ID="id";
    public static final String COLUMN_TYPEID="typeid";
    public static final String COLUMN_ACCOUNT="account";
    public static final String COLUMN_NICKNAME="nickname";
    public static final String COLUMN_NAME="name";
    public static final String COLUMN_UCODE="ucode";
    public static final String COLUMN_COMPANYNAME="companyname";
    public static final String COLUMN_DETAIL="detail";
    public static final String COLUMN_CONTACT="contact";
    public static final String COLUMN_TEL="tel";
    public static final String COLUMN_EMAIL="email";
    public static final String COLUMN_FAX="fax";
    public static final String COLUMN_WEIXIN="weixin";
    public static final String COLUMN_REMARK="remark";
    public static final String COLUMN_DELETED="deleted";
    public static final String COLUMN_DELDATE="deldate";
    public static final String COLUMN_CREATEDATE="createdate";
    public static final String COLUMN_CREATEID="createid";
    public static final String COLUMN_UPDATEDATE="updatedate";
    public static final String COLUMN_UPDATEID="updateid";

    public static final String COLUMN_TOKEN="token";
    public LoginUserDao(Context context) {
        dbHelper = DBSqliteHelper.getInstance(context);
    }

    /**
     * The method is synchronized on this DAO instance, so two threads sharing one instance cannot
     * interleave their update-then-insert steps; separate instances do not share this lock.
     */
    public synchronized void saveLoginUser(LoginUserBean item) {
        if (item != null){
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues cv = getContentValues(item);
                String where = "id=?";
                // A null id is bound as "", matching the "" that getContentValues stores for it.
                // For example, saving a bean with a null id updates the row whose id is "" if one
                // exists, and inserts such a row otherwise.
                int updateNumber =db.update(TABLE_NAME, cv, where, new String[]{item.getId()==null?"":item.getId()});

                // Zero rows updated means no row has this id yet, so the same values are inserted
                // as a new row.
                if(updateNumber==0){
                    db.insert(TABLE_NAME, null, cv);  //如果不存在就插入
                }

                // Without this mark, endTransaction in the finally block would roll back both the
                // update and the insert.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    private ContentValues getContentValues(LoginUserBean item){
        ContentValues cv = new ContentValues();
        // Null strings are stored as "", so a saved-then-loaded bean returns "" rather than null
        // for these fields. The numeric and date getters are put as they are, with no
        // substitution.
        cv.put(COLUMN_ID, item.getId()==null?"":item.getId());
        cv.put(COLUMN_TYPEID, item.getTypeid());
        cv.put(COLUMN_ACCOUNT, item.getAccount()==null?"":item.getAccount());
        cv.put(COLUMN_NICKNAME, item.getNickname()==null?"":item.getNickname());
        cv.put(COLUMN_NAME, item.getName()==null?"":item.getName());
        cv.put(COLUMN_UCODE, item.getUcode()==null?"":item.getUcode());
        cv.put(COLUMN_COMPANYNAME, item.getCompanyname()==null?"":item.getCompanyname());
        cv.put(COLUMN_DETAIL, item.getDetail()==null?"":item.getDetail());
        cv.put(COLUMN_CONTACT, item.getContact()==null?"":item.getContact());
        cv.put(COLUMN_TEL, item.getTel()==null?"":item.getTel());
        cv.put(COLUMN_EMAIL, item.getEmail()==null?"":item.getEmail());
        cv.put(COLUMN_FAX, item.getFax()==null?"":item.getFax());
        cv.put(COLUMN_WEIXIN, item.getWeixin()==null?"":item.getWeixin());
        cv.put(COLUMN_REMARK, item.getRemark()==null?"":item.getRemark());
        cv.put(COLUMN_DELETED, item.getDeleted());
        cv.put(COLUMN_DELDATE, item.getDeldate());
        cv.put(COLUMN_CREATEDATE, item.getCreatedate());
        cv.put(COLUMN_CREATEID, item.getCreateid()==null?"":item.getCreateid());
        cv.put(COLUMN_UPDATEDATE, item.getUpdatedate());
        cv.put(COLUMN_UPDATEID, item.getUpdateid()==null?"":item.getUpdateid());
        cv.put(COLUMN_TOKEN, item.getToken()==null?"":item.getToken());
        return cv;
    }

    //获取登录用户信息实体
    public LoginUserBean getLoginUser() {
        // Stays null and is returned when the query yields no rows.
        LoginUserBean bean = null;
        // A writable handle is opened even though this method only reads.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "select * from "+TABLE_NAME;
        Cursor cursor = db.rawQuery(sql, null);
        // Every row is collected, but only the first one is used.
        List<LoginUserBean> result = new ArrayList<LoginUserBean>(10);
        while (cursor.moveToNext()) {
            LoginUserBean loginUser = new LoginUserBean();
            loginUser.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
            // typeid, deleted and the three date columns are read back with getInt or getLong,
            // matching the numeric values written by getContentValues.
            loginUser.setTypeid(cursor.getInt(cursor.getColumnIndex(COLUMN_TYPEID)));
            loginUser.setAccount(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT)));
            loginUser.setNickname(cursor.getString(cursor.getColumnIndex(COLUMN_NICKNAME)));
            loginUser.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
            loginUser.setUcode(cursor.getString(cursor.getColumnIndex(COLUMN_UCODE)));
            loginUser.setCompanyname(cursor.getString(cursor.getColumnIndex(COLUMN_COMPANYNAME)));
            loginUser.setDetail(cursor.getString(cursor.getColumnIndex(COLUMN_DETAIL)));
            loginUser.setContact(cursor.getString(cursor.getColumnIndex(COLUMN_CONTACT)));
            loginUser.setTel(cursor.getString(cursor.getColumnIndex(COLUMN_TEL)));
            loginUser.setEmail(cursor.getString(cursor.getColumnIndex(COLUMN_EMAIL)));
            loginUser.setFax(cursor.getString(cursor.getColumnIndex(COLUMN_FAX)));
            loginUser.setWeixin(cursor.getString(cursor.getColumnIndex(COLUMN_WEIXIN)));
            loginUser.setRemark(cursor.getString(cursor.getColumnIndex(COLUMN_REMARK)));
            loginUser.setDeleted(cursor.getInt(cursor.getColumnIndex(COLUMN_DELETED)));
            loginUser.setDeldate(cursor.getLong(cursor.getColumnIndex(COLUMN_DELDATE)));
            loginUser.setCreatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATEDATE)));
            loginUser.setCreateid(cursor.getString(cursor.getColumnIndex(COLUMN_CREATEID)));
            loginUser.setUpdatedate(cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATEDATE)));
            loginUser.setUpdateid(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATEID)));
            loginUser.setToken(cursor.getString(cursor.getColumnIndex(COLUMN_TOKEN)));
            result.add(loginUser);
        }
        cursor.close();
        // result is never null here. The method returns the first row in the order the query
        // yields it, or null (bean) if the table is empty.
        return result != null && result.size() > 0 ? result.get(0) : bean;
    }

    //删除登录用户
    public void deleteLoginUser() {
        // Passing null as the where clause to delete removes every row, inside a transaction that
        // commits only when setTransactionSuccessful is reached.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_NAME, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
