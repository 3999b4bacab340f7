package app.push;

/**
 * One field of a form body sent to the push server (LogUtils.buildPostBody).
 */
public final class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
