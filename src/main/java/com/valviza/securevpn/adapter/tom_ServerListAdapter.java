/*
 * Builds one list row per tom_Server by inflating tom_server_record_row. Each row shows a flag
 * drawable named after the lowercased country code and a quality icon whose drawable name comes
 * from tom_ConnectionQuality. It also shows host, IP, city and country texts in Raleway fonts. The
 * country text prefers a name from the tom_CountriesNames map, looked up by the raw short code,
 * and falls back to the server's own long name. The list is kept by reference, so getCount and
 * getItem follow later changes to it.
 */
package com.valviza.securevpn.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valviza.securevpn.R;
import com.valviza.securevpn.activity.tom_HomeActivity;
import com.valviza.securevpn.model.tom_Server;
import com.valviza.securevpn.utill.tom_ConnectionQuality;
import com.valviza.securevpn.utill.tom_CountriesNames;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class tom_ServerListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so the empty initial list is never
     * read.
     */
    private List<tom_Server> COMSUPERVPNServerList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private Map<String,String> localeCountries;


    public tom_ServerListAdapter(Context context, List<tom_Server> COMSUPERVPNServerList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.COMSUPERVPNServerList = COMSUPERVPNServerList;
        // The country name map is fetched once here and reused for every row.
        this.localeCountries = tom_CountriesNames.getCountries();
    }

    public int getCount() {
        return COMSUPERVPNServerList.size();
    }

    /**
     * Returns the record itself, while getItemId returns only the position; an out-of-range
     * position throws from List.get.
     */
    public tom_Server getItem(int position) {
        return COMSUPERVPNServerList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the recycled view argument is discarded.
        // Inflating against viewGroup with attachToRoot false applies the parent's layout params
        // without adding the row to it.
        view = inflater.inflate(R.layout.tom_server_record_row, viewGroup, false);
        tom_Server serverRecordData = getItem(position);

        // "do" is a Java keyword and cannot be a resource name, so the flag is stored as "dom"
        String shortCode = serverRecordData.getCountryShort().toLowerCase();
        if(shortCode.equals("do"))
            shortCode = "dom";

        LinearLayout mainLay = view.findViewById(R.id.mainlay);
        ImageView imgConnect = view.findViewById(R.id.imageConnect);
        ImageView imgFlag = view.findViewById(R.id.imageFlag);

        imgFlag.setImageResource(context.getResources().getIdentifier(shortCode, "drawable", context.getPackageName()));
        // The quality value is mapped to a drawable name, then resolved through getIdentifier the
        // same way as the flag.
        String icon = tom_ConnectionQuality.getConnectIcon(serverRecordData.getQuality());
        imgConnect.setImageResource(context.getResources().getIdentifier(icon, "drawable", context.getPackageName()));

        TextView textCity = view.findViewById(R.id.textCity);
        TextView textCountry = view.findViewById(R.id.textCountry);
        TextView textHostName = view.findViewById(R.id.textHostName);
        TextView textIP = view.findViewById(R.id.textIP);

        textHostName.setText(" "+serverRecordData.getHostName());
        textIP.setText(" "+serverRecordData.getIp());
        textCity.setText(" "+serverRecordData.getCity());
        // The lookup uses the short code as given, not the lowercased flag name. For "JP", the
        // map's "JP" entry is shown if present; otherwise getCountryLong is used.
        String countryName = localeCountries.get(serverRecordData.getCountryShort())!=null?localeCountries.get(serverRecordData.getCountryShort()):serverRecordData.getCountryLong();
        textCountry.setText(" "+countryName);

        // Each typeface is loaded from assets again for every row built.
        textCity.setTypeface(Typeface.createFromAsset(context.getAssets(),"Raleway-Bold_2.otf"));
        textCountry.setTypeface(Typeface.createFromAsset(context.getAssets(),"Raleway-Regular.ttf"));
        textHostName.setTypeface(Typeface.createFromAsset(context.getAssets(),"Raleway-Regular.ttf"));
        textIP.setTypeface(Typeface.createFromAsset(context.getAssets(),"Raleway-Regular.ttf"));

        if(tom_HomeActivity.connectedCOMSUPERVPNServer!=null && tom_HomeActivity.connectedCOMSUPERVPNServer.getHostName().equals(serverRecordData.getHostName())){
        }
        serverRecordData.getType();
        return view;
    }
}
