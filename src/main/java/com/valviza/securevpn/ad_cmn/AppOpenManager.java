/*
 * Shows an app-open ad when the app goes from no started activities to one, and follows the
 * foreground through activity lifecycle callbacks. The constructor registers the manager with the
 * App, so building it is enough to wire it up. A loaded ad waits in appOpenAd until the next
 * foregrounding. Showing the ad consumes it, and a dismiss or a show failure starts the next load.
 * A foregrounding with no ad only starts a load, for use next time.
 */
package com.valviza.securevpn.ad_cmn;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.valviza.securevpn.App;

/**
 * Shows an app-open ad (unit: the stored video_ad) over the current screen when the app comes to
 * the foreground; with none loaded it asks for one, to show the next time.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final App app;
    private AppOpenAd appOpenAd;
    /**
     * The last started or resumed activity, which hosts show(). It is cleared when that same
     * activity is destroyed.
     */
    private Activity currentActivity;
    /**
     * Count of activities started and not yet stopped; zero means none is in the foreground.
     */
    private int startedActivities;

    public AppOpenManager(App app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    private void fetchAd() {
        String unit = new PreferenceHelper(app).getvideo_ad();
        // With an empty stored unit id no load is made, so appOpenAd stays null and each
        // foregrounding only returns here.
        if (unit.equalsIgnoreCase(""))
            return;
        AppOpenAd.load(app, unit, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }

    private void showAdIfAvailable() {
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        AppOpenAd ad = appOpenAd;
        // The field is cleared before show, so the same ad can't be shown twice.
        appOpenAd = null;
        ad.show(currentActivity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // Post-increment compares the old count, so the check runs only on the step from 0 to 1.
        // For example, starting a second activity moves the count from 1 to 2 and shows nothing.
        if (startedActivities++ == 0)
            showAdIfAvailable();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Balances the increment in onActivityStarted; when the last activity stops the count is
        // back at 0, ready for the next foregrounding.
        startedActivities--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Kept current on resume too, so show() targets the activity in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity)
            currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
