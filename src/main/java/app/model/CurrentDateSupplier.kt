/*
 * Supplies a new Date for the current moment on each call.
 */
package app.model

import java.util.Date

internal object CurrentDateSupplier : () -> Any {
  override fun invoke(): Any {
    return Date()
  }
}
