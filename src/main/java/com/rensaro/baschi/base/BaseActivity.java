/*
 * Gives every activity shared helpers: a titleless window, one reusable toast, one reusable
 * progress dialog, keyboard hiding and toggling, and title bar setup. The title bar setters look
 * up fixed view ids in the current layout, so setContentView must already have run with a layout
 * holding those ids. Each setter makes a container visible and routes its clicks to an empty
 * protected hook that subclasses override.
 */
package com.rensaro.baschi.base;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensaro.baschi.R;
import com.rensaro.baschi.dialog.RequestProgressDialog;

public class BaseActivity extends FragmentActivity {
    /**
     * Uses the runtime class, so each subclass gets its own name here.
     */
    protected final String TAG = getClass().getName();

    protected Toast mToast;
    protected RequestProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and any setContentView, because window features cannot
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    /**
     * Reuses one Toast, so rapid calls replace the shown text instead of queueing a toast per
     * call.
     */
    public void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    /**
     * Creates the dialog lazily and shows it only if hidden, so repeated calls return the same
     * instance without stacking dialogs; dismissProgressDialog does nothing when no dialog exists
     * or it is hidden.
     */
    public RequestProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new RequestProgressDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Hides the keyboard only when some view has focus and that view has a window token; focus is
     * cleared whenever a focused view exists.
     */
    public void closeKeyBroad(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            view.clearFocus();
            if (binder != null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }
    public void keyboardToggle(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles with no show flags; the HIDE_NOT_ALWAYS hide flag keeps a toggle from hiding a
        // keyboard that was forced open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * 设置左侧返回按钮
     */
    public void setLeftBack() {
        View v=findViewById(R.id.img_titlebar_left);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the button, then closes the activity directly instead of calling an
                // overridable hook.
                view.setVisibility(View.GONE);
                finish();
            }
        });
    }

    public void setLeftImgBack(int  rid) {
        View v=findViewById(R.id.img_titlebar_left);
        v.setVisibility(View.VISIBLE);
        ImageView mimgleft = (ImageView) findViewById(R.id.img_titlebar_left_content);
        // The resource becomes the inner image's background, while clicks are taken on the outer
        // container.
        mimgleft.setBackgroundResource(rid);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftImgClick();
            }
        });
    }
    protected void leftImgClick() {

    }

    public void setLeftTextBack(String content) {
        View v=findViewById(R.id.txt_titlebar_left);
        v.setVisibility(View.VISIBLE);
        TextView mtextleft = (TextView) findViewById(R.id.txt_titlebar_left_content);
        mtextleft.setText(content);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftTextClick();
            }
        });
    }

    protected void leftTextClick() {

    }

    public void setRightImgBack(int rid) {
        View v=findViewById(R.id.img_titlebar_right);
        v.setVisibility(View.VISIBLE);
        ImageView mimgleft = (ImageView) findViewById(R.id.img_titlebar_right_content);
        mimgleft.setBackgroundResource(rid);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightImgClick();
            }
        });
    }
    protected void rightImgClick() {

    }

    public void setRightTextBack(String content) {
        View v=findViewById(R.id.txt_titlebar_right);
        v.setVisibility(View.VISIBLE);
        TextView mtextleft = (TextView) findViewById(R.id.txt_titlebar_right_content);
        mtextleft.setText(content);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightTextClick();
            }
        });
    }
    protected void rightTextClick() {

    }
    public void setTitleDetail(String title){
        TextView v = (TextView) findViewById(R.id.tv_title_name);
        v.setVisibility(View.VISIBLE);
        v.setText(title);
    }
}
