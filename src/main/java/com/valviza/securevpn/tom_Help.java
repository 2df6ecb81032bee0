package com.valviza.securevpn;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes given for a 1080 x 1920 design screen, scaled to the real screen that tom_LauncherActivity
 * records in width and height.
 */
public class tom_Help {
    public static int width;
    public static int height;

    private static final int DESIGN_WIDTH = 1080;
    private static final int DESIGN_HEIGHT = 1920;

    public static int w(int size) {
        return size * width / DESIGN_WIDTH;
    }

    private static int h(int size) {
        return size * height / DESIGN_HEIGHT;
    }

    /** With sameRatio the height scales as the width does, else with the screen's height. */
    public static void setSize(View view, int w, int h, boolean sameRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(0, 0);
        params.width = w(w);
        params.height = sameRatio ? w(h) : h(h);
        view.setLayoutParams(params);
    }

    public static void setMargin(View view, int left, int top, int right, int bottom, boolean sameRatio) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(w(left), sameRatio ? w(top) : h(top), w(right), sameRatio ? w(bottom) : h(bottom));
        view.setLayoutParams(params);
    }
}
