/*
 * Robolectric tests of the static helpers in AppUtils and AppUtils2, plus a few related classes.
 * They cover QR code creation, bitmap blur with and without the RenderScript intrinsic, and
 * permission settings intents. They also cover JSON stored in preferences, the device-info memory
 * cache, toast, clipboard, click, animation helpers, file helpers, table rebuild checks, and text
 * and number utilities. Every test runs against the App instance.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.*;
import android.renderscript.*;
import android.view.View;

import com.github.tvbox.osc.base.App;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;

import okhttp3.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {
    final App app = App.getInstance();

    /**
     * Runs the main looper's tasks that fall due within ms, advancing its clock; successive calls
     * add up.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void qrCode() throws Exception {
        // A round trip: the 200x200 bitmap's pixels are decoded with ZXing, and the test passes
        // only if they read back as "hello".
        Bitmap b = AppUtils2.createQrCode("hello", 200, 200, 1);
        int[] px = new int[200 * 200];
        b.getPixels(px, 0, 200, 0, 0, 200, 200);
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, px)));
        assertEquals("hello", new QRCodeReader().decode(bits).getText());
    }

    @Test
    public void blur() {
        Bitmap src = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // Robolectric's RenderScript runs (without blurring): the result is scaled, the input recycled
        assertEquals(8, AppUtils2.blurBitmap(app, src, 16, 8).getHeight());
        assertTrue(src.isRecycled());
        assertNull(AppUtils2.blurBitmap(app, src, 8, 8));
        View v = new View(app);
        // An unlaid-out view has zero size and gives null. At 160x80 the result is 20x10, one
        // eighth on each side.
        assertNull(AppUtils2.getBlurredViewBitmap(v, false, 0, 0));
        v.layout(0, 0, 160, 80);
        Bitmap b = AppUtils2.getBlurredViewBitmap(v, false, 0, 0);
        assertEquals("20x10", b.getWidth() + "x" + b.getHeight());
    }

    /**
     * Shadow that makes the blur intrinsic's create throw, forcing blurBitmap onto its software
     * path.
     */
    @Implements(ScriptIntrinsicBlur.class)
    public static class NoBlurScript {
        @Implementation
        protected static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
            throw new RSIllegalArgumentException("no intrinsic");
        }
    }

    @Test
    @Config(shadows = NoBlurScript.class)
    public void softwareBlurWhenNoIntrinsic() {
        Bitmap src = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLACK);
        src.setPixel(8, 8, Color.WHITE);
        Bitmap out = AppUtils2.blurBitmap(app, src, 16, 16);
        // A single white pixel on black: red above zero at (11,6), 3 px right and 2 up, shows
        // light spread; the centre below 255 shows it was softened.
        assertTrue(Color.red(out.getPixel(11, 6)) > 0 && Color.red(out.getPixel(8, 8)) < 255);
        // Unlike the intrinsic path above, the software path leaves the source readable and
        // unchanged.
        assertEquals(Color.WHITE, src.getPixel(8, 8));
    }

    @Test
    public void permissionScreens() {
        // With no overlay-permission screen resolvable, the helper falls back to this app's
        // details screen with a package: URI.
        ArrayList<String> p = new ArrayList<>(List.of("android.permission.SYSTEM_ALERT_WINDOW"));
        Intent i = AppUtils.getPermissionSettingIntent(app, p);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.github.tvbox.osc", i.getAction() + " " + i.getData());
        Intent overlay = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", AppUtils.packageUri(app));
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = ri.activityInfo.name = "s";
        // Once an activity resolves for the overlay intent, that intent's action is returned
        // instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(overlay, ri);
        assertEquals(overlay.getAction(), AppUtils.getPermissionSettingIntent(app, p).getAction());
        // The map holds declared permission names with their maxSdk. "a" at 28 is below the
        // required 30 and throws IllegalArgumentException. The undeclared "c" throws
        // IllegalStateException.
        HashMap<String, Integer> declared = new HashMap<>(Map.of("a", 28));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> AppUtils2.checkPermissionMaxSdk(declared, "a", 30))
                .getMessage().endsWith("minimum requirement for maxSdkVersion is 30"));
        assertTrue(assertThrows(IllegalStateException.class, () -> AppUtils2.checkPermissionMaxSdk(declared, "c", 30))
                .getMessage().endsWith("name=\"c\" />"));
    }

    @Test
    public void storedJson() {
        // putObject takes the value first and the key second; getJsonList restores elements as the
        // given class.
        AppHelper.putObject(List.of(new ColumnSpec("n")), "cols");
        assertEquals("n", ((ColumnSpec) AppUtils.getJsonList(ColumnSpec.class, "cols").get(0)).name);
        AppHelper.putObject(new ColumnSpec("m"), "col");
        assertEquals("m", ((ColumnSpec) AppUtils.getJsonObject(ColumnSpec.class, "col")).name);
        // A nested JSON object is read back as a map of maps.
        AppHelper.putString("checked_sources_for_search", "{\"k\":{\"a\":\"b\"}}");
        assertEquals("b", AppUtils.getCheckedSourcesMap().get("k").get("a"));
    }

    @Test
    public void deviceInfoCache() {
        Map<String, CacheEntry> cache = AppUtils2.instance.memoryCache;
        DeviceInfo info = new DeviceInfo();
        // An expiry of -1 never expires, while an expiry already in the past makes the cache
        // report nothing.
        cache.put("DeviceInfo", new CacheEntry(info, -1));
        assertSame(info, AppUtils.getCachedDeviceInfo());
        cache.put("DeviceInfo", new CacheEntry(info, System.currentTimeMillis() - 1));
        assertNull(AppUtils.getCachedDeviceInfo());
    }

    @Test
    public void uiHelpers() throws Exception {
        AppUtils2.showToast(app, "main");
        assertEquals("main", ShadowToast.getTextOfLatestToast());
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The toast is requested from a background thread, and the main looper is idled before
        // checking so a posted toast gets to run.
        Thread t = new Thread(() -> AppUtils2.showToast(a, "from activity"));
        t.start();
        t.join();
        idle(0);
        assertEquals("from activity", ShadowToast.getTextOfLatestToast());
        AppUtils.copyToClipboard(app, "tok");
        assertEquals("tok", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        View v = new View(app);
        // Still unclickable at 499 ms and clickable at 500 ms, so the click is re-enabled after
        // 500 ms.
        AppUtils2.disableClickTemporarily(v);
        idle(499);
        assertFalse(v.isClickable());
        idle(1);
        assertTrue(v.isClickable());
        AppUtils2.hideView(v);
        assertEquals(View.GONE, v.getVisibility());
        // 320 is the width of Robolectric's default screen.
        assertEquals(320, AppUtils2.getScreenWidth());
        assertTrue(AppUtils.createBitmapCompat(2, 2, Bitmap.Config.ARGB_8888).hasAlpha());
        // After 400 ms the scale-up animation has reached a scale of 1.07.
        AnimationCallbacks.INSTANCE_1.scaleUpAnimation(v, 0);
        idle(400);
        assertEquals(1.07f, v.getScaleX(), 0.001);
        assertEquals(10f, AnimationCallbacks.INSTANCE_1.createRoundedBackground(app).getCornerRadius(), 0.01);
        Response r = new Response.Builder().request(new Request.Builder().url("http://h/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("").body(ResponseBody.create(null, "ok")).build();
        // The body reads as empty afterwards, showing that onResponse consumed it.
        AnimationCallbacks.INSTANCE_1.onResponse(null, r);
        assertEquals("", r.body().string());
    }

    @Test
    public void files() throws IOException {
        File dir = Files.createTempDirectory("h").toFile();
        File f = new File(dir, "a/b/c.txt");
        // The missing parent directories and the file are created and true is returned. On an
        // existing directory the result is false.
        assertTrue(AppUtils2.ensureFileExists(f));
        assertFalse(AppUtils2.ensureFileExists(f.getParentFile()));
        Files.write(f.toPath(), new byte[]{1, 2});
        assertArrayEquals(new byte[]{1, 2}, AppUtils2.readFileBytes(f));
        // Removes the directory with everything under it.
        AppUtils2.deleteQuietly(dir);
        assertFalse(dir.exists());
        // A Closeable whose close always fails. closeQuietly swallows the failure. closeFinally
        // adds it to a given cause as suppressed, and rethrows it when the cause is null.
        Closeable failing = () -> {
            throw new IOException("close");
        };
        AppUtils2.closeQuietly(failing);
        RuntimeException cause = new RuntimeException();
        AppUtils.closeFinally(failing, cause);
        assertEquals("close", cause.getSuppressed()[0].getMessage());
        assertThrows(IOException.class, () -> AppUtils.closeFinally(failing, null));
    }

    @Test
    public void tableRebuild() {
        // A null path gives an in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table t (a text, b text)");
        ColumnSpec a = new ColumnSpec("a"), b = new ColumnSpec("b"), c = new ColumnSpec("c");
        // Column order does not matter. A missing column, an extra column or an absent table each
        // call for a rebuild.
        assertFalse(AppUtils2.needsTableRebuild(db, new TableSchema("t", List.of(b, a))));
        assertTrue(AppUtils2.needsTableRebuild(db, new TableSchema("t", List.of(a))));
        assertTrue(AppUtils2.needsTableRebuild(db, new TableSchema("t", List.of(a, c))));
        assertTrue(AppUtils2.needsTableRebuild(db, new TableSchema("u", List.of(a))));
    }

    @Test
    public void textAndNumbers() {
        // %20 becomes a space, while "%+o" is no valid escape and stays as it is. '+' is not
        // turned into a space.
        assertEquals("a b 50%+off", AppUtils2.decodeUrl("a%20b 50%+off"));
        // Extra arguments are appended as a list, and placeholders without an argument stay
        // literal.
        assertEquals("x 1 [2, 3]", AppUtils2.formatLenient("x %s", 1, 2, 3));
        assertEquals("a 1 b %s", AppUtils2.formatLenient("a %s b %s", 1));
        assertEquals("{k=1}", AppUtils2.mapToString(Map.of("k", 1)));
        // Steps from 3 by 5 (3, 8, 13, 18) to the last value not past 20. With -5, 20 goes down to
        // 5, the last not below 3. A step of 0 throws.
        assertEquals(18, AppUtils2.alignToStep(3, 20, 5));
        assertEquals(5, AppUtils2.alignToStep(20, 3, -5));
        assertThrows(IllegalArgumentException.class, () -> AppUtils2.alignToStep(1, 2, 0));
        // The result is -1 even though MIN_VALUE minus 1 would overflow an int.
        assertEquals(-1, AppUtils2.compareInts(Integer.MIN_VALUE, 1));
        assertTrue(AppUtils2.equalsNullSafe(null, null) && !AppUtils2.equalsNullSafe("a", null));
        // The second argument goes in front of the first.
        assertEquals("ax", AppUtils2.prepend("x", "a"));
        // An item whose first value is MIN_VALUE sorts before one with 3.
        assertTrue(new PriorityItem(Integer.MIN_VALUE, 9).compareTo(new PriorityItem(3, 0)) < 0);
    }
}
