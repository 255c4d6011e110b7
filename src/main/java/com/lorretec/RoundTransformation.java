/*
 * Scales a bitmap to the width and height fields, then draws it through a shader into a rounded
 * rectangle; key lists every setting so differently set instances cache apart.
 */
package com.lorretec;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: scales the image to width x height (cropping the centre when
 * centerCrop, else fitting inside) and rounds its corners by the radius.
 */
public final class RoundTransformation implements Transformation {
    private final String key;
    public boolean centerCrop;
    public int width;
    public int height;
    private int radius;

    public RoundTransformation(String key) {
        this.key = key;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = width;
        int h = height;
        // Width and height must be set to positive values first; zero gives a zero scale and
        // createBitmap rejects a zero size.
        float sx = (float) w / source.getWidth();
        float sy = (float) h / source.getHeight();
        // Example, a 200x100 source into 100x100: sx=0.5 and sy=1. Crop takes 1 and keeps 100x100;
        // fit takes 0.5 and gives 100x50 below.
        float scale = centerCrop ? Math.max(sx, sy) : Math.min(sx, sy);
        if (!centerCrop) {
            w = Math.round(source.getWidth() * scale);
            h = Math.round(source.getHeight() * scale);
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the scaled image: in the crop example the x shift is (100-200)/2 = -50, cutting
        // 50 pixels from each side; fit always gives a shift of 0.
        matrix.postTranslate((w - source.getWidth() * scale) / 2, (h - source.getHeight() * scale) / 2);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Example: key "a" at 100x100, radius 8, cropped gives "a_100x100_8_crop".
        return key + "_" + width + "x" + height + "_" + radius + (centerCrop ? "_crop" : "");
    }
}
