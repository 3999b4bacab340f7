package app.common;

/** The HTTP method of a request sent through com.bumptech.glide.d_2. */
public enum HttpMethod {
    GET,
    POST
}
