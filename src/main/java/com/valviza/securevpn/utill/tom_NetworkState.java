package com.valviza.securevpn.utill;

import com.valviza.securevpn.App;
import com.valviza.securevpn.ad_cmn.NetworkConfige;

public class tom_NetworkState {

    /** True when a network is connected. */
    public static boolean isOnline() {
        return new NetworkConfige(App.getInstance()).isNetwork();
    }
}
