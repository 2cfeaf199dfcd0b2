/*
 * Stand-in for the OpenGL page-curl renderer, which is not rebuilt here: a plain View that asks
 * its PageProvider for the current page at its own size, draws the page's front texture, and turns
 * to the next / previous page on a tap on the right / left half (no curl animation).
 */
package com.rensaro.baschi.common.curl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CurlView extends View {

    private PageProvider mPageProvider;
    private boolean mAllowLastPageCurl = true;
    private int mCurrentIndex;
    private CurlPage mPage;
    private int mPageIndex = -1;

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageProvider(PageProvider pageProvider) {
        mPageProvider = pageProvider;
        mCurrentIndex = 0;
        mPageIndex = -1;
        invalidate();
    }

    public void setAllowLastPageCurl(boolean allowLastPageCurl) {
        mAllowLastPageCurl = allowLastPageCurl;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPageIndex = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageProvider == null || mCurrentIndex >= mPageProvider.getPageCount() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (mPageIndex != mCurrentIndex) {
            mPage = new CurlPage();
            mPageProvider.updatePage(mPage, getWidth(), getHeight(), mCurrentIndex);
            mPageIndex = mCurrentIndex;
        }
        canvas.drawColor(mPage.frontColor);
        if (mPage.frontTexture != null) {
            canvas.drawBitmap(mPage.frontTexture, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mPageProvider != null) {
            int lastIndex = mPageProvider.getPageCount() - (mAllowLastPageCurl ? 0 : 1);
            if (event.getX() > getWidth() / 2f && mCurrentIndex < lastIndex) {
                mCurrentIndex++;
            } else if (event.getX() <= getWidth() / 2f && mCurrentIndex > 0) {
                mCurrentIndex--;
            }
            invalidate();
        }
        return true;
    }

    public interface PageProvider {

        int getPageCount();

        void updatePage(CurlPage page, int width, int height, int index);
    }
}
