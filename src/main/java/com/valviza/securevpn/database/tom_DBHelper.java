/*
 * SQLite store of the public VPN server list, kept in one table. putServerList replaces the table
 * in one transaction from the downloaded CSV text and rates each server with
 * tom_ConnectionQuality. getUniqueCountries and getServersByCountryCode read rows back as
 * tom_Server objects through the shared getServers mapper. setIpInfo later fills the city column,
 * which starts empty, and updates the matching objects in memory.
 */
package com.valviza.securevpn.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valviza.securevpn.model.tom_Server;
import com.valviza.securevpn.utill.tom_ConnectionQuality;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The public VPN server list, as tom_LoaderActivity last downloaded it. */
public class tom_DBHelper extends SQLiteOpenHelper {
    /**
     * File name of the database in the app's storage.
     */
    private static final String DATABASE_NAME = "servers.db";
    /**
     * Raising this runs onUpgrade, which drops the table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_SERVERS = "servers";

    // Columns of the list's CSV lines
    private static final int HOST_NAME = 0, IP = 1, PING = 3, SPEED = 4, COUNTRY_LONG = 5, COUNTRY_SHORT = 6,
            LOG_TYPE = 11, CONFIG_DATA = 14, COLUMNS = 15;

    public tom_DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns match the tom_Server constructor. _id autoincrements, and city starts as an
        // empty string until setIpInfo fills it.
        db.execSQL("CREATE TABLE " + TABLE_SERVERS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, hostName TEXT, ip TEXT,"
                + " countryLong TEXT, countryShort TEXT, type TEXT, configData TEXT, quality INTEGER, city TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored server; the next download fills the table again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SERVERS);
        onCreate(db);
    }

    /**
     * Replaces the stored servers with those of the list's CSV text. Lines starting with '*' or
     * '#' and lines with too few columns are no servers; a text with no server keeps the stored
     * list. Returns how many servers were stored.
     */
    public int putServerList(String csv) {
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            // The delete runs inside the transaction. When no line yields a server, the
            // transaction is never marked successful, so endTransaction rolls the delete back and
            // the old list stays.
            db.delete(TABLE_SERVERS, null, null);
            // Lines are split on \n; the trim also removes a trailing \r from CRLF text.
            for (String line : csv.split("\n")) {
                line = line.trim();
                // Column indexes are zero-based, and COLUMNS is 15. String.split drops trailing
                // empty fields, so a line whose last fields are empty can count as too short and
                // is skipped.
                String[] column = line.split(",");
                if (line.startsWith("*") || line.startsWith("#") || column.length < COLUMNS)
                    continue;
                ContentValues values = new ContentValues();
                values.put("hostName", column[HOST_NAME]);
                values.put("ip", column[IP]);
                values.put("countryLong", column[COUNTRY_LONG]);
                values.put("countryShort", column[COUNTRY_SHORT]);
                values.put("type", column[LOG_TYPE]);
                values.put("configData", column[CONFIG_DATA]);
                // Speed and ping become a quality of 1 to 3. For example, speed "12000000" with
                // ping "30" gives 3, "2000000" with "150" gives 2, and a ping that is no number
                // gives 1.
                values.put("quality", tom_ConnectionQuality.getConnectionQuality(column[SPEED], column[PING]));
                // An empty city, not null, so later comparisons in setIpInfo work on a string.
                values.put("city", "");
                db.insert(TABLE_SERVERS, null, values);
                count++;
            }
            // Only a text that produced at least one server commits; otherwise the previous rows
            // survive.
            if (count > 0)
                db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The count includes only the rows put through insert; it does not check insert's return
        // value.
        return count;
    }

    /** One server per country, by country name. */
    public List<tom_Server> getUniqueCountries() {
        // GROUP BY countryShort without aggregates lets SQLite pick one row of each code, so each
        // country comes back as some one of its servers, sorted by long name.
        return getServers("SELECT * FROM " + TABLE_SERVERS + " GROUP BY countryShort ORDER BY countryLong", null);
    }

    /** The servers of one country, best quality first. */
    public List<tom_Server> getServersByCountryCode(String countryShort) {
        // The code is bound as an argument. Higher quality values come first, so 3 (excellent)
        // leads.
        return getServers("SELECT * FROM " + TABLE_SERVERS + " WHERE countryShort = ? ORDER BY quality DESC",
                new String[]{countryShort});
    }

    /**
     * Stores the city of each answer of the IP-info batch API whose query is a server's IP, in the
     * table and in those server objects. True when anything changed.
     */
    public boolean setIpInfo(JSONArray answer, List<tom_Server> servers) {
        SQLiteDatabase db = getWritableDatabase();
        boolean changed = false;
        for (int i = 0; i < answer.length(); i++) {
            JSONObject info = answer.optJSONObject(i);
            // Entries that are not objects, or whose status is not "success", are skipped.
            if (info == null || !"success".equals(info.optString("status")))
                continue;
            String ip = info.optString("query");
            String city = info.optString("city");
            for (tom_Server server : servers) {
                // Every passed server with this IP whose city differs is updated and counts as a
                // change; a matching city leaves changed as it was.
                if (server.getIp().equals(ip) && !city.equals(server.getCity())) {
                    server.setCity(city);
                    changed = true;
                }
            }
            ContentValues values = new ContentValues();
            values.put("city", city);
            // The row update runs for every successful answer, even when no passed object changed,
            // so table rows with that IP get the city whether or not they are in the list.
            db.update(TABLE_SERVERS, values, "ip = ?", new String[]{ip});
        }
        return changed;
    }

    private List<tom_Server> getServers(String sql, String[] args) {
        List<tom_Server> servers = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a
        // missing column.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                servers.add(new tom_Server(
                        cursor.getString(cursor.getColumnIndexOrThrow("hostName")),
                        cursor.getString(cursor.getColumnIndexOrThrow("ip")),
                        cursor.getString(cursor.getColumnIndexOrThrow("countryLong")),
                        cursor.getString(cursor.getColumnIndexOrThrow("countryShort")),
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("configData")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("quality")),
                        cursor.getString(cursor.getColumnIndexOrThrow("city"))));
            }
        }
        return servers;
    }
}
