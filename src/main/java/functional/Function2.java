/*
 * One-argument Object function; equals is redeclared from Object without adding an implementation.
 */
package functional;

public interface Function2 {
    Object apply(Object obj);

    @Override // java.lang.Object
    boolean equals(Object obj);
}
