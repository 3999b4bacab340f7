package app.ordering;

/** An entry that ItemComparator orders by its order number, lowest first (its default kind). */
public class ItemOrder {
    public int order;
}
