/*
 * Reads an InputStream to its end. toByteArray fills a queue of growing buffers, and joinBuffers
 * joins them into one array holding exactly the bytes read.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

import com.google.common.primitives.Ints;

public abstract class ByteArrayReader {
    static {
        new ReaderUtils();
    }

    public static byte[] joinBuffers(ArrayDeque buffers, int totalLength) {
        if (buffers.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) buffers.remove();
        // A single buffer that is exactly full is returned without copying. copyOf also truncates,
        // so an empty stream gives an empty array.
        if (first.length == totalLength) {
            return first;
        }
        int remaining = totalLength - first.length;
        byte[] result = Arrays.copyOf(first, totalLength);
        int copied;
        for (; remaining > 0; remaining -= copied) {
            byte[] next = (byte[]) buffers.remove();
            copied = Math.min(remaining, next.length);
            // Example: 300 bytes held in buffers of 128 and 512 copies 172 bytes of the second
            // buffer to offset 128.
            System.arraycopy(next, 0, result, totalLength - remaining, copied);
        }
        return result;
    }

    public static byte[] toByteArray(InputStream stream) throws IOException {
        ArrayDeque buffers = new ArrayDeque<>(20);
        // highestOneBit(0) is 0, so the first buffer holds 128 bytes; later buffers grow to 512,
        // 2048 and 8192, then double.
        int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int total = 0;
        while (total < 0x7FFFFFF7) {
            int chunkSize = Math.min(bufferSize, 0x7FFFFFF7 - total);
            byte[] buffer = new byte[chunkSize];
            buffers.add(buffer);
            int offset = 0;
            while (offset < chunkSize) {
                int read = stream.read(buffer, offset, chunkSize - offset);
                if (read == -1) {
                    return joinBuffers(buffers, total);
                }
                offset += read;
                total += read;
            }
            // Grow the next buffer quickly while small, then double.
            bufferSize = Ints.saturatedCast((long) bufferSize * (bufferSize < 4096 ? 4 : 2));
        }
        // At the 0x7FFFFFF7 cap, reading one extra byte tells a stream that ended exactly there
        // apart from one that is too large.
        if (stream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return joinBuffers(buffers, 0x7FFFFFF7);
    }
}
