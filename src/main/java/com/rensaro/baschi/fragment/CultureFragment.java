/*
 * Shows the company culture text from the first locally stored company record. onCreateView runs
 * init, which makes the DAO once, reloads the records and inflates the layout once, and then runs
 * initData, which fills the text view.
 */
package com.rensaro.baschi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensaro.baschi.R;
import com.rensaro.baschi.base.BaseActivity;
import com.rensaro.baschi.dbhelp.dao.DataCompanyDao;
import com.rensaro.baschi.net.response.model.DataCompanyBean;

import java.util.List;

/**
 * 企业文化
 */
public class CultureFragment extends Fragment {

    private BaseActivity mActivity;
    private LayoutInflater minflater;

    private TextView mcultrue;
    private View root;
    private List<DataCompanyBean> dataCompanyBeans;

    private DataCompanyDao dataCompanyDao;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        minflater = inflater;
        // The host must be a BaseActivity; the DAO uses it as its context.
        mActivity = (BaseActivity) getActivity();
        init();
        initEvent();
        initData();
        return root;
    }

    private void init() {
        if (dataCompanyDao == null) {
            dataCompanyDao = new DataCompanyDao(mActivity);
        }
        // The records are re-read on each view creation, while the view itself stays cached.
        dataCompanyBeans = dataCompanyDao.getDataCompanyBeans();
        // Inflation happens once; afterwards the stored root and its text view are reused.
        if (root == null) {
            root = minflater.inflate(R.layout.fragment_culture, null);
            mcultrue = (TextView) root.findViewById(R.id.txt_culture);
        }

    }

    private void initEvent() {

    }

    private void initData() {
        // A null or empty record list leaves the text untouched. Otherwise record 0's culture text
        // replaces it.
        if (dataCompanyBeans != null && dataCompanyBeans.size() > 0)
            mcultrue.setText(dataCompanyBeans.get(0).getCompanyculture());

    }
}
