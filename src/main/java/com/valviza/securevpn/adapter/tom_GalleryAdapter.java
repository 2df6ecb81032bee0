/*
 * Fills gallery cells from a list of tom_Server records. Each getView call reuses or inflates a
 * tom_text_image cell and sizes its layout, flag and badge views through tom_Help. It then finds a
 * flag drawable by name from the server's country code and shows the long country name. The list
 * is held by reference, so its size and order when the gallery asks decide which cells appear.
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
import com.valviza.securevpn.model.tom_Server;
import com.valviza.securevpn.tom_Help;

import java.util.ArrayList;
import java.util.List;

public class tom_GalleryAdapter extends BaseAdapter {
    LayoutInflater inflater = null;
    private Context mContext;
    private List<tom_Server> title;
    private ArrayList<String> image;

    /**
     * The inflater is fetched once here and reused for every cell getView has to create.
     */
    public tom_GalleryAdapter(Context c, List<tom_Server> titles) {
        mContext = c;
        title = titles;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return title.size();
    }

    /**
     * Returns the position boxed as an Integer, not the tom_Server, so a caller that needs the
     * record must read it from the list itself.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is; every view below is sized and filled again,
        // so data left from an earlier position is overwritten.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.tom_text_image, null);

        tom_Server serverBean = title.get(position);

        LinearLayout lnrlayMain = convertView.findViewById(R.id.mainLay);
        int layout = tom_Help.w(80);
        tom_Help.setSize(lnrlayMain, 486, 476, false);
        lnrlayMain.setPadding(layout, layout, layout, layout);

        LinearLayout lnrlayflag = convertView.findViewById(R.id.flagLay);
        tom_Help.setSize(lnrlayflag, 149, 147, false);

        ImageView imgFlag = convertView.findViewById(R.id.flag);
        tom_Help.setSize(imgFlag, 145, 147, false);
        tom_Help.setMargin(imgFlag, 0, 0, -7, -8, false);

        // "do" is a Java keyword and cannot be a resource name, so the flag is stored as "dom"
        String code = serverBean.getCountryShort().toLowerCase();
        if (code.equals("do"))
            code = "dom";
        // The flag is looked up by drawable name: short code "FR" becomes "fr", and "DO" becomes
        // "dom". getIdentifier returns 0 when no drawable has that name.
        int iden = mContext.getResources().getIdentifier(code, "drawable", mContext.getPackageName());
        imgFlag.setImageResource(iden);

        TextView txt_country = convertView.findViewById(R.id.txt_country);
        txt_country.setText(serverBean.getCountryLong());
        txt_country.setTypeface(Typeface.createFromAsset(mContext
                .getAssets(), "Raleway-Regular.ttf"));

        ImageView img_err = convertView.findViewById(R.id.free);
        tom_Help.setSize(img_err, 90, 50, false);

        return convertView;
    }

}
