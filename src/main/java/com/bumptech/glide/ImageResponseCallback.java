package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * The app's image-load callback: ImageLoader hands it the HTTP status and the decoded bitmap
 * (onResponse), or the failure (onFailure). Its static helpers shape the loaded bitmaps for display.
 */
public abstract class ImageResponseCallback {

    /** kind tells the subclass's variants apart; every caller passes 3 and nothing reads it. */
    public ImageResponseCallback(int kind) {
    }

    /** The request failed before a response arrived. */
    public abstract void onFailure(Exception e);

    /** The response arrived: its status code and the decoded bitmap, null when it did not decode. */
    public abstract void onResponse(int statusCode, Bitmap bitmap);

    /**
     * Crops the bitmap's centre square into a circle and rings it with a border of fillColor,
     * factor times the diameter wide (the profile images).
     */
    public static Bitmap circleCrop(Bitmap source, int fillColor, float factor) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        float border = size * factor;
        if (border > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setColor(fillColor);
            ring.setStrokeWidth(border);
            canvas.drawCircle(radius, radius, radius - border / 2f, ring);
        }
        return output;
    }

    /** Rounds the bitmap's corners with a radius of 4% of its shorter side (list thumbnails). */
    public static Bitmap roundCorners(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(width, height) * 0.04f;
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return output;
    }

    /** Crops the bitmap to its centre square (movie thumbnails, shown on their own background). */
    public static Bitmap cropCenterSquare(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
    }

    /** An HTML block as the web views load it: the text itself, "" for none. */
    public static String htmlOrEmpty(String html) {
        return html == null ? "" : html;
    }

    /** The HTML of a shop include path (e.g. a product's special message), fetched now; "" when it can't be had. */
    public static String fetchIncludeHtml(String incPath) {
        if (incPath == null || incPath.isEmpty()) {
            return "";
        }
        try (okhttp3.Response response = d_2.m(app.common.HttpMethod.GET, "https://www.store.example" + incPath, null)) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** An in-app analytics event with its properties (e.g. "_view_item" with the product's item_* values). */
    public static void trackEvent(org.json.JSONObject properties, String eventName) {
        java.util.Map<String, Object> contextData = new java.util.HashMap<>();
        java.util.Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            contextData.put(key, properties.opt(key));
        }
        app.analytics.AnalyticsTracker.trackAction(eventName, contextData);
    }
}
