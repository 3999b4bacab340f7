package app.operator;

import java.util.Iterator;

import app.function.Mapper;

/**
 * The elements of source, each passed through mapper as it is read.
 */
public final class MappedIterator implements Iterator<Object> {

    private final Iterator<?> source;
    private final Mapper mapper;

    public MappedIterator(Iterator<?> source, Mapper mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return mapper.apply(source.next());
    }
}
