package result;

/** The outcome of an upload of the analytics SDK: a status or a value (see app.api). */
public abstract class ApiResult {
    public final Object value;

    protected ApiResult(Object value) {
        this.value = value;
    }
}
