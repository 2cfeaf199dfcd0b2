/*
 * Fills the app's tables through the same DAOs the sync uses, then opens screens under Robolectric
 * and checks what they show. It covers the about tab's four sub-pages, the product grid with its
 * pictures and category menu, and the product picture list. It also covers the album flip book and
 * the video tab. storeData builds a small linked data set: categories, items, pictures and photos
 * point to their parents by id, and picture rows point at PNG files under stubs/apiserver/pics.
 * Rows are checked by building adapter views directly. Pictures are checked either by pixel color,
 * in tests running native graphics, or by the resource id of the fallback drawable. The database
 * helper is closed after each test.
 */
package com.rensaro.baschi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.rensaro.baschi.activity.ItemDetailPicListActivity;
import com.rensaro.baschi.activity.NewMainActivity;
import com.rensaro.baschi.activity.PhotoActivity;
import com.rensaro.baschi.dbhelp.DBSqliteHelper;
import com.rensaro.baschi.dbhelp.dao.DataCompanyDao;
import com.rensaro.baschi.dbhelp.dao.DataItemNewDao;
import com.rensaro.baschi.dbhelp.dao.DataNewsDao;
import com.rensaro.baschi.dbhelp.dao.DataPhotoDao;
import com.rensaro.baschi.dbhelp.dao.DataPhotoTypeDao;
import com.rensaro.baschi.dbhelp.dao.DataPicDao;
import com.rensaro.baschi.dbhelp.dao.EnumDlDao;
import com.rensaro.baschi.dbhelp.dao.EnumXlDao;
import com.rensaro.baschi.net.response.model.DataCompanyBean;
import com.rensaro.baschi.net.response.model.DataItemBean;
import com.rensaro.baschi.net.response.model.DataNewsBean;
import com.rensaro.baschi.net.response.model.DataPhotoBean;
import com.rensaro.baschi.net.response.model.DataPhotoTypeBean;
import com.rensaro.baschi.net.response.model.DataPicBean;
import com.rensaro.baschi.net.response.model.EnumDlBean;
import com.rensaro.baschi.net.response.model.EnumXlBean;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The tabs and screens on data stored through the DAOs, as the sync stores it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The absolute folder path ends in a slash, so file names are simply appended.
     */
    private static final String PICS = new File("stubs/apiserver/pics").getAbsolutePath() + "/";

    @After
    public void closeDatabase() {
        DBSqliteHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
    }

    /**
     * The DAOs need a Context, and a plain Activity set up by Robolectric gives one. Small
     * category xl1 has typeid dl1, which places it under big category dl1.
     */
    private void storeData() {
        Activity context = Robolectric.setupActivity(Activity.class);
        DataCompanyBean company = new DataCompanyBean();
        company.setId("c1");
        company.setCompanyname("示例公司");
        company.setAddress("星湖街 1 号");
        company.setTel("0512-1");
        company.setFax("0512-2");
        company.setEmail("info@example.com");
        company.setInfo("公司简介文字");
        company.setCompanyculture("诚信创新");
        new DataCompanyDao(context).saveDataCompany(company);
        DataNewsBean news = new DataNewsBean();
        news.setId("n1");
        news.setTitle("新品发布");
        news.setCreatedate(1733054400000L); // 2024-12-01 12:00 UTC
        new DataNewsDao(context).saveDataNews(news);

        EnumDlBean dl = new EnumDlBean();
        dl.setId("dl1");
        dl.setName("铝合金门窗");
        new EnumDlDao(context).saveEnumDl(dl);
        EnumXlBean xl = new EnumXlBean();
        xl.setId("xl1");
        xl.setTypeid("dl1");
        xl.setName("平开窗");
        new EnumXlDao(context).saveEnumXl(xl);
        // i2 points at xl2, which is never stored. The product grid still counts it, and it has no
        // pictures at all.
        new DataItemNewDao(context).saveDataItem(item("i1", "xl1", "断桥平开窗"));
        new DataItemNewDao(context).saveDataItem(item("i2", "xl2", "防盗门"));
        DataPicDao picDao = new DataPicDao(context);
        // Type 2 with tableID i1 ties both pictures to product i1. The grid shows the first one,
        // item1.png.
        picDao.saveDataPic(pic("p1", "i1", 2, PICS + "item1.png"));
        picDao.saveDataPic(pic("p2", "i1", 2, PICS + "item1b.png"));

        DataPhotoTypeBean album = new DataPhotoTypeBean();
        album.setId("pt1");
        album.setName("产品画册");
        new DataPhotoTypeDao(context).saveDataPhotoType(album);
        for (int i = 1; i <= 2; i++) {
            DataPhotoBean photo = new DataPhotoBean();
            photo.setId("ph" + i);
            photo.setTypeid("pt1");
            new DataPhotoDao(context).saveDataPhoto(photo);
            // Photo pictures use type 3, with the photo's own id as tableID. Each of ph1 and ph2
            // gets one file.
            picDao.saveDataPic(pic("pp" + i, "ph" + i, 3, PICS + "photo" + i + ".png"));
        }
    }

    private static DataItemBean item(String id, String typeid, String name) {
        DataItemBean item = new DataItemBean();
        item.setId(id);
        item.setTypeid(typeid);
        item.setName(name);
        return item;
    }

    /**
     * A picture row reaches its owner through tableId and its kind through type. The screens load
     * the file from the absolute path.
     */
    private static DataPicBean pic(String id, String tableId, int type, String path) {
        DataPicBean pic = new DataPicBean();
        pic.setId(id);
        pic.setTableID(tableId);
        pic.setPicTypeID(type);
        pic.setAbsolutePath(path);
        return pic;
    }

    /**
     * Jumps to the tab without animation. Idling the main looper runs the posted work, so the
     * tab's views exist when the test looks them up.
     */
    private static NewMainActivity mainOnTab(int tab) {
        NewMainActivity activity = Robolectric.setupActivity(NewMainActivity.class);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds a row view fresh, with no view to recycle, under the real list as parent. This reads
     * any position without scrolling or layout.
     */
    private static View item(ListAdapter adapter, int position, ViewGroup parent) {
        return adapter.getView(position, null, parent);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the resource id the drawable was created from. The tests use it to detect the
     * defaultnopic fallback.
     */
    private static int resourceOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aboutTabSwitchesNewsIntroCultureAndContact() {
        storeData();
        NewMainActivity activity = mainOnTab(0);
        AdapterView<?> news = (AdapterView<?>) activity.findViewById(R.id.lv_news);
        assertEquals(1, news.getAdapter().getCount());
        View row = item((ListAdapter) news.getAdapter(), 0, news);
        assertEquals("新品发布", text(row, R.id.txt_newtitle));
        // The list shows createdate formatted as year-month-day.
        assertEquals("2024-12-01", text(row, R.id.txt_newdate));

        ((TextView) activity.findViewById(R.id.rb_intro)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公司简介文字", text(activity.getWindow().getDecorView(), R.id.txt_intro));
        ((TextView) activity.findViewById(R.id.rb_culture)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("诚信创新", text(activity.getWindow().getDecorView(), R.id.txt_culture));
        ((TextView) activity.findViewById(R.id.rb_contact)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String contact = text(activity.getWindow().getDecorView(), R.id.txt_contact);
        // The contact text is the company name, then labelled lines for address, phone, fax and
        // email, each ending in a newline.
        assertEquals("示例公司\n地址：星湖街 1 号\n电话：0512-1\n传真：0512-2\n邮箱：info@example.com\n", contact);

        // switching back shows each page again
        ((TextView) activity.findViewById(R.id.rb_news)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((AdapterView<?>) activity.findViewById(R.id.lv_news)).getAdapter().getCount());
        ((TextView) activity.findViewById(R.id.rb_culture)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.rb_intro)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公司简介文字", text(activity.getWindow().getDecorView(), R.id.txt_intro));
    }

    @Test
    public void emptyTablesShowEmptyScreens() {
        // Nothing is stored here, so every list is empty. All three lists are found with tab 1
        // open, so their pages already exist.
        NewMainActivity activity = mainOnTab(1);
        assertEquals(0, ((AdapterView<?>) activity.findViewById(R.id.gv_tab02)).getAdapter().getCount());
        assertEquals(0, ((AdapterView<?>) activity.findViewById(R.id.lv_news)).getAdapter().getCount());
        assertEquals(0, ((AdapterView<?>) activity.findViewById(R.id.lv_phototype)).getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: the grid shows the picture's pixels
    public void productsTabShowsProductsAndTheCategoryMenu() {
        storeData();
        NewMainActivity activity = mainOnTab(1);
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.gv_tab02);
        ListAdapter adapter = (ListAdapter) grid.getAdapter();
        assertEquals(2, adapter.getCount());
        View first = item(adapter, 0, grid);
        assertEquals("断桥平开窗", text(first, R.id.txt_itemname));
        // The image is a BitmapDrawable decoded from the stored file, so its pixels can be
        // compared.
        Bitmap picture = ((BitmapDrawable) ((ImageView) first.findViewById(R.id.img_itempic)).getDrawable()).getBitmap();
        assertEquals(Color.rgb(200, 40, 40), picture.getPixel(0, 0)); // item1.png, the first of two
        View second = item(adapter, 1, grid);
        // i2 has no picture rows, so its image falls back to the defaultnopic resource.
        assertEquals(R.drawable.defaultnopic, resourceOf((ImageView) second.findViewById(R.id.img_itempic)));

        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.lly_menu);
        View bigCategory = menu.getChildAt(0);
        // The first child of the menu is the big category, hidden at start. Clicking lly_btn shows
        // it, and two seconds of looper time lets posted work run.
        assertEquals(View.GONE, bigCategory.getVisibility());
        activity.findViewById(R.id.lly_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, bigCategory.getVisibility());

        // Clicking a big category's title shows its name in txt_dlname and reveals its small
        // categories under lly_child.
        bigCategory.findViewById(R.id.textTitle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("铝合金门窗", text(activity.getWindow().getDecorView(), R.id.txt_dlname));
        View smallCategory = ((ViewGroup) bigCategory.findViewById(R.id.lly_child)).getChildAt(0);
        assertEquals(View.VISIBLE, smallCategory.getVisibility());
        // The small category's name appears in txt_xlname straight after the click, without idling
        // the looper.
        smallCategory.findViewById(R.id.textTitle).performClick();
        assertEquals("平开窗", text(activity.getWindow().getDecorView(), R.id.txt_xlname));

        // Clicking a grid row starts ItemDetailPicListActivity with the product id as the id
        // extra.
        first.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailPicListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("i1", started.getStringExtra("id"));
    }

    @Test
    public void productPicturesOfAProductOrOfACategoryAndBack() {
        storeData();
        // The picture list opens either with an id extra for one product or with an enumdlbean
        // extra for a big category.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailPicListActivity.class);
        intent.putExtra("id", "i1");
        ItemDetailPicListActivity activity = Robolectric.buildActivity(ItemDetailPicListActivity.class, intent).setup().get();
        assertEquals(2, ((AdapterView<?>) activity.findViewById(R.id.lv_pics)).getAdapter().getCount());
        activity.findViewById(R.id.img_titlebar_left).performClick();
        assertTrue(activity.isFinishing());

        EnumDlBean dl = new EnumDlBean();
        dl.setId("dl1");
        intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailPicListActivity.class);
        // Only the id is set on the bean. Under dl1 only i1 has pictures, so the category view
        // also lists 2.
        intent.putExtra("enumdlbean", dl);
        activity = Robolectric.buildActivity(ItemDetailPicListActivity.class, intent).setup().get();
        assertEquals(2, ((AdapterView<?>) activity.findViewById(R.id.lv_pics)).getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a missing file gives no bitmap
    public void missingPictureFallsBackToTheDefaultImage() {
        storeData();
        // Reuses storeData's picture ids p1 and p2 for product i1. One points at a file that does
        // not exist, and one has an empty path.
        new DataPicDao(RuntimeEnvironment.getApplication()).saveDataPic(pic("p1", "i1", 2, RuntimeEnvironment.getApplication().getCacheDir() + "/gone.png"));
        new DataPicDao(RuntimeEnvironment.getApplication()).saveDataPic(pic("p2", "i1", 2, ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailPicListActivity.class);
        intent.putExtra("id", "i1");
        ItemDetailPicListActivity activity = Robolectric.buildActivity(ItemDetailPicListActivity.class, intent).setup().get();
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.lv_pics);
        for (int i = 0; i < 2; i++) {
            View row = item((ListAdapter) list.getAdapter(), i, list);
            // Both a missing file and an empty path end at the defaultnopic resource.
            assertEquals(R.drawable.defaultnopic, resourceOf((ImageView) row.findViewById(R.id.img_dl)));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real drawing: the page shows the photo's pixels
    public void albumsOpenTheirFlipBookOnePagePerPhoto() {
        storeData();
        NewMainActivity main = mainOnTab(2);
        AdapterView<?> albums = (AdapterView<?>) main.findViewById(R.id.lv_phototype);
        assertEquals(1, albums.getAdapter().getCount());
        // performItemClick with a null view runs the list's item listener for position 0. It
        // starts PhotoActivity with the album id.
        albums.performItemClick(null, 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pt1", started.getStringExtra("id"));

        // visible() attaches the window, so the curl view is laid out with a real size before it
        // is drawn.
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, started).setup().visible().get();
        View curl = activity.findViewById(R.id.curl);
        assertEquals(Color.rgb(220, 220, 0), drawnCenter(curl)); // photo1.png
        long now = SystemClock.uptimeMillis();
        // Ninety percent of the width is near the right edge. A down and an up there at the same
        // moment act as a tap that turns to the next page.
        float right = curl.getWidth() * 0.9f;
        curl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, 10, 0));
        curl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, right, 10, 0));
        assertEquals(Color.rgb(0, 200, 200), drawnCenter(curl)); // photo2.png

        activity.findViewById(R.id.img_titlebar_left).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Draws the view into a fresh bitmap and returns its center pixel. The view must already be
     * laid out, because Bitmap.createBitmap rejects a zero width or height.
     */
    private static int drawnCenter(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void videoTabSetsUpTheCompanyVideo() {
        // No data is stored for this tab. The player's URL and title come from the string
        // resources video_url and video_title.
        NewMainActivity activity = mainOnTab(3);
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) activity.findViewById(R.id.jc_video);
        assertNotNull(player);
        assertEquals(activity.getString(R.string.video_url), player.url);
        assertEquals(activity.getString(R.string.video_title), player.titleTextView.getText().toString());
    }
}
