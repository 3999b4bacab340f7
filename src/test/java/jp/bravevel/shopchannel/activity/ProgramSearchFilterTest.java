/*
 * Robolectric test that picks the second cast member in the search-conditions dialog and expects
 * the keyword search screen to open with search type 2 and that cast entry.
 */
package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.models.RootItem;

/** The programme search conditions (D0203): a cast member chosen in its dialog opens that cast's programmes. */
@RunWith(RobolectricTestRunner.class)
public class ProgramSearchFilterTest {
    /**
     * JUnit applies this rule around the test; await polls until the dialog shows.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void aCastMemberOpensTheirProgrammes() {
        // A static flag, set before the screen is built.
        MyApplication.isWebview = true;
        D0203SearchProgramFilterActivity screen = Robolectric.buildActivity(D0203SearchProgramFilterActivity.class, new Intent()).setup().get();
        // Resets the tap throttle so the cast button click is not ignored.
        ProgrammeSearchTest.allowNextTap();
        screen.findViewById(R.id.d0203_cast_button).performClick();
        shop.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Position 1 is the second entry, expected to carry id C002.
        shadowOf(dialog.getListView()).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the OK button posted to the main looper, so the start of the list screen
        // is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(D05ProgramListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("EX_SEARCH_TYPE", -1));
        assertEquals("C002", ((RootItem) list.getSerializableExtra("EX_SELECTED_PROGRAM_FILTER_OBJECT")).getId());
    }
}
