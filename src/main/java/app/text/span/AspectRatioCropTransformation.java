/*
 * Glide transformation that crops images wider than a fixed 2.965709 width-to-height ratio down to
 * that ratio and keeps the full height. The cache key includes the ratio so Glide does not mix
 * these results with other transforms. outWidth and outHeight are ignored.
 */
package app.text.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public final class AspectRatioCropTransformation extends BitmapTransformation {

    @Override public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        var aspectRatio = 2.965709F;
        // Images narrower than the ratio stay as they are; wider ones are cropped around the horizontal center.
        if (aspectRatio > (float) toTransform.getWidth() / toTransform.getHeight()) return toTransform;

        // Example: a 1000x200 bitmap gives width (int)(2.965709*200)=593, span 407, and a source
        // rect from x=203 to x=796.
        var width = (int) (aspectRatio * toTransform.getHeight());
        var horizontalSpan = toTransform.getWidth() - width;
        // The output comes from Glide's pool as ARGB_8888 at the cropped size, so the draw below
        // copies the pixels 1:1 with no scaling.
        var result = pool.get(width, toTransform.getHeight(), Bitmap.Config.ARGB_8888);

        var canvas = new Canvas(result);

        var scaledRect = new Rect(horizontalSpan / 2, 0, horizontalSpan / 2 + width, toTransform.getHeight());
        var targetRect = new Rect(0, 0, result.getWidth(), result.getHeight());
        canvas.drawBitmap(toTransform, scaledRect, targetRect, new Paint());

        return result;
    }

    @Override public final void updateDiskCacheKey(MessageDigest d) {
        // The ratio text must match the constant in transform, or cached results of different
        // crops would share a key.
        d.update(AspectRatioCropTransformation.class.getName().concat("2.965709").getBytes());
    }
}
