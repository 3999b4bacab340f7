/*
 * Replaces the target layout's suggestion items with one RootItem per returned string, then has
 * the layout refresh its suggestion list.
 */
package app.lifecycle;

import java.util.ArrayList;

import api.BaseResponseParser;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.views.EditKeyWordLayout;

/**
 * Receives the keyword suggestions of an EditKeyWordLayout (kind 6) and shows them in its list.
 */
public final class PlayerSession {
    public final Object target;
    public final int kind;

    public PlayerSession(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The list is cleared first, so an empty result leaves it empty, and each element must be a
     * String or the cast throws.
     */
    public final void onLoadResult(ArrayList suggestions, BaseResponseParser request) {
        EditKeyWordLayout layout = (EditKeyWordLayout) target;
        layout.items.clear();
        for (Object suggestion : suggestions) {
            layout.items.add(new RootItem(null, (String) suggestion));
        }
        // Runs after the items are rebuilt so the view reads the new list.
        layout.updateSuggestions();
    }
}
