/*
 * Provides a vertical, white LinearLayout base for pages that belong to a host Activity.
 * Subclasses inflate their layout into it with setContentView, then call the title bar setters,
 * which look up views by id inside that layout and so must run afterwards. Each title bar click is
 * routed to a protected method that does nothing here. The lifecycle, result, broadcast and
 * network hooks are also empty, so a subclass overrides only the ones it needs. A single Toast and
 * a single progress dialog are created on first use and reused after that.
 */
package com.rensaro.baschi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensaro.baschi.R;
import com.rensaro.baschi.dialog.RequestProgressDialog;

public abstract class BaseMainView extends LinearLayout {

    /**
     * Host activity, used as the context for inflating layouts, making toasts and building the
     * progress dialog.
     */
    protected final Activity mAct;

    /**
     * Kept and reused, so a later message replaces the text of the same toast instead of making a
     * new one.
     */
    protected Toast mToast;
    protected RequestProgressDialog mProgressDialog;

    public BaseMainView(Context context, Activity act) {
        super(context);

        mAct = act;

        setOrientation(LinearLayout.VERTICAL);

        setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    public void onPageSelected() {

    }

    public void onForeground() {

    }

    public void onBackground() {

    }

    public void onActivityStart() {

    }

    public void onActivityResume() {

    }

    public void onActivityPause() {

    }

    public void onActivityStop() {

    }

    public void onActivityDestory() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onBroadCastRevicer(Context context, Intent intent) {

    }

    public void onNetworkChange(boolean isNetworkConnected, int networkType) {

    }

    /**
     * Inflates with no parent, so the layout is attached only by the overload below, which makes
     * it fill this view.
     */
    protected void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(mAct).inflate(layoutResID, null));
    }

    protected void setContentView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected void showToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(mAct, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }

        mToast.show();
    }

    protected void showToast(int resId) {
        if (mToast == null) {
            // The toast is created with null text because the resource text is set on the next
            // line in both branches.
            mToast = Toast.makeText(mAct, null, Toast.LENGTH_SHORT);
        }

        mToast.setText(resId);
        mToast.show();
    }

    /**
     * Calling this again while the dialog is showing does nothing more and returns the same
     * instance, so callers can use the result without tracking state.
     */
    public RequestProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new RequestProgressDialog(mAct);
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

        return mProgressDialog;
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so it can be called
     * whatever the current state.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Needs the content layout to contain both img_titlebar_left and img_titlebar_left_content, so
     * call it after setContentView. The click listener goes on the outer view, so its whole area
     * triggers leftImgClick.
     */
    public void setLeftImgBack(int rid) {
        View v = findViewById(R.id.img_titlebar_left);
        v.setVisibility(VISIBLE);
        ImageView mimgleft = (ImageView) findViewById(R.id.img_titlebar_left_content);
        mimgleft.setBackgroundResource(rid);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftImgClick();
            }
        });

    }

    public void setLeftTextBack(String content) {
        View v = findViewById(R.id.txt_titlebar_left);
        v.setVisibility(VISIBLE);
        TextView mtextleft = (TextView) findViewById(R.id.txt_titlebar_left_content);
        mtextleft.setText(content);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftTextClick();
            }
        });
    }

    public void setRightImgBack(int rid) {
        View v = findViewById(R.id.img_titlebar_right);
        v.setVisibility(VISIBLE);
        ImageView mimgleft = (ImageView) findViewById(R.id.img_titlebar_right_content);
        mimgleft.setBackgroundResource(rid);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightImgClick();
            }
        });
    }

    public void setRightTextBack(String content) {
        View v = findViewById(R.id.txt_titlebar_right);
        v.setVisibility(VISIBLE);
        TextView mtextleft = (TextView) findViewById(R.id.txt_titlebar_right_content);
        mtextleft.setText(content);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightTextClick();
            }
        });
    }

    /**
     * Shows the title view, which the layout may start hidden, and sets its text.
     */
    public void setTitleDetail(String title) {
        TextView v = (TextView) findViewById(R.id.tv_title_name);
        v.setVisibility(VISIBLE);
        v.setText(title);
    }

    protected void leftImgClick() {

    }

    protected void leftTextClick() {

    }

    /**
     * 如果是标题栏右侧图片时，重载该方法
     */
    protected void rightImgClick() {

    }

    /**
     * 如果是标题栏右侧文字时，重载该方法
     */
    protected void rightTextClick() {

    }
}
