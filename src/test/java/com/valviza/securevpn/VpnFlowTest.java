/*
 * Robolectric tests of the VPN path: launcher, loader, home, country grid, server list and server
 * screen. setUp starts StubServers, opens tom_DBHelper on the test application and resets the
 * static state that screens share, because tom_HomeActivity's fields and the VPN flag would
 * otherwise carry over between tests. Most tests run the loader first through load(), so the
 * database holds the stub list before a screen reads it. Screens are built with open(), which also
 * runs work posted to the main looper.
 */
package com.valviza.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valviza.securevpn.activity.tom_CountryActivity;
import com.valviza.securevpn.activity.tom_HomeActivity;
import com.valviza.securevpn.activity.tom_LauncherActivity;
import com.valviza.securevpn.activity.tom_LoaderActivity;
import com.valviza.securevpn.activity.tom_ServerActivity;
import com.valviza.securevpn.activity.tom_ServersListActivity;
import com.valviza.securevpn.ad_cmn.PreferenceHelper;
import com.valviza.securevpn.database.tom_DBHelper;
import com.valviza.securevpn.model.tom_Server;

import de.blinkt.openvpn.core.VpnStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubs.AppStart;
import stubs.StubServers;

/** Jobs 5-10: launcher, loader, home, country grid, server list, server screen. */
@RunWith(RobolectricTestRunner.class)
public class VpnFlowTest {
    /**
     * Opened on the same application as the screens, so it reads the rows the loader stored.
     */
    private tom_DBHelper db;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        db = new tom_DBHelper(RuntimeEnvironment.getApplication());
        // spCountry and connectedCOMSUPERVPNServer are static; clearing them keeps one test's
        // choice or connection out of the next.
        tom_HomeActivity.spCountry.clear();
        tom_HomeActivity.connectedCOMSUPERVPNServer = null;
        // Makes sure no VPN is active when a test starts.
        VpnStatus.stopVpn();
    }

    private String nextScreen(Activity from) {
        // The component of the next started activity; it throws a NullPointerException when
        // nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs the loader, as the first launch does. */
    private Intent load() throws Exception {
        Activity loader = Robolectric.buildActivity(tom_LoaderActivity.class).setup().get();
        // Five seconds for the download and store, then the hand-on to home.
        Intent home = AppStart.nextActivity(Duration.ofSeconds(5));
        assertTrue(loader.isFinishing());
        return home;
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent is allowed here, for screens that read no extras.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherLoadsFirstAndGoesHomeLater() {
        // The first launch is expected to open the loader and record the screen width in
        // tom_Help.width.
        Activity first = open(tom_LauncherActivity.class, null);
        assertEquals(tom_LoaderActivity.class.getName(), nextScreen(first));
        assertEquals(first.getResources().getDisplayMetrics().widthPixels, tom_Help.width);
        // A second launch goes straight home.
        assertEquals(tom_HomeActivity.class.getName(), nextScreen(open(tom_LauncherActivity.class, null)));
    }

    @Test
    public void launcherOfflineShowsTheErrorAndGoesBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity launcher = open(tom_LauncherActivity.class, null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        // AppStart.texts gathers the texts shown in the dialog's views.
        assertTrue(AppStart.texts(error.getWindow().getDecorView()).contains("Network error"));
        // The negative button finishes the launcher, and no other screen is started.
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void loaderStoresTheListAndOpensHome() throws Exception {
        assertEquals(tom_HomeActivity.class.getName(), load().getComponent().getClassName());
        List<tom_Server> countries = db.getUniqueCountries();
        // Four distinct country codes in the stub list; sorting by long name puts Dominican
        // Republic first.
        assertEquals(4, countries.size());
        assertEquals("Dominican Republic", countries.get(0).getCountryLong());
        List<tom_Server> japan = db.getServersByCountryCode("JP");
        // Japan has two servers; public-vpn-11 comes first, being rated higher, since the query
        // orders by quality descending.
        assertEquals(2, japan.size());
        assertEquals("public-vpn-11", japan.get(0).getHostName());
    }

    @Test
    public void homeShowsNoConnectionAndOpensTheCountries() throws Exception {
        Activity home = open(tom_HomeActivity.class, load());
        // No server is connected after setUp, so the not_connected text shows.
        assertEquals("Not connected", text(home, R.id.connectedServer));
        home.findViewById(R.id.chooseCountry).performClick();
        assertEquals(tom_CountryActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void countryGridOpensTheServersOfTheTappedCountry() throws Exception {
        load();
        Activity grid = open(tom_CountryActivity.class, null);
        AdapterView<?> cells = grid.findViewById(R.id.homeCountryList);
        // One cell for each country from getUniqueCountries; index 1 is Japan in that sorted
        // order.
        assertEquals(4, cells.getAdapter().getCount());
        assertEquals("Japan", ((TextView) cells.getChildAt(1).findViewById(R.id.txt_country)).getText().toString());
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        // No screen within 1.5 s after the tap, then the server list by 2.5 s.
        assertNull(AppStart.nextActivity(Duration.ofMillis(1500)));
        Intent servers = AppStart.nextActivity(Duration.ofSeconds(1));
        assertEquals(tom_ServersListActivity.class.getName(), servers.getComponent().getClassName());
        // The chosen code travels both as the "country" extra and as a server in the shared
        // spCountry list.
        assertEquals("JP", servers.getStringExtra("country"));
        assertEquals("JP", tom_HomeActivity.spCountry.get(0).getCountryShort());
    }

    @Test
    public void countryBackShowsTheQuizOnlyWhenItIsSet() throws Exception {
        Activity grid = open(tom_CountryActivity.class, null);
        // With no quiz address stored, back closes the grid at once.
        grid.onBackPressed();
        assertTrue(grid.isFinishing());

        // Once a quiz address is stored, back shows a dialog instead, and "yes" in it closes the
        // grid.
        new PreferenceHelper(grid).setQueurl("https://www.api-host.example/quiz.html");
        grid = open(tom_CountryActivity.class, null);
        grid.onBackPressed();
        Dialog quiz = ShadowDialog.getLatestDialog();
        assertTrue(quiz.isShowing());
        assertFalse(grid.isFinishing());
        quiz.findViewById(R.id.btn_yes).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void gameButtonShowsItsWordAndOpensTheGameOnlyWhenItIsSet() {
        Activity grid = open(tom_CountryActivity.class, null);
        // With no game address stored, the button is hidden.
        assertEquals(View.GONE, grid.findViewById(R.id.qrka).getVisibility());

        new PreferenceHelper(grid).setQgame("https://www.api-host.example/game.html");
        grid = open(tom_CountryActivity.class, null);
        View game = grid.findViewById(R.id.qrka);
        assertEquals(View.VISIBLE, game.getVisibility());
        // With an address stored, the button shows with a foreground drawable and opens that
        // address.
        assertNotNull(game.getForeground());
        game.performClick();
        assertEquals("https://www.api-host.example/game.html", shadowOf(grid).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverListShowsTheCitiesAndOpensTheTappedServer() throws Exception {
        load();
        // Seeds the shared list as the grid would, before the list screen reads it.
        tom_HomeActivity.spCountry.add(db.getServersByCountryCode("JP").get(0));
        Activity list = open(tom_ServersListActivity.class, new Intent().putExtra("country", "JP"));
        AdapterView<?> rows = list.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        // Cities arrive asynchronously, so the loop polls up to 5 s until the first row reads "
        // Tokyo", with the leading space the rows use.
        for (int i = 0; i < 100 && !text(list, R.id.textCity).equals(" Tokyo"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(" Tokyo", ((TextView) rows.getChildAt(0).findViewById(R.id.textCity)).getText().toString());
        assertEquals(" Osaka", ((TextView) rows.getChildAt(1).findViewById(R.id.textCity)).getText().toString());
        // The row shows the server's IP with the same leading space.
        assertEquals(" 192.0.2.12", ((TextView) rows.getChildAt(1).findViewById(R.id.textIP)).getText().toString());

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Opening the tapped server's screen may take up to 3 s.
        Intent server = AppStart.nextActivity(Duration.ofSeconds(3));
        assertEquals(tom_ServerActivity.class.getName(), server.getComponent().getClassName());
        tom_Server chosen = (tom_Server) server.getSerializableExtra(tom_Server.class.getCanonicalName());
        assertEquals("public-vpn-12", chosen.getHostName());
        // The passed server carries the city filled in by the lookup.
        assertEquals("Osaka", chosen.getCity());
    }

    @Test
    public void serverScreenConnectsAndDisconnects() throws Exception {
        load();
        // The highest-rated Japanese server, public-vpn-11.
        tom_Server japan = db.getServersByCountryCode("JP").get(0);
        Activity screen = open(tom_ServerActivity.class, new Intent().putExtra(tom_Server.class.getCanonicalName(), japan));
        // The label starts at Connect because setUp stopped any VPN.
        assertEquals("192.0.2.11", text(screen, R.id.serverIP));
        assertEquals("Connect", text(screen, R.id.serverConnect));

        // Connecting sets the VPN flag and the shared field to this very object, so a fresh home
        // screen names it.
        screen.findViewById(R.id.serverConnect).performClick();
        assertTrue(VpnStatus.isVPNActive());
        assertSame(japan, tom_HomeActivity.connectedCOMSUPERVPNServer);
        assertEquals("Disconnect", text(screen, R.id.serverConnect));
        assertEquals("Connected to public-vpn-11 (Japan)", text(open(tom_HomeActivity.class, null), R.id.connectedServer));

        // A second click disconnects, clears the shared field and resets the label.
        screen.findViewById(R.id.serverConnect).performClick();
        assertFalse(VpnStatus.isVPNActive());
        assertNull(tom_HomeActivity.connectedCOMSUPERVPNServer);
        assertEquals("Connect", text(screen, R.id.serverConnect));
    }
}
