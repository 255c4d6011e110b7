package com.lorretec;

import android.content.Context;
import android.content.Intent;

/** Intent checks. */
public final class IntentUtils {

    /** Whether some activity on the device handles the intent. */
    public static boolean canResolve(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
