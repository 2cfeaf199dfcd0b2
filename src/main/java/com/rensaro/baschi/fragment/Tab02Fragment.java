/*
 * Shows the product list as a grid with a slide-out category menu. initPage loads top-level
 * categories and attaches each one's subcategories, loads all items, sizes grid cells from screen
 * metrics, and hands the categories and two name labels to CustomViewAnimation, which passes menu
 * views back through addViewToContainer. A button toggles the menu with the menuShown flag and
 * swaps its background. Each grid cell looks up the item's first picture in the local database and
 * opens ItemDetailPicListActivity with the item id when tapped.
 */
package com.rensaro.baschi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensaro.baschi.R;
import com.rensaro.baschi.activity.ItemDetailPicListActivity;
import com.rensaro.baschi.base.BaseFragment;
import com.rensaro.baschi.base.BaseListAdapter;
import com.rensaro.baschi.common.enumclass.PicTypeEnum;
import com.rensaro.baschi.common.util.UIHelper;
import com.rensaro.baschi.custommenu.CustomViewAnimation;
import com.rensaro.baschi.dbhelp.dao.DataItemNewDao;
import com.rensaro.baschi.dbhelp.dao.DataPicDao;
import com.rensaro.baschi.dbhelp.dao.EnumDlDao;
import com.rensaro.baschi.dbhelp.dao.EnumXlDao;
import com.rensaro.baschi.net.response.model.DataItemBean;
import com.rensaro.baschi.net.response.model.DataPicBean;
import com.rensaro.baschi.net.response.model.EnumDlBean;
import com.rensaro.baschi.net.response.model.EnumXlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表
 */
public class Tab02Fragment extends BaseFragment implements CustomViewAnimation.ViewAnimatorListener {
    private Activity mActivity;
    private GridView mgv;
    private LinearLayout linearLayout;
    private TextView mdlname;
    private TextView mxlname;
    private LinearLayout llybtn;

    private List<DataItemBean> dataItemBeans;
    private List<EnumDlBean> enumDlBeanList;


    private DataPicDao dataPicDao;
    private DataItemNewDao dataItemDao;
    private EnumDlDao enumDlDao;
    private EnumXlDao enumXlDao;
    private ItemAdapter mitemadapter;

    private CustomViewAnimation viewAnimator;
    private final int ANIMATION_DURATION = 175;

    /**
     * Screen size minus fixed margins, set in initPage; ItemAdapter divides these to size each
     * cell.
     */
    private int height = 0;
    private int width = 0;

    private List<String> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab02, container, false);
        mActivity = getActivity();
        setMview(view);

        initTitle();
        initPage();
        initData();
        initEvents();

        return view;
    }

    private void initTitle() {

    }


    private void initPage() {

        // DAOs are created once per fragment instance and reused if the view is created again.
        if (enumDlDao == null) {
            enumDlDao = new EnumDlDao(mActivity);
        }
        if (enumXlDao == null) {
            enumXlDao = new EnumXlDao(mActivity);
        }
        if (dataPicDao == null) {
            dataPicDao = new DataPicDao(mActivity);
        }
        if (dataItemDao == null) {
            dataItemDao = new DataItemNewDao(mActivity);

        }
        enumDlBeanList = enumDlDao.getEnumDls();
        dataItemBeans = dataItemDao.getDataItems();
        if (enumDlBeanList != null) {
            for (int i = 0; i < enumDlBeanList.size(); i++) {
                // One subcategory query per top-level category; a null result leaves that
                // category's list as it was.
                List<EnumXlBean> enumXlBeans = enumXlDao.getEnumXlBeans(enumDlBeanList.get(i).getId());
                if (enumXlBeans != null) {
                    enumDlBeanList.get(i).setEnumXlBeanList(enumXlBeans);
                }
            }
        }

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // For example a 1080x1920 screen gives width 830 and height 1620, so each cell below is
        // 276 (830/3, integer) by 810 pixels.
        height = dm.heightPixels - 300;
        width = dm.widthPixels - 250;

        mitemadapter = new ItemAdapter(mActivity);
        mitemadapter.setData(dataItemBeans);
        mgv = (GridView) getMview().findViewById(R.id.gv_tab02);
        mgv.setAdapter(mitemadapter);

        linearLayout = (LinearLayout) getMview().findViewById(R.id.lly_menu);
        llybtn = (LinearLayout) getMview().findViewById(R.id.lly_btn);
        // viewAnimator is assigned at the end of initPage; the listener only reads it on a click,
        // after that assignment.
        llybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After hiding, the button shows menu_open; after showing, menu_close.
                if (menuShown) {
                    viewAnimator.hideMenuContent();
                    llybtn.setBackgroundResource(R.drawable.menu_open);
                } else {
                    viewAnimator.showMenuContent();
                    llybtn.setBackgroundResource(R.drawable.menu_close);
                }
                menuShown = !menuShown;

            }
        });
        mdlname = (TextView) getMview().findViewById(R.id.txt_dlname);
        mxlname = (TextView) getMview().findViewById(R.id.txt_xlname);
        // Created last, once the labels are found and the categories hold their subcategories;
        // this fragment is the listener, so its menu views arrive through addViewToContainer.
        viewAnimator = new CustomViewAnimation<EnumDlBean>(mActivity, enumDlBeanList, mdlname, mxlname, this);

    }


    /**
     * Starts false, so the first tap shows the menu.
     */
    boolean menuShown = false;

    @Override
    public void addViewToContainer(View view) {
        // Menu views from the animator are stacked into lly_menu.
        linearLayout.addView(view);
    }

    private void initData() {
    }

    private void initEvents() {

    }

    private class ItemAdapter extends BaseListAdapter<DataItemBean> {

        public ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, final DataItemBean item) {
            ViewHolder holder;
            if (convertView == null) {
                // New cells get fixed params of half the adjusted height by a third of the
                // adjusted width; recycled cells keep them.
                convertView = mInflater.inflate(R.layout.item_tab02new, null);
                holder = new ViewHolder();
                holder.imgPice = (ImageView) convertView.findViewById(R.id.img_itempic);
                holder.mitemtypename = (TextView) convertView.findViewById(R.id.txt_itemname);
                AbsListView.LayoutParams para = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                para.height = height / 2;
                para.width = width / 3;
                convertView.setLayoutParams(para);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A database query runs on every getView call, recycled cells included.
            List<DataPicBean> dataPicBeans = dataPicDao.getDataPic(item.getId(), PicTypeEnum.ITEM.value());
            // Empty path when the item has no picture; displayLocalImage is passed defaultnopic
            // and a 300 by 300 size either way.
            String imagePath = "";
            if (dataPicBeans != null && dataPicBeans.size() > 0) {

                imagePath = dataPicBeans.get(0).getAbsolutePath();

            }
            UIHelper.displayLocalImage(holder.imgPice, imagePath, R.drawable.defaultnopic, 300, 300);
            holder.mitemtypename.setText(item.getName());
            // The listener is replaced on each bind so a recycled cell opens the item now bound to
            // it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ItemDetailPicListActivity.class);
                    intent.putExtra("id", item.getId());
                    mActivity.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Taps are handled by the per-cell listener set in getView instead.
         */
        @Override
        public void handleItemClick(int position, View view) {

        }

        private class ViewHolder {
            ImageView imgPice;
            TextView mitemtypename;
        }
    }
}
