/*
 * Shows the photos of one category as a page-curl book. initPage reads the category id from the
 * launching intent, loads that category's photo records through the photo DAO and hands the list
 * to a page provider attached to the curl view. The curl view asks the provider for the page count
 * and calls updatePage for each page it needs. updatePage renders photos from their first stored
 * picture file into white page bitmaps with a grey frame. Both DAOs and the photo list must be set
 * up in initPage before any page is rendered, since the provider reads the picture DAO of the
 * enclosing activity.
 */
package com.rensaro.baschi.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.rensaro.baschi.R;
import com.rensaro.baschi.base.BaseActivity;
import com.rensaro.baschi.common.curl.CurlPage;
import com.rensaro.baschi.common.curl.CurlView;
import com.rensaro.baschi.common.enumclass.PicTypeEnum;
import com.rensaro.baschi.dbhelp.dao.DataPhotoDao;
import com.rensaro.baschi.dbhelp.dao.DataPicDao;
import com.rensaro.baschi.net.response.model.DataPhotoBean;
import com.rensaro.baschi.net.response.model.DataPicBean;

import java.util.HashMap;
import java.util.List;

public class PhotoActivity extends BaseActivity {

    private CurlView mCurlView;
    private String typeid;
    private DataPhotoDao dataPhotoDao;
    private DataPicDao dataPicDao;
    private List<DataPhotoBean> dataPhotoBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        initTitle();
        initPage();
        initData();
        initEvents();
    }

    private void initTitle() {
        setLeftBack();
    }

    private void initPage() {
        // The category id comes from the "id" extra and is passed unchanged to the photo query.
        typeid = getIntent().getStringExtra("id");
        if (dataPhotoDao == null) {
            dataPhotoDao = new DataPhotoDao(this);
        }
        if (dataPicDao == null) {
            dataPicDao = new DataPicDao(this);
        }
        dataPhotoBeanList = dataPhotoDao.getDataPhotos(typeid);
        mCurlView = (CurlView) findViewById(R.id.curl);

        PageProviderNew pageProvider = new PageProviderNew();
        pageProvider.setPhotos(dataPhotoBeanList);
        mCurlView.setAllowLastPageCurl(false);
        mCurlView.setPageProvider(pageProvider);
        mCurlView.setBackgroundColor(Color.WHITE);

    }

    private void initData() {

    }

    private void initEvents() {

    }

    /**
     * CurlView.PageProvider
     */
    private class PageProviderNew implements CurlView.PageProvider {
        private List<DataPhotoBean> mPhotos;

        public List<DataPhotoBean> getPhotos() {
            return mPhotos;
        }

        public void setPhotos(List<DataPhotoBean> photos) {
            this.mPhotos = photos;
        }

        @Override
        public int getPageCount() {
            // A null or empty list yields zero pages.
            return mPhotos != null && mPhotos.size() > 0 ? mPhotos.size() : 0;
        }

        @Override
        public void updatePage(CurlPage page, int width, int height, int index) {
            // Indexes at or past the list size leave the page untouched.
            if (mPhotos != null && mPhotos.size() > 0 && index < mPhotos.size()) {
                // For every page but the last, the back side shows the next photo, so turning page
                // i reveals photo i+1. With 3 photos, page 0 shows photos 0 and 1, page 1 shows
                // photos 1 and 2, and page 2 shows photo 2 on both sides.
                if (index != mPhotos.size() - 1) {
                    HashMap<String, Object> front = loadBitmapUrl(width, height, index);
                    page.setTexture((Bitmap) front.get("bitmap"), CurlPage.SIDE_FRONT);
                    page.setColor((Integer) front.get("color"), CurlPage.SIDE_FRONT);
                    HashMap<String, Object> back = loadBitmapUrl(width, height, index + 1);
                    page.setTexture((Bitmap) back.get("bitmap"), CurlPage.SIDE_BACK);
                    page.setColor((Integer) back.get("color"), CurlPage.SIDE_BACK);
                } else {
                    HashMap<String, Object> front = loadBitmapUrl(width, height, index);
                    page.setTexture((Bitmap) front.get("bitmap"), CurlPage.SIDE_BOTH);
                    page.setColor((Integer) front.get("color"), CurlPage.SIDE_BOTH);
                }
            }
        }

        /**
         * Decodes the first picture file of photo index into a new width-by-height bitmap. Returns
         * a map holding that bitmap under "bitmap" and white under "color".
         */
        private HashMap<String, Object> loadBitmapUrl(int width, int height, int index) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.TRANSPARENT);

            Canvas c = new Canvas(b);
            List<DataPicBean> dataPicBeans = dataPicDao.getDataPic(mPhotos.get(index).getId(), PicTypeEnum.PHOTO.value());
            String s = "";
            if (dataPicBeans != null && dataPicBeans.size() > 0) {
                s = dataPicBeans.get(0).getAbsolutePath();
            }
            BitmapDrawable d = new BitmapDrawable(getResources(), s);

            int margin = 7;
            int border = 3;
            // The frame area is inset 7 pixels from every edge of the page.
            Rect r = new Rect(margin, margin, width - margin, height - margin);

            // Fits the photo by aspect ratio inside the frame minus the border. The photo takes
            // the full width, or the full height if the scaled height would overflow. On a 500x800
            // page the inner area is 480x780, so a 1000x500 photo becomes 480x240.
            int imageWidth = r.width() - (border * 2);
            int imageHeight = imageWidth * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            if (imageHeight > r.height() - (border * 2)) {
                imageHeight = r.height() - (border * 2);
                imageWidth = imageHeight * d.getIntrinsicWidth() / d.getIntrinsicHeight();
            }

            // Centres the framed photo. Each right-hand side uses the rectangle's size before this
            // line changes it. Continuing the example: left 7, right 493, top 7+(786-240)/2-3 =
            // 277, bottom 523.
            r.left += ((r.width() - imageWidth) / 2) - border;
            r.right = r.left + imageWidth + border + border;
            r.top += ((r.height() - imageHeight) / 2) - border;
            r.bottom = r.top + imageHeight + border + border;

            Paint p = new Paint();
            p.setColor(0xFFC0C0C0);
            // The grey rectangle is drawn first and then shrunk by the border, so the photo drawn
            // on top leaves a 3-pixel grey rim.
            c.drawRect(r, p);
            r.left += border;
            r.right -= border;
            r.top += border;
            r.bottom -= border;

            d.setBounds(r);
            d.draw(c);
            hashMap.put("color", Color.WHITE);
            hashMap.put("bitmap", b);
            return hashMap;
        }
    }

}
