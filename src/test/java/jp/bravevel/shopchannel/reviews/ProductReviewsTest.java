/*
 * Drives a product's review screen against the local shop server: star counts, the review list,
 * rating filters, sorting, the related-reviews tab, paging and helpful votes. open() starts the
 * activity with a product number and the first tab, then waits only until the adapter exists.
 * addReviews() appends reviews to the server data before the screen opens, and row() lays the list
 * out so its rows can be clicked. Waits on reviewLoader.isIdle() keep assertions from running
 * while a request is still filling the list.
 */
package jp.bravevel.shopchannel.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RuntimeEnvironment;

import app.ui2.TwoTabType;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.ProductReviewActivity;
import jp.bravevel.shopchannel.models.ProdReviewItem;

/** A product's reviews (C04), opened as the product detail's "all reviews" opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProductReviewsTest {
    /**
     * Provides the server whose data the tests extend and whose recorded requests they check.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private ProductReviewActivity open(String prodNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductReviewActivity.class)
                .putExtra("EX_PROD_NO", prodNo).putExtra("EX_PROD_REVIEW_TAB_POSITION", TwoTabType.FirstTab);
        ProductReviewActivity screen = Robolectric.buildActivity(ProductReviewActivity.class, intent).setup().get();
        // This waits only for the adapter to exist, not for a particular count, so tests that
        // expect a different row count wait again.
        shop.await(() -> screen.reviewAdapter != null);
        return screen;
    }

    /**
     * Each added review gets the ID "T" + product number + index, e.g. T1000010 for the first one
     * on 100001, so IDs stay distinct across products.
     */
    private void addReviews(String prodNo, int count, int rating) throws Exception {
        JSONArray all = shop.server().data().list("reviews", "reviewList");
        for (int i = 0; i < count; i++) {
            all.put(new JSONObject().put("reviewID", "T" + prodNo + i).put("reqprno", prodNo).put("reviewRating", rating)
                    .put("reviewerName", "t").put("reviewTitle", "title " + i).put("reviewComment", "comment")
                    .put("createdDate", "2024/12/01").put("helpful", 0).put("voteTotal", 0));
        }
    }

    /**
     * The list has header views, so a data position is shifted by the header count. Position 0 is
     * the first review, not the header.
     */
    private static View row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void showsTheProductTheStarCountsAndItsReviews() {
        ProductReviewActivity screen = open("100001");
        // Product 100001 starts with three reviews in the server data: one five-star and none
        // one-star.
        assertEquals("(3)", screen.totalCountView.getText().toString());
        assertEquals("(1)", screen.fiveStarCountView.getText().toString());
        assertEquals("(0)", screen.oneStarCountView.getText().toString());
        assertEquals(3, screen.reviewAdapter.getCount());
        assertEquals(View.VISIBLE, screen.productReviewList.getVisibility());
    }

    @Test
    public void aStarRowFiltersTheReviews() {
        ProductReviewActivity screen = open("100001");
        screen.fourStarRow.performClick();
        // After the filter, only the single four-star review remains.
        shop.await(() -> screen.reviewAdapter.getCount() == 1);
        // Filter 1 is five stars, 5 one star.
        assertEquals("2", shop.server().lastRequest("/product/review/list").param("reviewRatingFilter"));
        assertEquals(4, ((ProdReviewItem) screen.productReviewItems.get(0)).getReviewRating());
    }

    @Test
    public void theSpinnerSortsTheReviews() {
        ProductReviewActivity screen = open("100001");
        // Spinner position 3 is sent as sortOrder "3". The first wait sees the request, and the
        // second waits for the loader to finish replacing the list before the first item is read.
        screen.sortSpinner.setSelection(3);
        shop.await(() -> "3".equals(shop.server().lastRequest("/product/review/list").param("sortOrder")));
        shop.await(() -> screen.reviewLoader.isIdle());
        assertEquals(3, ((ProdReviewItem) screen.productReviewItems.get(0)).getReviewRating());
    }

    @Test
    public void theSecondTabShowsTheRelatedReviews() throws Exception {
        // The one two-star review added for 100002 is the single row the second tab is expected to
        // show.
        addReviews("100002", 1, 2);
        ProductReviewActivity screen = open("100001");
        assertEquals(View.VISIBLE, screen.tabView.getVisibility());
        screen.tabView.secondTab.performClick();
        assertEquals(View.VISIBLE, screen.relatedReviewList.getVisibility());
        assertEquals(View.GONE, screen.productReviewList.getVisibility());
        assertEquals(1, screen.relatedReviewAdapter.getCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // 12 one-star reviews plus the product's 3 make 15. The first page shows 10, and the
        // second page adds the remaining 5.
        addReviews("100001", 12, 1);
        ProductReviewActivity screen = open("100001");
        assertEquals(10, screen.reviewAdapter.getCount());
        // Building the first row lays out the whole 20000-pixel list, so all 10 rows are in view
        // and the screen requests page 2.
        row(screen.productReviewList, 0);
        shop.await(() -> screen.reviewAdapter.getCount() == 15);
        assertEquals("2", shop.server().lastRequest("/product/review/list").param("pageNumber"));
    }

    @Test
    public void aHelpfulVoteIsSentAndThanked() {
        ProductReviewActivity screen = open("100001");
        View row = row(screen.productReviewList, 0);
        row.findViewById(R.id.c04_btn_helpful).performClick();
        // The wait needs all three: the vote request recorded, the loader idle, and its vote
        // result set. Otherwise the row could be read before the result is shown.
        shop.await(() -> shop.server().lastRequest("/user/review/vote") != null && screen.reviewLoader.isIdle()
                && screen.reviewLoader.voteReview != null);
        assertEquals("R0001", shop.server().lastRequest("/user/review/vote").param("reviewId"));
        assertEquals("1", shop.server().lastRequest("/user/review/vote").param("helpful"));
        // The row is built again after the vote, because the view fetched earlier reflects the
        // state from before it.
        TextView thanks = row(screen.productReviewList, 0).findViewById(R.id.c04_text_vote_thanks);
        // Shown: neither the text nor a view that holds it in the row is hidden.
        for (View shown = thanks; shown != null; shown = shown.getParent() instanceof View ? (View) shown.getParent() : null) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
        assertTrue(thanks.getText().length() > 0);
    }

    @Test
    public void aSecondHelpfulVoteOnAReviewShowsTheServersMessageUnderAnEmptyTitle() {
        // A first screen votes once on review R0001. A second screen for the same product then
        // votes again, and the server, which keeps the earlier vote, answers with its message and
        // an empty title.
        ProductReviewActivity first = open("100001");
        row(first.productReviewList, 0).findViewById(R.id.c04_btn_helpful).performClick();
        shop.await(() -> first.reviewLoader.voteReview != null && first.reviewLoader.isIdle());
        ProductReviewActivity screen = open("100001");
        row(screen.productReviewList, 0).findViewById(R.id.c04_btn_helpful).performClick();
        shop.await(() -> screen.reviewLoader.voteReview != null && screen.reviewLoader.isIdle());
        View row = row(screen.productReviewList, 0);
        assertEquals("", ((TextView) row.findViewById(R.id.c04_text_vote_error_title)).getText().toString());
        assertEquals("already voted", ((TextView) row.findViewById(R.id.c04_text_vote_error_message)).getText().toString());
    }
}
