/*
 * Robolectric tests for the filter's colour, icon and category pickers, each started with an
 * intent built the way the filter screen builds it. Each test clicks rows or the title bar button
 * and reads the activity's result through the shadow, checking which item ids come back and under
 * which extra. items pairs up its arguments into RootItems, and tap builds a row view from the
 * adapter and clicks it, so no layout pass is needed.
 */
package jp.bravevel.shopchannel.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0704ChooseColorActivity;
import jp.bravevel.shopchannel.activity.B0705ChoosingIconActivity;
import jp.bravevel.shopchannel.models.RootItem;

/** The filter's colour and icon pickers, started with the facets the filter screen hands them. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * Arguments are read in pairs of id then name; an odd count would fail with an index out of
     * bounds on the last id.
     */
    private static ArrayList<RootItem> items(String... idAndName) {
        ArrayList<RootItem> list = new ArrayList<>();
        for (int i = 0; i < idAndName.length; i += 2) {
            list.add(new RootItem(idAndName[i], idAndName[i + 1]));
        }
        return list;
    }

    private static void tap(ListView list, int position) {
        // A real row view is passed so click handlers that read the view or its tag get one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void aTappedColourGoesBackAtOnceAndReplacesTheEarlierOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B0704ChooseColorActivity.class)
                .putExtra("EX_COLOR_LIST", items("00001", "白", "00005", "青"))
                .putExtra("EX_PROD_SELECTED_COLORS", items("00001", "白"));
        B0704ChooseColorActivity screen = Robolectric.buildActivity(B0704ChooseColorActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.base_lv_result);
        // Two colours give three rows, so the adapter shows one extra row ahead of the colours.
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 is the second colour, 00005, because of the extra row at position 0.
        tap(list, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<RootItem> chosen = (ArrayList<RootItem>) shadowOf(screen).getResultIntent()
                .getSerializableExtra("EX_PROD_SELECTED_COLORS");
        // The earlier selection 00001 is replaced, not added to: one colour comes back and the
        // screen finishes with RESULT_OK on the tap itself.
        assertEquals(1, chosen.size());
        assertEquals("00005", chosen.get(0).getId());
    }

    @Test
    public void iconsAreChosenTogetherAndDecidedFromTheTitleBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B0705ChoosingIconActivity.class)
                .putExtra("EX_ICON_LIST", items("000001", "新着", "000009", "期間限定", "000015", "セール"));
        B0705ChoosingIconActivity screen = Robolectric.buildActivity(B0705ChoosingIconActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.base_lv_result);
        // With the same offset, position 3 is 000015 and position 1 is 000001; they are tapped in
        // that order.
        tap(list, 3);
        tap(list, 1);
        // Icons come back only when the title bar button is clicked, not on each tap.
        screen.findViewById(R.id.title_bar_tv_text_button).performClick();
        ArrayList<RootItem> chosen = (ArrayList<RootItem>) shadowOf(screen).getResultIntent()
                .getSerializableExtra("EX_PROD_SELECTED_ICONS");
        // The result is in list order, 000001 before 000015, not in the order the rows were
        // tapped.
        assertEquals("000001", chosen.get(0).getId());
        assertEquals("000015", chosen.get(1).getId());
    }

    @Test
    public void aCheckedCategoryCoversItsSubcategoriesAndIsDecidedFromTheTitleBar() {
        jp.bravevel.shopchannel.models.CategoryX cosme = new jp.bravevel.shopchannel.models.CategoryX();
        cosme.setId("03");
        cosme.setName("コスメ・美容");
        jp.bravevel.shopchannel.models.CategoryX skin = new jp.bravevel.shopchannel.models.CategoryX();
        skin.setId("0301");
        skin.setName("スキンケア");
        // A single category 03 with one subcategory 0301 is enough to show that checking the
        // parent also fills category2.
        cosme.setCategoryList(new ArrayList<>(java.util.Collections.singletonList(skin)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), jp.bravevel.shopchannel.activity.B0702ChooseCategoryActivity.class)
                .putExtra("EX_CATEGORY_LIST", new ArrayList<>(java.util.Collections.singletonList(cosme)));
        jp.bravevel.shopchannel.activity.B0702ChooseCategoryActivity screen = Robolectric.buildActivity(
                jp.bravevel.shopchannel.activity.B0702ChooseCategoryActivity.class, intent).setup().get();
        ListView list = screen.categoryListView;
        Taps.allowNext();
        // The first row after any header views is the cosme category; its content view is clicked
        // directly.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.b0702_item_ll_content).performClick();
        // Lets delayed work posted by the check run before the selection is decided.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Another allowance, since the title bar click follows the row click closely.
        Taps.allowNext();
        screen.findViewById(R.id.title_bar_tv_text_button).performClick();
        jp.bravevel.shopchannel.models.CategoryChoosing chosen = (jp.bravevel.shopchannel.models.CategoryChoosing)
                shadowOf(screen).getResultIntent().getSerializableExtra("EX_PROD_CATEGORY_CHOOSING");
        // The chosen category returns as category1 03, and its one subcategory as category2 0301.
        assertEquals("03", chosen.getCategoryParams().getCategory1());
        assertEquals("0301", chosen.getCategoryParams().getCategory2());
    }

    @Test
    public void aCategorySearchFilterMustKeepACategory() {
        jp.bravevel.shopchannel.models.CategoryX cosme = new jp.bravevel.shopchannel.models.CategoryX();
        cosme.setId("03");
        cosme.setName("コスメ・美容");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), jp.bravevel.shopchannel.activity.B0702ChooseCategoryActivity.class)
                .putExtra("EX_CATEGORY_LIST", new ArrayList<>(java.util.Collections.singletonList(cosme)))
                .putExtra("EX_SEARCH_TYPE_ORIGINAL", 1);
        jp.bravevel.shopchannel.activity.B0702ChooseCategoryActivity screen = Robolectric.buildActivity(
                jp.bravevel.shopchannel.activity.B0702ChooseCategoryActivity.class, intent).setup().get();
        Taps.allowNext();
        screen.findViewById(R.id.title_bar_tv_text_button).performClick();
        // The screen stays open instead of returning a result, and an alert asks for a category.
        org.junit.Assert.assertFalse(screen.isFinishing());
        android.app.AlertDialog alert = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.B07_02_Please_Choose_Category),
                shadowOf(alert).getMessage().toString());
    }
}
