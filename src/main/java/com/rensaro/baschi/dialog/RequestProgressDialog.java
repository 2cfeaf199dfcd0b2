/*
 * Builds a dialog whose only content is a ProgressBar, styled with CustomProgressDialog.
 */
package com.rensaro.baschi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 请求等待对话框
 */
public class RequestProgressDialog extends Dialog {

    public RequestProgressDialog(Context context) {
        super(context, com.rensaro.baschi.R.style.CustomProgressDialog);
        setContentView(new ProgressBar(context));
        // Touches outside don't dismiss it; the back key still cancels it, since setCancelable
        // keeps its default.
        setCanceledOnTouchOutside(false);
    }
}
