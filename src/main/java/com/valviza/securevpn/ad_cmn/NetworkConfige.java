/*
 * Reports whether the device's active network is connected or connecting, fetching the
 * ConnectivityManager from the stored context on each call. The answer is returned and also left
 * in the connected field.
 */
package com.valviza.securevpn.ad_cmn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConfige {
    ConnectivityManager connectivityManager;
    Context context;
    boolean connected = false;
    String label;

    public NetworkConfige(Context context) {
        this.context = context;
    }

    public boolean isNetwork() {
        try {
            this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
            // Resetting before the checks stops a true value from an earlier call being returned.
            // Taken together, the two type checks accept Wi-Fi and every other network type alike,
            // as long as it is connected or connecting.
            this.connected = false;
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnectedOrConnecting()) {
                    this.connected = true;
                }
                if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnectedOrConnecting()) {
                    this.connected = true;
                }
            } else {
                this.connected = false;
            }
        } catch (Exception e) {
        }
        return this.connected;
    }
}
