/*
 * Application subclass that, on process start, stores itself in a static field, initializes the
 * Facebook Audience Network and Google Mobile Ads SDKs, and creates an AppOpenManager kept for the
 * app's lifetime; static accessors then give code without a Context the instance and string
 * resources.
 */
package com.valviza.securevpn;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.valviza.securevpn.ad_cmn.AppOpenManager;

public class App extends Application {
    private static App instance;
    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        AudienceNetworkAds.initialize(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        appOpenManager=new AppOpenManager(this);


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Relies on the instance saved in onCreate; a call made before onCreate runs dereferences null
     * and throws NullPointerException.
     */
    public static String getResourceString(int id) {
        return instance.getString(id);
    }

    public static App getInstance() {
        return instance;
    }
}
