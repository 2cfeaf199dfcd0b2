/*
 * Collects an account and password, sends them with a device id to the server, and on success
 * stores the returned user and closes with RESULT_OK. login checks the input and starts the
 * request behind a progress dialog. RequestSender then calls back onRequestSucceed or
 * onRequestFailure on this activity, and both dismiss the dialog first. The success path writes
 * the user to LoginUserDao and sets the process-wide DataTransfer user id, so a screen that
 * started this one can refresh its login state.
 */
package com.rensaro.baschi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rensaro.baschi.R;
import com.rensaro.baschi.base.BaseActivity;
import com.rensaro.baschi.dbhelp.dao.LoginUserDao;
import com.rensaro.baschi.dbhelp.dao.UpdateTimeDao;
import com.rensaro.baschi.net.DataTransfer;
import com.rensaro.baschi.net.NetworkConnectListener;
import com.rensaro.baschi.net.RequestSender;
import com.rensaro.baschi.net.request.LoginUserRequest;
import com.rensaro.baschi.net.response.LoginResponse;
import com.rensaro.baschi.net.response.model.LoginUserBean;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements NetworkConnectListener {

    private EditText medtaccount;
    private EditText medtpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitle();
        initPage();
        initEvents();
    }

    private void initTitle() {
        setLeftBack();
        setTitleDetail("登录");
    }

    private void initPage() {
        medtaccount = (EditText) findViewById(R.id.edt_account);
        medtpassword = (EditText) findViewById(R.id.edt_password);
    }

    private void initEvents() {
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the account is trimmed; the password is sent exactly as typed, including any
        // surrounding spaces.
        String account = medtaccount.getText().toString().trim();
        String password = medtpassword.getText().toString();
        // An empty or all-space account, or an empty password, stops here with a toast and sends
        // nothing.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast("请输入账号和密码");
            return;
        }
        closeKeyBroad();
        showProgressDialog();
        // The device id comes from UpdateTimeDao and is sent together with the fixed platform
        // string "android".
        String deviceID = new UpdateTimeDao(this).getUUID();
        RequestSender.send(new LoginUserRequest(account, password, deviceID, "android"), LoginResponse.class, this);
    }

    @Override
    public void onRequestSucceed(Object data, String requestAction, Integer requestMark) {
        dismissProgressDialog();
        // This cast relies on the LoginResponse class that login passes to RequestSender.send.
        LoginResponse response = (LoginResponse) data;
        LoginUserBean user = response.getUser();
        // The token arrives beside the user in the response, so it is copied onto the bean before
        // saving to keep both in the stored record.
        user.setToken(response.getToken());
        new LoginUserDao(this).saveLoginUser(user);
        // Other code that reads DataTransfer sees the logged-in user at once, without reloading
        // from the database.
        DataTransfer.setUserid(user.getId());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestFailure(int errorCode, String errDesc, String requestAction, Integer requestMark) {
        dismissProgressDialog();
        // The server's error description is shown as it is, and the activity stays open so the
        // user can try again.
        showToast(errDesc);
    }
}
