package app.function;

/**
 * Maps one stream element to another (LazyStream.map).
 */
public interface Mapper<T, R> {
    R apply(T t);
}
