/*
 * Plain mutable holder of four public string fields, with no behavior.
 */
package app.data;

public class UserInfo {
    public String name;
    public String url;
    public String code;
    public String value;
}
