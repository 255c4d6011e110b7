package androidx.media3.ui;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;

/** The span checks a subtitle view runs on cue text. */
public final class SubtitleViewUtils {

    /** An embedded font-size span. */
    public static boolean isFontSizeSpan(Object span) {
        return span instanceof AbsoluteSizeSpan || span instanceof RelativeSizeSpan;
    }

    /** Any embedded styling span. */
    public static boolean isStylingSpan(Object span) {
        return span instanceof CharacterStyle;
    }
}
