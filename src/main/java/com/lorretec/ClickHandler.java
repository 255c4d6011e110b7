/*
 * A click listener whose behaviour depends on an integer id. Only id 0 does anything: it copies
 * the stored token to the clipboard and shows a toast. Any other id ignores the click.
 */
package com.lorretec;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.github.tvbox.osc.base.App;

public final class ClickHandler implements View.OnClickListener {
    public final int id;

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                String token = AppHelper.getString("ali_token", "");
                // A missing or empty token copies nothing and shows no toast. The clip label is
                // the app's package name.
                if (token != null && token.length() != 0) {
                    AppUtils2.showToast(App.getInstance(), "token已经复制");
                    ((ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText(App.getInstance().getPackageName(), token));
                }
                return;
            default:
                return;
        }
    }

    public ClickHandler(int id) {
        this.id = id;
    }
}
