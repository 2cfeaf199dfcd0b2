/*
 * Shows a Tab04View built in code and calls its noLogin on every resume, including when the user
 * comes back from another activity.
 */
package com.rensaro.baschi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensaro.baschi.view.Tab04View;

/**
 * 客服
 */
public class Tab04Fragment extends Fragment {

    /**
     * Set in onCreateView, which runs before onResume, so onResume can use it.
     */
    private Tab04View mTab04View;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mTab04View = new Tab04View(getActivity(), getActivity());
        return mTab04View;
    }

    @Override
    public void onResume() {
        super.onResume();
        //登录页面返回后刷新
        mTab04View.noLogin();
    }
}
