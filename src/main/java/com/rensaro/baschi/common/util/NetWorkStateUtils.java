/*
 * Reports whether the device has a connected active network, getting the ConnectivityManager from
 * an Activity set beforehand.
 */
package com.rensaro.baschi.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkStateUtils {

    /**
     * Must be set through setMactivity before isNetworkConnected runs, because that method
     * dereferences it.
     */
    private Activity mactivity;

    public void setMactivity(Activity mactivity) {
        this.mactivity = mactivity;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mactivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, counted as disconnected; a network that is still
        // connecting also gives false.
        return info != null && info.isConnected();
    }
}
