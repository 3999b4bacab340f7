/*
 * Single-method contract that maps one StackTraceElement array to another.
 */
package stacktrace;

public interface StackTraceTransformer {
    StackTraceElement[] transform(StackTraceElement[] stackTrace);
}
