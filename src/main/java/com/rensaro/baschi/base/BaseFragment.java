/*
 * Mirrors the activity's title bar helpers for fragments but searches the fragment's own view,
 * which setMview must store before any setter runs; with none stored, each setter throws on the
 * null view. Each setter makes a container visible, fills its inner image or text, and routes
 * clicks to an empty protected hook for subclasses to override.
 */
package com.rensaro.baschi.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensaro.baschi.R;

public class BaseFragment extends Fragment {

    /**
     * Root view that every title bar lookup searches; holds whatever was last passed to setMview.
     */
    private View mview;

    public View getMview() {
        return mview;
    }

    public void setMview(View mview) {
        this.mview = mview;
    }

    public void setLeftImgBack(int rid) {
        View v=mview.findViewById(R.id.img_titlebar_left);
        v.setVisibility(View.VISIBLE);
        // Searched within mview rather than the whole activity, so each fragment finds its own
        // title bar even when several fragments use the same ids.
        ImageView mimgleft = (ImageView)mview. findViewById(R.id.img_titlebar_left_content);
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
        View v=mview.findViewById(R.id.txt_titlebar_left);
        v.setVisibility(View.VISIBLE);
        TextView mtextleft = (TextView) mview.findViewById(R.id.txt_titlebar_left_content);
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
        View v=mview.findViewById(R.id.img_titlebar_right);
        v.setVisibility(View.VISIBLE);
        ImageView mimgleft = (ImageView)mview. findViewById(R.id.img_titlebar_right_content);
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
        View v=mview.findViewById(R.id.txt_titlebar_right);
        v.setVisibility(View.VISIBLE);
        TextView mtextleft = (TextView) mview.findViewById(R.id.txt_titlebar_right_content);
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
    /**
     * Unlike the other setters, only shows and fills the title text, with no click handling.
     */
    public void setTitleDetail(String title){
        TextView v = (TextView) mview.findViewById(R.id.tv_title_name);
        v.setVisibility(View.VISIBLE);
        v.setText(title);
    }
}
