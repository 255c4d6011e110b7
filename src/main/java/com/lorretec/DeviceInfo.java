package com.lorretec;

import android.os.Build;

/** Bean of the device's model and Android version, kept in the memory cache. */
public class DeviceInfo {
    public final String model = Build.MODEL;
    public final int sdkInt = Build.VERSION.SDK_INT;
}
