/*
 * Wraps one untitled, non-cancelable Dialog whose only content is a spinning ProgressBar; callers
 * show and hide it around a wait.
 */
package com.valviza.securevpn.ad_cmn;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** A small progress dialog shown while the app waits. */
public class DialogUtility {
    private final Dialog dialog;

    public DialogUtility(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back presses and outside taps can't close it, so only hideLoadingDialog does.
        dialog.setCancelable(false);
    }

    public void showLoadingDialog() {
        dialog.show();
    }

    public void hideLoadingDialog() {
        dialog.dismiss();
    }
}
