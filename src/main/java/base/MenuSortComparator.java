package base;

import java.util.Comparator;

import jp.bravevel.shopchannel.models.MenuItem;

/** Orders the side menu's items by their order field (kind 6, the common menus). */
public final class MenuSortComparator implements Comparator<MenuItem> {
    public final int kind;

    public MenuSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(MenuItem a, MenuItem b) {
        return String.valueOf(a.getOrder()).compareTo(String.valueOf(b.getOrder()));
    }
}
