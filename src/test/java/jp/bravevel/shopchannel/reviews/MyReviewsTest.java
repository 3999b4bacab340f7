/*
 * Drives the logged-in user's review list screen against the local shop server that ShopServerRule
 * provides. Each test logs in through Reviews.logIn, builds the activity, and waits until the
 * adapter holds the expected number of rows before it inspects anything. row() lays the list out
 * and asks the adapter for its first row, so clicks on that row's views reach the screen's own
 * listeners. Assertions read the server's last recorded request for a path to check the parameters
 * the screen sent, such as page numbers and review IDs.
 */
package jp.bravevel.shopchannel.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.C0402PostFormActivity;
import jp.bravevel.shopchannel.activity.C0406ReviewListActivity;
import jp.bravevel.shopchannel.models.UserReviewItem;

/** My reviews (C0406), opened as the account menu opens it, for a logged-in user with one review. */
@RunWith(RobolectricTestRunner.class)
public class MyReviewsTest {
    /**
     * Supplies the server whose data a test may change before opening the screen, and whose
     * recorded requests and waiting helper the assertions use.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * The default case is the single row the server's data holds for this user.
     */
    private C0406ReviewListActivity open() throws Exception {
        return open(1);
    }

    /**
     * Logging in comes before setup(), so the screen's first load already runs with the stored
     * cookie and login flag. The wait ends only when the adapter exists and its count equals rows,
     * so a caller passes the count it expects after the first page.
     */
    private C0406ReviewListActivity open(int rows) throws Exception {
        Reviews.logIn(shop.server(), "hanako@example.com", "hanako1234");
        C0406ReviewListActivity screen = Robolectric.buildActivity(C0406ReviewListActivity.class, new Intent()).setup().get();
        shop.await(() -> screen.reviewAdapter != null && screen.reviewAdapter.getCount() == rows);
        return screen;
    }

    /**
     * Measuring and laying out the list at 1080 by 40000 pixels gives it a size, so the adapter
     * builds rows as they would appear on screen. The tall layout also puts every loaded row in
     * view, which the scroll test relies on to reach the end of the list.
     */
    private static View row(C0406ReviewListActivity screen) {
        ListView list = screen.resultListView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 40000);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void listsTheUsersReviewsUnderTheNickname() throws Exception {
        C0406ReviewListActivity screen = open();
        // The title formats the nickname from the server data into the screen's string resource.
        assertEquals(screen.getString(R.string.C0406_nickname_title, "はなこ"), screen.reviewerNameText.getText().toString());
        View row = row(screen);
        assertEquals("とても暖かい", ((TextView) row.findViewById(R.id.c0406_product_review_item_title_post)).getText().toString());
        // The first load asks for page 1.
        assertEquals("1", shop.server().lastRequest("/sn/ReviewListGetAPIExecute.jsn").param("pageNo"));
    }

    @Test
    public void aPublishedReviewShowsItIsPublished() throws Exception {
        View row = row(open());
        // Both the status word and the publication date sentence come from the one review in the
        // server data.
        assertEquals("公開中", ((TextView) row.findViewById(R.id.c0406_tv_product_review_status)).getText().toString());
        assertEquals("2024/11/15に公開しました。",
                ((TextView) row.findViewById(R.id.c0406_tv_product_review_status_detail)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // 21 added reviews plus the user's existing one make 22. open(20) waits for a first page
        // of 20 rows, and the second page adds the remaining 2, hence the wait for 22 and pageNo
        // 2.
        JSONArray all = shop.server().data().list("reviews", "reviewList");
        for (int i = 0; i < 21; i++) {
            all.put(new JSONObject().put("reviewID", "M" + i).put("reqprno", "100006").put("userId", 10000001L)
                    .put("reviewRating", 3).put("reviewTitle", "t" + i).put("reviewComment", "c"));
        }
        C0406ReviewListActivity screen = open(20);
        // Only the layout matters here: it brings the last of the 20 rows into view, and the
        // screen answers by requesting the next page.
        row(screen);
        shop.await(() -> screen.reviewAdapter.getCount() == 22);
        assertEquals("2", shop.server().lastRequest("/sn/ReviewListGetAPIExecute.jsn").param("pageNo"));
    }

    @Test
    public void theProductNameOpensTheProduct() throws Exception {
        C0406ReviewListActivity screen = open();
        row(screen).findViewById(R.id.c0406_tv_product_name).performClick();
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(C02ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("100001", product.getStringExtra("EX_PROD_NO"));
    }

    @Test
    public void deletingAReviewAsksFirstThenRemovesIt() throws Exception {
        C0406ReviewListActivity screen = open();
        // The delete icon must only ask first, so no delete request may reach the server until the
        // positive button is pressed.
        row(screen).findViewById(R.id.c0406_iv_review_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, shop.server().lastRequest("/sn/ReviewDeleteAPIExecute.jsn"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removing the only review empties the list, which is why the no-result text becomes
        // visible.
        shop.await(() -> screen.noResultText.getVisibility() == View.VISIBLE);
        assertEquals("R0001", shop.server().lastRequest("/sn/ReviewDeleteAPIExecute.jsn").param("reviewID"));
        assertEquals(screen.getString(R.string.C0406_no_result_text), screen.noResultText.getText().toString());
    }

    @Test
    public void editingAReviewLoadsItAndOpensTheForm() throws Exception {
        C0406ReviewListActivity screen = open();
        // The edit icon fetches the review from the server before starting the form, so the test
        // waits for a started activity rather than checking at once.
        row(screen).findViewById(R.id.c0406_iv_review_edit).performClick();
        shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(C0402PostFormActivity.class.getName(), form.getComponent().getClassName());
        // The default of true makes a missing extra fail, so the form must be told explicitly that
        // this is an edit.
        assertEquals(false, form.getBooleanExtra("EX_IS_WRITE_NEW_REVIEW", true));
        assertNotNull(form.getSerializableExtra("EX_PROD_REVIEW_ITEM"));
        assertEquals("24111000001", shop.server().lastRequest("/sn/ReviewGetAPIExecute.jsn").param("rcptNo"));
    }
}
