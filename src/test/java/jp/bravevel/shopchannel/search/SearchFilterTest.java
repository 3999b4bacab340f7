/*
 * Robolectric tests for the filter screen as the results screen opens it, with filter content and
 * facet lists in its intent. Pickers are not built: the test captures the picker intent the screen
 * started and answers it with receiveResult, as the system would. Each test then reads the filter
 * content, either from the apply result or from the screen's field, and turns it into search
 * parameters with createParams to check the codes that reach the search. Taps.allowNext is called
 * before clicks that pass the tap guard so they are not dropped.
 */
package jp.bravevel.shopchannel.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0603SearchFilterActivity;
import jp.bravevel.shopchannel.activity.B0704ChooseColorActivity;
import jp.bravevel.shopchannel.models.B0603FilterContent;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SearchProdFacetInfo;
import jp.bravevel.shopchannel.params.SearchProdParams;

/** The filter screen as the results screen opens it: a condition picked, then applied or cleared. */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterTest {

    @Test
    public void aColourPickedIsShownAndAppliedAndClearingRestoresTheStart() {
        SearchProdFacetInfo facets = new SearchProdFacetInfo();
        ArrayList<RootItem> colours = new ArrayList<>();
        colours.add(new RootItem("00005", "青"));
        facets.setColorList(colours);
        // Search type 4 is passed with the facets; the picker should receive the facet colour list
        // unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B0603SearchFilterActivity.class)
                .putExtra("EX_PROD_FILTER_CONTENT", new B0603FilterContent())
                .putExtra("EX_PROD_FILTER_CONTENT_ORIGNAL", new B0603FilterContent())
                .putExtra("EX_FACET_INFO", facets).putExtra("EX_SEARCH_TYPE", 4);
        B0603SearchFilterActivity screen = Robolectric.buildActivity(B0603SearchFilterActivity.class, intent).setup().get();

        Taps.allowNext();
        screen.findViewById(R.id.b0603_color_button).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(B0704ChooseColorActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is handed the same colour list the facets held, compared by equality.
        assertEquals(colours, picker.getSerializableExtra("EX_COLOR_LIST"));
        // Answers the picker as if 青 had been chosen, which updates the shown value.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("EX_PROD_SELECTED_COLORS", colours));
        assertEquals("青", ((TextView) screen.findViewById(R.id.b0603_tv_color_value)).getText().toString());

        // The title bar button clears every condition back to the empty start content.
        screen.findViewById(R.id.title_bar_tv_text_button).performClick();
        assertEquals("", ((TextView) screen.findViewById(R.id.b0603_tv_color_value)).getText().toString());
        // A tap within 2 s of the last one is dropped, as a double tap is.
        Taps.allowNext();
        screen.findViewById(R.id.b0603_color_button).performClick();
        // After clearing, the colour is picked again so that apply has something to return.
        picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("EX_PROD_SELECTED_COLORS", colours));
        Taps.allowNext();
        screen.findViewById(R.id.b0603_bt_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        B0603FilterContent applied = (B0603FilterContent) shadowOf(screen).getResultIntent().getSerializableExtra("EX_PROD_FILTER_CONTENT");
        // Apply finishes with RESULT_OK and the content under EX_PROD_FILTER_CONTENT, whose first
        // colour is the picked 00005.
        assertEquals("00005", applied.getColorList().get(0).getId());
    }

    @Test
    public void aPriceFromTheDialogAndInStockOnlyGoIntoTheSearch() {
        SearchProdFacetInfo facets = new SearchProdFacetInfo();
        ArrayList<RootItem> prices = new ArrayList<>();
        prices.add(new RootItem("2", "5,000円～9,999円"));
        facets.setPriceAreaList(prices);
        B0603FilterContent start = new B0603FilterContent();
        // Stock display starts off, so one toggle below turns it on.
        start.setShowStock(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B0603SearchFilterActivity.class)
                .putExtra("EX_PROD_FILTER_CONTENT", start).putExtra("EX_FACET_INFO", facets);
        B0603SearchFilterActivity screen = Robolectric.buildActivity(B0603SearchFilterActivity.class, intent).setup().get();
        Taps.allowNext();
        screen.findViewById(R.id.b0603_price_button).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Position 1 selects the single price range, as the shown value asserted below confirms.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted dialog dismissal and view update before the value is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("5,000円～9,999円", ((TextView) screen.findViewById(R.id.b0603_tv_price_value)).getText().toString());
        Taps.allowNext();
        screen.stockToggleView.performClick();
        Taps.allowNext();
        screen.findViewById(R.id.b0603_bt_apply).performClick();
        SearchProdParams params = new SearchProdParams();
        ((B0603FilterContent) shadowOf(screen).getResultIntent().getSerializableExtra("EX_PROD_FILTER_CONTENT")).createParams(params);
        // The price zone carries the range's id, 2, not its label.
        assertEquals("2", params.priceZone);
        // With stock display off at the start, one toggle makes the search include out-of-stock
        // products.
        org.junit.Assert.assertTrue(params.getShowOutStock());
    }

    @Test
    public void iconsAndBrandsPickedGoIntoTheSearchAsTheirCodes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B0603SearchFilterActivity.class)
                .putExtra("EX_PROD_FILTER_CONTENT", new B0603FilterContent()).putExtra("EX_FACET_INFO", new SearchProdFacetInfo());
        B0603SearchFilterActivity screen = Robolectric.buildActivity(B0603SearchFilterActivity.class, intent).setup().get();
        ArrayList<RootItem> icons = new ArrayList<>();
        icons.add(new RootItem("000009", "期間限定"));
        ArrayList<RootItem> brands = new ArrayList<>();
        brands.add(new RootItem("B001", "アーバンリーフ"));
        Taps.allowNext();
        screen.findViewById(R.id.b0603_detailcondition_button).performClick();
        // The icon picker is answered with one icon; the request's intent is passed back so the
        // result matches it.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("EX_PROD_SELECTED_ICONS", icons));
        Taps.allowNext();
        screen.findViewById(R.id.b0603_brand_button).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("EX_PROD_SELECTED_BRAND_LIST", brands));
        assertEquals("アーバンリーフ", ((TextView) screen.findViewById(R.id.b0603_tv_brand_value)).getText().toString());
        SearchProdParams params = new SearchProdParams();
        // Read straight from the screen's content without applying, to show the picks are stored
        // as they arrive.
        screen.filterContent.createParams(params);
        assertEquals("000009", params.getIcon());
        assertEquals("B001", params.getBrandCode());
    }
}
