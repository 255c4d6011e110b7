/*
 * Opens the about dialog from HomeActivity and checks how its title text is styled. The text
 * starts with an intro that carries no spans. The change-log heading and everything after it are
 * bold and red.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutDialogTest {
    @Test
    public void homeOpensAboutWithPlainIntroAndBoldRedChangeLog() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.about).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title1);
        Spanned text = (Spanned) title.getText();
        String s = text.toString();
        // log is the index of the newline before the heading; log > 0 proves some intro text comes
        // first.
        int log = s.indexOf("\n5.0.19更新日志:");
        assertTrue(s.startsWith("公众号 示例工作室") && log > 0 && s.endsWith("H5默认配置为配置页面\n"));
        // The intro carries no style; the change log is bold and red from its start to the end.
        assertEquals(0, text.getSpans(0, log, Object.class).length);
        // Only spans overlapping the change-log part are fetched; exactly one bold span is
        // expected there.
        StyleSpan[] bold = text.getSpans(log, s.length(), StyleSpan.class);
        ForegroundColorSpan[] red = text.getSpans(log, s.length(), ForegroundColorSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(Color.RED, red[0].getForegroundColor());
        // With the red span starting at log and the bold span ending at the text's length, the
        // styling runs from the heading to the last character.
        assertEquals(log, text.getSpanStart(red[0]));
        assertEquals(s.length(), text.getSpanEnd(bold[0]));
    }
}
