/*
 * Common contract for enums that expose a fixed string through getValue.
 */
package analytics;

public interface ValueProvider {

    public String getValue();
}
