/*
 * Tests the review writing flow: the form for an order line, its confirmation page that posts to
 * the server, and the finish page. openForm() logs in and opens the form with a purchase-history
 * order line, then waits until the server's review data has filled in the reviewer name. tap()
 * moves the main looper clock forward before each click so the screens' double-tap guard never
 * swallows it. Each screen is built on its own from an intent, and the intent the previous screen
 * started is checked in place of following it.
 */
package jp.bravevel.shopchannel.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.C0402PostFormActivity;
import jp.bravevel.shopchannel.activity.C0403PostConfirmActivity;
import jp.bravevel.shopchannel.activity.C0404PostFinishActivity;
import jp.bravevel.shopchannel.activity.F01MyAccountActivity;
import jp.bravevel.shopchannel.models.PostReviewItem;
import jp.bravevel.shopchannel.models.UserReviewItem;

/** Writing a review: the form (C0402) as the purchase history opens it, its confirmation (C0403) and finish page (C0404). */
@RunWith(RobolectricTestRunner.class)
public class WriteReviewTest {
    /**
     * A comment well over the 30-character minimum, used wherever a valid comment is needed.
     */
    private static final String COMMENT = "二つ目を買い足しました。軽くて洗いやすく、毎日の料理がとても楽になりました。";

    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * The order line carries both the stored receipt number and the displayed one. The request
     * checked in the first test carries the displayed form, 24112800002.
     */
    private C0402PostFormActivity openForm() throws Exception {
        Reviews.logIn(shop.server(), "hanako@example.com", "hanako1234");
        UserReviewItem line = new UserReviewItem();
        line.setRcptNo("A24112800002");
        line.setDispRcptNo("24112800002");
        line.setOrderDetailSeq("1");
        line.setDispOrderDetailSeq("1");
        line.setReqprNo("100006");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C0402PostFormActivity.class)
                .putExtra("EX_IS_WRITE_NEW_REVIEW", true).putExtra("EX_PROD_REVIEW_ITEM", line);
        C0402PostFormActivity form = Robolectric.buildActivity(C0402PostFormActivity.class, intent).setup().get();
        shop.await(() -> form.reviewGetData != null && form.reviewerNameInput.getText().length() > 0);
        return form;
    }

    /**
     * Static, so the count carries over from test to test within the run, just as the guard's last
     * tap time does.
     */
    private static int taps;

    /**
     * A tap past the screens' double-tap guard (2 s). The guard's last tap time outlives a test while the clock starts
     * again in each, so every tap waits longer than the one before.
     */
    private static void tap(android.view.View view) {
        // The first tap moves the clock 1 minute, the second 2 and the third 3, so each wait is
        // longer than any before it and always past 2 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(++taps));
        view.performClick();
    }

    @Test
    public void theFormLoadsTheOrderLineAndGoesOnToTheConfirmation() throws Exception {
        C0402PostFormActivity form = openForm();
        assertEquals("はなこ", form.reviewerNameInput.getText().toString());
        assertEquals("24112800002", shop.server().lastRequest("/sn/ReviewGetAPIExecute.jsn").param("rcptNo"));
        form.ratingBar.setRating(4);
        form.reviewTitleInput.setText("便利");
        // The spaces around the comment are padding; the confirmation item is expected to carry
        // the comment without them.
        form.reviewCommentInput.setText("  " + COMMENT + "  ");
        tap(form.submitButton);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(C0403PostConfirmActivity.class.getName(), next.getComponent().getClassName());
        PostReviewItem item = next.getSerializableExtra("EX_POST_REVIEW_INFO", PostReviewItem.class);
        assertEquals(4, item.getReviewRating());
        assertEquals(COMMENT, item.getReviewComment());
        assertEquals("100006", item.getReqprNo());
    }

    @Test
    public void aFormWithoutFeedbackTypesStillGoesOnToTheConfirmation() throws Exception {
        // Without feedback types in the server data, the form must still submit and leave the
        // feedback label null.
        shop.server().data().file("reviews").remove("feedbackDivList");
        C0402PostFormActivity form = openForm();
        form.reviewCommentInput.setText(COMMENT);
        tap(form.submitButton);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(C0403PostConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getSerializableExtra("EX_POST_REVIEW_INFO", PostReviewItem.class).getFeedBackLabel());
    }

    @Test
    public void aBannerInMaintenanceStillLetsTheFormLoadAndThenShowsTheNotice() throws Exception {
        // The banner route answers 503 with a status line followed by a JSON message. The form
        // must still load its data and then show that message in a dialog.
        shop.server().route("/sn/review/review_regist_banner.json?any=*", call -> call.send(503, "text/plain; charset=UTF-8",
                "Status: 503 Server Maintenance\n" + new JSONObject().put("message", "バナーはメンテナンス中です")));
        C0402PostFormActivity form = openForm();
        assertEquals("はなこ", form.reviewerNameInput.getText().toString());
        assertEquals("バナーはメンテナンス中です", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aCommentShorterThan30CharactersIsRefused() throws Exception {
        C0402PostFormActivity form = openForm();
        form.ratingBar.setRating(4);
        // This comment is shorter than 30 characters, so submitting starts nothing and shows the
        // format error instead.
        form.reviewCommentInput.setText("短いコメント");
        tap(form.submitButton);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(form.getString(R.string.C0402_invalid_format_content), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void confirmingPostsTheReviewAndOpensTheFinishPage() throws Exception {
        // The confirmation page is opened directly with a filled review item, as the form would
        // pass it.
        Reviews.logIn(shop.server(), "hanako@example.com", "hanako1234");
        PostReviewItem item = new PostReviewItem();
        item.setExcuteMode(true);
        item.setRcptNo("A24112800002");
        item.setOrderDetailSeq("1");
        item.setReqprNo("100006");
        item.setReviewRating(5);
        item.setReviewerName("はなこ");
        item.setReviewTitle("便利");
        item.setReviewComment(COMMENT);
        item.setFeedBackDiv(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C0403PostConfirmActivity.class)
                .putExtra("EX_POST_REVIEW_INFO", item);
        C0403PostConfirmActivity confirm = Robolectric.buildActivity(C0403PostConfirmActivity.class, intent).setup().get();
        assertEquals(COMMENT, confirm.reviewCommentView.getText().toString());
        tap(confirm.findViewById(R.id.c0403_btn_review_confirm));
        shop.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(C0404PostFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100006", next.getStringExtra("EX_PROD_NO"));
        // With the item's execute mode set to true, the request is expected to carry executeMode
        // "0".
        assertEquals("0", shop.server().lastRequest("/sn/ReviewRegisterAPIExecute.jsn").param("executeMode"));
        // The server appends the posted review to its data, and index 6 is where it lands after
        // the reviews the data already holds.
        assertEquals(COMMENT, shop.server().data().list("reviews", "reviewList").getJSONObject(6).getString("reviewComment"));
    }

    @Test
    public void theFinishPageRecommendsProductsAndLeadsToMyReviews() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C0404PostFinishActivity.class)
                .putExtra("EX_IS_WRITE_NEW_REVIEW", true).putExtra("EX_PROD_NO", "100001");
        C0404PostFinishActivity finish = Robolectric.buildActivity(C0404PostFinishActivity.class, intent).setup().get();
        shop.await(() -> finish.recommendList != null && !finish.recommendList.isEmpty());
        // The finish page asks for recommendations by the product number from its intent.
        assertEquals("100001", shop.server().lastRequest("/product/recommendset").param("prodNoList"));
        finish.transitToReviewListText.performClick();
        Intent next = shadowOf(finish).getNextStartedActivity();
        assertEquals(F01MyAccountActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes an absent extra fail, so this link must say explicitly not to
        // go to the purchase history.
        assertFalse(next.getBooleanExtra("EX_IS_TRANSIT_TO_PURCHASE_HISTORY", true));
    }

    @Test
    public void backOnTheFinishPageOfANewReviewGoesToThePurchaseHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C0404PostFinishActivity.class)
                .putExtra("EX_IS_WRITE_NEW_REVIEW", true).putExtra("EX_PROD_NO", "100001");
        C0404PostFinishActivity finish = Robolectric.buildActivity(C0404PostFinishActivity.class, intent).setup().get();
        // For a new review, back closes the finish page and starts the account screen with the
        // purchase-history flag set.
        finish.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(finish.isFinishing());
        assertTrue(shadowOf(finish).getNextStartedActivity().getBooleanExtra("EX_IS_TRANSIT_TO_PURCHASE_HISTORY", false));
    }
}
