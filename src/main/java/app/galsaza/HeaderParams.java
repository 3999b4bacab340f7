package app.galsaza;

import java.util.HashMap;

/**
 * A plain String-to-String HashMap with no extra behaviour.
 */
public final class HeaderParams extends HashMap<String, String> {

}
