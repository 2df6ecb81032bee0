/*
 * Checks, under Robolectric, how tom_DBHelper stores a server list text and applies an IP-info
 * answer, and how tom_ConnectionQuality rates speed and ping. Stored state is always checked by
 * reading the servers back through getServersByCountryCode("JP").
 */
package com.valviza.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valviza.securevpn.database.tom_DBHelper;
import com.valviza.securevpn.model.tom_Server;
import com.valviza.securevpn.utill.tom_ConnectionQuality;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The rules the VPN part rests on: which list lines are servers, city matching, quality and its icon. */
@RunWith(RobolectricTestRunner.class)
public class VpnRulesTest {
    /**
     * The format fills in the host suffix, IP, ping and speed, in that order. The country columns
     * are fixed to Japan and JP, so every line lands under the code the tests query.
     */
    private static final String LINE = "vpn-%s,%s,100,%s,%s,Japan,JP,1,1,1,1,2weeks,Op,,Y2xpZW50Cg==\n";

    private final Context context = RuntimeEnvironment.getApplication();
    private final tom_DBHelper db = new tom_DBHelper(context);

    @Test
    public void onlyFullServerLinesAreStored() {
        // Along with two full lines, the text holds a start marker, a header, a three-field line,
        // a blank line and an end marker, and only the two full lines count.
        String csv = "*vpn_servers\n#HostName,IP,Score,Ping,Speed\n" + String.format(LINE, "a", "192.0.2.1", "8", "90000000")
                + "vpn-short,192.0.2.2,100\n\n" + String.format(LINE, "b", "192.0.2.3", "-", "x") + "*\n";
        assertEquals(2, db.putServerList(csv));
        List<tom_Server> servers = db.getServersByCountryCode("JP");
        assertEquals(Arrays.asList("vpn-a", "vpn-b"), Arrays.asList(servers.get(0).getHostName(), servers.get(1).getHostName()));
        // vpn-a has ping 8 and speed 90000000, so it rates 3; vpn-b has ping "-" and speed "x", so
        // it rates 1.
        assertEquals(3, servers.get(0).getQuality());
        assertEquals(1, servers.get(1).getQuality());
        // A page that is not a list stores nothing, and the next assertion shows the earlier
        // servers stay.
        assertEquals(0, db.putServerList("<html>busy</html>\n"));
        assertEquals(2, db.getServersByCountryCode("JP").size());
        // A new list replaces the stored one rather than adding to it.
        db.putServerList(String.format(LINE, "c", "192.0.2.4", "8", "1"));
        assertEquals(1, db.getServersByCountryCode("JP").size());
    }

    @Test
    public void ipInfoSetsTheCityOfTheServerWithThatIp() throws Exception {
        db.putServerList(String.format(LINE, "a", "192.0.2.1", "8", "1") + String.format(LINE, "b", "192.0.2.2", "8", "1"));
        List<tom_Server> servers = db.getServersByCountryCode("JP");
        JSONArray answer = new JSONArray("[{\"status\":\"success\",\"query\":\"192.0.2.2\",\"city\":\"Kyoto\"},"
                + "{\"status\":\"fail\",\"query\":\"192.0.2.1\",\"city\":\"Nowhere\"},"
                + "{\"status\":\"success\",\"query\":\"198.51.100.9\",\"city\":\"Elsewhere\"}]");
        // Only the success entry matching a server's IP is applied, so vpn-a keeps an empty city.
        assertTrue(db.setIpInfo(answer, servers));
        assertEquals("", servers.get(0).getCity());
        assertEquals("Kyoto", servers.get(1).getCity());
        // This reads from the database, so the city was stored and not only set on the object.
        assertEquals("Kyoto", db.getServersByCountryCode("JP").get(1).getCity());
        assertFalse(db.setIpInfo(answer, servers));
    }

    @Test
    public void qualityComesFromSpeedAndPingAndEachHasAnIcon() {
        // Speed 10000000 with ping 50 rates 3, but ping 51 drops it to 2. Speed 999999 rates 1
        // even with ping 8, and a ping of "-" rates 1 at any speed.
        assertEquals(3, tom_ConnectionQuality.getConnectionQuality("10000000", "50"));
        assertEquals(2, tom_ConnectionQuality.getConnectionQuality("10000000", "51"));
        assertEquals(2, tom_ConnectionQuality.getConnectionQuality("1000000", "200"));
        assertEquals(1, tom_ConnectionQuality.getConnectionQuality("999999", "8"));
        assertEquals(1, tom_ConnectionQuality.getConnectionQuality("90000000", "-"));
        for (int quality = 1; quality <= 3; quality++)
            assertNotEquals(0, drawable(tom_ConnectionQuality.getConnectIcon(quality)));
        // Each flag is a drawable named by the lower-case country code, except that "do" is a Java
        // keyword and so cannot be a resource name.
        for (String code : Locale.getISOCountries())
            assertNotEquals(code, 0, drawable(code.equals("DO") ? "dom" : code.toLowerCase()));
    }

    private int drawable(String name) {
        // getIdentifier gives 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
