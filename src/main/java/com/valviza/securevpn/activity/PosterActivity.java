/*
 * Promotional screen that fills an image and title from values saved in PreferenceHelper, shakes a
 * text line for attention, opens a saved link when its container is tapped, and hands off to
 * StartActivity when the continue button is pressed.
 */
package com.valviza.securevpn.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.valviza.securevpn.R;
import com.valviza.securevpn.ad_cmn.PreferenceHelper;

public class PosterActivity extends AppCompatActivity {
    private ImageView postimg;
    private Button contibtn;
    private RelativeLayout relmain;
    private Context context;
    private TextView textView,txt_title;
    private ImageView img_icon;
    private PreferenceHelper preferenceUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        context=PosterActivity.this;
        preferenceUtility = new PreferenceHelper(this);
        postimg=findViewById(R.id.img_post);
        contibtn=findViewById(R.id.btncon);
        relmain=findViewById(R.id.rel_qq);
        textView=findViewById(R.id.txt_Down);
        txt_title=findViewById(R.id.txt_title);

        final Animation animation = AnimationUtils.loadAnimation(PosterActivity.this, R.anim.shake);
        textView.startAnimation(animation);

        // An empty saved value means no poster is set, so the image view keeps its layout default;
        // otherwise Glide fetches the saved source asynchronously into it.
        if (!preferenceUtility.getAd().equalsIgnoreCase("")){

            Glide.with(context).load(preferenceUtility.getAd()).into(postimg);

        }


        // Same empty-string rule: the title keeps its layout text unless a value was saved.
        if (!preferenceUtility.getGfs_1().equalsIgnoreCase("")){
            txt_title.setText(preferenceUtility.getGfs_1());
        }



        relmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no saved link the tap does nothing.
                if (!preferenceUtility.getFb_vdo().equalsIgnoreCase("")) {

                    // ACTION_VIEW throws ActivityNotFoundException when no installed app handles
                    // the URI; catching it keeps the tap from crashing the screen.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(preferenceUtility.getFb_vdo())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();

                    }
                }
            }
        });

        contibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PosterActivity.this,StartActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from StartActivity
                // does not return to the poster.
                finish();
            }
        });

    }
}
