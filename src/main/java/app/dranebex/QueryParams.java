/*
 * Empty raw HashMap subclass, used as a distinct named map type.
 */
package app.dranebex;

import java.util.HashMap;

public final class QueryParams extends HashMap {
}
