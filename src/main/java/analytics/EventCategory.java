/*
 * Three analytics event categories, each holding the fixed lowercase string that getValue returns
 * through ValueProvider.
 */
package analytics;

public enum EventCategory implements ValueProvider {
    View("view"),
    Identify("identify"),
    Attribute("attribute");

    public final String value;

    EventCategory(final String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return value;
    }
}
