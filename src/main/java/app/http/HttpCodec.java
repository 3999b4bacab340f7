/*
 * Contract for sending one request and reading its response: request headers and an optional body
 * go out, then response headers, the body source and trailers are read back. getConnection exposes
 * the Exchange the codec runs on.
 */
package app.http;

import ak.c0_2;
import ak.g0_2;
import ak.h0_2;

import java.io.IOException;

import qk.s_2;
import qk.t_2;
import qk.u_2;

public interface HttpCodec {
    void cancel();

    void finishRequest();

    void flushRequest();

    long reportedContentLength(h0_2 response);

    s_2 createRequestBody(c0_2 request, long contentLength);

    void writeRequestHeaders(c0_2 request) throws IOException;

    g0_2 readResponseHeaders(boolean expectContinue) throws IOException;

    t_2 trailers();

    u_2 openResponseSource(h0_2 response);

    boolean isReusable();

    Exchange getConnection();

}
