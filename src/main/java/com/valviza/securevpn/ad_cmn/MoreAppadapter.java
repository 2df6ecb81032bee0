/*
 * Binds a list of ModelList entries to RecyclerView rows, each showing an app name and a logo that
 * Glide loads from the entry's logo value. The adapter keeps the caller's list by reference and
 * reads its size on each getItemCount call, so the caller must notify the adapter after changing
 * the list.
 */
package com.valviza.securevpn.ad_cmn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valviza.securevpn.R;

import java.util.List;

public class MoreAppadapter extends RecyclerView.Adapter<MoreAppadapter.MyViewHolder> {
    private List<ModelList> catemodels;
    private Context context;

    public MoreAppadapter(Context context, List<ModelList> list) {
        this.catemodels = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_more_app, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        myViewHolder.txttitle.setText(this.catemodels.get(i).getApp_name());
        // Selecting the TextView is what allows a marquee-ellipsized title to scroll; an
        // unselected TextView stays still.
        myViewHolder.txttitle.setSelected(true);
        Glide.with(this.context).load(this.catemodels.get(i).getLogo()).into(myViewHolder.imgmore);
        // The shake animation restarts on every bind, so a row scrolled back into view plays it
        // again.
        myViewHolder.imgmore.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.shake));
        System.gc();
    }

    public int getItemCount() {
        return this.catemodels.size();
    }

    /**
     * Each row's views are looked up once when it is inflated, so onBindViewHolder can reuse them
     * without searching the hierarchy again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgmore;
        public LinearLayout relmore;
        public TextView txttitle;

        public MyViewHolder(View view) {
            super(view);
            this.txttitle = view.findViewById(R.id.adstitle);
            this.imgmore = view.findViewById(R.id.imgmore);
            this.relmore = view.findViewById(R.id.relmore);
        }
    }
}
