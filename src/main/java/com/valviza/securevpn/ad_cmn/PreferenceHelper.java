/*
 * Wraps one private SharedPreferences file with a string getter and setter for each key, and uses
 * the stored values to place banner ads and to send form-encoded POST requests. The public String
 * fields hold the key names. Every getter returns "" for a key that was never written, and every
 * setter commits through a single shared editor. Both banner methods read a stored unit id and the
 * is_banner flag, so those setters must run first for a banner to appear. performPostCall does not
 * touch the preferences and blocks the calling thread on network I/O, which Android rejects on the
 * main thread.
 */
package com.valviza.securevpn.ad_cmn;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PreferenceHelper {
    /**
     * The key names are public, mutable instance fields, so changing one on an instance points
     * that instance's getter and setter at a different key.
     */
    public String gfs_3 = "gfs_3";
    /**
     * A single editor is created in the constructor and reused by every setter; each commit writes
     * only the changes pending since the previous one.
     */
    SharedPreferences.Editor editor;
    public String gfs_2 = "gfs_2";
    public String gfs_1 = "gfs_1";
    public String afs_2 = "afs_2";
    public String afs_3 = "afs_3";
    public String afs_4 = "afs_4";
    public String gfs_4 = "gfs_4";
    Context context;
    public String data = "data";
    public String fb_inr = "fb_inr";
    public String is_full = "is_full";
    public String is_banner = "is_banner";
    public String q_large_img = "q_large_img";
    public String is_native = "is_native";
    public String privacy_link = "privacy_link";
    public String fb_bnr = "fb_bnr";
    public String fb_ntv = "fb_ntv";
    public String is_native_banner = "is_native_banner";
    public String native_banner_ad = "native_banner_ad";
    public String ad = "ad";
    public String ad_fail = "ad_fail";
    public String app_id = "app_id";
    public String queurl = "queurl";
    public String interstitial_ad = "interstitial_ad";
    public String native_id = "native_id";
    public String video_ad = "video_ad";
    public String qgame = "qgame";
    public String banner_ad = "banner_ad";
    public String display_ad_type = "display_ad_type";
    public String magicSplash = "app_detail.php";
    public String fb_vdo = "fb_vdo";
    SharedPreferences sharedPref;

    /**
     * Like every getter here, this returns "" rather than null for a missing key, so callers can
     * call equalsIgnoreCase on the result without checking for null.
     */
    public String getGfs_2() {
        return this.sharedPref.getString(this.gfs_2, "");
    }

    public void setGfs_2(String str) {
        this.editor.putString(this.gfs_2, str);
        // commit writes synchronously, so the value is on disk before the setter returns; the
        // boolean success result is discarded, here and in every other setter.
        this.editor.commit();
    }

    public String getGfs_3() {
        return this.sharedPref.getString(this.gfs_3, "");
    }

    public void setGfs_3(String str) {
        this.editor.putString(this.gfs_3, str);
        this.editor.commit();
    }

    public String getQ_large_img() {
        return this.sharedPref.getString(this.q_large_img, "");
    }

    public void setQ_large_img(String str) {
        this.editor.putString(this.q_large_img, str);
        this.editor.commit();
    }

    public String getAfs_2() {
        return this.sharedPref.getString(this.afs_2, "");
    }

    public void setAfs_2(String str) {
        this.editor.putString(this.afs_2, str);
        this.editor.commit();
    }

    public String getAfs_3() {
        return this.sharedPref.getString(this.afs_3, "");
    }

    public void setAfs_3(String str) {
        this.editor.putString(this.afs_3, str);
        this.editor.commit();
    }

    public String getAfs_4() {
        return this.sharedPref.getString(this.afs_4, "");
    }

    public void setAfs_4(String str) {
        this.editor.putString(this.afs_4, str);
        this.editor.commit();
    }

    public String getGfs_1() {
        return this.sharedPref.getString(this.gfs_1, "");
    }

    public String getFb_vdo() {
        return this.sharedPref.getString(this.fb_vdo, "");
    }

    public void setFb_vdo(String str) {
        this.editor.putString(this.fb_vdo, str);
        this.editor.commit();
    }

    public void setGfs_1(String str) {
        this.editor.putString(this.gfs_1, str);
        this.editor.commit();
    }

    public String getPrivacy_link() {
        return this.sharedPref.getString(this.privacy_link, "");
    }

    public void setPrivacy_link(String str) {
        this.editor.putString(this.privacy_link, str);
        this.editor.commit();
    }

    public String getApp_id() {
        return this.sharedPref.getString(this.app_id, "");
    }

    public void setApp_id(String str) {
        this.editor.putString(this.app_id, str);
        this.editor.commit();
    }

    public String getQgame() {
        return this.sharedPref.getString(this.qgame, "");
    }

    public void setQgame(String str) {
        this.editor.putString(this.qgame, str);
        this.editor.commit();
    }

    public String getAd_fail() {
        return this.sharedPref.getString(this.ad_fail, "");
    }

    public void setAd_fail(String str) {
        this.editor.putString(this.ad_fail, str);
        this.editor.commit();
    }

    public String getAd() {
        return this.sharedPref.getString(this.ad, "");
    }

    public void setAd(String str) {
        this.editor.putString(this.ad, str);
        this.editor.commit();
    }

    public String getQueurl() {
        return this.sharedPref.getString(this.queurl, "");
    }

    public void setQueurl(String str) {
        this.editor.putString(this.queurl, str);
        this.editor.commit();
    }

    public String getnative_banner_ad() {
        return this.sharedPref.getString(this.native_banner_ad, "");
    }

    public void setnative_banner_ad(String str) {
        this.editor.putString(this.native_banner_ad, str);
        this.editor.commit();
    }

    public String getdisplay_ad_type() {
        return this.sharedPref.getString(this.display_ad_type, "");
    }

    public void setdisplay_ad_type(String str) {
        this.editor.putString(this.display_ad_type, str);
        this.editor.commit();
    }

    public String getinterstitial_ad() {
        return this.sharedPref.getString(this.interstitial_ad, "");
    }

    public void setinterstitial_ad(String str) {
        this.editor.putString(this.interstitial_ad, str);
        this.editor.commit();
    }

    public String getbanner_ad() {
        return this.sharedPref.getString(this.banner_ad, "");
    }

    public void setbanner_ad(String str) {
        this.editor.putString(this.banner_ad, str);
        this.editor.commit();
    }

    public String getvideo_ad() {
        return this.sharedPref.getString(this.video_ad, "");
    }

    public void setvideo_ad(String str) {
        this.editor.putString(this.video_ad, str);
        this.editor.commit();
    }

    public String getnative_id() {
        return this.sharedPref.getString(this.native_id, "");
    }

    public void setnative_id(String str) {
        this.editor.putString(this.native_id, str);
        this.editor.commit();
    }

    public String getis_native_banner() {
        return this.sharedPref.getString(this.is_native_banner, "");
    }

    public void setis_native_banner(String str) {
        this.editor.putString(this.is_native_banner, str);
        this.editor.commit();
    }

    public String getfb_inr() {
        return this.sharedPref.getString(this.fb_inr, "");
    }

    public void setfb_inr(String str) {
        this.editor.putString(this.fb_inr, str);
        this.editor.commit();
    }

    public String getfb_bnr() {
        return this.sharedPref.getString(this.fb_bnr, "");
    }

    public void setfb_bnr(String str) {
        this.editor.putString(this.fb_bnr, str);
        this.editor.commit();
    }

    public String getfb_ntv() {
        return this.sharedPref.getString(this.fb_ntv, "");
    }

    public void setfb_ntv(String str) {
        this.editor.putString(this.fb_ntv, str);
        this.editor.commit();
    }

    public String getis_full() {
        return this.sharedPref.getString(this.is_full, "");
    }

    public void setis_banner(String str) {
        this.editor.putString(this.is_banner, str);
        this.editor.commit();
    }

    public String getis_banner() {
        return this.sharedPref.getString(this.is_banner, "");
    }

    public void setis_native(String str) {
        this.editor.putString(this.is_native, str);
        this.editor.commit();
    }

    public String getis_native() {
        return this.sharedPref.getString(this.is_native, "");
    }

    public void setis_full(String str) {
        this.editor.putString(this.is_full, str);
        this.editor.commit();
    }

    public String getdata() {
        return this.sharedPref.getString(this.data, "");
    }

    public void setdata(String str) {
        this.editor.putString(this.data, str);
        this.editor.commit();
    }

    public PreferenceHelper(Context context) {
        this.context = context;
        // Every instance opens the same file name, so all PreferenceHelper objects in the app read
        // and write one shared set of values.
        this.sharedPref = context.getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        this.editor = this.sharedPref.edit();
    }

    public void setFBannerViews(LinearLayout bannerContainer) {
        try {
            // A banner is built only when a Facebook placement id is stored and is_banner equals
            // "0" (ignoring case). For example, an empty fb_bnr or an is_banner of "1" leaves the
            // container untouched.
            if (!getfb_bnr().equalsIgnoreCase("") && getis_banner().equalsIgnoreCase("0")) {
                // The container is cleared first, so repeated calls replace the banner instead of
                // stacking a new one; setGbanner has no such step.
                bannerContainer.removeAllViews();
                AdView adView = new AdView(this.context, getfb_bnr(), AdSize.BANNER_HEIGHT_50);
                AdView.AdViewLoadConfig build = adView.buildLoadAdConfig().build();
                // The view goes into the container before loading starts, so it holds its place
                // there while the request is still pending.
                bannerContainer.addView(adView);
                adView.loadAd(build);
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a failure after removeAllViews can leave the
            // container empty.
            e.printStackTrace();
        }
    }

    public void setGbanner(LinearLayout bannerContainer) {
        // This uses the same gate as the Facebook banner, but with the AdMob unit id. There is no
        // try block here, so exceptions reach the caller.
        if (!getbanner_ad().equalsIgnoreCase("") && getis_banner().equalsIgnoreCase("0")) {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this.context);
            // The AdMob AdView needs its size and unit id set before loadAd, and each can be set
            // only once per view.
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(getbanner_ad());
            AdRequest build = new AdRequest.Builder().build();
            bannerContainer.addView(adView);
            adView.loadAd(build);
        }
    }

    /**
     * Writes the URL-encoded params as the POST body and returns the response body for a 200
     * status. It returns "" for any other status or for any exception, including timeouts.
     */
    public String performPostCall(String requestURL, HashMap<String, String> postDataParams) {
        String response = "";
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(requestURL).openConnection();
            // The connect and each read wait up to 15000 ms; a timeout throws, is caught below,
            // and yields "".
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            // doOutput must be enabled before getOutputStream can supply a request body.
            httpURLConnection.setDoOutput(true);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            bufferedWriter.write(getPostDataString(postDataParams));
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();
            // Only an exact 200 counts; any other status, 204 for example, falls through and
            // returns "".
            if (httpURLConnection.getResponseCode() == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        // readLine drops line terminators, so a multi-line body is joined without
                        // separators: "a\nb" comes back as "ab". The reader decodes with the
                        // platform default charset.
                        response = response + readLine;
                    } else {
                        bufferedReader.close();
                        return response;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Joins the entries as key=value pairs separated by "&", each part URL-encoded as UTF-8, in
     * HashMap iteration order, which is unspecified. For example, {"q":"a b"} gives "q=a+b", and
     * an empty map gives "". A null key or value makes URLEncoder throw, and performPostCall then
     * returns "".
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first flag puts "&" only between pairs, never before the first one or after the
            // last.
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
