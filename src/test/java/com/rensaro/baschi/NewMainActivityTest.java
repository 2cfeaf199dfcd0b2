/*
 * Sets up NewMainActivity once and walks through its pager. It checks the adapter's five page
 * titles and that a tap on an indicator tab moves the page. It checks that the pager refuses a
 * touch, so it cannot be swiped. It checks that a first back press only warns and a second one
 * finishes the activity.
 */
package com.rensaro.baschi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.rensaro.baschi.activity.NewMainActivity;

import github.chenupt.springindicator.SpringIndicator;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The five tabs, title taps, no swiping, and the double back press. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    @Test
    public void startsWithFiveTabsAndExitsOnSecondBackPress() {
        NewMainActivity activity = Robolectric.setupActivity(NewMainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        String[] titles = {"关于示例", "产品中心", "电子画册", "视频", "客服"};
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }

        SpringIndicator indicator = (SpringIndicator) activity.findViewById(R.id.indicator);
        // Clicks the third indicator tab. Idling the looper runs the posted page change before the
        // current item is read.
        indicator.getTabs().get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        // onTouchEvent returns false for ACTION_DOWN, so the pager does not take the gesture and
        // swiping cannot start.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // uptime past the 3 s window
        // The first press, outside any earlier window, only shows the toast. The second press
        // comes right after, inside the window, and finishes the activity.
        activity.onBackPressed();
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
