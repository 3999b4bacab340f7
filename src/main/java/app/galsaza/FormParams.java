package app.galsaza;

import java.util.HashMap;

/**
 * Adds nothing to HashMap; entries keep HashMap's null and ordering rules.
 */
public final class FormParams extends HashMap<String, String> {

}
