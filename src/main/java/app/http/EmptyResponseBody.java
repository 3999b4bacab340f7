/*
 * Implements n0_2 without adding any fields or methods of its own.
 */
package app.http;

import ak.n0_2;

public final class EmptyResponseBody implements n0_2 {
}
