/*
 * Marker subtype of InstanceProvider that adds no members; SingleCheckProvider.of wraps instances
 * of it.
 */
package app.di;

public interface ScopedProvider extends providers.InstanceProvider {
}
