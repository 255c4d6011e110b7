package com.lorretec;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.AliBean;

import java.io.File;

/**
 * The stored Ali account and its login state.
 */
public final class AliDriveHelper {
    static boolean loginPending;

    /**
     * Null when no account is stored.
     */
    public static AliBean getUserBean() {
        return JsonHelper.fromJson(AppHelper.getString("ali_user_bean", ""), AliBean.class);
    }

    public static void setLoginPending(boolean pending) {
        loginPending = pending;
    }

    public static File getUserFile() {
        return new File(App.getInstance().getFilesDir(), "ali_user.json");
    }
}
