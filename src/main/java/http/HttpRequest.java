package http;

import java.util.Map;

import app.dispatch.RequestMethod;

/**
 * One request for the embedded SDKs' network service (net.NetworkExecutor): URL, method, body,
 * headers and the connect and read timeouts in seconds.
 */
public final class HttpRequest {
    public final String url;
    public final RequestMethod method;
    public final byte[] body;
    public final Map<String, String> headers;
    public final int connectTimeout;
    public final int readTimeout;

    public HttpRequest(String url, RequestMethod method, byte[] body, Map<String, String> headers,
            int connectTimeout, int readTimeout) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}
