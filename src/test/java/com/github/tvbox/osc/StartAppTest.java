/*
 * Robolectric tests of the app's launch path. launch starts whatever activity the package manager
 * names as the launcher, and the tests check that it is HomeActivity. They then click its about
 * and login views to open both dialogs, and check that restartHomeActivity starts HomeActivity
 * again.
 */
package com.github.tvbox.osc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.lorretec.AboutDialog;
import com.lorretec.AliLoginDialog;
import com.lorretec.AppUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    /**
     * Resolves the launcher component through the package manager rather than naming HomeActivity,
     * then runs the activity through Robolectric's full setup lifecycle.
     */
    private static Activity launch() throws Exception {
        App app = App.getInstance();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first walk that prints each TextView's text; views that are neither TextViews nor
     * ViewGroups are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The start: App first, then the launcher activity; prints what its screen shows. */
    @Test
    public void start() throws Exception {
        Activity home = launch();
        assertTrue(home instanceof HomeActivity);
        printTexts(home.getWindow().getDecorView());
    }

    @Test
    public void bothDialogsOpenFromHome() throws Exception {
        Activity home = launch();
        // getLatestDialog returns the most recently shown dialog, so each check must follow its
        // own click.
        home.findViewById(R.id.about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutDialog && about.isShowing());
        // The login dialog opens while the about dialog is still showing; it becomes the latest
        // dialog.
        home.findViewById(R.id.ali_login).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof AliLoginDialog && login.isShowing());
    }

    @Test
    public void restartBringsHomeBack() {
        // With a null argument the start is recorded on the application's shadow, which is where
        // the next line reads it.
        AppUtils2.restartHomeActivity(null);
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
