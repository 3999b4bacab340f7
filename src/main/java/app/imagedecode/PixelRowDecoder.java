package app.imagedecode;

import android.graphics.Rect;

import bitstream.ProductRecommendCallback;

import java.util.Arrays;

/** Decodes run-length coded 2-bit pixel data into ARGB pixels. */
public final class PixelRowDecoder {

    public int width;

    public int height;

    public boolean hasAlpha;

    public boolean decodeBounds;

    public int[] pixels;

    public Rect bounds;

    /** The four colors that the 2-bit pixel codes refer to. */
    public final int[] palette = new int[4];

    public int prevColor = -1;

    public int prevIndex = -1;

    /** Returns the element at the index, or the first element if the index is out of range. */
    public static int valueAtOrFirst(final int[] values, final int index) {
        return index >= 0 && index < values.length ? values[index] : values[0];
    }

    /** Replaces the alpha of the color with a 4-bit alpha scaled to 8 bits. */
    public static int withAlpha(final int color, final int alpha) {
        return (alpha * 0x11) << 24 | color & 0xFFFFFF;
    }

    /** Decodes every second line, starting at the first or the second line. */
    public final void decodePixels(
        ProductRecommendCallback reader,
        boolean green,
        Rect bounds,
        int[] pixels)
    {
        // Calculate starting point
        int width = bounds.width();
        int height = bounds.height();
        // Lines go up by two, so this picks which alternate set of lines is decoded: the second
        // line and every second one after it when green is false, otherwise the first line and
        // every second one after it.
        int line = !green ? 1 : 0;
        int position = line * width;

        // Loop through image
        while (true) {
            int x = 0;
            while (true) {
                // Read a run code of 4, 8, 12 or 16 bits
                int limit = 1;
                int prefix = 0;
                int index;
                int values;
                while (true) {
                    // Codes are read one nibble at a time while limit grows 1, 4, 16, 64, 256, so
                    // a code ends after 4, 8, 12 or 16 bits. For example, a first nibble of 7 is
                    // at least 4 and ends the code: color index 3, run of 1.
                    if (prefix >= limit || limit > 64) {
                        // Set color index and run length; a short code runs to the end of the line
                        index = prefix & 3;
                        // prefix is below 4 only after 16 bits with 14 leading zeros.
                        values = prefix < 4 ? width : prefix >> 2;
                        break;
                    }

                    // Check if not enough data was received
                    if (reader.bitsLeft() < 4) {
                        // Decoding stops here, so index is never used to read the palette.
                        index = -1;
                        values = 0;
                        return;
                    }

                    prefix = prefix << 4 | reader.readBits(4);
                    limit <<= 2;
                }

                // Calculate pixels for that color
                values = Math.min(values, width - x);
                if (values > 0) {
                    int p = position + values;
                    Arrays.fill(pixels, position, p, palette[index]);

                    x += values;
                    position = p;
                }

                // Check if end of line is reached
                if (x >= width) {
                    line += 2;
                    if (line >= height) {
                        return;
                    }
                    position = line * width;
                    // Each line's data starts on a byte boundary.
                    reader.byteAlign();
                    break;
                }
            }
        }
    }
}
