/*
 * Startup step that downloads the server list's CSV text off the main thread, stores it through
 * tom_DBHelper, and then moves on to the home screen. The download and the database write run in
 * doInBackground. The failure toast and the navigation run in onPostExecute on the main thread.
 */
package com.valviza.securevpn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.valviza.securevpn.R;
import com.valviza.securevpn.database.tom_DBHelper;

/** Downloads the public VPN server list into the database, then opens tom_HomeActivity. */
public class tom_LoaderActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tom_activity_loader);
        final String url = getString(R.string.url_vpn_list);
        final tom_DBHelper dbHelper = new tom_DBHelper(this);

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // A null result from makeServiceCall counts as a failed download, and the check
                // stops putServerList from being called with no text.
                String csv = new tom_HttpHandler().makeServiceCall(url);
                // Loading counts as done only when at least one server line was stored; on 0,
                // putServerList keeps the previous table.
                return csv != null && dbHelper.putServerList(csv) > 0;
            }

            @Override
            protected void onPostExecute(Boolean loaded) {
                if (!loaded)
                    Toast.makeText(tom_LoaderActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
                // Home opens whether or not loading worked. finish() takes the loader off the back
                // stack.
                startActivity(new Intent(tom_LoaderActivity.this, tom_HomeActivity.class));
                finish();
            }
        }.execute();
    }
}
