/*
 * Shows a dialog in the CustomProgressDialog style, built from the layout_update layout with a
 * title, a message, a container for extra views and two text-view buttons. Both button clicks go
 * to the one OnFinishListener passed in: the left button calls onCancel, the right calls onFinish.
 * The dialog cancels itself only when that callback returns true. Setters change texts, hide
 * buttons or add views after construction.
 */
package com.rensaro.baschi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensaro.baschi.R;

public class DataUpdateDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final LinearLayout mllyview;
    TextView btnLeft;
    TextView btnRight;
    /**
     * When this is null, button clicks are ignored and never close the dialog.
     */
    OnFinishListener finishListener=null;

    public DataUpdateDialog(Context context, OnFinishListener listener) {
        super(context,  R.style.CustomProgressDialog);
        this.finishListener = listener;
        // The content view must be set before the findViewById lookups below, or they would find
        // no views.
        setContentView(R.layout.layout_update);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnLeft = (TextView) findViewById(R.id.tvLeft);
        btnRight = (TextView) findViewById(R.id.tvRight);
        tvMessage=(TextView)findViewById(R.id.tvMessage);
        mllyview=(LinearLayout)findViewById(R.id.lly_view);
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (finishListener!=null){
                    // Returning false keeps the dialog open, so the listener can, for example,
                    // check input before closing.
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
                        cancel();
                    }
                }
            }
        });

    }


    public void setPositiveButton(String btn){
        btnRight.setText(btn);
    }

    /**
     * Passing true hides the right button with GONE, so it takes no space. Passing false leaves
     * the visibility as it is and does not show a hidden button again.
     */
    public void setPositiveVisible(boolean flag){
        if (flag==true)
            btnRight.setVisibility(View.GONE);
    }
    public void setMessage(String btn){
        tvMessage.setText(btn);
    }
    public void setNagtiveButton(String btn){
        btnLeft.setText(btn);
    }

    public void setNagtiveVisible(boolean flag){
        if (flag==true)
            btnLeft.setVisibility(View.GONE);
    }
    public void setSelfTitle(String s) {
        tvTitle.setText(s);
    }
    /**
     * Each call appends another child to lly_view, so repeated calls stack views rather than
     * replace them.
     */
    public void setView(View view){
        mllyview.addView(view);
    }


    public static DataUpdateDialog getOkCancelDialog(String ok, String cancel, String msg, OnFinishListener finishInterface) {
        DataUpdateDialog dialog = null;

        return dialog;
    }

    /**
     * Both methods return whether the dialog should cancel itself after that button is clicked.
     */
    public interface OnFinishListener {
        public boolean onCancel(View v);
        public boolean onFinish(View v);
    }
}
