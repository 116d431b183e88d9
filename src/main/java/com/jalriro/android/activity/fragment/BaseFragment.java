/*
 * Base fragment offering a connectivity check based on the active network reported by
 * ConnectivityManager.
 */
package com.jalriro.android.activity.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /**
     * @Description: 功能描述：检查当前网络是否可用
     *
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when no active network exists; otherwise the result
        // is the active network's isAvailable value.
        if (context != null) {
            ConnectivityManager mCMMConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mCMMConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                //有网
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
