package androidx.media3.session;

/** The app's outlined string joins. */
public final class o000 {

    public static String OooOOo0(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String Oooo000(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String OooOOO0(String s, int i) {
        return s + i;
    }
}
