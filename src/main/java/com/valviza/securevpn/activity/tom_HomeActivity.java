/*
 * Home screen that reports the current VPN connection and opens the country grid. Two static
 * fields are shared with other screens: spCountry, which the country screen fills, and
 * connectedCOMSUPERVPNServer, which tom_ServerActivity sets on connect and clears on disconnect.
 * The label is refreshed in onResume rather than onCreate, so coming back from the server screen
 * shows the new state.
 */
package com.valviza.securevpn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valviza.securevpn.R;
import com.valviza.securevpn.model.tom_Server;

import java.util.ArrayList;
import java.util.List;

/** Home screen: shows which server is connected and opens the country grid. */
public class tom_HomeActivity extends Activity {
    /** The country that tom_CountryActivity chose, as one server of it. */
    public static List<tom_Server> spCountry = new ArrayList<>();
    /** Set by tom_ServerActivity while a connection stands. */
    public static tom_Server connectedCOMSUPERVPNServer;

    /**
     * Assigned in onCreate, which always runs before onResume writes to it.
     */
    private TextView connectedServer;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tom_activity_home);
        connectedServer = findViewById(R.id.connectedServer);
        findViewById(R.id.chooseCountry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(tom_HomeActivity.this, tom_CountryActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a server, the connected_to format string receives the host name and then the long
        // country name; the flow test expects "Connected to public-vpn-11 (Japan)".
        if (connectedCOMSUPERVPNServer == null)
            connectedServer.setText(R.string.not_connected);
        else
            connectedServer.setText(getString(R.string.connected_to, connectedCOMSUPERVPNServer.getHostName(),
                    connectedCOMSUPERVPNServer.getCountryLong()));
    }
}
