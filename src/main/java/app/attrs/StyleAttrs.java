/*
 * Holds one public static array of twelve int ids, read by position through the class's field.
 */
package app.attrs;

/** Attribute ids of a styleable, in declaration order. */
public abstract class StyleAttrs {
    public static final int[] ids = new int[]{
            16842948,
            16842987,
            16842993,
            2130969149,
            2130969150,
            2130969151,
            2130969152,
            2130969153,
            2130969355,
            2130969727,
            2130969827,
            2130969842
    };

}
