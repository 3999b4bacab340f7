/*
 * Responds to spinner selections on two screens. On the registration screen it restyles the
 * spinner depending on whether position 0 is chosen. On the review screen it re-sorts and reloads
 * reviews by the chosen position and then records a sort action. onNothingSelected does nothing in
 * any mode.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import java.util.Hashtable;

import app.text.span.ViewFinder;
import androidx.core.content.ContextCompat;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.K02RegisterActivity;
import jp.bravevel.shopchannel.activity.ProductReviewActivity;

/**
 * Mode decides the type target is cast to. Mode 0 needs a K02RegisterActivity, 1 a
 * ProductReviewActivity; other modes do nothing.
 */
public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    /**
     * Typed Object because each mode casts it differently; a type that does not fit the mode
     * throws ClassCastException on the first selection.
     */
    public final Object target;

    public SpinnerItemSelectedListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void onNothingSelectedRegister(AdapterView parent) {
    }

    private void onNothingSelectedReview(AdapterView parent) {
    }

    private void onNothingSelectedDropdown(AdapterView parent) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                K02RegisterActivity activity = (K02RegisterActivity) target;
                // Only position 0 gets the unselected drawable; every other row shows the selected
                // one.
                activity.views.spinner.setBackground(ContextCompat.getDrawable(activity, position == 0 ? R.drawable.k02_register_listbox_unselected : R.drawable.k02_register_listbox_selected));
                break;
            case 1:
                ProductReviewActivity activity2 = (ProductReviewActivity) target;
                // The position is stored before applyFilter and reused as the tracking value, and
                // skipUiUpdate is set before reloadReviews runs. Example: choosing position 2
                // sends prop38 "2" with prop37 "ProdReview_Sort".
                activity2.sortOrder = position;
                activity2.reviewLoader.applyFilter(activity2.selectedFilter, position, activity2.productNo);
                activity2.skipUiUpdate = true;
                activity2.reloadReviews();
                String valueString = String.valueOf(activity2.sortOrder);
                Hashtable table = new Hashtable();
                table.put("prop37", "ProdReview_Sort");
                table.put("prop38", valueString);
                ViewFinder.trackAction("ProdReview_Sort", table);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }
}
