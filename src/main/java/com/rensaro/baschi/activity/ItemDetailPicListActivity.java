/*
 * Shows a scrolling list of stored item pictures, either for one item id or for every item under a
 * category, both passed in the intent. onCreate builds the views and the adapter first, because
 * initData queries the DAOs synchronously on the main thread and then hands the finished list to
 * the adapter in one call. The "id" extra wins over "enumdlbean", and with neither extra the list
 * stays empty. Each row decodes its picture from the path in its DataPicBean, scaled down toward
 * 500 by 700 pixels.
 */
package com.rensaro.baschi.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.rensaro.baschi.R;
import com.rensaro.baschi.base.BaseActivity;
import com.rensaro.baschi.base.BaseListAdapter;
import com.rensaro.baschi.common.enumclass.PicTypeEnum;
import com.rensaro.baschi.common.util.UIHelper;
import com.rensaro.baschi.dbhelp.dao.DataItemNewDao;
import com.rensaro.baschi.dbhelp.dao.DataPicDao;
import com.rensaro.baschi.dbhelp.dao.EnumXlDao;
import com.rensaro.baschi.net.response.model.DataItemBean;
import com.rensaro.baschi.net.response.model.DataPicBean;
import com.rensaro.baschi.net.response.model.EnumDlBean;
import com.rensaro.baschi.net.response.model.EnumXlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品图片列表：产品 "id"，或大类 "enumdlbean" 下全部产品的图片
 */
public class ItemDetailPicListActivity extends BaseActivity {

    private ListView listView;
    private PicAdapter adapter;
    /**
     * Created in initPage and used by initData for every lookup, so initPage must run first.
     */
    private DataPicDao dataPicDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itemdetailpiclist);
        initTitle();
        initPage();
        initData();
    }

    private void initTitle() {
        setLeftBack();
    }

    private void initPage() {
        dataPicDao = new DataPicDao(this);
        listView = (ListView) findViewById(R.id.lv_pics);
        adapter = new PicAdapter(this);
        // The adapter is attached while still empty; setData fills it later and notifies the list.
        listView.setAdapter(adapter);
    }

    private void initData() {
        // Starts empty so that a missing or unmatched extra still gives the adapter an empty,
        // non-null list.
        List<DataPicBean> pics = new ArrayList<>();
        String id = getIntent().getStringExtra("id");
        EnumDlBean enumDlBean = (EnumDlBean) getIntent().getSerializableExtra("enumdlbean");
        // A non-null "id" takes precedence even when an enumdlbean is also present; an id with no
        // stored pictures just gives an empty list.
        if (id != null) {
            pics.addAll(dataPicDao.getDataPic(id, PicTypeEnum.ITEM.value()));
        } else if (enumDlBean != null) {
            DataItemNewDao dataItemDao = new DataItemNewDao(this);
            for (EnumXlBean enumXlBean : new EnumXlDao(this).getEnumXlBeans(enumDlBean.getId())) {
                for (DataItemBean item : dataItemDao.getDataItems(enumXlBean.getId())) {
                    pics.addAll(dataPicDao.getDataPic(item.getId(), PicTypeEnum.ITEM.value()));
                }
            }
        }
        adapter.setData(pics);
    }

    private class PicAdapter extends BaseListAdapter<DataPicBean> {

        public PicAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, DataPicBean item) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_tab02, null);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.img_dl);
            // Decoding runs synchronously in every getView call; an empty path or an undecodable
            // file shows defaultnopic instead.
            UIHelper.displayLocalImage(img, item.getAbsolutePath(), R.drawable.defaultnopic, 500, 700);
            return convertView;
        }

        @Override
        public void handleItemClick(int position, View view) {

        }
    }
}
