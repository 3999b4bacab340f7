/*
 * Response body built from a raw content-type string, a length and an o_2 source. e() converts the
 * type on each call, while c() and f() return the stored values unchanged.
 */
package app.http;

import ak.k0_2;
import ak.v_2;

import lk.g_2;

import qk.f_2;
import qk.o_2;

public final class RealResponseBody extends k0_2 {
    public final String contentType;
    public final long   contentLength;
    public final o_2    source;

    @Override
    public final v_2 e() {
        // A null content type, or one that g_2.E rejects with IllegalArgumentException, yields
        // null instead of an exception.
        if (contentType != null) {
            try {
                return g_2.E(contentType);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final long c() {
        return contentLength;
    }

    @Override
    public final f_2 f() {
        return source;
    }

    public RealResponseBody(String contentType, long contentLength, o_2 source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }
}
