/*
 * Bundles the five views of the login layout so that the dialog and its click listeners reach them
 * through one object; DialogClickListener reads the typed token from editAli. Each field is set
 * once, in the constructor.
 */
package com.lorretec;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of ali_login_dialog.
 */
public final class AliLoginDialogBinding {
    public final LinearLayout root;
    public final TextView confirm;
    public final EditText editAli;
    public final ImageView qrCode;
    public final TextView userName;

    public AliLoginDialogBinding(LinearLayout root, TextView confirm, EditText editAli, ImageView qrCode, TextView userName) {
        this.root = root;
        this.confirm = confirm;
        this.editAli = editAli;
        this.qrCode = qrCode;
        this.userName = userName;
    }
}
