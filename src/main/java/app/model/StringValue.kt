/*
 * Wraps a plain string as another JsonPayload variant.
 */
package app.model

internal class StringValue(val value: String) : JsonPayload()
