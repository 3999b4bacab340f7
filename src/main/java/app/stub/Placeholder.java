/*
 * Implements Completable without adding any fields or methods of its own.
 */
package app.stub;

import app.navigation.Completable;

public final class Placeholder implements Completable {
}
