/*
 * Handles the response of the token-refresh request. Either outcome clears
 * AppUtils.tokenRefreshing first. On a 200 response the body is parsed as an AliBean. If it has a
 * non-empty refresh token, the bean is saved to preferences and two files, the cached oauth file
 * is deleted, RefreshEvent 26 is posted to open dialogs, and the token is also saved in the
 * default shared preferences. A non-200 response or a missing token clears the stored token and
 * user bean and shows a toast.
 */
package com.lorretec;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.AliBean;

import java.io.File;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public final class AliTokenCallback extends TextCallback {
    @Override
    public final void onSuccess(HttpResult result) {
        AppUtils.tokenRefreshing = false;
        boolean success = false;
        if (result != null) {
            Response response = result.rawResponse;
            // A null raw response counts as code -1, so it fails the 200 check like an error
            // status.
            success = (response == null ? -1 : response.code()) == 200;
        }
        if (!success) {
            AppUtils2.showToast(App.getInstance(), "token错误，请重新输入");
            AppHelper.putString("ali_token", "");
            AppHelper.putString("ali_user_bean", "");
            return;
        } else {
            AliBean aliBean = (AliBean) JsonHelper.fromJson(result.body, AliBean.class);
            String refreshToken = aliBean != null ? aliBean.getRefresh_token() : null;
            if (refreshToken == null || refreshToken.length() == 0) {
                AppUtils2.showToast(App.getInstance(), "没有获取到最新的tk");
                AppHelper.putString("ali_token", "");
                AppHelper.putString("ali_user_bean", "");
                return;
            } else {
                AppUtils2.showToast(App.getInstance(), "token已刷新");
                AppHelper.putString("ali_token", aliBean != null ? aliBean.getRefresh_token() : "");
                FileHelper.writeText(new File(App.getInstance().getCacheDir(), "aliyundrive_user"), JsonHelper.toJson(aliBean));
                FileHelper.writeText(AliDriveHelper.getUserFile(), JsonHelper.toJson(aliBean));
                AppUtils2.deleteQuietly(new File(App.getInstance().getCacheDir(), "aliyundrive_oauth"));
                AppHelper.putObject(aliBean, "ali_user_bean");
                EventBus.getDefault().post(new RefreshEvent(26));
                // On Android, packageName plus "_preferences" is the file name of the default
                // shared preferences.
                PreferenceStore.getInstance(App.getInstance().getPackageName() + "_preferences").preferences.edit()
                    .putString("PublicRefreshToken", aliBean != null ? aliBean.getRefresh_token() : null)
                    .apply();
            }
        }
    }

    @Override
    public final void onError(HttpResult result) {
        CoreUtils.printError(result.exception);
        AppUtils.tokenRefreshing = false;
    }
}
