package androidx.media3.ui;

import com.lorretec.ElementPredicate;

/**
 * Filter whose test is picked by mode: 0 uses one SubtitleViewUtils check, any other value uses
 * the other.
 */
public final class OooOOO implements ElementPredicate {
    public final int OooO0Oo;

    public OooOOO(int mode) {
        this.OooO0Oo = mode;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.OooO0Oo) {
            case 0:
                return SubtitleViewUtils.OooO0O0(obj);
            default:
                return SubtitleViewUtils.OooO00o(obj);
        }
    }

}
