/*
 * Lists news items loaded from a local DAO. onCreateView first runs init, which creates the DAO
 * once, inflates the list layout once and builds a new adapter. Next, initData loads the news,
 * gives them to that adapter and attaches it to the ListView. The inner adapter makes one row per
 * item showing its title and creation date, and reuses row views through a holder.
 */
package com.rensaro.baschi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rensaro.baschi.R;
import com.rensaro.baschi.base.BaseActivity;
import com.rensaro.baschi.base.BaseListAdapter;
import com.rensaro.baschi.common.util.DateUtil;
import com.rensaro.baschi.dbhelp.dao.DataNewsDao;
import com.rensaro.baschi.net.response.model.DataNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表页面
 */
public class NewsFragment extends Fragment {

    private BaseActivity mActivity;
    private LayoutInflater minflater;

    private View root;
    private ListView listView;
    private NewsAdapter adapter;
    /**
     * Starts as an empty list but is replaced by whatever the DAO returns, which may be null.
     */
    private List<DataNewsBean> dataNewsBeanList = new ArrayList<>();

    private DataNewsDao dataNewsDao;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        minflater = inflater;
        mActivity = (BaseActivity) getActivity();
        init();
        initData();
        initEvent();
        return root;
    }

    private void init() {
        if (dataNewsDao == null) {
            dataNewsDao = new DataNewsDao(mActivity);
        }
        if (root == null) {
            root = minflater.inflate(R.layout.fragment_news, null);
            listView = (ListView) root.findViewById(R.id.lv_news);
        }
        // A fresh adapter is built on every view creation, so initData must run after init to fill
        // and attach it.
        adapter = new NewsAdapter(mActivity);
    }

    private void initData() {
        dataNewsBeanList = dataNewsDao.getDataNewss();
        // If the DAO returns null, setData is skipped and the new adapter keeps its default
        // contents.
        if (dataNewsBeanList != null)
            adapter.setData(dataNewsBeanList);
        // The adapter is attached after its data is set, so the list draws the loaded items
        // straight away.
        listView.setAdapter(adapter);
        // Logs the loaded item count, using 0 when the result is null.
        Log.i("tag", (dataNewsBeanList != null ? dataNewsBeanList.size() : 0) + "");

    }

    private void initEvent() {

    }

    /**
     * The base adapter passes each row's item into getView along with its position and any
     * recycled view.
     */
    private class NewsAdapter extends BaseListAdapter<DataNewsBean> {

        public NewsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, final DataNewsBean item) {
            ViewHolder holder;
            // A recycled row already holds its ViewHolder in its tag, so findViewById runs only
            // when a new row is inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_news, null);
                holder = new ViewHolder();
                holder.mnewstitle = (TextView) convertView.findViewById(R.id.txt_newtitle);
                holder.mnewsdate = (TextView) convertView.findViewById(R.id.txt_newdate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mnewstitle.setText(item.getTitle());
            // The creation time is a long that DateUtil formats as a year-month-day string.
            holder.mnewsdate.setText(DateUtil.longToDateFormatString("yyyy-MM-dd", item.getCreatedate()));
            return convertView;
        }

        @Override
        public void handleItemClick(int position, View view) {

        }

        /**
         * Caches a row's two text views so that rebinding a recycled row skips the view lookups.
         */
        private class ViewHolder {
            TextView mnewstitle;
            TextView mnewsdate;
        }
    }
}
