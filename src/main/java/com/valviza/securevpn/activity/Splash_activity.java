/*
 * Shows a splash screen with a loading dialog, posts the app package name to a remote endpoint in
 * the background, and saves each field of the JSON reply through PreferenceHelper. The saved flags
 * then choose an ad path: for is_full "0" it loads a Facebook or Google interstitial and tries to
 * show it 7 seconds later, and for is_full "2" it loads and shows an app open ad using the
 * video_ad unit. Each successful path ends in tonext, which sets isnext and opens PosterActivity
 * or StartActivity depending on ad_fail, then finishes. When there is no network, or the reply is
 * null, "0" or can't be parsed, the screen stays open and only a toast is shown.
 */
package com.valviza.securevpn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.valviza.securevpn.R;
import com.valviza.securevpn.ad_cmn.DialogUtility;
import com.valviza.securevpn.ad_cmn.NetworkConfige;
import com.valviza.securevpn.ad_cmn.PreferenceHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class Splash_activity extends AppCompatActivity {

    Context context;
    NetworkConfige networkConfige;
    DialogUtility dialogUtility;
    PreferenceHelper preferenceHelper;
    AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static ad unit id, filled from video_ad after a good reply and read by appopadss; an empty
     * value means no app open ad is tried.
     */
    public static String App_Unit = "";

    InterstitialAdListener interstitialAdListener = null;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAdfb;
    /**
     * Set by tonext; the interstitial callbacks and show methods check it so that a late dismiss
     * callback can't start the next screen a second time.
     */
    private boolean isnext = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_activity);

        context = this;
        preferenceHelper = new PreferenceHelper(this);
        dialogUtility = new DialogUtility(context);
        networkConfige = new NetworkConfige(context);

        // Only the failure branches hide this dialog; on success the activity finishes instead.
        dialogUtility.showLoadingDialog();

        // Without a connection no request is sent and only the toast is shown.
        if (networkConfige.isNetwork()) {
            Respon();
        } else {
            dialogUtility.hideLoadingDialog();
            Toast.makeText(context, "Please Check Your Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void Respon() {

        // onPreExecute fills the form fields on the main thread, doInBackground runs the POST off
        // the main thread, and onPostExecute returns to the main thread, where preferences, ads
        // and UI are touched.
        new AsyncTask<Void, Void, Void>() {
            String Responces = "";
            String url = "https://www.api-host.example/projects/ad_king/api/" + preferenceHelper.magicSplash;

            HashMap<String, String> postDataParams = new HashMap<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                postDataParams.put("pname", "" + getPackageName());
            }

            @Override
            protected Void doInBackground(Void... voids) {
                Responces = preferenceHelper.performPostCall(url, postDataParams);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Three failure cases end the same way, with the dialog hidden and a toast: a null
                // reply, a reply equal to "0" ignoring case, and an exception from parsing or
                // routing.
                if (Responces != null) {
                    if (!Responces.equalsIgnoreCase("0")) {
                        try {
                            // getString throws if a key is missing, so one absent key skips every
                            // later setter and all routing and lands in the catch; setters that
                            // already ran keep their new values.
                            JSONObject jsonObject = new JSONObject(Responces);

                            preferenceHelper.setfb_bnr(jsonObject.getString("fb_bnr"));
                            preferenceHelper.setfb_inr(jsonObject.getString("fb_inr"));
                            preferenceHelper.setfb_ntv(jsonObject.getString("fb_ntv"));
                            preferenceHelper.setnative_banner_ad(jsonObject.getString("native_banner_ad"));
                            preferenceHelper.setis_full(jsonObject.getString("is_full"));
                            preferenceHelper.setis_banner(jsonObject.getString("is_banner"));
                            preferenceHelper.setis_native(jsonObject.getString("is_native"));
                            preferenceHelper.setis_native_banner(jsonObject.getString("is_native_banner"));
                            preferenceHelper.setGfs_2(jsonObject.getString("gfs_2"));
                            preferenceHelper.setGfs_3(jsonObject.getString("gfs_3"));
                            preferenceHelper.setinterstitial_ad(jsonObject.getString("interstitial_ad"));
                            preferenceHelper.setbanner_ad(jsonObject.getString("banner_ad"));
                            preferenceHelper.setvideo_ad(jsonObject.getString("video_ad"));
                            preferenceHelper.setnative_id(jsonObject.getString("native_id"));
                            preferenceHelper.setdisplay_ad_type(jsonObject.getString("display_ad_type"));
                            preferenceHelper.setQueurl(jsonObject.getString("q_link"));
                            preferenceHelper.setQgame(jsonObject.getString("q_small_img"));
                            preferenceHelper.setQ_large_img(jsonObject.getString("q_large_img"));
                            preferenceHelper.setPrivacy_link(jsonObject.getString("privacy_link"));
                            preferenceHelper.setApp_id(jsonObject.getString("app_id"));
                            preferenceHelper.setGfs_1(jsonObject.getString("gfs_1"));
                            preferenceHelper.setAfs_2(jsonObject.getString("afs_2"));
                            preferenceHelper.setAfs_3(jsonObject.getString("afs_3"));
                            preferenceHelper.setAfs_4(jsonObject.getString("afs_4"));
                            preferenceHelper.setAd_fail(jsonObject.getString("ad_fail"));
                            preferenceHelper.setAd(jsonObject.getString("ad"));
                            preferenceHelper.setFb_vdo(jsonObject.getString("fb_vdo"));

                            // Read back from preferences only after setvideo_ad, so it holds this
                            // reply's value.
                            App_Unit = preferenceHelper.getvideo_ad();

                            // The whole raw reply is stored as well as the separate fields.
                            preferenceHelper.setdata("" + Responces);

                            // is_full "0" means interstitial, "2" means app open ad, and any other
                            // value goes straight on to the next screen.
                            if (preferenceHelper.getis_full().equalsIgnoreCase("0")) {
                                // Loading starts now and showing is tried after a fixed 7000 ms;
                                // if the ad isn't loaded by then, the show method moves on at
                                // once. display_ad_type "0" uses Facebook, "1" and "2" use Google,
                                // and any other value loads nothing and calls tonext directly.
                                LoadAds();

                                if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")) {
                                    // A Handler built without a Looper takes the current thread's
                                    // looper; since onPostExecute runs on the main thread, the
                                    // delayed show runs there too.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showintenstitialfb();
                                        }
                                    }, 7000);
                                } else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            InerShow();
                                        }
                                    }, 7000);
                                } else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            InerShow();
                                        }
                                    }, 7000);
                                } else {
                                    tonext();
                                }

                            } else if (preferenceHelper.getis_full().equalsIgnoreCase("2")) {
                                // An empty video_ad unit skips the app open ad.
                                if (!App_Unit.equalsIgnoreCase("")) {
                                    appopadss();
                                } else {
                                    tonext();
                                }
                            } else {
                                tonext();
                            }


                        } catch (Exception e) {
                            dialogUtility.hideLoadingDialog();
                            Toast.makeText(context, "Please Try After Some Time", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        dialogUtility.hideLoadingDialog();
                        Toast.makeText(context, "Please Try After Some Time", Toast.LENGTH_LONG).show();
                    }

                } else {
                    dialogUtility.hideLoadingDialog();
                    Toast.makeText(context, "Please Try After Some Time", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();

    }

    /**
     * Builds a callback that shows the app open ad as soon as it loads, then starts a portrait
     * load for App_Unit. Dismissal, failure to show and failure to load each call tonext, so
     * navigation waits until the user closes the ad.
     */
    private void appopadss() {
        try {
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAppOpenAdLoaded(AppOpenAd ad) {
                            ad.show(Splash_activity.this, new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    tonext();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    tonext();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }


                        @Override
                        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e("AdmobBeta", "Error- " + loadAdError.toString());
                            tonext();
                        }
                    };

            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, App_Unit, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * display_ad_type picks the network the same way as the delayed show in Respon, so each load
     * is matched by a show on the same ad object; other values load nothing.
     */
    public void LoadAds() {
        if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")) {
            fbloadads();
        } else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")) {
            setGFullScreen();
        } else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")) {
            setGFullScreen();
        }

    }

    private void fbloadads() {
        // With an empty fb_inr no ad object is created, interstitialAdfb stays null and the later
        // show call goes straight to tonext.
        if (!preferenceHelper.getfb_inr().equalsIgnoreCase("")) {
            interstitialAdfb = new InterstitialAd(this, preferenceHelper.getfb_inr());
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if (!isnext) {
                        tonext();
                    }
                }
                // Only logs; moving on happens when the delayed showintenstitialfb finds the ad
                // not loaded.
                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Ad error callback
                    Log.e("onError", "onError: " + adError.getErrorMessage());
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad loaded callback
                }
                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }
            };
            loadInterstitialAdFB();
        }
    }

    public void loadInterstitialAdFB() {
        // Skips loading when no ad object was created or an ad is already loaded.
        if (interstitialAdfb != null && !interstitialAdfb.isAdLoaded()) {
            interstitialAdfb.loadAd(interstitialAdfb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
    }

    /**
     * Shows the Facebook ad only when a unit id is set, the object exists and the ad has loaded;
     * then navigation waits for onInterstitialDismissed. In each other case it calls tonext unless
     * isnext is already set.
     */
    private void showintenstitialfb() {
        if (!preferenceHelper.getfb_inr().equalsIgnoreCase("")) {
            if (interstitialAdfb != null) {
                if (interstitialAdfb.isAdLoaded()) {
                    interstitialAdfb.show();
                } else {
                    if (!isnext) {
                        tonext();
                    }

                }
            } else {
                if (!isnext) {
                    tonext();
                }
            }

        } else {
            if (!isnext) {
                tonext();
            }
        }
    }

    /**
     * Creates the Google interstitial for the interstitial_ad unit; only onAdClosed moves on, and
     * a failed load is handled later when InerShow finds isLoaded false.
     */
    public void setGFullScreen() {

        if (!preferenceHelper.getinterstitial_ad().equalsIgnoreCase("")) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(preferenceHelper.getinterstitial_ad());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!isnext) {
                        tonext();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                }
            });
            LoadIner();
        }
    }


    public void LoadIner() {
        if (mInterstitialAd != null) {
            // Prevents starting a second request while one is running or an ad is already loaded.
            if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                AdRequest interstitialRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(interstitialRequest);
            }
        }
    }

    /**
     * Same decision as showintenstitialfb for the Google ad: show it if loaded, otherwise go to
     * tonext unless isnext is set.
     */
    public void InerShow() {

        if (!preferenceHelper.getinterstitial_ad().equalsIgnoreCase("")) {
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    if (!isnext) {
                        tonext();
                    }
                }
            } else {
                if (!isnext) {
                    tonext();
                }
            }

        } else {
            if (!isnext) {
                tonext();
            }
        }
    }


    /**
     * ad_fail "0" opens PosterActivity and any other value opens StartActivity; finish removes the
     * splash from the back stack so Back doesn't return to it.
     */
    private void tonext() {
        // Set before starting the activity so that ad callbacks firing afterwards see it and don't
        // navigate again.
        isnext = true;
        if (preferenceHelper.getAd_fail().equalsIgnoreCase("0")) {
            startActivity(new Intent(this, PosterActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }
    }
}
