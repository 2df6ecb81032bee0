/*
 * Screen for one server, which arrives as a Serializable tom_Server extra keyed by the class's
 * canonical name, with a button that toggles a VPN connection to it. The click handler and
 * showState both rely on isConnected. isConnected combines the VPN library's active flag with the
 * shared connectedCOMSUPERVPNServer field on tom_HomeActivity, so the button offers Disconnect
 * only for the server recorded as connected.
 */
package com.valviza.securevpn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valviza.securevpn.R;
import com.valviza.securevpn.model.tom_Server;

import de.blinkt.openvpn.core.VpnStatus;

/** Shows the server that tom_ServersListActivity hands on, and connects to it or disconnects. */
public class tom_ServerActivity extends Activity {
    private tom_Server server;
    private Button connect;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tom_activity_server);
        // The extra must be present: when it is missing this yields null, and the getters on the
        // next lines throw.
        server = (tom_Server) getIntent().getSerializableExtra(tom_Server.class.getCanonicalName());
        ((TextView) findViewById(R.id.serverCountry)).setText(server.getCountryLong());
        ((TextView) findViewById(R.id.serverHostName)).setText(server.getHostName());
        ((TextView) findViewById(R.id.serverIP)).setText(server.getIp());
        ((TextView) findViewById(R.id.serverCity)).setText(server.getCity());
        connect = findViewById(R.id.serverConnect);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click toggles: it stops when this server counts as connected and starts
                // otherwise, so a click while another server is active starts this one.
                if (isConnected()) {
                    VpnStatus.stopVpn();
                    tom_HomeActivity.connectedCOMSUPERVPNServer = null;
                } else {
                    // configData is Base64 text. It is decoded to bytes and turned into a String
                    // with the platform charset before it goes to VpnStatus.startVpn.
                    VpnStatus.startVpn(new String(Base64.decode(server.getConfigData(), Base64.DEFAULT)));
                    // Recording the server in the shared field is what lets isConnected and the
                    // home screen's onResume see the connection.
                    tom_HomeActivity.connectedCOMSUPERVPNServer = server;
                }
                showState();
            }
        });
        // Sets the label once at start, so opening the screen for the server already connected
        // shows Disconnect.
        showState();
    }

    /**
     * Compares host names rather than object identity, so a different tom_Server object for the
     * same host still counts as connected.
     */
    private boolean isConnected() {
        return VpnStatus.isVPNActive() && tom_HomeActivity.connectedCOMSUPERVPNServer != null
                && tom_HomeActivity.connectedCOMSUPERVPNServer.getHostName().equals(server.getHostName());
    }

    private void showState() {
        connect.setText(isConnected() ? R.string.disconnect : R.string.connect);
    }
}
