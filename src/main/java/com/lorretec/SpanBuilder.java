/*
 * Collects text pieces in one SpannableStringBuilder, styles each piece separately, and shows the
 * result only when create is called.
 */
package com.lorretec;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Builds styled text for a TextView: each append takes the bold and colour set at that moment.
 */
public final class SpanBuilder {
    private final TextView textView;
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    public boolean bold;
    /** 0 leaves the TextView's own colour. */
    public int textColor;

    public SpanBuilder(TextView textView) {
        this.textView = textView;
    }

    public void append(CharSequence part) {
        int start = text.length();
        text.append(part);
        // Empty parts are skipped because SpannableStringBuilder throws on a zero-length
        // SPAN_EXCLUSIVE_EXCLUSIVE span.
        if (start == text.length()) {
            return;
        }
        // Example: bold true, append "A", bold false, append "B": only "A" is bold, since
        // exclusive spans do not grow over later text.
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textColor != 0) {
            text.setSpan(new ForegroundColorSpan(textColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Call after the last append.
     */
    public void create() {
        textView.setText(text);
    }
}
