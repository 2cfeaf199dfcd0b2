/*
 * Hosts a radio-button toolbar whose buttons switch one container between four content fragments,
 * showing one at a time. The constructor attaches the checked-change listener before checking the
 * first button, so the selection passes through onCheckedChanged into goFragment and the first
 * fragment appears when the view is built. goFragment tracks the visible fragment in curFragment
 * and removes it in each switch. The network callbacks only end the pull-to-refresh state.
 */
package com.rensaro.baschi.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.rensaro.baschi.R;
import com.rensaro.baschi.fragment.ContactFragment;
import com.rensaro.baschi.fragment.CultureFragment;
import com.rensaro.baschi.fragment.IntroFragment;
import com.rensaro.baschi.fragment.NewsFragment;
import com.rensaro.baschi.net.NetworkConnectListener;

public class Tab01View extends BaseMainView implements NetworkConnectListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static String TAG = Tab01View.class.getSimpleName();
    private PullToRefreshScrollView mpullrfsv;
    private Activity mActivity;
    private FragmentManager fm;
    private Fragment curFragment;
    private NewsFragment mnewsFragment;
    private IntroFragment mintroFragment;
    private CultureFragment mcultureFragment;
    private ContactFragment mcontactFragment;
    private RadioGroup radioGroup;
    public Tab01View(Context context, Activity activity) {
        super(context, activity);
        mActivity = activity;
        setContentView(R.layout.view_tab01);
        initTitle();
        initPage();
        // Must run before initData, or checking the first button would happen with no listener
        // attached and nothing would be shown.
        initEvents();
        initData();
    }

    private void initTitle() {

    }

    private void initPage() {
        // The activity held by the base class must be a FragmentActivity, or this cast throws.
        fm = ((FragmentActivity) mAct).getSupportFragmentManager();
        mnewsFragment = new NewsFragment();
        mintroFragment = new IntroFragment();
        mcultureFragment = new CultureFragment();
        mcontactFragment = new ContactFragment();

        radioGroup = (RadioGroup) findViewById(R.id.rg_toolbar_radiogroup);
    }

    private void initData() {
        // If the layout already has this button checked, RadioGroup reports no change and no
        // fragment is shown at start.
        RadioButton firstRadioButton = (RadioButton) radioGroup.getChildAt(0);
        firstRadioButton.setChecked(true);
    }

    private void initEvents() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void onPullReFresh() {

    }

    @Override
    public void onRequestSucceed(Object data, String requestAction, Integer requestMark) {
        mpullrfsv.onRefreshComplete();
    }

    @Override
    public void onRequestFailure(int errorCode, String errDesc, String requestAction, Integer requestMark) {
        mpullrfsv.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
    }

    private void goFragment(Fragment targetFragment) {
        FragmentTransaction ft = fm.beginTransaction();
        // The same animators serve the pop direction as well.
        ft.setCustomAnimations(R.animator.enter, R.animator.exit, R.animator.enter, R.animator.exit);
        // Remove the currently shown fragment before showing the target one
        if (null != curFragment) {
            ft.remove(curFragment);
        }
        // Avoids adding a fragment that is still attached, which the fragment manager rejects.
        if (!targetFragment.isAdded()) {
            ft.add(R.id.fl_tab01, targetFragment);
        }
        ft.show(targetFragment);
        curFragment = targetFragment;
        // Allows the switch after the activity has saved its state, at the cost of losing this
        // change if that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A button's position in the group picks the fragment, so the group needs exactly these
        // four children in this order; for example, checking the third child gives index 2 and
        // shows the culture fragment.
        Fragment[] fragments = {mnewsFragment, mintroFragment, mcultureFragment, mcontactFragment};
        goFragment(fragments[group.indexOfChild(group.findViewById(checkedId))]);
    }

}
