/*
 * Robolectric tests for the app's crash handler, its SQLite database and the menu test screen. The
 * crash test starts NewMainActivity, which is expected to install a default uncaught-exception
 * handler that writes a crash log and shows a toast. The database tests open DBSqliteHelper both
 * on a new database and on a hand-made version-1 file, checking the schema version, the tables and
 * the update time and UUID mirrored in DataTransfer. The menu test clicks one button twice and
 * checks that ten items show and then hide.
 */
package com.rensaro.baschi;

import static com.rensaro.baschi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensaro.baschi.activity.NewMainActivity;
import com.rensaro.baschi.activity.TestViewActivity;
import com.rensaro.baschi.common.util.DateUtil;
import com.rensaro.baschi.common.util.UIHelper;
import com.rensaro.baschi.dbhelp.DBSqliteHelper;
import com.rensaro.baschi.dbhelp.dao.DataItemNewDao;
import com.rensaro.baschi.dbhelp.dao.UpdateTimeDao;
import com.rensaro.baschi.net.DataTransfer;
import com.rensaro.baschi.net.response.model.DataItemBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Crash log, database, menu test screen. */
@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    /**
     * Runs after every test, including the one that opens the database file directly, so none
     * leaves the helper's database open for the next.
     */
    @After
    public void closeDatabase() {
        DBSqliteHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
    }

    @Test
    public void uncaughtExceptionShowsTheToastAndWritesTheCrashLog() throws Exception {
        // Kept so the finally block can put it back; otherwise the app's handler would stay
        // installed for later tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            NewMainActivity activity = Robolectric.setupActivity(NewMainActivity.class);
            // Calls the handler directly instead of throwing, so the test thread keeps running.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // Joined by plain concatenation, so the cache directory string is expected to end with
            // a separator.
            File log = new File(UIHelper.getDiskCacheDir(activity) + "maiyalog/crash.log");
            String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("--------错误分割线"));
            assertTrue(text, text.contains("java.lang.IllegalStateException: boom"));
            // Awaited instead of checked at once, so the toast may appear after the handler
            // returns.
            waitFor(() -> "很抱歉，程序出现异常，正在从错误中恢复".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        // sqlite_master lists every table; try-with-resources closes the cursor.
        try (Cursor c = db.rawQuery("select name from sqlite_master where type='table'", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void newDatabaseIsVersionTwoWithTheInitialUpdateTimeAndUuid() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = DBSqliteHelper.getInstance(app).getWritableDatabase();
        assertEquals(2, db.getVersion());
        // containsAll allows further tables; the listed names, spelling included, must match
        // exactly.
        assertTrue(tables(db).containsAll(java.util.Arrays.asList("loaclupdatetime", "datacompany", "datanews", "dataphoto",
                "DataPhotoTypetype", "datapic", "enumdl", "enumxl", "loginUser", "dataitem", "dataitemnew")));
        UpdateTimeDao dao = new UpdateTimeDao(app);
        // A fresh database starts with a fixed initial update time rather than 0, and DataTransfer
        // must hold the same time and UUID the DAO returns.
        assertEquals("2015-02-01", DateUtil.longToDateFormatString("yyyy-MM-dd", dao.getUpdateTime()));
        assertEquals(dao.getUpdateTime(), DataTransfer.getUpdatedate());
        assertFalse(dao.getUUID().isEmpty());
        assertEquals(dao.getUUID(), DataTransfer.getUuid());
    }

    @Test
    public void versionOneDatabaseGainsTheNewProductTableAndKeepsItsRows() {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath(DBSqliteHelper.getUserDatabaseName());
        file.getParentFile().mkdirs();
        // Builds a version-1 file by hand with only the update-time table and one row, so opening
        // it through the helper has to run the upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE loaclupdatetime(_id integer PRIMARY KEY autoincrement ,id TEXT, uuid TEXT, updatedate INTEGER )");
        old.execSQL("INSERT INTO loaclupdatetime(id, uuid, updatedate) VALUES ('1', 'old-uuid', 1500000000000)");
        old.setVersion(1);
        // Closed before the helper opens the same file.
        old.close();

        assertEquals(2, DBSqliteHelper.getInstance(app).getWritableDatabase().getVersion());
        // 1500000000000 is the row written above, so the upgrade must have kept it.
        assertEquals(1500000000000L, new UpdateTimeDao(app).getUpdateTime());
        DataItemBean item = new DataItemBean();
        item.setId("i1");
        item.setName("新产品");
        // Saving and reading back through DataItemNewDao shows that the table added by the upgrade
        // works.
        new DataItemNewDao(app).saveDataItem(item);
        assertEquals("新产品", new DataItemNewDao(app).getDataItem("i1").getName());
    }

    @Test
    public void menuTestScreenTogglesTenItems() {
        TestViewActivity activity = Robolectric.setupActivity(TestViewActivity.class);
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.lly_menu);
        assertEquals(10, menu.getChildCount());
        activity.findViewById(R.id.lly_btn).performClick();
        // Runs the main looper's posted and delayed tasks for two seconds so the toggle finishes
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 10; i++) {
            assertTrue(menu.getChildAt(i).isShown());
            // Titles run from menuItem0 to menuItem9 in child order.
            assertEquals("menuItem" + i, ((TextView) menu.getChildAt(i).findViewById(R.id.textTitle)).getText().toString());
        }
        activity.findViewById(R.id.lly_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 10; i++) {
            assertFalse(menu.getChildAt(i).isShown());
        }
    }
}
