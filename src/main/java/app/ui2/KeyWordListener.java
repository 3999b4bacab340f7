/*
 * Keyword input callbacks: open, reset, collapse, text change, suggestion, submit.
 */
package app.ui2;

public interface KeyWordListener {
    void onOpen();
    void onReset();
    void onCollapse();
    void onTextChanged(String text);
    void onSuggest(String suggest);
    void onSubmit(String text);
}
