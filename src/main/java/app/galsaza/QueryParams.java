package app.galsaza;

import java.util.HashMap;

/**
 * A plain String-to-String HashMap; null keys and values are allowed.
 */
public final class QueryParams extends HashMap<String, String> {

}
