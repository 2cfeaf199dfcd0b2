/*
 * Shows a two-button dialog from the same layout_update layout and style as DataUpdateDialog, with
 * a title and a message but no extra view container or button-hiding setters. The left button
 * routes clicks to the listener's onCancel and the right to onFinish. The dialog cancels itself
 * only when that callback returns true, so the listener decides whether a click closes it.
 */
package com.rensaro.baschi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rensaro.baschi.R;

public class VipUpdateDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvMessage;
    TextView btnLeft;
    TextView btnRight;
    /**
     * With a null listener both buttons do nothing when clicked.
     */
    OnFinishListener finishListener=null;

    public VipUpdateDialog(Context context, OnFinishListener listener) {
        super(context,  R.style.CustomProgressDialog);
        this.finishListener = listener;
        // This must precede the findViewById calls so the layout's views exist to be found.
        setContentView(R.layout.layout_update);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnLeft = (TextView) findViewById(R.id.tvLeft);
        btnRight = (TextView) findViewById(R.id.tvRight);
        tvMessage=(TextView)findViewById(R.id.tvMessage);
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (finishListener!=null){
                    if (finishListener.onCancel(v)){
                        cancel();
                    }
                }
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishListener!=null){
                    if (finishListener.onFinish(v)){
                        // A false result leaves the dialog showing, for example while work started
                        // by the click finishes.
                        cancel();
                    }
                }
            }
        });

    }


    public void setPositiveButton(String btn){
        btnRight.setText(btn);
    }

    public void setMessage(String btn){
        tvMessage.setText(btn);
    }
    public void setNagtiveButton(String btn){
        btnLeft.setText(btn);
    }

    public void setSelfTitle(String s) {
        tvTitle.setText(s);
    }



    public static VipUpdateDialog getOkCancelDialog(String ok, String cancel, String msg, OnFinishListener finishInterface) {
        VipUpdateDialog dialog = null;

        return dialog;
    }

    /**
     * This interface is separate from DataUpdateDialog.OnFinishListener, so a listener written for
     * one dialog does not fit the other.
     */
    public interface OnFinishListener {
        public boolean onCancel(View v);
        public boolean onFinish(View v);
    }
}
