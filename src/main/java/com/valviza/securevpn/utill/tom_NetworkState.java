package com.valviza.securevpn.utill;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valviza.securevpn.App;

public class tom_NetworkState {

    /** True when a network is connected. */
    public static boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
