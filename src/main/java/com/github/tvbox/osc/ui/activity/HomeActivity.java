/*
 * Start screen that wires two buttons of activity_home. Each click builds a new dialog with this
 * activity as context and shows it, so nothing carries over between clicks.
 */
package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.github.tvbox.osc.R;
import com.lorretec.AboutDialog;
import com.lorretec.AliLoginDialog;

/**
 * The launcher: opens the About dialog and the Ali login dialog.
 */
public class HomeActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.about).setOnClickListener(v -> new AboutDialog(this).show());
        findViewById(R.id.ali_login).setOnClickListener(v -> new AliLoginDialog(this).show());
    }
}
