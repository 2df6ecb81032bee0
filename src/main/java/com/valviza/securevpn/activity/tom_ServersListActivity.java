/*
 * Lists the VPN servers for the countries held in tom_HomeActivity.spCountry and opens
 * tom_ServerActivity for the row the user taps. onCreate sets up banner, native and interstitial
 * ads according to the display_ad_type preference. Each onResume calls buildList, which refills
 * COMSUPERVPNServerList from tom_DBHelper, attaches a new adapter and posts the server IPs to a
 * batch lookup; a successful response is stored through setIpInfo and the rows are redrawn. A tap
 * records the row in pos, shows a loading dialog for two seconds, then shows an interstitial.
 * tonext opens the server screen either when that ad is dismissed or straight away when no ad is
 * ready, reading the shared pos and list.
 */
package com.valviza.securevpn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.valviza.securevpn.R;
import com.valviza.securevpn.ad_cmn.DialogUtility;
import com.valviza.securevpn.ad_cmn.PreferenceHelper;
import com.valviza.securevpn.adapter.tom_ServerListAdapter;
import com.valviza.securevpn.database.tom_DBHelper;
import com.valviza.securevpn.model.tom_Server;

import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class tom_ServersListActivity extends Activity {

    ImageView back;

    private ListView listView;
    private tom_ServerListAdapter COMSUPERVPNServerListAdapter;
    List<tom_Server> COMSUPERVPNServerListxxes;
    /**
     * Set by tonext to the server being opened; public and static, so it can be read without a
     * reference to this activity.
     */
    public static tom_Server selServer;
    /**
     * Static, yet a new helper is assigned on every onCreate, so the latest activity instance's
     * helper is the one in use.
     */
    static tom_DBHelper COMSUPERVPNDbHelper;
    /**
     * The one list shared by the adapter, tonext and getIpInfo. buildList clears and refills it in
     * place rather than replacing it.
     */
    List<tom_Server> COMSUPERVPNServerList = new ArrayList<>();
    TextView title;
    private com.facebook.ads.InterstitialAd interstitialAdfb;
    InterstitialAdListener interstitialAdListener = null;
    Context context;
    DialogUtility dialogUtility;
    PreferenceHelper preferenceHelper;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private NativeBannerAd nativeBannerAd1;
    private NativeAdLayout nativeAdLayout1;
    private FrameLayout adContainerView;
    GifImageView qrka;
    TemplateView templateView;
    LinearLayout lvl;
    /**
     * Index of the last tapped row. It is written on click and read later by tonext, after the
     * delay and any ad.
     */
    int pos;
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.tom_servers_list);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context=this;
        preferenceHelper=new PreferenceHelper(this);
        dialogUtility=new DialogUtility(context);
        // The display_ad_type preference picks the ad network throughout this class: "0" and "2"
        // pass the banner container to setFBannerViews, "1" passes it to setGbanner, and any other
        // value leaves the container alone.
        if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")){
            preferenceHelper.setFBannerViews(findViewById(R.id.banner_container));
        }
        else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")){
            preferenceHelper.setGbanner(findViewById(R.id.banner_container));
        }
        else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")){
            preferenceHelper.setFBannerViews(findViewById(R.id.banner_container));

        }
        qrka = findViewById(R.id.qrka);

        // When the queue URL is empty, the qrka view is hidden. Otherwise tapping it opens that
        // URL in a custom tab pinned to the com.android.chrome package.
        if (!preferenceHelper.getQueurl().equalsIgnoreCase("")) {
            qrka.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(getResources().getColor(R.color.black));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse(preferenceHelper.getQueurl()));
                }
            });
        }else {

            qrka.setVisibility(View.GONE);
        }

        // The interstitial is loaded here, well before any tap, so that it may be ready when
        // show() runs. "0" and "2" use LoadAds, "1" uses setGFullScreen.
        if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")){
            LoadAds();
        }
            else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")) {
            setGFullScreen();

        }
        else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")){
            LoadAds();
        }

        // The three views are looked up in every recognised branch, but a native ad is requested
        // only when is_native_banner is "0". For type "1" the native layout is hidden and the lvl
        // container is shown for the template ad instead.
        if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")){

            nativeAdLayout1 = findViewById(R.id.native_banner_ad_container1);
            lvl=findViewById(R.id.lvl);
            templateView = findViewById(R.id.my_template);
            if (preferenceHelper.getis_native_banner().equalsIgnoreCase("0")){
                nativeAdLayout1.setVisibility(View.VISIBLE);
                fbloadnativebanner1();

            }
        }

      else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")){

            nativeAdLayout1 = findViewById(R.id.native_banner_ad_container1);
            lvl=findViewById(R.id.lvl);
            templateView = findViewById(R.id.my_template);
            if (preferenceHelper.getis_native_banner().equalsIgnoreCase("0")){
                nativeAdLayout1.setVisibility(View.GONE);
                lvl.setVisibility(View.VISIBLE);
                loadsmallbanner();

            }
        }

       else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")){

            nativeAdLayout1 = findViewById(R.id.native_banner_ad_container1);
            lvl=findViewById(R.id.lvl);
            templateView = findViewById(R.id.my_template);
            if (preferenceHelper.getis_native_banner().equalsIgnoreCase("0")){
                nativeAdLayout1.setVisibility(View.VISIBLE);
                fbloadnativebanner1();

            }
        }


        COMSUPERVPNDbHelper=new tom_DBHelper(this);
        // When VpnStatus reports no active VPN, the home screen's connected server is reset to
        // null.
        if (!VpnStatus.isVPNActive())
            tom_HomeActivity.connectedCOMSUPERVPNServer=null;
        listView= findViewById(R.id.list);
        back=findViewById(R.id.back);
        title=findViewById(R.id.title);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Only this button clears the home screen's country selection before leaving; the
              // hardware back key goes straight to onBackPressed without clearing it.
              tom_HomeActivity.spCountry.clear();

                onBackPressed();

            }
        });
        // The font is loaded from assets on every onCreate and applied only to the title.
        Typeface tf=Typeface.createFromAsset(getAssets(),"Raleway-Regular.ttf");
        title.setTypeface(tf);
    }

    /**
     * Runs only when a native ad unit id is stored. MobileAds is initialised with an empty
     * callback, then an AdLoader requests a unified native ad whose result is put into
     * templateView; on failure the template keeps whatever it showed before.
     */
    private void loadsmallbanner() {

        if (!preferenceHelper.getnative_id().equalsIgnoreCase("")) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdLoader.Builder builder = new AdLoader.Builder(this, preferenceHelper.getnative_id());

            AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    super.onAdFailedToLoad(loadAdError);
                }
            }).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    templateView.setNativeAd(unifiedNativeAd);

                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Runs only when a native banner placement id is stored. When the ad loads, inflateAdbanner1
     * builds its view.
     */
    private void fbloadnativebanner1() {
        if(!preferenceHelper.getnative_banner_ad().equalsIgnoreCase("")) {
            nativeBannerAd1 = new NativeBannerAd(context, preferenceHelper.getnative_banner_ad());
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores load callbacks that belong to a different or already cleared ad
                    // object, so only the ad created in this call gets inflated.
                    if (nativeBannerAd1 == null || nativeBannerAd1 != ad) {
                        return;
                    }

                    inflateAdbanner1(nativeBannerAd1);



                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            // load the ad
            nativeBannerAd1.loadAd(
                    nativeBannerAd1.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        }
    }

    /**
     * Builds the native banner view and registers it with the ad. unregisterView comes first so
     * the ad is not still tied to an earlier view. The layout is inflated with attachToRoot false
     * and then added explicitly, so every call appends another child to nativeAdLayout1.
     */
    private void inflateAdbanner1(NativeBannerAd nativeBannerAd2) {

        nativeBannerAd2.unregisterView();
        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_banner, nativeAdLayout1, false);
        nativeAdLayout1.addView(adView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The ad options view is put at index 0 of a container that has just been emptied, so
        // exactly one copy is shown.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd2, nativeAdLayout1);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd2.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the title and social text do not
        // shift when there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd2.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd2.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd2.getAdSocialContext());

        // Only the title and the call-to-action button are registered as clickable; the icon goes
        // in separately as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd2.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }


    @Override
    public void onBackPressed() {
        // With a queue URL stored, back opens the full-screen exit dialog instead of closing the
        // screen.
        if (!preferenceHelper.getQueurl().equalsIgnoreCase("")) {
            exitdialog();
        }else {
            super.onBackPressed();

        }

    }

    /**
     * The dialog is full screen and cannot be cancelled, so the back key cannot dismiss it.
     * Tapping main opens the queue URL and leaves the dialog up; btn_yes dismisses it and finishes
     * the activity.
     */
    private void exitdialog() {
        // create the custom dialog


        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // requestWindowFeature must run before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_full2);
        // set the custom dialog components - text, image and button
        ImageView btnYes = dialog.findViewById(R.id.btn_yes);
        LinearLayout main = dialog.findViewById(R.id.main);


            LinearLayout background = dialog.findViewById(R.id.bg);
            // The background is replaced here, after the layout is set, because findViewById on
            // the dialog needs setContentView to have run first.
            background.setBackgroundResource(R.drawable.q3_bg);


        TextView btnplay = dialog.findViewById(R.id.btnplay);
        // The shake animation starts once when the dialog is built.
        btnplay.setText("Play Quiz");

        Animation shake;
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        btnplay.startAnimation(shake);


        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(getResources().getColor(R.color.black));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(tom_ServersListActivity.this, Uri.parse(preferenceHelper.getQueurl()));
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }


    /**
     * Runs only when a Facebook interstitial id is stored. Dismissing the ad calls tonext, which
     * is how the server screen opens after an ad; load errors are only logged, and show() then
     * falls through to tonext because the ad is not loaded.
     */
    public void LoadAds() {

        if (!preferenceHelper.getfb_inr().equalsIgnoreCase("")) {
            interstitialAdfb = new com.facebook.ads.InterstitialAd(this, preferenceHelper.getfb_inr());
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {


                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    tonext();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    Log.e("onError", "onError: " + adError.getErrorMessage());

                }

                @Override
                public void onAdLoaded(Ad ad) {


                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {


                }
            };
            loadInterstitialAdFB();
        }
    }

    /**
     * Does nothing when LoadAds created no ad, or when an ad is already loaded and waiting.
     */
    public void loadInterstitialAdFB() {
        if (interstitialAdfb != null) {
            if (!interstitialAdfb.isAdLoaded()) {
                interstitialAdfb.loadAd(interstitialAdfb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            }
        }

    }

    /**
     * Every path either shows the ad, whose dismissal then calls tonext, or calls tonext directly.
     * Nothing in this class reloads the ad after it is shown, so later taps find it not loaded and
     * go straight to tonext.
     */
    private void showintenstitialfb() {

        if (!preferenceHelper.getfb_inr().equalsIgnoreCase("")) {
            if (interstitialAdfb != null) {
                if (interstitialAdfb.isAdLoaded())
                    interstitialAdfb.show();

                else {
                    tonext();
                }
            } else {
                tonext();
            }
        }else {
            tonext();
        }
    }





    /**
     * The Google counterpart of LoadAds, keyed on the Gfs_3 id. Closing the ad calls tonext, and a
     * load failure is ignored, so InerShow later skips to tonext.
     */
    public void setGFullScreen() {

   if (!preferenceHelper.getGfs_3().equalsIgnoreCase("")){
       mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
       mInterstitialAd.setAdUnitId(preferenceHelper.getGfs_3());
       mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
           @Override
           public void onAdLoaded() {
               super.onAdLoaded();

           }

           @Override
           public void onAdClosed() {
               super.onAdClosed();
               tonext();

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
            // The isLoading check stops a second request from being sent while one is still
            // pending.
            if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }

    }

    /**
     * Follows the same rule as showintenstitialfb: show the loaded ad, whose close runs tonext, or
     * else call tonext at once.
     */
    public void InerShow() {

        if (!preferenceHelper.getGfs_3().equalsIgnoreCase("")){
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    tonext();
                }
            } else {
                tonext();
            }
        }else{
            tonext();
        }

    }

    /**
     * Requires pos to still be a valid index into the list when this runs, possibly after a
     * two-second delay and an ad. For example, tapping the fourth row sets pos to 3, and both
     * selServer and the intent extra (keyed by tom_Server's canonical class name) receive list
     * element 3.
     */
    public void tonext(){
        selServer=COMSUPERVPNServerList.get(pos);

        Intent i=new Intent(this, tom_ServerActivity.class);
        i.putExtra(tom_Server.class.getCanonicalName(),COMSUPERVPNServerList.get(pos));
        startActivity(i);
    }
    /**
     * The Handler is created on the main thread inside a click handler, so the delayed block runs
     * on the UI thread after 2000 ms. It hides the dialog and then dispatches by ad type; an
     * unrecognised type skips ads and calls tonext directly.
     */
    public void show() {
        dialogUtility.showLoadingDialog();

        new Handler().postDelayed(

                new Runnable() {
                    public void run() {
                        dialogUtility.hideLoadingDialog();

                        if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")){
                            showintenstitialfb();
                        }
                        else if(preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")){
                            InerShow();

                        }
                        else if(preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")){
                            showintenstitialfb();

                        }

                        else {
                            tonext();
                        }
                    }
                },
                2000);




    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding on every resume means that returning from the server screen queries the
        // database again and resends the IP lookup.
        invalidateOptionsMenu();

        buildList();

    }

    private void buildList() {

        String country = getIntent().getStringExtra("country");

        // Clearing first keeps repeated resumes from appending duplicate servers.
        COMSUPERVPNServerList.clear();

        // Servers are appended in spCountry order, one database query per country short code. An
        // empty spCountry leaves an empty list, and getIpInfo then posts an empty array.
        for (int k=0;k < tom_HomeActivity.spCountry.size();k++)
        {
            COMSUPERVPNServerList.addAll(COMSUPERVPNDbHelper.getServersByCountryCode(tom_HomeActivity.spCountry.get(k).getCountryShort()));
            Log.e("servlist", tom_HomeActivity.spCountry.get(k).getCountryShort().toString());
        }

        // A new adapter is made on each build, so ipInfoResult always notifies the adapter created
        // most recently.
        COMSUPERVPNServerListAdapter=new tom_ServerListAdapter(this,COMSUPERVPNServerList);
        listView.setAdapter(COMSUPERVPNServerListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // pos is stored before show() because tonext reads it only after the delay and any
                // ad.
                pos=position;
                show();


            }
        });
        getIpInfo(COMSUPERVPNServerList);
    }

    /**
     * Wraps a single server in a one-element list so it can use the batch request.
     */
    public void getIpInfo(tom_Server server)
    {
        ArrayList<tom_Server> servers=new ArrayList<>();
        servers.add(server);
        getIpInfo(servers);
    }

    /**
     * Builds one JSON object per server with its IP and the device language, for example two
     * servers give [{"query":ip1,"lang":"en"},{"query":ip2,"lang":"en"}]. The array is posted to
     * the url_check_ip_batch resource, and the response is handed with the same servers list to
     * setIpInfo.
     */
    public void getIpInfo(List<tom_Server> servers)
    {
        JSONArray jsonArray=new JSONArray();

        for (tom_Server server:servers)
        {
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("query",server.getIp());
                jsonObject.put("lang", Locale.getDefault().getLanguage());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AndroidNetworking.post(getString(R.string.url_check_ip_batch))
                .addJSONArrayBody(jsonArray)
                .setTag("getIpInfo")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // The rows are refreshed only when setIpInfo returns true. Request errors
                        // are ignored, so the list keeps the data it had.
                        if (COMSUPERVPNDbHelper.setIpInfo(response,servers))
                            ipInfoResult();
                    }

                    @Override
                    public void onError(ANError anError) {}
                });
    }

    public void ipInfoResult()
    {
        // Makes the list view redraw its rows from the adapter's current data.
        COMSUPERVPNServerListAdapter.notifyDataSetChanged();
    }
}
