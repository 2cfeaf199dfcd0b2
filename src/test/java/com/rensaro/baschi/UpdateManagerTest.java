/*
 * Tests the data sync that NewMainActivity starts by itself. An ApiServer serves the
 * stubs/apiserver folder, and when the server has newer data the activity shows a dialog: tvRight
 * accepts and tvLeft declines. Accepting saves each table through its DAO, downloads the pictures,
 * and records the server's update time in UpdateTimeDao. That stored time decides whether the next
 * start asks again, and a failed picture download leaves it as it was. Further tests cover a
 * stopped server, an error reply for an unknown action, and DAO batch saves that throw partway.
 * Waits go through waitFor and settle because the sync runs in the background and posts to the
 * main looper.
 */
package com.rensaro.baschi;

import static com.rensaro.baschi.TestSupport.settle;
import static com.rensaro.baschi.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.app.Dialog;

import com.rensaro.baschi.activity.NewMainActivity;
import com.rensaro.baschi.dbhelp.DBSqliteHelper;
import com.rensaro.baschi.dbhelp.dao.DataCompanyDao;
import com.rensaro.baschi.dbhelp.dao.DataItemDao;
import com.rensaro.baschi.dbhelp.dao.DataItemNewDao;
import com.rensaro.baschi.dbhelp.dao.DataNewsDao;
import com.rensaro.baschi.dbhelp.dao.DataPhotoDao;
import com.rensaro.baschi.dbhelp.dao.DataPhotoTypeDao;
import com.rensaro.baschi.dbhelp.dao.DataPicDao;
import com.rensaro.baschi.dbhelp.dao.EnumDlDao;
import com.rensaro.baschi.dbhelp.dao.EnumXlDao;
import com.rensaro.baschi.dbhelp.dao.UpdateTimeDao;
import com.rensaro.baschi.net.RequestSender;
import com.rensaro.baschi.net.request.CheckUpdateFlagRequest;
import com.rensaro.baschi.net.response.model.DataPicBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Data sync with the API server (its stand-in), from NewMainActivity's own start. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    /**
     * The update time the served data carries. The first test waits until UpdateTimeDao holds
     * exactly this value as the sign that the sync has ended.
     */
    private static final long SERVER_TIME = 1735689600000L;

    /**
     * TemporaryFolder gives each test a folder of its own, removed after the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(new File("stubs/apiserver"));
        server.start();
    }

    @After
    public void stopServer() {
        // unreachableServerShowsNothing stops the server and sets this field to null, so there is
        // nothing left to stop.
        if (server != null) {
            server.stop();
        }
        DBSqliteHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
    }

    /**
     * The dialog only appears once the background update check has answered, so this polls for it.
     */
    private Dialog awaitDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerServerDataIsStoredWithItsPicturesOnceTheUserAgrees() throws IOException {
        NewMainActivity activity = Robolectric.setupActivity(NewMainActivity.class);
        awaitDialog().findViewById(R.id.tvRight).performClick();
        UpdateTimeDao updateTimeDao = new UpdateTimeDao(activity);
        waitFor(() -> updateTimeDao.getUpdateTime() == SERVER_TIME);

        // These counts are the rows in the served data.json. The pictures are eight rows across
        // items and photos.
        assertEquals(1, new DataCompanyDao(activity).getDataCompanyBeans().size());
        assertEquals(3, new DataNewsDao(activity).getDataNewss().size());
        assertEquals(2, new EnumDlDao(activity).getEnumDls().size());
        assertEquals(4, new EnumXlDao(activity).getEnumXlBeans().size());
        assertEquals(4, new DataItemNewDao(activity).getDataItems().size());
        assertEquals(2, new DataPhotoTypeDao(activity).getDataPhotoTypes().size());
        assertEquals(4, new DataPhotoDao(activity).getDataPhotos().size());
        assertEquals(8, new DataPicDao(activity).getDataPics().size());
        for (DataPicBean pic : new DataPicDao(activity).getDataPics()) {
            // The served file is found by the last path segment of picPath. Each saved file must
            // match it byte for byte, with the local path as the failure message.
            File served = new File("stubs/apiserver/pics", pic.getPicPath().substring(pic.getPicPath().lastIndexOf('/') + 1));
            assertArrayEquals(pic.getAbsolutePath(), Files.readAllBytes(served.toPath()), Files.readAllBytes(new File(pic.getAbsolutePath()).toPath()));
        }

        // nothing newer now: no dialog
        ShadowDialog.reset();
        // The stored update time now equals the server's. After a second start and 1.5 seconds of
        // waiting, no dialog may have appeared.
        Robolectric.setupActivity(NewMainActivity.class);
        settle(1500);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void picturesThatFailToDownloadLeaveTheUpdateTimeSoTheSyncIsAskedAgain() throws IOException {
        // The server is restarted on a temporary folder holding only copies of data.json and
        // server.p12.
        server.stop();
        File dir = temp.newFolder();
        Files.copy(new File("stubs/apiserver/data.json").toPath(), new File(dir, "data.json").toPath());
        Files.copy(new File("stubs/apiserver/server.p12").toPath(), new File(dir, "server.p12").toPath());
        // no pics/ folder: the server answers 404 for every picture
        server = new ApiServer(dir);
        server.start();
        NewMainActivity activity = Robolectric.setupActivity(NewMainActivity.class);
        long before = new UpdateTimeDao(activity).getUpdateTime();
        awaitDialog().findViewById(R.id.tvRight).performClick();
        // Waiting for all eight rows, then settling, lets the failed downloads finish. The update
        // time stays at its old value, so the next start shows the dialog again.
        waitFor(() -> new DataPicDao(activity).getDataPics().size() == 8);
        settle(500);
        assertEquals(before, new UpdateTimeDao(activity).getUpdateTime());

        ShadowDialog.reset();
        Robolectric.setupActivity(NewMainActivity.class);
        assertNotNull(awaitDialog());
    }

    @Test
    public void aSaveThatFailsPartwayEndsItsTransaction() {
        Application app = RuntimeEnvironment.getApplication();
        // Each of the nine batch saves gets a list holding one null record, which the test expects
        // to throw a NullPointerException.
        List<Runnable> saves = Arrays.asList(
                () -> new DataCompanyDao(app).saveDataCompanys(Collections.singletonList(null)),
                () -> new DataNewsDao(app).saveDataNewss(Collections.singletonList(null)),
                () -> new EnumDlDao(app).saveEnumDls(Collections.singletonList(null)),
                () -> new EnumXlDao(app).saveEnumXls(Collections.singletonList(null)),
                () -> new DataItemNewDao(app).saveDataItems(Collections.singletonList(null)),
                () -> new DataItemDao(app).saveDataItems(Collections.singletonList(null)),
                () -> new DataPhotoTypeDao(app).saveDataPhotoTypes(Collections.singletonList(null)),
                () -> new DataPhotoDao(app).saveDataPhotos(Collections.singletonList(null)),
                () -> new DataPicDao(app).saveDataPics(Collections.singletonList(null)));
        for (Runnable save : saves) {
            try {
                save.run();
                // fail() throws an AssertionError, not a NullPointerException, so a save that does
                // not throw is not swallowed by the catch.
                fail();
            } catch (NullPointerException expected) {
                // a null record in a list the server sent
            }
            // Checked after every save, so an open transaction is caught at the DAO that left it
            // and does not carry into the next one.
            assertFalse(DBSqliteHelper.getInstance(app).getWritableDatabase().inTransaction());
        }
    }

    @Test
    public void decliningStoresNothing() {
        NewMainActivity activity = Robolectric.setupActivity(NewMainActivity.class);
        long before = new UpdateTimeDao(activity).getUpdateTime();
        // tvLeft declines. After 1.5 seconds neither the update time nor any company row may have
        // changed.
        awaitDialog().findViewById(R.id.tvLeft).performClick();
        settle(1500);
        assertEquals(before, new UpdateTimeDao(activity).getUpdateTime());
        assertTrue(new DataCompanyDao(activity).getDataCompanyBeans().isEmpty());
    }

    @Test
    public void unreachableServerShowsNothing() {
        // Setting the field to null makes stopServer skip it. With no server, the start must show
        // neither a dialog nor a toast.
        server.stop();
        server = null;
        Robolectric.setupActivity(NewMainActivity.class);
        settle(1500);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorReplyReachesTheListenerAsAFailure() {
        TestSupport.Outcome outcome = new TestSupport.Outcome();
        // The request differs from CheckUpdateFlagRequest only in its action. The server does not
        // know that action, so the reply must arrive through onRequestFailure.
        RequestSender.send(new UnknownActionRequest(), Boolean.class, outcome);
        outcome.await();
        // The error reply arrives as code 1, with a description naming the action. errDesc is
        // passed as the assertion message.
        assertEquals(outcome.errDesc, 1, outcome.errorCode);
        assertTrue(outcome.errDesc, outcome.errDesc.contains("nosuchaction"));
    }

    // a named class: Gson leaves anonymous ones out
    static class UnknownActionRequest extends CheckUpdateFlagRequest {
        UnknownActionRequest() {
            super(0);
        }

        @Override
        public String getRequestAction() {
            // Only the action is changed; everything else is what CheckUpdateFlagRequest sends.
            return "http://api-server.example:8080/baschi/app/checkupdate/nosuchaction";
        }
    }
}
