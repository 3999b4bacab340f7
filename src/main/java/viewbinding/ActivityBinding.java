package viewbinding;

import android.view.View;

import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;

/**
 * Binding of one wear-review item (c02_part_c_wear_review_item): bind checks that the item holds
 * the views part C fills, as a generated binding does.
 */
public final class ActivityBinding {
    public final View root;

    private ActivityBinding(View root) {
        this.root = root;
    }

    public static ActivityBinding bind(View root) {
        int[] ids = {R.id.wear_review_image, R.id.wear_review_loading, R.id.wear_review_comment};
        for (int id : ids) {
            if (ViewFinder.findChildViewById(id, root) == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
            }
        }
        return new ActivityBinding(root);
    }
}
