package com.lorretec;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Screen measures from the display metrics. */
public final class ScreenUtils {

    /** Diagonal of the whole display in inches. */
    public static double getScreenInches(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
    }
}
