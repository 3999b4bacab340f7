package base;

import java.util.Comparator;

import jp.bravevel.shopchannel.models.B0201BodyItem;

/**
 * Kind 0: the search top's server rows (B0201BodyItem) by their "order" text, a missing order first.
 */
public final class SortComparator implements Comparator<B0201BodyItem> {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(B0201BodyItem first, B0201BodyItem second) {
        String a = first.getOrder() == null ? "" : first.getOrder();
        String b = second.getOrder() == null ? "" : second.getOrder();
        return a.compareTo(b);
    }
}
