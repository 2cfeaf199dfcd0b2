/*
 * Base SQLiteOpenHelper that passes the name, factory and version through to SQLiteOpenHelper
 * unchanged, and offers a fixed database file name through a static getter.
 */
package com.rensaro.baschi.dbhelp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "baschi.db";

    public BaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The constructor takes its name from the caller, so this getter is where callers obtain the
     * shared file name to pass in.
     */
    public static String getUserDatabaseName() {
        return DATABASE_NAME;
    }
}
