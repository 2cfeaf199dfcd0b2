/*
 * Shows one tappable cover image for each entry read from the local database, laid out in a row
 * inside lly_tab02. initPage creates the two DAOs and loads the entry list, and initData passes
 * that list to showDl, which inflates one item view per entry. Each image is the first stored
 * picture of type DL for that entry. Tapping an image opens a picture-list screen and passes it
 * the entry.
 */
package com.rensaro.baschi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensaro.baschi.R;
import com.rensaro.baschi.activity.ItemDetailPicListActivity;
import com.rensaro.baschi.common.enumclass.PicTypeEnum;
import com.rensaro.baschi.common.util.UIHelper;
import com.rensaro.baschi.dbhelp.dao.DataPicDao;
import com.rensaro.baschi.dbhelp.dao.EnumDlDao;
import com.rensaro.baschi.net.response.model.DataPicBean;
import com.rensaro.baschi.net.response.model.EnumDlBean;

import java.util.List;

public class Tab02View extends BaseMainView {
    private static String TAG = Tab02View.class.getSimpleName();
    private EnumDlDao enumDlDao;
    private List<EnumDlBean> enumDlBeanList;
    private Activity mActivity;
    private LinearLayout mdllist;
    private DataPicDao dataPicDao;

    public Tab02View(Context context, Activity activity) {
        super(context, activity);
        mActivity = activity;
        setContentView(R.layout.view_tab02);
        initTitle();
        initPage();
        initData();
        initEvents();
    }

    private void initTitle() {
        setLeftImgBack(R.drawable.top);

    }

    private void initPage() {
        // These checks let initPage run again without creating new DAOs.
        if (enumDlDao == null) {
            enumDlDao = new EnumDlDao(mActivity);
        }
        if (dataPicDao == null) {
            dataPicDao = new DataPicDao(mActivity);
        }
        enumDlBeanList = enumDlDao.getEnumDls();
        mdllist = (LinearLayout) findViewById(R.id.lly_tab02);

    }

    private void showDl(List<EnumDlBean> enumDlBeanList) {
        Log.i("tabview02", String.valueOf(enumDlBeanList != null ? enumDlBeanList.size() : 0));

            // Clearing first keeps repeated calls from stacking duplicate items; a null list
            // leaves the container empty.
            mdllist.removeAllViews();

        if (enumDlBeanList != null) {
            // The loop variable is final so the click listener below can capture it.
            for (final EnumDlBean item : enumDlBeanList) {
                View itemtab02 = ((LayoutInflater) mdllist.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_tab02, null);
                // Width 0 with weight 1 gives each item an equal share of a horizontal row; for
                // example, three entries each get one third.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                itemtab02.setLayoutParams(params);

                ImageView mimg = (ImageView) itemtab02.findViewById(R.id.img_dl);
                mimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                List<DataPicBean> mdatapics = dataPicDao.getDataPic(item.getId(), PicTypeEnum.DL.value());
                // With no stored picture, an empty path is passed along with defaultnopic as the
                // fallback resource.
                UIHelper.displayLocalImage(mimg, mdatapics != null && mdatapics.size() > 0 ? mdatapics.get(0).getAbsolutePath() : "", R.drawable.defaultnopic, 500, 700);
                mimg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, ItemDetailPicListActivity.class);
                        // The detail screen has to read the entry with this same key.
                        intent.putExtra("enumdlbean", item);
                        mActivity.startActivity(intent);
                    }
                });
                mdllist.addView(itemtab02);

            }

        }
    }

    private void initData() {
        showDl(enumDlBeanList);
    }

    private void initEvents() {

    }
}
