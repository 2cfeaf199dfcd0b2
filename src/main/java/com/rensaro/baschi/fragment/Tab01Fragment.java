/*
 * Fragment whose whole content is a Tab01View built in code, with the hosting activity passed for
 * both constructor arguments.
 */
package com.rensaro.baschi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensaro.baschi.view.Tab01View;

/**
 * 关于示例
 */
public class Tab01Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh Tab01View is built every time the fragment's view is created again.
        return new Tab01View(getActivity(), getActivity());
    }
}
