package app.function;

/**
 * Keeps the stream elements it accepts (LazyStream.filter).
 */
public interface Predicate2<T> {
    boolean test(T t);
}
