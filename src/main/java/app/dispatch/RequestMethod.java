package app.dispatch;

/** The method of an http.HttpRequest. */
public enum RequestMethod {
    GET,
    POST
}
