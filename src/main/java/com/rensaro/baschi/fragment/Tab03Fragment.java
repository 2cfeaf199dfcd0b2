/*
 * Shows photos as a page-curl book. initPage loads all photo records and gives them to
 * PageProviderNew, which CurlView asks for the page count and for each page's content. For a page
 * index the provider reads the photo's first picture path from the database, draws it centered in
 * a gray frame on a bitmap of the requested size, and uses it as the front texture, with the next
 * photo on the back. Both sides are colored white.
 */
package com.rensaro.baschi.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensaro.baschi.R;
import com.rensaro.baschi.base.BaseFragment;
import com.rensaro.baschi.common.curl.CurlPage;
import com.rensaro.baschi.common.curl.CurlView;
import com.rensaro.baschi.common.enumclass.PicTypeEnum;
import com.rensaro.baschi.dbhelp.dao.DataPhotoDao;
import com.rensaro.baschi.dbhelp.dao.DataPicDao;
import com.rensaro.baschi.net.response.model.DataPhotoBean;
import com.rensaro.baschi.net.response.model.DataPicBean;

import java.util.HashMap;
import java.util.List;

/**
 * 图片翻页浏览
 */
public class Tab03Fragment extends BaseFragment {
    private Activity mActivity;
    private List<DataPhotoBean> dataPhotoBeanList;
    private DataPhotoDao dataPhotoDao;
    private DataPicDao dataPicDao;
    private CurlView mCurlView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab03, container, false);
        mActivity = getActivity();
        setMview(view);

        initTitle();
        initPage();
        initData();
        initEvents();

        return view;
    }

    private void initTitle() {
        setLeftImgBack(R.drawable.top);
    }

    private void initPage() {

        if (dataPhotoDao == null) {
            dataPhotoDao = new DataPhotoDao(mActivity);
        }
        if (dataPicDao == null) {
            dataPicDao = new DataPicDao(mActivity);
        }
        dataPhotoBeanList = dataPhotoDao.getDataPhotos();
        mCurlView = (CurlView) getMview().findViewById(R.id.curl);
        PageProviderNew pageProvider = new PageProviderNew();
        // The list is set before the provider is attached, so the page count is ready when
        // CurlView first asks.
        pageProvider.setPhotos(dataPhotoBeanList);
        mCurlView.setPageProvider(pageProvider);
        mCurlView.setBackgroundColor(Color.WHITE);

    }

    private class PageProviderNew implements CurlView.PageProvider {
        private List<DataPhotoBean> mPhotos;

        public List<DataPhotoBean> getPhotos() {
            return mPhotos;
        }

        public void setPhotos(List<DataPhotoBean> photos) {
            this.mPhotos = photos;
        }

        // Bitmap provider.

        @Override
        public int getPageCount() {
            // A null or empty photo list gives zero pages.
            if (mPhotos != null && mPhotos.size() > 0) {
                return mPhotos.size();
            } else {
                return 0;
            }
        }

        @Override
        public void updatePage(CurlPage page, int width, int height, int index) {
            if (mPhotos != null && mPhotos.size() > 0) {
                // An index past the end leaves the page untouched.
                if (index < mPhotos.size()) {
                    HashMap<String, Object> front = loadBitmapUrl(width, height, index);
                    // The "bitmap" and "color" keys must match those put by loadBitmapUrl.
                    page.setTexture((Bitmap) front.get("bitmap"), CurlPage.SIDE_FRONT);
                    page.setColor((Integer) front.get("color"), CurlPage.SIDE_FRONT);
                    // The last page gets no back texture; every other page shows the next photo on
                    // its back, so each call may decode two images.
                    if (index != (mPhotos.size() - 1)) {
                        HashMap<String, Object> back = loadBitmapUrl(width, height, index + 1);
                        page.setTexture((Bitmap) back.get("bitmap"), CurlPage.SIDE_BACK);
                        page.setColor((Integer) back.get("color"), CurlPage.SIDE_BACK);
                    }
                }
            }

        }

        private HashMap<String, Object> loadBitmapUrl(int width, int height, int index) {

            HashMap<String, Object> hashMap = new HashMap<>();
            // A transparent ARGB bitmap the size of the page, which the photo and frame are drawn
            // onto.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);
            // Uses only the first picture found for the photo; with none, imagePath stays empty.
            List<DataPicBean> dataPicBeans = dataPicDao.getDataPic(mPhotos.get(index).getId(), PicTypeEnum.PHOTO.value());
            String imagePath = "";
            if (dataPicBeans != null && dataPicBeans.size() > 0) {

                imagePath = dataPicBeans.get(0).getAbsolutePath();

            }
            // Decodes the file at imagePath; its intrinsic width and height drive the scaling
            // below.
            BitmapDrawable d = new BitmapDrawable(getResources(), imagePath);
            // Inset the image with a gray border
            int gap = 7;
            int borderThickness = 3;
            // Frame area 7 px in from each side; the photo fits 3 px inside that.
            Rect r = new Rect(gap, gap, width - gap, height - gap);
            int imageWidth = r.width() - (borderThickness * 2);
            // Fit to width first, then to height if too tall. For a 600x800 page, r is 586x786 and
            // imageWidth 580; a 1000x500 photo gives imageHeight 290, under the 780 limit, so it
            // stays.
            int imageHeight = imageWidth * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            if (imageHeight > r.height() - (borderThickness * 2)) {
                imageHeight = r.height() - (borderThickness * 2);
                imageWidth = imageHeight * d.getIntrinsicWidth() / d.getIntrinsicHeight();
            }
            // Centers the frame: with the numbers above, left = 7 + (586 - 580) / 2 - 3 = 7 and
            // right = 593, top = 7 + (786 - 290) / 2 - 3 = 252 and bottom = 548.
            r.left += ((r.width() - imageWidth) / 2) - borderThickness;
            r.right = r.left + imageWidth + borderThickness + borderThickness;
            r.top += ((r.height() - imageHeight) / 2) - borderThickness;
            r.bottom = r.top + imageHeight + borderThickness + borderThickness;
            Paint p = new Paint();
            p.setColor(0xFFC0C0C0);
            // The gray rectangle is drawn first, then shrunk 3 px per side so the photo covers all
            // but a 3 px frame.
            canvas.drawRect(r, p);
            r.left += borderThickness;
            r.right -= borderThickness;
            r.top += borderThickness;
            r.bottom -= borderThickness;
            d.setBounds(r);
            d.draw(canvas);
            // Page color is always white, whatever the photo.
            hashMap.put("color", Color.WHITE);
            hashMap.put("bitmap", bitmap);
            return hashMap;
        }
    }

    private void initData() {

    }

    private void initEvents() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
