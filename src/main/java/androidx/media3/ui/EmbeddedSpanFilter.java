/*
 * Filters embedded spans of subtitle cue text by mode: 0 matches absolute or relative font-size
 * spans, and any other value matches every CharacterStyle span.
 */
package androidx.media3.ui;

import com.lorretec.ElementPredicate;

public final class EmbeddedSpanFilter implements ElementPredicate {
    public final int mode;

    public EmbeddedSpanFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.mode) {
            case 0:
                return SubtitleViewUtils.isFontSizeSpan(obj);
            default:
                return SubtitleViewUtils.isStylingSpan(obj);
        }
    }

}
