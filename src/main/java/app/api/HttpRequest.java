/*
 * Describes a JSON POST request as a url, headers and a body, with value equality over those
 * fields. The method is fixed at POST, and the timeouts of 15000 and 20000 ms are fixed too; they
 * appear only in hashCode and toString.
 */
package app.api;

import java.util.Map;

import java.util.Collections;
import collections.MapFactory;

import hashing.NumberUtils;

import text.TextUtils2;

import text.TextBuilder;

import tuples.KeyValuePair;

public final class HttpRequest {
    public static final Object defaultHeaders = MapFactory.mapOf(
            new KeyValuePair("Content-Type", "application/json; charset=utf-8"),
            new KeyValuePair("Accept", "application/json"));
    public final String url;
    public final Map headers;
    public final String body;

    public HttpRequest(String url, String body) {
        HttpMethod method = HttpMethod.POST;
        this.url = url;
        // Headers are always the empty map here, whatever defaultHeaders holds.
        this.headers = Collections.emptyMap();
        this.body = body;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof HttpRequest) {
            HttpRequest request = (HttpRequest) other;
            if (url.equals(request.url)) {
                HttpMethod method = HttpMethod.POST;
                // Equality compares url, headers and body; the method and the timeouts are
                // constants and cannot differ.
                if (headers.equals(request.headers) && body.equals(request.body)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int urlHash = url.hashCode() * 31;
        int methodHash = (HttpMethod.POST.hashCode() + urlHash) * 31;
        // Folds together the url, the POST constant, the headers, the body and both timeout
        // constants, so requests that are equal under equals also hash equally.
        int bodyHash = NumberUtils.addHash(15000,
                TextUtils2.addStringHash((headers.hashCode() + methodHash) * 31, 31, body), 31);
        return Integer.hashCode(20000) + bodyHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Request(url=").append(url).append(", method=")
                .append(HttpMethod.POST).append(", headers=").append(headers).append(", body=");
        return TextBuilder.concat(body, ", connectTimeoutMs=15000, readTimeoutMs=20000)", builder);
    }
}
