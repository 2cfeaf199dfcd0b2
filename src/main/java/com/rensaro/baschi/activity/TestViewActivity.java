/*
 * Test screen for an animated menu. It builds ten placeholder menu items and gives them to a
 * CustomViewAnimation with this activity as listener. The listener's addViewToContainer appends
 * each view it receives to the lly_menu layout, and a button toggles the menu between shown and
 * hidden.
 */
package com.rensaro.baschi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.rensaro.baschi.R;
import com.rensaro.baschi.custommenu.CustomViewAnimation;
import com.rensaro.baschi.net.response.model.EnumDlBean;

import java.util.ArrayList;
import java.util.List;

public class TestViewActivity extends Activity implements CustomViewAnimation.ViewAnimatorListener {

    private List<EnumDlBean> list = new ArrayList<>();
    private LinearLayout linearLayout;
    private CustomViewAnimation viewAnimator;
    private LinearLayout llybtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testview);
        linearLayout = (LinearLayout) findViewById(R.id.lly_menu);
        llybtn = (LinearLayout) findViewById(R.id.lly_btn);
        llybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click relies on viewAnimator, which is assigned later in onCreate, before
                // any click can arrive.
                if (menuShown){
                    viewAnimator.hideMenuContent();
                }else {
                    viewAnimator.showMenuContent();
                }
                menuShown=!menuShown;
            }
        });
        createMenuList();
        viewAnimator = new CustomViewAnimation<>(this,list, null, null, this);
    }
    private void createMenuList() {
        // Items are named menuItem0 through menuItem9.
        for (int i=0;i<10;i++){

        EnumDlBean menuItem = new EnumDlBean();
        menuItem.setName("menuItem"+i);
        list.add(menuItem);
        }
    }
    /**
     * Starts false, so the first click shows the menu, and each click flips the state.
     */
    boolean menuShown=false;
    @Override
    public void addViewToContainer(View view) {
        linearLayout.addView(view);
    }
}
