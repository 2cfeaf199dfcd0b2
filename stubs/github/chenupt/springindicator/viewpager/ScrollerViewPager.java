/*
 * Stand-in for springindicator's ScrollerViewPager: the only served version (1.0.2) lacks
 * setScanScroll(boolean), which NewMainActivity calls. The aar's own copy is left out of the build.
 * fixScrollSpeed() hands on to the library's FixedSpeedScroller; setScanScroll(false) stops swipe
 * paging, while setCurrentItem (the indicator's title taps) still switches pages.
 */
package github.chenupt.springindicator.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

public class ScrollerViewPager extends ViewPager {

    private boolean scanScroll = true;

    public ScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fixScrollSpeed() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(getContext(), new DecelerateInterpolator(1.5f));
            fixedSpeedScroller.setDuration(1000);
            scroller.set(this, fixedSpeedScroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // keep ViewPager's own scroller
        }
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
