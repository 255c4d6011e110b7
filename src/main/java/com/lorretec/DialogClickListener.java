package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.base.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Click listener of the login dialog picked by id: 3 refreshes the token typed in the dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final AliLoginDialog dialog;
    public final int id;

    public DialogClickListener(AliLoginDialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    /**
     * Posts the token to the auth address (setting "ali_auth_url"); the reply goes to
     * AliTokenCallback. An empty field only toasts.
     */
    @Override
    public void onClick(View view) {
        if (id != 3) {
            return;
        }
        String token = dialog.binding.editAli.getText().toString();
        if (token.isEmpty()) {
            AppUtils2.showToast(App.getInstance(), "请输入token");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("refresh_token", token);
        body.put("grant_type", "refresh_token");
        AppUtils.tokenRefreshing = true;
        String url = AppHelper.getString("ali_auth_url", "https://auth.aliyundrive.com/v2/account/token");
        new HttpPostRequest(url, JsonHelper.toJson(body)).execute(new AliTokenCallback());
    }
}
