/*
 * Pairs a list with an int b, which is 128 when the list starts empty and stays 0 when a list is
 * passed in.
 */
package ek;

import java.util.ArrayList;

public final class w_2 {
    public final ArrayList a;
    public int b;

    public w_2() {
        this.a = new ArrayList();
        this.b = 128;
    }

    public w_2(ArrayList list) {
        this.a = list;
    }
}
