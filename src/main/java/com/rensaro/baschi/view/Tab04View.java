/*
 * Shows one of two panels, depending on whether DataTransfer holds a non-empty user id. With an
 * id, it shows the content panel; without one, it shows a prompt whose login/register text opens
 * LoginActivity for a result. The constructor inflates the layout, sets the title bar, finds the
 * views, picks a panel and then wires the click. When the host passes on a result with request
 * code 10000, the panel is chosen again, so a newly stored id switches the view to content.
 */
package com.rensaro.baschi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensaro.baschi.R;
import com.rensaro.baschi.activity.LoginActivity;
import com.rensaro.baschi.net.DataTransfer;

public class Tab04View extends BaseMainView implements View.OnClickListener {
    private static String TAG = Tab04View.class.getSimpleName();
    private Activity mActivity;
    private LinearLayout mllytab04;
    private LinearLayout mllynologin;
    private TextView mloginregist;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * The order matters: initPage must run before initData, because noLogin reads the panel fields
     * that initPage assigns.
     */
    public Tab04View(Context context, Activity activity) {
        super(context, activity);
        mActivity = activity;
        setContentView(R.layout.view_tab04);
        initTitle();
        initPage();
        initData();
        initEvents();
    }

    private void initTitle() {
        setLeftImgBack(R.drawable.top);

    }

    private void initPage() {
        mllytab04 = (LinearLayout) findViewById(R.id.lly_ta04);
        mllynologin = (LinearLayout) findViewById(R.id.lly_nologin);
        mloginregist = (TextView) findViewById(R.id.txt_login_regist);

    }

    private void initData() {
        noLogin();
    }

    private void initEvents() {
        mloginregist.setOnClickListener(this);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no user, so either one shows the login prompt.
     */
    public void noLogin() {
        if (!TextUtils.isEmpty(DataTransfer.getUserid())) {
            setData();
            mllynologin.setVisibility(GONE);
            mllytab04.setVisibility(VISIBLE);
        } else {
            mllynologin.setVisibility(VISIBLE);
            mllytab04.setVisibility(GONE);
        }
    }

    private void setData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in onClick. The resultCode is ignored, so the panel is
        // re-checked even if the login was cancelled.
        if (requestCode == 10000) {
            noLogin();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_login_regist:
                Intent intent = new Intent(mActivity, LoginActivity.class);
                // The result reaches this view only when the host activity calls its
                // onActivityResult.
                mActivity.startActivityForResult(intent, 10000);
                break;

        }
    }

}
