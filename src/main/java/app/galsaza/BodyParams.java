/*
 * String-keyed map of string values, adding nothing to HashMap.
 */
package app.galsaza;

import java.util.HashMap;

public final class BodyParams extends HashMap<String, String> {

}
