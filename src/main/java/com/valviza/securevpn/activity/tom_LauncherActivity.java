/*
 * Records the display size, runs the EEA consent form when needed, and then routes the user
 * onward. The form appears only when no consent flag is stored, a network is active and the user
 * is located in the EEA; otherwise routing starts at once. Routing shows an error dialog when
 * offline. Otherwise it opens tom_LoaderActivity the first time in a process and tom_HomeActivity
 * after that, finishing this screen in both cases.
 */
package com.valviza.securevpn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.valviza.securevpn.R;
import com.valviza.securevpn.tom_Help;
import com.valviza.securevpn.utill.tom_NetworkState;

public class tom_LauncherActivity extends Activity {
    /**
     * Static, so it survives this activity finishing but resets when the process restarts.
     */
    private static boolean loadStatus = false;
    private ConsentSDK consentSDK;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stored first so later screens can read the screen size from tom_Help.
        tom_Help.width = getResources().getDisplayMetrics().widthPixels;
        tom_Help.height = getResources().getDisplayMetrics().heightPixels;

        initConsentSDK(this);
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean consent) {
                    // The flag is saved whatever the user chose, so the form is not shown again on
                    // later launches.
                    setPref();
                    goToMain();
                }
            });
        } else {
            goToMain();
        }
    }

    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG")
                .addPrivacyPolicy(getString(R.string.privacy_link))
                .addPublisherId(getString(R.string.admob_publisher_id))
                .build();
    }

    /**
     * Routes once the consent check is over. When offline, OK on the error dialog triggers back
     * navigation.
     */
    private void goToMain() {
        if (!tom_NetworkState.isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.network_error)).setMessage(getString(R.string.network_error_message)).setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    tom_LauncherActivity.this.onBackPressed();
                }
            });
            builder.create().show();
        } else if (loadStatus) {
            startActivity(new Intent(this, tom_HomeActivity.class));
            finish();
        } else {
            // Set before starting the loader so a later launch in the same process goes straight
            // to the home screen.
            loadStatus = true;
            startActivity(new Intent(this, tom_LoaderActivity.class));
            finish();
        }
    }

    public void setPref() {

        // Same preferences file and key that isConsentDone() reads; apply() writes asynchronously.
        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isDone", true);
        editor.apply();

    }

    public boolean isConsentDone() {
        SharedPreferences prefs = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        return prefs.getBoolean("isDone", false);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network yields false rather than an exception.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
