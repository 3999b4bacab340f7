/*
 * String-to-string HashMap with no added members; StylingListCallback fills it for tracking.
 */
package app.galsaza;

import java.util.HashMap;

public final class ExtraParams extends HashMap<String, String> {

}
