package com.lorretec;

import android.os.Build;

/** Android version checks. */
public final class SdkVersions {

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= 31;
    }

    /** The usage access screen opens at one app's entry (package: URI) from Android 10. */
    public static boolean usageAccessTakesPackageUri() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
