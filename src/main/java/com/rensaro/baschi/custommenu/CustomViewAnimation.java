/*
 * Builds the top level of a two-level menu: one hidden row per group item, each optionally
 * carrying its own CustomChildViewAnimation for that group's sub-items. The constructor inflates a
 * row per element, keeps it in viewList and passes it to the ViewAnimatorListener. The child
 * animator attaches its rows inside the group row's lly_child layout. Tapping a group title
 * toggles its sub-rows, swaps the open/close icon, writes the group name into mdlname and clears
 * mxlname. showMenuContent and hideMenuContent flip the group rows on staggered Handler timers,
 * just as the child class does for sub-rows.
 */
package com.rensaro.baschi.custommenu;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensaro.baschi.R;
import com.rensaro.baschi.anim.FlipAnimation;
import com.rensaro.baschi.net.response.model.EnumDlBean;

import java.util.ArrayList;
import java.util.List;

public class CustomViewAnimation<T> {
    private List<T> list;
    private Activity activity;
    private final int ANIMATION_DURATION = 175;
    private ViewAnimatorListener animatorListener;
    private List<View> viewList = new ArrayList<View>();
    private TextView mdlname;
    private String mdlid;
    public CustomViewAnimation(Activity activity, List<T> list,final TextView mdlname,final TextView mxlname,ViewAnimatorListener animatorListener) {
        super();
        this.activity = activity;
        this.list = list;
        this.animatorListener = animatorListener;
        // list is read without a null check, so a null list throws NullPointerException here.
        double l = list.size();
        for (int i = 0; i < l; i++) {
            View viewMenu = activity.getLayoutInflater().inflate(R.layout.item_testviewmenu,null);

            // Each element is cast to EnumDlBean whatever T is, so any other element type throws
            // ClassCastException.
            final EnumDlBean enumDlBean = (EnumDlBean)list.get(i);
            viewMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
          // Get the x, y location and store it in the location[] array
         // location[0] = x position of the view relative to the screen
         // location[1] = y position of the view relative to the screen
                    v.getLocationOnScreen(location);
                }
            });
            final ImageView menuIcon = (ImageView) viewMenu.findViewById(R.id.imageTitle);
            TextView mdname = (TextView)viewMenu.findViewById(R.id.textTitle);
            mdname.setText(enumDlBean.getName());


            // This group's sub-rows are added into this layout inside the group's own row, so
            // hiding or showing the group row carries them along.
            final LinearLayout mMenuWrapper = (LinearLayout) viewMenu.findViewById(R.id.lly_child);
            // A group without a sub-item list gets no child animator and no title click handler,
            // so tapping its title does nothing and does not update mdlname.
            if(enumDlBean.getEnumXlBeanList()!=null) {
                final CustomChildViewAnimation viewAnimator = new CustomChildViewAnimation(activity,enumDlBean.getEnumXlBeanList(), mxlname,new CustomChildViewAnimation.ViewAnimatorListener() {
                    @Override
                    public void addViewToContainer(View view) {
                        mMenuWrapper.addView(view);
                    }
                });
                // A one-element array lets the anonymous listener change this group's open state.
                // Each group has its own array, and each starts closed.
                final boolean[] childShown = {false};
                mdname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current state decides the direction: a closed group shows its
                        // sub-rows and gets the close icon, and an open group hides them and gets
                        // the open icon.
                        if (!childShown[0]) {//show
                            viewAnimator.showMenuContent();
                            menuIcon.setImageResource(R.drawable.menu_childclose);

                        } else {//hide
                            viewAnimator.hideMenuContent();
                            menuIcon.setImageResource(R.drawable.menu_childopen);



                        }
                        childShown[0] = !childShown[0];
                        // Every tap, opening or closing, selects this group: its name goes into
                        // mdlname and any sub-item choice in mxlname is cleared.
                        mdlname.setText(enumDlBean.getName());
                        mxlname.setText("");
                    }
                });
            }
            // Only the first group row shows its lly_query section.
            if(i == 0){
                LinearLayout lly_query = (LinearLayout)viewMenu.findViewById(R.id.lly_query);
                lly_query.setVisibility(View.VISIBLE);
            }

            // Group rows start GONE until showMenuContent flips them in.
            viewMenu.setVisibility(View.GONE);
            viewList.add(viewMenu);
            animatorListener.addViewToContainer(viewMenu);
        }

    }

    /**
     * Uses the same schedule as the child menu: group i starts at i/size of 525 ms. With 4 groups
     * the delays are 0, 131, 262 and 393 ms (525*i/4, truncated), and the i=4 callback is skipped
     * by the size check.
     */
    public void showMenuContent() {
        double l = list.size();
        for (int i = list.size(); i >=0; i--) {
            final double position = i;
            double delay = ((position/l)*525);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(position < viewList.size()) {
                        animateShowView((int) position);
                    }
                }
            }, (long)delay);
        }
    }

    /**
     * Group i waits (size - i)/size of 525 ms, so the last group hides first. With 4 groups the
     * delays are 525, 393, 262 and 131 ms, and i=4 (0 ms) is skipped.
     */
    public void hideMenuContent() {
        double l = list.size();
        for (int i = 0; i <= l; i++) {
            final double position = i;
            double delay = ((l-position)/l) * 525;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(position < viewList.size()) {
                        animateHideView((int) position);
                    }
                }
            }, (long)delay);
        }
    }

    /**
     * Same as the child version except that the last FlipAnimation argument is 0 rather than 1.
     */
    private void animateShowView(int position) {
        final View view = viewList.get(position);
        view.setVisibility(View.VISIBLE);

        FlipAnimation rotation = new FlipAnimation(90,0,0,view.getHeight()/2.0f,0);
        rotation.setDuration(ANIMATION_DURATION);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(rotation);
    }

    /**
     * The row stays visible while it flips away and is set GONE only in onAnimationEnd, after the
     * kept transformation is cleared.
     */
    private void animateHideView(int position) {
        final View view = viewList.get(position);
        FlipAnimation rotation = new FlipAnimation(0,90,0,view.getHeight()/2.0f,0);
        rotation.setDuration(ANIMATION_DURATION);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(rotation);
    }

    /**
     * Callback through which the owner receives each group row, in list order, during
     * construction.
     */
    public interface ViewAnimatorListener {
        public void addViewToContainer(View view);
    }
}
