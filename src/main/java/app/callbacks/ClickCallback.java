package app.callbacks;

/** Told which item of a list was tapped (a product, a banner, a tag...). */
public interface ClickCallback {
    void accept(Object value);
}
