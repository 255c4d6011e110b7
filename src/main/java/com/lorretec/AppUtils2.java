/*
 * Static Android helpers used across the app: blurring bitmaps (RenderScript first, with a CPU
 * StackBlur fallback) and taking scaled view snapshots, rendering QR codes, null checks that cut
 * their own frames from stack traces, set and map utilities, file reading and deletion, SQLite
 * schema checks, and loading local or remote subtitles. Subtitle loading flows from
 * parseLocalSubtitle or parseRemoteSubtitle through charset detection into parseSubtitleStream,
 * which picks a parser by file extension. The null checks share buildNullParamMessage and
 * trimStackTrace so that errors point at the outside caller. The shared static state is the lazily
 * created RenderScript context and the blur start time. As an abstract RequestCallback, the class
 * prints errors in onError and does nothing in the start and cache callbacks.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Response;

public abstract class AppUtils2 implements RequestCallback {

    public static final int NO_FLAGS = 0;
    public static final NamedSymbol REMOVED_TASK = new NamedSymbol("REMOVED_TASK", 21);
    public static final NamedSymbol CLOSED_EMPTY = new NamedSymbol("CLOSED_EMPTY", 21);
    /**
     * A single SharedHolder is created when the class loads; the field is volatile so that a
     * replacement assigned on one thread is seen by others.
     */
    public static volatile SharedHolder instance = new SharedHolder();

    public static ArrayList pendingItems;
    // BlurHelper
    public static volatile RenderScript renderScript;
    /**
     * Set at the start of each blurBitmap call and read at its end to compute the elapsed time
     * that is logged and, in debug mode, shown as a toast.
     */
    public static long blurStartTime;

    /**
     * 模糊 Bitmap
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int width, int height) {
        // 记录启动时间
        blurStartTime = System.currentTimeMillis();
        PopupLog.i("BlurHelper", "脚本模糊");
        // A null or recycled input gives null before any RenderScript work is done, so callers
        // must handle a null result.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        // Double-checked lazy creation: the RenderScript context is built once per process from
        // the application context and reused by every later call. The volatile field and the lock
        // on AppUtils2.class make sure only one thread creates it and that other threads see the
        // finished object.
        if (renderScript == null) {
            synchronized (AppUtils2.class) {
                if (renderScript == null) {
                    Context appContext = context.getApplicationContext();
                    renderScript = RenderScript.create(appContext);
                }
            }
        }

        RenderScript rs = renderScript;
        // The output allocation copies the input's type, so it has the same size and element
        // format as the bitmap.
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation blurOutput = Allocation.createTyped(rs, overlayAlloc.getType());
        ScriptIntrinsicBlur theIntrinsic;
        // Creating the blur intrinsic can fail for the bitmap's element type. If the message
        // reports an unsupported element type, creation is retried with the 4-channel 8-bit
        // element. Any other RSIllegalArgumentException leaves the intrinsic null and sends the
        // work to the CPU path below.
        try {
            theIntrinsic = ScriptIntrinsicBlur.create(rs, overlayAlloc.getElement());
        } catch (RSIllegalArgumentException e) {
            if (e.getMessage() != null && e.getMessage().contains("Unsuported element type")) {
                theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            } else {
                theIntrinsic = null;
            }
        }

        // CPU fallback: both allocations are released because only Java pixel arrays are used from
        // here on. The input bitmap is copied, not changed, and it is not recycled on this path.
        if (theIntrinsic == null) {
            PopupLog.e("BlurHelper", "脚本模糊失败，转fastBlur");
            overlayAlloc.destroy();
            blurOutput.destroy();

            if (bitmap.isRecycled()) {
                return null;
            }
            // 模糊半径限制在 0 ~ 10
            int clampRadius = (int) Math.max(0, Math.min(10, 20.0f));
            // 复制一份再模糊，不改动原图
            Bitmap blurred = bitmap.copy(bitmap.getConfig(), true);
            if (clampRadius < 1) {
                blurred = null;
            } else {
                // 使用 fastBlur（StackBlur）来模糊：先逐行、再逐列
                int w = blurred.getWidth();
                int h = blurred.getHeight();
                int wh = w * h;
                int[] pix = new int[wh];
                blurred.getPixels(pix, 0, w, 0, 0, w, h);
                int wm = w - 1;
                int hm = h - 1;
                // div is the window length, 2*radius+1, which is 21 for radius 10. Pixels in the
                // window are weighted by closeness to the centre, from 1 at the edges up to
                // radius+1 in the middle, and the weights add up to (radius+1)^2. For radius 10,
                // divHalf is 11 and divsum is 121.
                int div = clampRadius + clampRadius + 1;
                int[] r = new int[wh];
                int[] g = new int[wh];
                int[] b = new int[wh];
                int[] vmin = new int[Math.max(w, h)];
                int divHalf = div + 1 >> 1;
                int divsum = divHalf * divHalf;
                // dv turns any weighted channel sum into its average by table lookup instead of
                // division. The largest possible sum is 255*divsum, so 256*divsum entries cover
                // every index. For radius 10, a sum of 12100 gives dv[12100] = 100.
                int dvLength = divsum * 256;
                int[] dv = new int[dvLength];
                for (int i = 0; i < dvLength; i++) {
                    dv[i] = i / divsum;
                }
                // stack is a ring buffer holding the RGB triples of the current window;
                // stackpointer marks the centre slot as the window slides.
                int[][] stack = new int[div][3];
                int r1 = clampRadius + 1;
                // yi walks the pixel index over the whole image in row order; yw is the index of
                // the first pixel of the current row.
                int yi = 0;
                int yw = 0;
                // Horizontal pass: each row of pix is blurred into the separate r, g and b arrays,
                // and pix itself is not touched until the vertical pass.
                for (int y = 0; y < h; y++) {
                    int rsum = 0;
                    int gsum = 0;
                    int bsum = 0;
                    int routsum = 0;
                    int goutsum = 0;
                    int boutsum = 0;
                    int rinsum = 0;
                    int ginsum = 0;
                    int binsum = 0;
                    // Fills the window for x = 0. Positions left of the row clamp to pixel 0 and
                    // positions past the end clamp to the last pixel, so the edges repeat their
                    // border colour. outsum collects the centre and the left half, insum the right
                    // half, and sum holds the weighted total.
                    for (int i = -clampRadius; i <= clampRadius; i++) {
                        int p = pix[Math.min(wm, Math.max(i, 0)) + yi];
                        int[] sir = stack[i + clampRadius];
                        sir[0] = (p & 0xff0000) >> 16;
                        sir[1] = (p & 0xff00) >> 8;
                        sir[2] = p & 0xff;
                        // The weight falls off linearly: with radius 10, offset 0 gets 11 and
                        // offset plus or minus 10 gets 1.
                        int rbs = r1 - Math.abs(i);
                        rsum += sir[0] * rbs;
                        gsum += sir[1] * rbs;
                        bsum += sir[2] * rbs;
                        if (i > 0) {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        } else {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }
                    }
                    int stackpointer = clampRadius;
                    for (int x = 0; x < w; x++) {
                        // Writes the average for x, then slides the window one step. It drops the
                        // left half's contribution, evicts the oldest slot, reads the pixel
                        // radius+1 to the right (clamped), adds it to insum and sum, moves the
                        // centre forward, and shifts the new centre from insum to outsum. Each
                        // step costs the same work whatever the radius.
                        r[yi] = dv[rsum];
                        g[yi] = dv[gsum];
                        b[yi] = dv[bsum];
                        rsum -= routsum;
                        gsum -= goutsum;
                        bsum -= boutsum;
                        int[] sir = stack[(stackpointer - clampRadius + div) % div];
                        routsum -= sir[0];
                        goutsum -= sir[1];
                        boutsum -= sir[2];
                        // vmin stores the clamped right-hand source column for each x while
                        // processing the first row; every later row reuses it because all rows
                        // have the same width.
                        if (y == 0) {
                            vmin[x] = Math.min(x + clampRadius + 1, wm);
                        }
                        int p = pix[yw + vmin[x]];
                        sir[0] = (p & 0xff0000) >> 16;
                        sir[1] = (p & 0xff00) >> 8;
                        sir[2] = p & 0xff;
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                        rsum += rinsum;
                        gsum += ginsum;
                        bsum += binsum;
                        stackpointer = (stackpointer + 1) % div;
                        sir = stack[stackpointer % div];
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                        rinsum -= sir[0];
                        ginsum -= sir[1];
                        binsum -= sir[2];
                        yi++;
                    }
                    yw += w;
                }
                // Vertical pass: the same sliding window runs down each column over the r, g and b
                // results, so the two one-dimensional passes together produce the two-dimensional
                // blur.
                for (int x = 0; x < w; x++) {
                    int rsum = 0;
                    int gsum = 0;
                    int bsum = 0;
                    int routsum = 0;
                    int goutsum = 0;
                    int boutsum = 0;
                    int rinsum = 0;
                    int ginsum = 0;
                    int binsum = 0;
                    // yp starts radius rows above the top, and Math.max clamps those rows to row
                    // 0. yp stops advancing once i reaches the last row index, so a short image
                    // repeats its bottom row.
                    int yp = -clampRadius * w;
                    for (int i = -clampRadius; i <= clampRadius; i++) {
                        yi = Math.max(0, yp) + x;
                        int[] sir = stack[i + clampRadius];
                        sir[0] = r[yi];
                        sir[1] = g[yi];
                        sir[2] = b[yi];
                        int rbs = r1 - Math.abs(i);
                        rsum += r[yi] * rbs;
                        gsum += g[yi] * rbs;
                        bsum += b[yi] * rbs;
                        if (i > 0) {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        } else {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }
                        if (i < hm) {
                            yp += w;
                        }
                    }
                    yi = x;
                    int stackpointer = clampRadius;
                    for (int y = 0; y < h; y++) {
                        // 保留 alpha 通道
                        pix[yi] = pix[yi] & ~0xffffff | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];
                        rsum -= routsum;
                        gsum -= goutsum;
                        bsum -= boutsum;
                        int[] sir = stack[(stackpointer - clampRadius + div) % div];
                        routsum -= sir[0];
                        goutsum -= sir[1];
                        boutsum -= sir[2];
                        // vmin is reused here as a row offset: the clamped row radius+1 below y,
                        // already multiplied by the width, computed only while handling the first
                        // column.
                        if (x == 0) {
                            vmin[y] = Math.min(y + r1, hm) * w;
                        }
                        int p = vmin[y] + x;
                        sir[0] = r[p];
                        sir[1] = g[p];
                        sir[2] = b[p];
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                        rsum += rinsum;
                        gsum += ginsum;
                        bsum += binsum;
                        stackpointer = (stackpointer + 1) % div;
                        sir = stack[stackpointer];
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                        rinsum -= sir[0];
                        ginsum -= sir[1];
                        binsum -= sir[2];
                        yi += w;
                    }
                }
                // Writes the blurred pixels back into the mutable copy in one call; this copy, not
                // the input, is what gets scaled.
                blurred.setPixels(pix, 0, w, 0, 0, w, h);
            }

            if (blurred == null || blurred.isRecycled()) {
                return null;
            }

            // 输出结果
            Bitmap newBitmap = Bitmap.createScaledBitmap(blurred, width, height, true);

            // The elapsed time covers the whole call from the timestamp taken at entry. The toast
            // appears only when PopupLog debugging is on, while the log line is always written.
            long spendTime = System.currentTimeMillis() - blurStartTime;
            if (PopupLog.debugEnabled.get()) {
                showToast(context, "模糊用时：【" + spendTime + "ms】");
            }
            PopupLog.i("BlurHelper", "模糊用时：【" + spendTime + "ms】");
            return newBitmap;
        } else {
            // The radius expression evaluates to 10, the same radius the CPU path uses, so both
            // paths blur to the same degree.
            theIntrinsic.setRadius(Math.max(0, Math.min(10, 20.0f)));
            theIntrinsic.setInput(overlayAlloc);
            theIntrinsic.forEach(blurOutput);
            // The result is copied back over the input bitmap, which is then recycled below, so
            // callers must not use the bitmap they passed in once this path returns.
            blurOutput.copyTo(bitmap);
            // 释放 Allocation
            overlayAlloc.destroy();
            blurOutput.destroy();
            theIntrinsic.destroy();

            // 输出结果
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // 释放原图
            bitmap.recycle();

            long spendTime = System.currentTimeMillis() - blurStartTime;
            if (PopupLog.debugEnabled.get()) {
                showToast(context, "模糊用时：【" + spendTime + "ms】");
            }
            PopupLog.i("BlurHelper", "模糊用时：【" + spendTime + "ms】");
            return newBitmap;
        }
    }

    /**
     * Returns the number on target's side of value that is congruent to value modulo |step| and
     * closest to target. For a positive step that is the largest such number not above target; for
     * a negative step, the smallest not below it. If value is already at or past target, target
     * itself is returned. Example: step 4, value 3, target 10 gives a = 2, b = 3, diff = 3, result
     * 7. Step -4, value 10, target 3 gives result 6. A zero step throws.
     */
    public static final int alignToStep(int value, int target, int step) {
        if (step > 0) {
            if (value >= target) {
                return target;
            }
            int a = target % step;
            // Java's % keeps the sign of the dividend, so negative remainders are shifted into the
            // range 0 to step-1 before they are compared.
            if (a < 0) {
                a += step;
            }
            int b = value % step;
            if (b < 0) {
                b += step;
            }
            int diff = (a - b) % step;
            if (diff < 0) {
                diff += step;
            }
            return target - diff;
        } else if (step < 0) {
            if (value <= target) {
                return target;
            }
            int stepAbs = -step;
            int a = value % stepAbs;
            if (a < 0) {
                a += stepAbs;
            }
            int b = target % stepAbs;
            if (b < 0) {
                b += stepAbs;
            }
            int diff = (a - b) % stepAbs;
            if (diff < 0) {
                diff += stepAbs;
            }
            return target + diff;
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    /**
     * Picks the default size from the physical screen diagonal in inches: 7 or less gives 16,
     * above 7 up to 13 gives 24, above 13 up to 50 gives 36, and above 50 gives 46. That default
     * is passed to AppHelper.getInt with the subtitle_text_size key; a 10-inch tablet, for
     * example, calls getInt(24, ...).
     */
    public static int getSubtitleTextSize(Activity activity) {
        double screenSize = ScreenUtils.getScreenInches(activity);
        if (screenSize > 7 && screenSize <= 13) {
            return AppHelper.getInt(24, "subtitle_text_size");
        } else if (screenSize > 13 && screenSize <= 50) {
            return AppHelper.getInt(36, "subtitle_text_size");
        } else if (screenSize > 50) {
            return AppHelper.getInt(46, "subtitle_text_size");
        }
        return AppHelper.getInt(16, "subtitle_text_size");
    }

    /**
     * Draws the view into a bitmap at one eighth of its size for blurring, optionally paints a
     * status-bar strip, and crops a left and top margin. Example: an 800 x 480 view gives a 100 x
     * 60 bitmap, and clipLeft 80 removes 10 bitmap columns. Returns null for a view with zero
     * width or height, or when allocation runs out of memory.
     */
    public static Bitmap getBlurredViewBitmap(View view, boolean isAllContent, int clipLeft, int clipTop) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            PopupLog.error("getViewBitmap  >>  宽或者高为空");
            return null;
        }
        Bitmap bitmap;
        int statusBarHeight = StatusBarUtils.getStatusBarHeight();
        PopupLog.i("BasePopup", "模糊原始图像分辨率 [" + view.getWidth() + " x " + view.getHeight() + "]");
        // factor scales both the bitmap size and, through the canvas matrix, all drawing, so the
        // view's own coordinates can be used unchanged.
        float factor = 0.125F;
        try {
            bitmap = Bitmap.createBitmap((int) (view.getWidth() * factor), (int) (view.getHeight() * factor), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        matrix.preScale(factor, factor);
        canvas.setMatrix(matrix);
        // The background is drawn first so transparent parts of the view have something beneath
        // them; with no background the canvas is filled with a light grey.
        Drawable background = view.getBackground();
        if (background == null) {
            canvas.drawColor(Color.parseColor("#FAFAFA"));
        } else {
            background.draw(canvas);
        }
        // The status-bar rectangle is painted only when isAllContent is set, a status bar height
        // is known, and the view's context is an Activity. It uses the window's status bar colour
        // and unscaled coordinates that the matrix then shrinks.
        if (isAllContent && statusBarHeight > 0 && (view.getContext() instanceof Activity)) {
            int statusBarColor = ((Activity) view.getContext()).getWindow().getStatusBarColor();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(statusBarColor);
            canvas.drawRect(new Rect(0, 0, view.getWidth(), statusBarHeight), paint);
        }
        view.draw(canvas);
        PopupLog.i("BasePopup", "模糊缩放图像分辨率 [" + bitmap.getWidth() + " x " + bitmap.getHeight() + "]");

        // Clip offsets are in view pixels and are scaled by the same factor before cropping; if
        // the crop throws, the uncropped bitmap is returned.
        if (clipLeft > 0 || clipTop > 0) {
            // 位图裁剪
            int x = (int) (clipLeft * factor);
            int y = (int) (clipTop * factor);
            try {
                bitmap = Bitmap.createBitmap(bitmap, x, y, bitmap.getWidth() - x, bitmap.getHeight() - y, null, false);
            } catch (Exception e) {
                System.gc();
            }
        }
        return bitmap;
    }

    public static int compareInts(int a, int b) {
        // Returns -1, 0 or 1 in the same order as Integer.compare.
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * A null view is ignored and a view already gone is left alone.
     */
    public static final void hideView(View view) {
        // setVisibility is called only when the visibility would actually change.
        if (view == null || view.getVisibility() != View.GONE) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null view is ignored.
     */
    public static final void showView(View view) {
        // As in hideView, visibility is set only when it differs.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Throws NullPointerException with a message naming the parameter and the calling method; the
     * stack trace is trimmed so that its first frame is the caller, not this helper.
     */
    public static void checkNotNullParam(Object value, String parameterName) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(buildNullParamMessage(parameterName));
            trimStackTrace(AppUtils2.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Same as checkNotNullParam, but the caller's message is used as it is.
     */
    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(message);
            trimStackTrace(AppUtils2.class.getName(), exception);
            throw exception;
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            NullPointerException exception = new NullPointerException();
            trimStackTrace(AppUtils2.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Reports a null as IllegalArgumentException, with the same caller-naming message as
     * checkNotNullParam.
     */
    public static void checkNotNullArgument(Object value, String parameterName) {
        if (value == null) {
            IllegalArgumentException exception = new IllegalArgumentException(buildNullParamMessage(parameterName));
            trimStackTrace(AppUtils2.class.getName(), exception);

            throw exception;
        }
    }

    /**
     * Reports a null expression result as IllegalStateException; for example, the expression
     * "getIntent()" gives "getIntent() must not be null".
     */
    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            IllegalStateException exception = new IllegalStateException(expression.concat(" must not be null"));
            trimStackTrace(AppUtils2.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Wraps set in a filtering view that shows only the elements predicate accepts. Filtering a
     * set that is already a FilteringSet does not stack views: its predicate and the new one are
     * joined into one CombinedPredicate over the original unfiltered set, so repeated filtering
     * stays one level deep. Checking for SortedSet first makes sorted inputs, filtered or not,
     * come back as a FilteringSortedSet that keeps their ordering.
     */
    public static FilteringSet filterSet(final Set set, ElementPredicate predicate) {
        if (set instanceof SortedSet) {
            SortedSet sortedSet = (SortedSet) set;
            if (sortedSet instanceof FilteringSet) {
                final FilteringSet sortedFiltering = (FilteringSet) sortedSet;
                ElementPredicate currentPredicate = sortedFiltering.predicate;
                Objects.requireNonNull(currentPredicate);
                CombinedPredicate combinedPredicate = new CombinedPredicate(
                        Arrays.asList(new ElementPredicate[]{currentPredicate, predicate}),
                        null
                );
                SortedSet sourceSet = (SortedSet) sortedFiltering.unfiltered;
                return new FilteringSortedSet(sourceSet, combinedPredicate);
            } else {
                return new FilteringSortedSet(Objects.requireNonNull(sortedSet), predicate);
            }
        } else if (set instanceof FilteringSet) {
            final FilteringSet filteredSet = (FilteringSet) set;
            ElementPredicate currentPredicate = filteredSet.predicate;
            Objects.requireNonNull(currentPredicate);
            CombinedPredicate combinedPredicate = new CombinedPredicate(
                    Arrays.asList(new ElementPredicate[]{currentPredicate, predicate}),
                    null
            );
            Set sourceSet = (Set) filteredSet.unfiltered;
            return new FilteringSet(sourceSet, combinedPredicate);
        } else {
            return new FilteringSet(Objects.requireNonNull(set), predicate);
        }
    }

    /**
     * Deletes the file or the whole tree under it and swallows every Throwable, runtime errors
     * included; a missing file does nothing.
     */
    public static void deleteQuietly(File file) {
        try {
            // 判断文件是否存在
            if (file.exists()) {
                // 如果存在，则递归删除文件
                deleteRecursively(file);
            }
        } catch (Throwable e) {
            // 捕获异常但不进行任何处理，表示忽略异常
        }
    }

    /**
     * Finds the method that called into this class. The first loop skips frames recorded before
     * the first AppUtils2 frame, such as the getStackTrace frames themselves; the second skips
     * every AppUtils2 frame; the next frame is the outside caller. Example: for Caller.run calling
     * checkNotNullParam, which calls this method, the message names Caller.run.
     */
    public static String buildNullParamMessage(String parameterName) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String className = AppUtils2.class.getName();

        // 跳过本类之前的栈帧，再跳过本类的栈帧，得到调用方
        int index;
        for (index = 0; !stackTrace[index].getClassName().equals(className); index++) {
        }

        while (stackTrace[index].getClassName().equals(className)) {
            index++;
        }

        StackTraceElement caller = stackTrace[index];
        return "Parameter specified as non-null is null: method " + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + parameterName;
    }

    /**
     * Works depth first: children are removed before their directory because File.delete fails on
     * a non-empty directory. listFiles returns null when the directory cannot be listed, and then
     * only the directory itself is tried. The boolean result of delete is ignored.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {

            // 如果是目录，则递归删除目录中的文件和子目录
            File[] files = file.listFiles();
            if (files != null) {
                for (File childFile : files) {
                    deleteRecursively(childFile);
                }
            }
        }
        // 删除文件或目录
        file.delete();
    }

    /**
     * Like checkExpressionValueIsNotNull, but throws NullPointerException.
     */
    public static void checkNotNullNamed(Object value, String parameterName) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(parameterName.concat(" must not be null"));
            trimStackTrace(AppUtils2.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Uses Set equality: equal sizes, and every element of other contained in set. A
     * ClassCastException or NullPointerException from containsAll, which some sets throw for
     * foreign or null elements, counts as unequal.
     */
    public static boolean setEquals(Set set, Object object) {
        if (set == object) {
            return true;
        } else if (!(object instanceof Set)) {
            return false;
        } else {
            Set<?> other = (Set<?>) object;

            try {
                return set.size() == other.size() && set.containsAll(other);
            } catch (NullPointerException | ClassCastException ex) {
                return false;
            }
        }
    }

    /**
     * Puts args into the %s placeholders of template in order and never throws for a bad argument.
     * Example: template "a %s b" with args 1 and 2 gives "a 1 b [2]": surplus args are appended in
     * brackets, and a %s with no argument left stays literal. The args array is overwritten with
     * the string forms.
     */
    public static String formatLenient(String template, Object... args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            String argStr;

            try {
                argStr = arg == null ? "null" : arg.toString();
            } catch (Exception e) {
                // 获取异常类名
                String exceptionClassName = arg.getClass().getName();
                // 获取 hashCode 并转换为十六进制字符串
                String hexHashCode = Integer.toHexString(System.identityHashCode(arg));
                // 构建默认到字符串格式
                StringBuilder sb = new StringBuilder(exceptionClassName.length() + 1 + hexHashCode.length());
                // A toString that throws is replaced by the argument's class name and identity
                // hash. This is logged as a warning together with the exception, then wrapped as
                // "<Name@hash threw ExceptionType>".
                sb.append(exceptionClassName).append('@').append(hexHashCode);
                argStr = sb.toString();

                String warningMsg = "Exception during lenientFormat for " + argStr;
                Logger logger = Logger.getLogger("com.google.common.base.Strings");
                logger.log(Level.WARNING, warningMsg, e);
                // 构建错误消息字符串
                String exceptionTypeName = e.getClass().getName();
                argStr = "<" + argStr + " threw " + exceptionTypeName + ">";
            }

            args[i] = argStr;
        }

        // The capacity guess allows 16 characters per argument on top of the template length.
        StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));

        int templateStart = 0;
        int i = 0;

        int placeholderStart;
        // Each round copies the text before the next %s and then one argument, and resumes two
        // characters later, just past the placeholder.
        for (; i < args.length; templateStart = placeholderStart + 2) {
            placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
        }

        // Copies the template text that follows the last placeholder used.
        builder.append(template, templateStart, template.length());
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);

            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Sums element hash codes, counting null as 0, as the Set.hashCode contract requires, so
     * iteration order does not matter and int overflow simply wraps. The double complement returns
     * the value unchanged.
     */
    public static int setHashCode(Set set) {
        int hashCode = 0;

        Object obj;
        for (Iterator i = set.iterator(); i.hasNext(); hashCode += obj != null ? obj.hashCode() : 0) {
            obj = i.next();
        }

        return ~~hashCode;
    }

    /**
     * Rejects a null set with its parameter name as the message, then returns a UnionView over
     * both sets.
     */
    public static UnionView unionOf(Set set1, Set set2) {
        if (set1 == null) {
            throw new NullPointerException("set1");
        } else if (set2 == null) {
            throw new NullPointerException("set2");
        } else {
            return new UnionView(set1, set2);
        }
    }

    /**
     * Decides whether a table must be recreated to match expectedTable. It returns true when the
     * table is missing, the database is null or closed, or the existence query fails. It also
     * returns true when the column count differs or any actual column name is absent from the
     * expected columns; column order is not compared. Example: expected [id, name] against actual
     * [id, title] returns true because title is not expected.
     */
    public static boolean needsTableRebuild(SQLiteDatabase db, TableSchema expectedTable) {
        String tableName = expectedTable.tableName;
        boolean tableExists = false;
        if (tableName != null && db != null && db.isOpen()) {
            Cursor cursor = null;

            try {
                // Existence is checked in sqlite_master with bound arguments; a count above zero
                // means the table is present.
                cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName});
                if (cursor.moveToFirst()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        tableExists = true;
                    }
                }
            } catch (Exception e) {
                CoreUtils.printError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        if (!tableExists) {
            return true;
        } else {
            // The select is used only for the cursor's column metadata; no row data is read.
            Cursor c = db.rawQuery("select * from " + expectedTable.tableName, null);
            if (c == null) {
                return false;
            } else {
                try {
                    int columnListSize = expectedTable.columns.size();
                    // Because the counts already match, the loop below only has to confirm that
                    // each actual name appears in the expected list.
                    if (columnListSize != c.getColumnCount()) {
                        return true;
                    } else {
                        boolean needsRebuild = false;

                        for (int i = 0; i < columnListSize; i++) {
                            String actualColumnName = c.getColumnName(i);
                            int index = -1;

                            // 循环查找
                            for (int j = 0; j < expectedTable.columns.size(); j++) {
                                if (expectedTable.columns.get(j).name.equals(actualColumnName)) {
                                    index = j;
                                    break;
                                }
                            }

                            if (index == -1) {
                                needsRebuild = true;
                                break;
                            }
                        }

                        return needsRebuild;
                    }
                } finally {
                    c.close();
                }
            }
        }
    }

    /**
     * Returns true if file is already a regular file. Otherwise it creates any missing parent
     * directories and then the file, and returns createNewFile's result. It returns false when the
     * path has no parent part or the parent cannot be created, and also when the path names an
     * existing directory, since createNewFile then returns false.
     */
    public static boolean ensureFileExists(File file) throws IOException {
        if (file.isFile()) {
            return true;
        } else {
            File parent = file.getParentFile();
            if (parent != null) {
                if (parent.isDirectory() || parent.mkdirs()) {
                    return file.createNewFile();
                }
            }
            return false;
        }
    }

    /**
     * Null is ignored, and any Throwable thrown by close is discarded.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Turns off clicking at once and posts a ViewRunnable for the view 500 ms later. new Handler()
     * binds to the calling thread's Looper, so this must run on a thread that has one, normally
     * the main thread.
     */
    public static void disableClickTemporarily(View view) {
        view.setClickable(false);
        new Handler().postDelayed(new ViewRunnable(view, 0), 500);
    }

    /**
     * Removes every element of elementsToRemove from set and reports whether set changed. A
     * CountingCollection is first reduced to its elementSet, so repeated entries are looked up
     * once. When the removal collection is a Set larger than set, set is iterated and each element
     * is tested against it; otherwise each removal element is passed to set.remove.
     */
    public static boolean removeAllElements(Set set, Collection elementsToRemove) {
        Objects.requireNonNull(elementsToRemove);
        if (elementsToRemove instanceof CountingCollection) {
            elementsToRemove = ((CountingCollection) elementsToRemove).elementSet();
        }

        boolean modified = false;

        if (elementsToRemove instanceof Set && elementsToRemove.size() > set.size()) {
            for (Iterator<?> iterator = set.iterator(); iterator.hasNext(); ) {
                if (elementsToRemove.contains(iterator.next())) {
                    iterator.remove();
                    modified = true;
                }
            }
            return modified;
        } else {
            for (Object o : elementsToRemove) {
                modified |= set.remove(o);
            }
            return modified;
        }
    }

    /**
     * appPermissions maps each declared permission name to its maxSdkVersion as an Integer, or to
     * null when none was declared. A missing permission throws IllegalStateException; a declared
     * limit below maxSdkVersion throws IllegalArgumentException. Passing Integer.MAX_VALUE means
     * every limit is too low, so the message asks for the attribute to be deleted. Example:
     * declared 28 with required 30 fails with "the minimum requirement for maxSdkVersion is 30".
     */
    public static void checkPermissionMaxSdk(HashMap appPermissions, String checkPermission, int maxSdkVersion) {
        if (!appPermissions.containsKey(checkPermission)) {
            throw new IllegalStateException(
                    "Please register permissions in the AndroidManifest.xml file <uses-permission android:name=\""
                    + checkPermission + "\" />");
        }
        Integer declaredMaxSdk = (Integer) appPermissions.get(checkPermission);
        if (declaredMaxSdk == null) {
            // 说明未设置 maxSdkVersion 属性值
            return;
        }
        if (declaredMaxSdk < maxSdkVersion) {
            StringBuilder errorText = new StringBuilder();
            errorText.append("The AndroidManifest.xml file <uses-permission android:name=\"");
            errorText.append(checkPermission);
            errorText.append("\" android:maxSdkVersion=\"");
            errorText.append(declaredMaxSdk);
            errorText.append("\" /> does not meet the requirements, ");
            if (maxSdkVersion != Integer.MAX_VALUE) {
                errorText.append("the minimum requirement for maxSdkVersion is " + maxSdkVersion);
            } else {
                errorText.append("please delete the android:maxSdkVersion=\"" + declaredMaxSdk + "\" attribute");
            }
            throw new IllegalArgumentException(errorText.toString());
        }
    }

    /**
     * Adds element to acc by folding element with ContextPlusOperation, starting from acc. An
     * element equal to EmptyExecutionContext.INSTANCE returns acc unchanged, and a null element
     * fails through checkNotNullParam with the parameter name context.
     */
    public static CoroutineContext plusContext(CoroutineContext acc, CoroutineContext element) {
        checkNotNullParam(element, "context");
        return element == EmptyExecutionContext.INSTANCE
                ? acc
                : (CoroutineContext) element.fold(acc, ContextPlusOperation.INSTANCE);
    }

    /**
     * A null object hashes as 0 before mixing.
     */
    public static int hashObject(Object o) {
        return mixHash(o == null ? 0 : o.hashCode());
    }

    /**
     * Scrambles h so that nearby hash codes spread across all bits: multiply by a constant, rotate
     * left 15 bits, then multiply by a second constant. The products are computed in long and
     * truncated by the int cast, which keeps the low 32 bits exactly as int multiplication would.
     */
    public static int mixHash(int h) {
        long k = h * 0xcc9e2d51L;
        return (int) (Integer.rotateLeft((int) k, 15) * 0x1b873593L);
    }

    /**
     * 判断两个对象是否相等（允许为 null）
     */
    public static boolean equalsNullSafe(Object left, Object right) {
        return left == null ? right == null : left.equals(right);
    }

    public static String prepend(Object value, String prefix) {
        // Concatenates prefix first and then value, whatever the parameter order; a null value
        // appears as "null".
        return prefix + value;
    }

    /**
     * On the main thread the toast is shown at once. On another thread it is posted through the
     * Activity's runOnUiThread, and a non-Activity context off the main thread shows nothing.
     */
    public static void showToast(Context context, String text) {
        // 主线程直接显示，子线程借助 Activity 切到主线程显示
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            // 使用 ApplicationContext 来避免内存泄露
            Context toastContext = context.getApplicationContext();
            Toast.makeText(toastContext, text, Toast.LENGTH_SHORT).show();
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new ToastRunnable(activity, text));
        }
    }

    /**
     * 生成二维码Bitmap
     *
     * @param content   内容
     * @param widthPix  图片宽度(像素)
     * @param heightPix 图片高度(像素)
     * @param margin    图片周围白色边框宽度
     * @return 二维码图片
     */
    public static Bitmap createQrCode(String content, int widthPix, int heightPix, int margin) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            Map<EncodeHintType, String> hints = new HashMap<>();

            //编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The margin hint is passed in its string form, next to the UTF-8 character-set hint.
            hints.put(EncodeHintType.MARGIN, "" + margin);
            BitMatrix bm = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            //二维码像素数组
            int[] pixels = new int[widthPix * heightPix];
            //循环生成所有像素点的数字
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Set bits are stored as 0x00000000 and clear bits as 0xFFFFFFFF; the RGB_565
                    // bitmap drops alpha, so they render as black and white.
                    if (bm.get(x, y)) {
                        //黑色
                        pixels[y * widthPix + x] = 0x00000000;
                    } else {
                        //白色
                        pixels[y * widthPix + x] = 0xFFFFFFFF;
                    }
                }
            }
            //创建Bitmap
            return Bitmap.createBitmap(pixels, 0, widthPix, widthPix, heightPix, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            // An encoding failure is printed and the method returns null.
            e.printStackTrace();

        }
        return null;
    }

    /**
     * 释放播放器后重新打开首页
     */
    public static final void restartHomeActivity(Context context) {
        try {
            // The player is released before the new task starts. A null context falls back to
            // App.instance. NEW_TASK is required when starting from a non-Activity context, and
            // CLEAR_TASK with CLEAR_TOP replaces the existing task so HomeActivity becomes its
            // only screen. Any exception is swallowed.
            PlayerHolder.release();
            App app = App.instance;
            Context context2 = context == null ? app : context;
            Intent intent = new Intent(context2, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtras(new Bundle());
            context2.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        // getRealSize reports the full display width, including system decorations; -1 means no
        // WindowManager was available.
        WindowManager windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    public static byte[] readFileBytes(File file) throws IOException {
        // Returns null for a missing path or a directory; a length that needs more than 32 bits is
        // rejected before any array is allocated.
        if (!file.isFile()) return null;
        long len0 = file.length();
        if (len0 >> 32 != 0) {
            throw new IllegalArgumentException("file too large, path:" + file.getPath());
        }
        int len = (int) len0;
        byte[] body = new byte[len];
        readFullyInto(file, body, len);
        return body;
    }

    public static void readFullyInto(File file, byte[] buf, int length) throws IOException {
        // read may return fewer bytes than requested, so the loop continues until length bytes
        // have arrived or the file ends. After an early end the rest of buf is left as it was. The
        // file is closed in every case, and close errors are ignored.
        RandomAccessFile raFile = new RandomAccessFile(file, "r");
        int pos = 0;
        try {
            while (pos < length) {
                int count = raFile.read(buf, pos, length - pos);
                if (count < 0) {
                    break;
                } else {
                    pos += count;
                }
            }
        } finally {
            closeQuietly(raFile);
        }
    }

    /**
     * 去掉异常堆栈中指定类最后一次出现及之前的栈帧，只保留调用方的堆栈
     */
    public static void trimStackTrace(String className, RuntimeException exception) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;

        // The scan runs to the end so that lastIndex is the last frame of className, the one
        // nearest the caller. Example: frames [AppUtils2.checkNotNullParam, Caller.run, ...] keep
        // Caller.run onward. If className never appears, lastIndex stays -1 and the whole trace is
        // kept.
        for (int i = 0; i < length; ++i) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }

        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, length));
    }

    /**
     * Throws UninitializedPropertyAccessException, trace trimmed to the caller like the null checks.
     */
    public static void throwUninitialized(String propertyName) {
        String message = "lateinit property " + propertyName + " has not been initialized";
        RuntimeException exception = new kotlin.UninitializedPropertyAccessException(message);
        trimStackTrace(AppUtils2.class.getName(), exception);
        throw exception;
    }

    /**
     * Decodes percent escapes as UTF-8 while keeping stray characters literal. Example: "50%+off"
     * is rewritten to "50%25%2Boff" and decodes back to "50%+off". Null or empty input gives an
     * empty string.
     */
    public static String decodeUrl(String url) {
        String decoded;
        if (url != null && url.length() != 0) {
            try {
                // 先转义孤立的 % 和 +，避免解码出错或 + 被解成空格
                decoded = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // The platform always supports UTF-8, so this branch is not expected to be
                // reached.
                throw new AssertionError(e);
            }
        } else {
            decoded = "";
        }
        return decoded;
    }

    /**
     * Formats entries as {k1=v1, k2=v2} in the map's iteration order, or {} when the map is empty.
     * The starting capacity allows 8 characters per entry, capped at 2^30, so a huge size cannot
     * overflow the int capacity.
     */
    public static String mapToString(Map map) {
        int size = map.size();
        CoreUtils.checkNonNegative(size, "size");
        StringBuilder builder = new StringBuilder((int) Math.min(size * 8L, 1073741824L));
        builder.append('{');
        boolean first = true;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
            first = false;
        }
        return builder.append('}').toString();
    }

    /**
     * Returns null when the path does not exist. The bytes are decoded with the charset
     * CharsetDetector reports and then re-encoded with the platform default charset, which is the
     * charset parseSubtitleStream reads with, so the parsers see consistently encoded text. The
     * result's name is the part of the path after the last slash.
     */
    public static SubtitleResult parseLocalSubtitle(String localSubtitlePath) throws SubtitleParseException, IOException {

        Log.d("Subtitle", "parseLocal: localSubtitlePath = " + localSubtitlePath);
        SubtitleResult subtitle = null;
        File fileTemp = new File(localSubtitlePath);
        if (!fileTemp.exists()) {
            Log.d("Subtitle", "parseLocal: localSubtitlePath = " + localSubtitlePath + " file not exsits");
            return subtitle;
        }
        byte[] bs = null;

        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fileTemp))) {
            byte[] buffer = new byte[bis.available()];
            bis.read(buffer);
            bs = buffer;
        } catch (IOException e) {
            // A read failure is printed and then rethrown to the caller.
            e.printStackTrace();
            throw e;
        }
        CharsetDetector detector = new CharsetDetector();
        detector.handleData(bs, bs.length);
        detector.dataEnd();
        String charsetName = detector.detectedCharset;
        String subText = new String(bs, charsetName);
        ByteArrayInputStream subtitleStream = new ByteArrayInputStream(subText.getBytes());
        String name = fileTemp.getPath();
        subtitle = new SubtitleResult();
        SubtitleData subtitleObj = parseSubtitleStream(subtitleStream, name);
        subtitle.subtitle = subtitleObj;
        subtitle.name = name.substring(name.lastIndexOf("/") + 1);
        subtitle.path = localSubtitlePath;
        return subtitle;
    }

    /**
     * 访问网络，通过字幕的真实地址去服务器拉取，再解析成字幕类
     */
    public static SubtitleResult parseRemoteSubtitle(String remoteSubtitlePath) throws SubtitleParseException, IOException {
        // Fetches the subtitle over HTTP with a desktop browser User-Agent and a Referer chosen by
        // host: two storage hosts and one subtitle site each get their own referrer, and every
        // other URL gets an empty one. The body goes through the same detect, decode and re-encode
        // steps as parseLocalSubtitle, and the decoded text is also kept in content.
        Log.d("Subtitle", "parseRemote: remoteSubtitlePath = " + remoteSubtitlePath);
        String referrer = "";
        if (remoteSubtitlePath.contains("alicloud") || remoteSubtitlePath.contains("aliyundrive")) {
            referrer = "https://www.aliyundrive.com/";
        } else if (remoteSubtitlePath.contains("assrt.net")) {
            referrer = "https://secure.assrt.net/";
        }

        HttpGetRequest request = new HttpGetRequest(remoteSubtitlePath);
        request = (HttpGetRequest) request.headers("Referer", referrer);
        request = (HttpGetRequest) request.headers("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/94.0.4606.54 Safari/537.36");
        Response response = request.execute();
        byte[] bytes = response.body().bytes();
        CharsetDetector detector = new CharsetDetector();
        detector.handleData(bytes, bytes.length);
        detector.dataEnd();
        String charsetName = detector.detectedCharset;
        String subText = new String(bytes, charsetName);
        ByteArrayInputStream subtitleStream = new ByteArrayInputStream(subText.getBytes());
        String name = "";
        // The file name comes from the second semicolon-separated part of Content-Disposition.
        // Example: attachment; filename="a.srt" gives a.srt, while filename*=UTF-8''a%20b.srt
        // takes the text after the last '' and URL-decodes it to "a b.srt". A header with no
        // semicolon leaves the name empty.
        String header = response.header("content-disposition", "");
        String[] splitArr = header.split(";");
        if (splitArr.length > 1) {
            String unsolvedString = splitArr[1].trim();
            if (unsolvedString.startsWith("filename=")) {
                name = unsolvedString.replace("filename=", "").replace("\"", "");
            } else if (unsolvedString.startsWith("filename*=")) {
                name = unsolvedString.substring(unsolvedString.lastIndexOf("''") + 2);
            }
            name = URLDecoder.decode(name.trim());
        }
        // 文件名为空时用 URL 的路径来判断格式
        String parsePath = name != null && name.length() >= 1 ? name : Uri.parse(remoteSubtitlePath).getPath();
        // parsePath is used only to choose a format; name stays empty in the result when the
        // header supplied none.
        SubtitleResult subtitle = new SubtitleResult();
        SubtitleData subtitleObj = parseSubtitleStream(subtitleStream, parsePath);
        subtitle.subtitle = subtitleObj;
        subtitle.name = name;
        subtitle.content = subText;
        subtitle.path = remoteSubtitlePath;
        return subtitle;
    }

    /**
     * 这里根据字幕的文件类型，分类讨论调用解析器去解析它的内容，并得到最终的字幕类
     */
    public static SubtitleData parseSubtitleStream(ByteArrayInputStream subtitleStream, String name) throws SubtitleParseException, IOException {
        // suffix holds the whole file name after the last slash. For example, "/subs/Movie.ASS"
        // gives "Movie.ASS" and fileSuffix ".ASS", which matches the .ass branch regardless of
        // case. A dot at position 0, as in ".srt" alone, is not treated as an extension.
        String suffix = name.substring(name.lastIndexOf("/") + 1);
        String fileSuffix;
        if (suffix.lastIndexOf(".") > 0) {
            fileSuffix = suffix.substring(suffix.lastIndexOf("."));
        } else {
            fileSuffix = "";
        }
        Log.d("Subtitle", "parse: name = " + suffix + ", ext = " + fileSuffix);

        SubtitleInputStream bufferedReadStream = new SubtitleInputStream(subtitleStream);
        // The stream is wrapped once and read with the platform default charset, which matches how
        // both callers encoded the text.
        SubtitleReader readStream = new SubtitleReader(bufferedReadStream, Charset.defaultCharset());

        // Each known extension selects one SubtitleFormatParser code; the fallback below reuses
        // the same four codes in the same order.
        if (".srt".equalsIgnoreCase(fileSuffix)) {
            SubtitleFormatParser srtSubtitleParser = new SubtitleFormatParser(7);
            return srtSubtitleParser.parseFile(readStream, suffix);
        } else if (".ass".equalsIgnoreCase(fileSuffix)) {
            SubtitleFormatParser assSubtitleParser = new SubtitleFormatParser(5);
            return assSubtitleParser.parseFile(readStream, suffix);
        } else if (".stl".equalsIgnoreCase(fileSuffix)) {
            SubtitleFormatParser stlSubtitleParser = new SubtitleFormatParser(8);
            return stlSubtitleParser.parseFile(readStream, suffix);

        } else if (".ttml".equalsIgnoreCase(fileSuffix)) {
            SubtitleFormatParser ttmlSubtitleParser = new SubtitleFormatParser(9);
            return ttmlSubtitleParser.parseFile(readStream, suffix);
        }

        // 未知后缀时依次尝试各个解析器
        SubtitleFormat[] parsers = {new SubtitleFormatParser(7), new SubtitleFormatParser(5), new SubtitleFormatParser(8), new SubtitleFormatParser(9)};
        // With no known extension, each parser is tried in turn and the first that returns without
        // throwing supplies the result. Exceptions are discarded, and null is returned when all of
        // them fail.
        for (SubtitleFormat parser : parsers) {
            try {
                return ((SubtitleFormatParser) parser).parseFile(readStream, suffix);
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public void onError(HttpResult response) {
        // A failed request is only printed through CoreUtils; this method does not retry it or
        // show it to the user.
        CoreUtils.printError(response.exception);
    }

    @Override
    public void onStart(HttpRequest request) {
    }

    @Override
    public void onCacheSuccess(HttpResult response) {
    }

}
