/*
 * Hosts the app's main screen. onCreate installs a process-wide crash handler, inflates the layout
 * and calls initPager. initPager builds a five-page fragment pager with a spring indicator and,
 * when the network is up, asks UpdateManager for an update check. Back presses go to the video
 * player first; otherwise two presses within three seconds close the activity.
 */
package com.rensaro.baschi.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.rensaro.baschi.R;
import com.rensaro.baschi.base.BaseActivity;
import com.rensaro.baschi.common.util.NetWorkStateUtils;
import com.rensaro.baschi.common.util.UpdateManager;
import com.rensaro.baschi.exception.LocalFileHandler;
import com.rensaro.baschi.fragment.Tab01Fragment;
import com.rensaro.baschi.fragment.Tab02Fragment;
import com.rensaro.baschi.fragment.Tab03NewFragment;
import com.rensaro.baschi.fragment.Tab04Fragment;
import com.rensaro.baschi.fragment.Tab05Fragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import github.chenupt.multiplemodel.viewpager.ModelPagerAdapter;
import github.chenupt.multiplemodel.viewpager.PagerModelManager;
import github.chenupt.springindicator.SpringIndicator;
import github.chenupt.springindicator.viewpager.ScrollerViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewMainActivity extends BaseActivity {

    private static String TAG = "MainActivity";

    ScrollerViewPager viewPager;


    public void initPager() {
        viewPager = (ScrollerViewPager) findViewById(R.id.view_pager);
        SpringIndicator springIndicator = (SpringIndicator) findViewById(R.id.indicator);
        PagerModelManager manager = new PagerModelManager();
        // Fragments and titles pair by index, so the fourth page (Tab05Fragment) gets the fourth
        // title and the fifth page (Tab04Fragment) gets the fifth; reordering one list alone
        // mismatches them.
        manager.addCommonFragment(getFragments(), getTitles());
        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager(), manager);
        viewPager.setAdapter(adapter);
        viewPager.fixScrollSpeed();
        viewPager.setScanScroll(false);
        //检查版本信息
        netWorkStateUtils = new NetWorkStateUtils();
        netWorkStateUtils.setMactivity(this);
        if (netWorkStateUtils.isNetworkConnected()) {
            UpdateManager.getUpdateManager().checkAppUpdate(NewMainActivity.this, false);
        }
        springIndicator.setViewPager(viewPager);
    }
    private NetWorkStateUtils netWorkStateUtils;

    private List<String> getTitles() {
        return Lists.newArrayList("关于示例", "产品中心", "电子画册", "视频", "客服");
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Tab01Fragment());
        fragments.add(new Tab02Fragment());
        fragments.add(new Tab03NewFragment());
        fragments.add(new Tab05Fragment());
        fragments.add(new Tab04Fragment());
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Set before setContentView and initPager, so exceptions escaping later on any thread
        // without its own handler go to LocalFileHandler; it replaces the default handler for the
        // whole process.
        Thread.setDefaultUncaughtExceptionHandler(new LocalFileHandler(getApplicationContext()));
        setContentView(R.layout.activity_newmain);
        initPager();
    }



    //返回键
    private long mBackPressedTime;

    @Override
    public void onBackPressed() {
        // If the player consumes the press, videos are released and the exit timer is left
        // untouched.
        if (JCVideoPlayer.backPress()) {
            JCVideoPlayer.releaseAllVideos();
        } else {
            long curTime = SystemClock.uptimeMillis();
            // mBackPressedTime starts at 0, so a first press normally only shows the toast;
            // presses at 10000 and 12500 ms differ by 2500 and finish, while 10000 then 13500
            // differ by 3500 and restart the window.
            if (curTime - mBackPressedTime < 3 * 1000) {
                finish(); //主界面返回，关闭
            } else {
                mBackPressedTime = curTime;
                Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();//home键，一般也要释放掉，但不是全部销毁
    }
}
