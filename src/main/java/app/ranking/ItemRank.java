package app.ranking;

/** An entry that ItemComparator kind 4 orders by its rank, lowest first. */
public class ItemRank {
    public int rank;
}
