/*
 * Lists the names of DataPhotoTypeBean records from DataPhotoTypeDao and opens PhotoActivity for
 * the tapped one. onCreateView runs init, initData and initEvent in that order, because the
 * adapter must exist before it is filled and attached. The click listener forwards to the
 * adapter's handleItemClick, which passes that row's id as the "id" extra. The DAO is kept when
 * the view is created again, while the adapter and its data are rebuilt each time.
 */
package com.rensaro.baschi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensaro.baschi.R;
import com.rensaro.baschi.activity.PhotoActivity;
import com.rensaro.baschi.base.BaseListAdapter;
import com.rensaro.baschi.dbhelp.dao.DataPhotoTypeDao;
import com.rensaro.baschi.net.response.model.DataPhotoTypeBean;

/**
 * 电子画册列表
 */
public class Tab03NewFragment extends Fragment {

    private ListView listView;
    private PhotoTypeAdapter adapter;
    private DataPhotoTypeDao dataPhotoTypeDao;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab03new, container, false);
        // Assigned before initData and initEvent, which both use it.
        listView = (ListView) root.findViewById(R.id.lv_phototype);
        init();
        initData();
        initEvent();
        return root;
    }

    private void init() {
        // Built once per fragment instance and kept when the view is created again.
        if (dataPhotoTypeDao == null) {
            dataPhotoTypeDao = new DataPhotoTypeDao(getActivity());
        }
        // A new adapter for each new view, since the old one belonged to the old ListView.
        adapter = new PhotoTypeAdapter(getActivity());
    }

    private void initData() {
        // Loads synchronously on the main thread when the view is created, so the list shows the
        // stored types as they were at that moment.
        adapter.setData(dataPhotoTypeDao.getDataPhotoTypes());
        listView.setAdapter(adapter);
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.handleItemClick(position, view);
            }
        });
    }

    private class PhotoTypeAdapter extends BaseListAdapter<DataPhotoTypeBean> {

        public PhotoTypeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, DataPhotoTypeBean item) {
            if (convertView == null) {
                // The root of simple_list_item_1 is a TextView, which is what lets the next line
                // cast convertView directly.
                convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
            }
            ((TextView) convertView).setText(item.getName());
            return convertView;
        }

        @Override
        public void handleItemClick(int position, View view) {
            Intent intent = new Intent(getActivity(), PhotoActivity.class);
            // getItem(position) is the tapped row, because the adapter's list is exactly what the
            // ListView displays.
            intent.putExtra("id", getItem(position).getId());
            startActivity(intent);
        }
    }
}
