/*
 * Shows company contact details read from a local store. On each view creation, init makes the DAO
 * once, re-reads the company records and inflates the layout only the first time. initData then
 * fills the text view from the first record, so init must run before it.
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
 * 联系我们
 */
public class ContactFragment extends Fragment {

    private BaseActivity mActivity;
    private LayoutInflater minflater;


    private TextView mcontact;
    private View root;
    private List<DataCompanyBean> dataCompanyBeans;

    private DataCompanyDao dataCompanyDao;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      minflater=inflater;
        // The host must be a BaseActivity or this cast throws ClassCastException; the activity is
        // also the context passed to the DAO.
        mActivity=(BaseActivity)getActivity();
        init();
        initEvent();
        initData();
        return root;
    }

    private void init()
    {
        if (dataCompanyDao==null)
        {
            dataCompanyDao=new DataCompanyDao(mActivity);
        }
        // This runs on every onCreateView, so an edit to the stored record shows the next time the
        // view is created, even when the root is reused.
        dataCompanyBeans=dataCompanyDao.getDataCompanyBeans();
        // The root and its text view are kept in fields, so later calls return the same view
        // instead of inflating it again.
        if (root==null)
        {
            root=minflater.inflate(R.layout.fragment_contact,null);
            mcontact=(TextView)root.findViewById(R.id.txt_contact);
        }

    }

    private void initEvent()
    {

    }
    private void initData()
    {
        // Only the first record is used. A null or empty list leaves the text view as the layout
        // defines it.
        if (dataCompanyBeans!=null&&dataCompanyBeans.size()>0)
        mcontact.setText(dataCompanyBeans.get(0).getCompanyname() + "\n地址：" + dataCompanyBeans.get(0).getAddress() + "\n电话：" + dataCompanyBeans.get(0).getTel() + "\n传真：" +
                dataCompanyBeans.get(0).getFax() + "\n邮箱：" + dataCompanyBeans.get(0).getEmail() + "\n");
    }
}
