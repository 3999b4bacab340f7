/*
 * Raw HashMap subclass holding request and analytics parameters by key.
 */
package app.galsaza;

import java.util.HashMap;

public final class ParamMap2 extends HashMap {
}
