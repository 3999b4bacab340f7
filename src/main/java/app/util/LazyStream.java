/*
 * Single-pass stream over one Iterator, carrying a flags int. map, filter and sorted each wrap the
 * current iterator in a new LazyStream without reading it, so a stage and the streams derived from
 * it share one source. Elements are pulled only by collect, toList or first, which consume the
 * shared iterator. Once consumed, neither the source stream nor any stream derived from it yields
 * those elements again.
 */
package app.util;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.stream.Collector;

import app.function.Mapper;
import app.function.Predicate2;
import app.iteration.IntIterator;
import app.iteration.IterableAdapter;
import app.operator.ArrayIterator;
import app.operator.FilteredIterator;
import app.operator.MappedIterator;
import app.operator.RangeIterator;
import app.operator.SortedIterator;

public final class LazyStream<T> implements Closeable {
     /**
      * One shared instance whose iterator never has elements; fromIndex hands out its iterator for
      * non-positive input.
      */
     public static final LazyStream EMPTY = new LazyStream(new EmptyIntIterator(1),0);

    public final int flags;
    public final Iterator iterator;


    public LazyStream(Iterator other, int sourceFlags) {
        flags = sourceFlags;
        iterator = other;
    }

    private void finish() {
    }

    /**
     * getClass throws NullPointerException on a null input before any wrapping.
     */
    public static <T> LazyStream<T> of(Iterable<? extends T> input) {
        input.getClass();
        return new LazyStream<>(new IterableAdapter(input),1);
    }

    /**
     * A null input yields a stream over an empty list instead of throwing.
     */
    public static <T> LazyStream<T> ofNullable(Iterable<? extends T> input) {
        return input == null ? LazyStream.<T>of(Collections.<T>emptyList()) : of(input);
    }

    private void release(){

    }

   /**
    * Picks the source by currentIndex. At 0 or below it uses EMPTY's iterator. At 1 it uses an
    * ArrayIterator over the single value 0. Above 1 it uses RangeIterator(currentIndex - 1), so 5
    * gives RangeIterator(4).
    */
   public static LazyStream fromIndex(int currentIndex) {
        LazyStream sourceInt = EMPTY;
        int maxSize;
        Iterator iterator;
        if (currentIndex > 0) {
            maxSize = currentIndex - 1;
            if (maxSize >= 0) {
                if (maxSize == 0) {
                    iterator = new ArrayIterator(new int[]{0});
                    sourceInt = new LazyStream(iterator,0);
                } else {
                    iterator = new RangeIterator(maxSize);
                    sourceInt = new LazyStream(iterator,0);
                }
            }
        }
       return new LazyStream((IntIterator) sourceInt.iterator,1);
    }

    @Override
    public void close() {
        int flags = this.flags;
    }

    /**
     * Keeps stream order.
     */
    @SuppressWarnings("unchecked")
    public <R> R collect(
            Collector<? super T, ?, R> objectAction
    ) {
        Collector collector = objectAction;
        Object res = collector.supplier().get();

        // Feeds each remaining element to the accumulator on one container, then applies the
        // finisher once.
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            collector.accumulator().accept(res, obj);
        }
        return (R) collector.finisher().apply(res);
    }

    public <R> LazyStream<R> map(Mapper<? super T, ? extends R> mapper) {
        Iterator<?> mapIterator = new MappedIterator(iterator,mapper);
        return new LazyStream<>(mapIterator,1);
    }


   /**
    * Takes at most one element. A null first element throws, because the Optional constructor
    * rejects null.
    */
   public Optional first() {
        return iterator.hasNext() ? new Optional(iterator.next()) : Optional.EMPTY;
    }

    public LazyStream<T> filter(Predicate2<? super T> predicate2) {
        return new LazyStream<>(new FilteredIterator(iterator,predicate2),1);
    }

    public LazyStream<T> sorted(Comparator<? super T> comparator) {
        return new LazyStream<>(new SortedIterator(iterator, comparator),1);
    }

    /**
     * Drains every remaining element, so a later call on this stream returns an empty list.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<T> toList() {
        ArrayList<T> list = new ArrayList<>();
        while (iterator.hasNext()){
            list.add((T) iterator.next());
        }
        return list;
    }
}
