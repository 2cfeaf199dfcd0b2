/*
 * Drives login and registration against an ApiServer serving the stubs/apiserver folder, started
 * before each test and stopped after. The UI tests type into LoginActivity, click login, then use
 * waitFor or settle so the background request can finish and its callbacks can run on the main
 * looper. They then check the saved LoginUserBean, DataTransfer's user id, the latest toast, and
 * whether the activity finishes. The registration tests skip the UI and send requests through
 * RequestSender with an Outcome listener. They read the verification code the server issued
 * through sentCode. DataTransfer's user id is static, so it is cleared before each test.
 */
package com.rensaro.baschi;

import static com.rensaro.baschi.TestSupport.settle;
import static com.rensaro.baschi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.rensaro.baschi.activity.LoginActivity;
import com.rensaro.baschi.activity.NewMainActivity;
import com.rensaro.baschi.dbhelp.DBSqliteHelper;
import com.rensaro.baschi.dbhelp.dao.LoginUserDao;
import com.rensaro.baschi.net.DataTransfer;
import com.rensaro.baschi.net.RequestSender;
import com.rensaro.baschi.net.request.LoginUserRequest;
import com.rensaro.baschi.net.request.RegistRequest;
import com.rensaro.baschi.net.request.SysVerCodeRequest;
import com.rensaro.baschi.net.response.LoginResponse;
import com.rensaro.baschi.net.response.model.LoginUserBean;

import java.io.File;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Login from the 客服 tab and registration, against the API server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The user id is static state shared across tests. Without clearing it, a login saved by
        // an earlier test would break assertNull(DataTransfer.getUserid()).
        DataTransfer.setUserid(null);
        server = new ApiServer(new File("stubs/apiserver"));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Closes the database opened through the helper's shared instance during the test.
        DBSqliteHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
    }

    /**
     * Sets up a fresh LoginActivity, fills both fields and clicks login. Any request it sends runs
     * in the background, so callers must wait before checking results.
     */
    private LoginActivity loginScreen(String account, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edt_account)).setText(account);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /**
     * Sends a request without any activity and blocks in await until either callback fires,
     * failing after ten seconds. A null dataClass is passed where only the error code or message
     * is checked.
     */
    private static TestSupport.Outcome send(com.rensaro.baschi.net.HttpRequest request, Class<?> dataClass) {
        TestSupport.Outcome outcome = new TestSupport.Outcome();
        RequestSender.send(request, dataClass, outcome);
        return outcome.await();
    }

    @Test
    public void loginFromTheServiceTabSavesTheUserAndShowsTheLoggedInPanel() {
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity main = controller.get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.lly_nologin).isShown());
        main.findViewById(R.id.txt_login_regist).performClick();
        // Under Robolectric the click only records the Intent. The test then opens LoginActivity
        // itself through loginScreen.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        LoginActivity login = loginScreen("13800000000", "123456");
        // LoginActivity finishing itself is the sign that the success path, including saving the
        // user, has run.
        waitFor(login::isFinishing);
        LoginUserBean user = new LoginUserDao(login).getLoginUser();
        assertEquals("u1", user.getId());
        assertFalse(user.getToken().isEmpty());
        assertEquals("u1", DataTransfer.getUserid());

        // The logged-in panel is only expected after a pause and resume of the main activity.
        controller.pause().resume();
        assertTrue(main.findViewById(R.id.lly_ta04).isShown());
        assertFalse(main.findViewById(R.id.lly_nologin).isShown());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutSending() {
        LoginActivity login = loginScreen("13800000000", "");
        // The empty password is caught at the click, so the toast is already there without
        // waiting.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // Half a second lets any reply arrive and replace the toast. The toast stays unchanged
        // because nothing was sent.
        settle(500);
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast()); // no reply from the server
        assertFalse(login.isFinishing());
        assertNull(new LoginUserDao(login).getLoginUser());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndSavesNothing() {
        LoginActivity login = loginScreen("13800000000", "wrong");
        // The message comes from the server's reply, so the test waits for any toast before
        // reading it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(new LoginUserDao(login).getLoginUser());
        assertNull(DataTransfer.getUserid());
    }

    @Test
    public void registeredAccountCanLogIn() {
        String phone = "13911112222";
        // Outcome sets errorCode only in onRequestFailure, so 0 here means the failure callback
        // either did not run or reported code 0.
        assertEquals(0, send(new SysVerCodeRequest(phone, 1), null).errorCode);
        // The server records the code it issued for the phone, and the test reads it back to
        // register.
        String code = server.sentCode(phone);
        assertEquals(0, send(new RegistRequest(phone, "pw123", "新公司", code, "dev", "android"), null).errorCode);

        // LoginResponse.class tells RequestSender what type to give data in onRequestSucceed,
        // which is why the cast holds.
        LoginResponse response = (LoginResponse) send(new LoginUserRequest(phone, "pw123", "dev", "android"), LoginResponse.class).data;
        assertNotNull(response.getToken());
        assertEquals(phone, response.getUser().getAccount());
    }

    @Test
    public void registrationRefusesAWrongCodeAndATakenAccount() {
        String phone = "13933334444";
        send(new SysVerCodeRequest(phone, 1), null);
        // The code is sent first so the account waits for a code, then the registration is tried
        // with a wrong one.
        TestSupport.Outcome wrong = send(new RegistRequest(phone, "pw", "", "wrong", "dev", "android"), null);
        assertEquals("验证码错误", wrong.errDesc);

        // This account already exists in the server's data; it is the same one the UI login tests
        // use.
        String taken = "13800000000";
        send(new SysVerCodeRequest(taken, 1), null);
        TestSupport.Outcome again = send(new RegistRequest(taken, "pw", "", server.sentCode(taken), "dev", "android"), null);
        assertEquals("账号已存在", again.errDesc);
    }
}
