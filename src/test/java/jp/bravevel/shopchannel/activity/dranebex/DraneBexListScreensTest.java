/*
 * Drives the staff-start screens end to end under Robolectric. Each test builds an activity with
 * the extras its callers pass, then waits through the rule's await until the server's answer has
 * filled the screen. It then taps rows and checks the parameters the server received and the
 * intents or results the screen produced. The shop rule supplies both the polling wait and the
 * record of requests. The static helpers frame and tap are shared with FenbetroScreensTest, and
 * tests that need a session call login, whose request is awaited before the screen that needs it
 * is built.
 */
package jp.bravevel.shopchannel.activity.dranebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.HttpMethod;
import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.activity.K01LoginActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;

/**
 * The staff start list screens as their callers start them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DraneBexListScreensTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own
     * ShopServerRule object.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void sortShowsTheServersOrdersAndReturnsThePickedOne() {
        // The styling list's sort button: sort kind 0 and the order it shows now.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexSortActivity.class)
                .putExtra("sortKind", 0).putExtra("selectedSortCondition", "1");
        // setup drives the activity through create, start and resume and makes it visible, so any
        // loading it starts in those callbacks is already under way when get returns it.
        DraneBexSortActivity screen = Robolectric.buildActivity(DraneBexSortActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerViewSortList);
        // Checking the adapter for null first avoids a NullPointerException while the screen has
        // not yet attached one; the test continues only once exactly two sort rows are present.
        shop.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt(1)
        // would return null; measure(0, 0) passes UNSPECIFIED specs, and layout fixes a 480 by 800
        // box.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView second = list.getChildAt(1).findViewById(R.id.textViewItem);
        assertEquals("人気順", second.getText().toString());
        // The screen was opened with "1" selected, so a result of "2" proves the value comes from
        // the tapped row and not from the incoming extra.
        tap(list.getChildAt(1).findViewById(R.id.linearLayoutItem));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("selectedSortCondition"));
        // A recorded request on this path shows that the two options came from the server rather
        // than from the app.
        assertNotNull(shop.server().lastRequest("/sn/ss/stylingSort.json"));
    }

    @Test
    public void filterPicksGenreBrandCategoryAndHeightAndTheListSendsThemWithItsTag() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexFilterActivity.class)
                .putExtra("selectedFilterConditions", new HashMap<String, String>()).putExtra("filterKind", 0);
        DraneBexFilterActivity filter = Robolectric.buildActivity(DraneBexFilterActivity.class, intent).setup().get();
        // The filter's option lists sit as children of this LinearLayout, one RecyclerView per
        // condition, so the wait below counts them.
        android.widget.LinearLayout lists = (android.widget.LinearLayout) filter.binding.secondView;
        shop.await(() -> lists.getChildCount() == 4);
        // Rows exist only after a layout pass, which frame lets the window run.
        frame();
        // Rows after each title: genre 1, brand B001, category 01, height 3 (160-169 cm).
        int[] rows = {2, 2, 2, 4};
        for (int i = 0; i < 4; i++) {
            tap(((RecyclerView) lists.getChildAt(i)).getChildAt(rows[i]).findViewById(R.id.linearLayoutItem));
        }
        // Tapping firstView confirms the choices; the result intent it sets is handed unchanged to
        // the styling list below.
        tap((android.view.View) filter.binding.firstView);
        Intent picked = shadowOf(filter).getResultIntent();

        HashMap<String, String> params = new HashMap<>();
        params.put("tag", "冬コーデ");
        // The list is opened with only a tag, so any genre, brand, category or height in its next
        // request can only come from the filter result.
        DraneBexStylingListActivity list = Robolectric.buildActivity(DraneBexStylingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DraneBexStylingListActivity.class)
                        .putExtra("stylingListParams", params)).setup().get();
        shop.await(() -> list.items.size() == 3 && !list.isLoading);
        tap(list.findViewById(R.id.frameLayoutStylingListFilter));
        // receiveResult delivers the filter's result as though the screen that the tap started had
        // returned it, which should make the list reload.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // Two requests means the first page and the reload after filtering; waiting on isLoading
        // as well ensures the new items are in place.
        shop.await(() -> shop.server().requests("/product/ssstyling/list").size() == 2 && !list.isLoading);
        StringBuilder sent = new StringBuilder();
        // Joining the five values with '|' lets one assertion check them all in order; a parameter
        // that was not sent appears as null in the string.
        for (String key : new String[] {"genre", "brandCd", "categoryCd", "height", "tag"}) {
            sent.append(shop.server().lastRequest("/product/ssstyling/list").param(key)).append('|');
        }
        assertEquals("1|B001|01|3|冬コーデ|", sent.toString());
        // The filtered reload holds two items where the unfiltered first page held three.
        assertEquals(2, list.items.size());
        frame();
        // The first row of the filtered list must open ST004, so the rows shown are the reloaded
        // ones.
        tap(((RecyclerView) list.findViewById(R.id.recyclerViewStylingList)).getChildAt(0));
        assertEquals("ST004", shadowOf(list).getNextStartedActivity().getStringExtra("stylingId"));
    }

    @Test
    public void profileListShowsTheCastTheTopScreenAsksFor() {
        // The top screen's cast button sends its value as castguest.
        HashMap<String, String> params = new HashMap<>();
        params.put("castguest", "cast");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexProfileListActivity.class)
                .putExtra("profileListParams", params);
        DraneBexProfileListActivity screen = Robolectric.buildActivity(DraneBexProfileListActivity.class, intent).setup().get();
        // Two profiles is the size of the server's answer for this request, so the wait ends only
        // after it has been applied.
        shop.await(() -> screen.profiles.size() == 2);
        assertEquals("cast", shop.server().lastRequest("/product/ssprofile/list").param("castguest"));
        // The list asks for page "1" first, alongside the castguest value taken from the extras.
        assertEquals("1", shop.server().lastRequest("/product/ssprofile/list").param("page"));
        assertEquals("S001", ((jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson.ProfileInfo) screen.profiles.get(0)).profileId);
    }

    @Test
    public void followListAsksForLoginThenShowsTheFollowedStaff() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexFollowListActivity.class);
        DraneBexFollowListActivity loggedOut = Robolectric.buildActivity(DraneBexFollowListActivity.class, intent).setup().get();
        // peekNextStartedActivity leaves the intent in the queue, so the assertion below can still
        // take it with getNextStartedActivity.
        shop.await(() -> shadowOf(loggedOut).peekNextStartedActivity() != null);
        assertEquals(K01LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        // The login and the follow of S002 both finish before the second screen is built, so that
        // screen sees a session and the new follow.
        login();
        HashMap<String, String> follow = new HashMap<>();
        follow.put("profileId", "S002");
        send("https://api.retail.example/user/ssfollow/reg", follow);
        // The same intent is reused; this is a new activity instance that loads again, now with a
        // session.
        DraneBexFollowListActivity screen = Robolectric.buildActivity(DraneBexFollowListActivity.class, intent).setup().get();
        shop.await(() -> screen.binding.recyclerViewFollowList.getAdapter() != null);
        // Her earlier follow and the new one.
        assertEquals(2, screen.binding.recyclerViewFollowList.getAdapter().getItemCount());
        assertEquals("S002", screen.followListJson.followList.get(1).profileId);
        // Both rows are drawn.
        frame();
        assertEquals(2, screen.binding.recyclerViewFollowList.getChildCount());
    }

    @Test
    public void profileDetailsShowTheStaffAndFollowAsksForLogin() {
        // A performer link of the programme guide, or a row of a staff list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexProfileDetailsActivity.class)
                .putExtra("profileId", "S002");
        DraneBexProfileDetailsActivity screen = Robolectric.buildActivity(DraneBexProfileDetailsActivity.class, intent).setup().get();
        // The wait ends once the loaded details carry the requested id, after which the name label
        // and the age text are filled.
        shop.await(() -> "S002".equals(screen.profileDetails.profileId));
        assertEquals("高橋 健太", screen.binding.labelD.getText().toString());
        assertEquals("40代", ((TextView) screen.findViewById(R.id.textViewStaffAge)).getText().toString());
        // Without a session the follow tap starts the login screen, while the server has still
        // received a follow request for S002.
        tap(screen.binding.button);
        shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(K01LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("S002", shop.server().lastRequest("/user/ssfollow/reg").param("profileId"));
    }

    @Test
    public void movieListIsSortedAndFilteredAndOpensAMovie() {
        // The programme guide's strip sends the products on air; the top screen sends nothing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexMovieListActivity.class)
                .putExtra("movieListParams", new HashMap<String, String>());
        DraneBexMovieListActivity screen = Robolectric.buildActivity(DraneBexMovieListActivity.class, intent).setup().get();
        shop.await(() -> screen.movies.size() == 3 && !screen.isLoading);
        assertEquals("1", shop.server().lastRequest("/product/ssmovie/list").param("page"));
        tap(screen.findViewById(R.id.frameLayoutMovieListSort));
        Intent sort = shadowOf(screen).getNextStartedActivity();
        // The movie list opens the sort screen with sort kind 1, whereas the styling list uses 0.
        assertEquals(1, sort.getIntExtra("sortKind", -1));
        // Returning "2" reloads the list, and after that reload MV001 comes first.
        shadowOf(screen).receiveResult(sort, Activity.RESULT_OK, new Intent().putExtra("selectedSortCondition", "2"));
        shop.await(() -> screen.movies.size() == 3 && !screen.isLoading);
        assertEquals("MV001", ((DraneBexMovieListJson.MovieInfo) screen.movies.get(0)).movieId);
        tap(screen.findViewById(R.id.frameLayoutMovieListFilter));
        Intent filter = shadowOf(screen).getNextStartedActivity();
        HashMap<String, String> height = new HashMap<>();
        height.put("height", "3");
        // Only a height is returned; the reload narrows the list to one movie and still sends sort
        // "2", so the earlier sort choice is kept across a filter change.
        shadowOf(screen).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("selectedFilterConditions", height));
        shop.await(() -> screen.movies.size() == 1 && !screen.isLoading);
        assertEquals("2", shop.server().lastRequest("/product/ssmovie/list").param("sort"));
        frame();
        // The single remaining row opens MV002.
        tap(screen.binding.touchRecyclerView.getChildAt(0));
        assertEquals("MV002", shadowOf(screen).getNextStartedActivity().getStringExtra("movieId"));
    }

    @Test
    public void profileDetailsOpenTheirPostsUnfollowAndFollowWithTheMailAppeal() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexProfileDetailsActivity.class)
                .putExtra("profileId", "S001");
        DraneBexProfileDetailsActivity screen = Robolectric.buildActivity(DraneBexProfileDetailsActivity.class, intent).setup().get();
        shop.await(() -> "S001".equals(screen.profileDetails.profileId));
        frame();
        // dividerL is used here as a RecyclerView of the staff member's stylings, and dividerJ as
        // one of their movies.
        tap(((RecyclerView) screen.binding.dividerL).getChildAt(0));
        assertEquals("ST001", shadowOf(screen).getNextStartedActivity().getStringExtra("stylingId"));
        tap(((RecyclerView) screen.binding.dividerJ).getChildAt(0));
        assertEquals("MV002", shadowOf(screen).getNextStartedActivity().getStringExtra("movieId"));
        // She follows S001 already: the button unfollows.
        String follow = screen.getString(R.string.staff_start_common_follow_button_follow);
        tap(screen.binding.button);
        // Waiting for the label and for the button to be enabled again means the unfollow answer
        // has been applied before the next tap.
        shop.await(() -> follow.contentEquals(screen.binding.button.getText()) && screen.binding.button.isEnabled());
        assertEquals("S001", shop.server().lastRequest("/user/ssfollow/del").param("profileId"));
        // Following again offers the notice mails; taking them sends the follow kind.
        tap(screen.binding.button);
        // The appeal is a fragment, so it is found by scanning the fragment manager rather than
        // the view tree.
        shop.await(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof app.dialog.NoticeMailAppealDialog));
        app.dialog.NoticeMailAppealDialog appeal = (app.dialog.NoticeMailAppealDialog) screen.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof app.dialog.NoticeMailAppealDialog).findFirst().get();
        appeal.binding.buttonReceiveNoticeMail.performClick();
        // The success title turns visible only once the hopeflg request has been answered, and the
        // assertion below reads that request.
        shop.await(() -> appeal.binding.textViewSuccessTitle.getVisibility() == android.view.View.VISIBLE);
        assertEquals("06", shop.server().lastRequest("/user/noticemail/hopeflg").param("mailNoticeDiv"));
        // Once taken, the appeal is not offered again on the next follow.
        tap(screen.binding.button);
        shop.await(() -> follow.contentEquals(screen.binding.button.getText()) && screen.binding.button.isEnabled());
        tap(screen.binding.button);
        shop.await(() -> shop.server().requests("/user/noticemail/appealfloatdisplayflg").size() == 2);
        // The extra 500 ms leaves time for a second dialog to be added; the count must stay at the
        // one from the first follow.
        long answered = System.currentTimeMillis() + 500;
        shop.await(() -> System.currentTimeMillis() > answered);
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.dialog.NoticeMailAppealDialog).count());
    }

    @Test
    public void movieDetailsPlayTheMovieInTheAssetPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexMovieDetailsActivity.class)
                .putExtra("movieId", "MV001");
        DraneBexMovieDetailsActivity screen = Robolectric.buildActivity(DraneBexMovieDetailsActivity.class, intent).setup().get();
        // statusCode "0" is set only when the details have loaded, so the title and page checks
        // below run on loaded data.
        shop.await(() -> "0".equals(screen.movieDetails.statusCode));
        assertEquals("ダイヤモンドの選び方", screen.binding.textViewMovieTitle.getText().toString());
        // getLastLoadDataWithBaseURL returns the HTML most recently passed to loadDataWithBaseURL
        // on the WebView.
        String page = shadowOf(screen.binding.webViewMovie).getLastLoadDataWithBaseURL().data;
        // The movie's div inside ssdivvideo.html, in place of the page's placeholder.
        assertTrue(page.contains("/movie/MV001.mp4"));
        assertTrue(page.contains("<html"));
        frame();
        // The first using-item row opens the product screen with product number 100004.
        tap(screen.binding.recyclerViewUsingItems.getChildAt(0));
        assertEquals("100004", shadowOf(screen).getNextStartedActivity().getStringExtra("EX_PROD_NO"));
    }

    @Test
    public void stylingDetailsShowTheGalleryTagsAndPoster() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexStylingDetailsActivity.class)
                .putExtra("stylingId", "ST001");
        DraneBexStylingDetailsActivity screen = Robolectric.buildActivity(DraneBexStylingDetailsActivity.class, intent).setup().get();
        shop.await(() -> "0".equals(screen.details.statusCode));
        // One gallery page and two tags for ST001; the poster's name is part of the textG label.
        assertEquals(1, screen.binding.viewPager.getAdapter().getItemCount());
        assertEquals(2, screen.binding.listG.getAdapter().getItemCount());
        assertTrue(screen.binding.textG.getText().toString().contains("佐藤 美咲"));
        // The brand strip draws its brands.
        frame();
        RecyclerView brands = screen.findViewById(R.id.recyclerViewBrandInfo);
        // Every brand the adapter holds has a drawn child view once the frame has run.
        assertEquals(brands.getAdapter().getItemCount(), brands.getChildCount());
    }

    @Test
    public void stylingDetailsOpenTheirItemsProfileAndOtherPosts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexStylingDetailsActivity.class)
                .putExtra("stylingId", "ST001");
        DraneBexStylingDetailsActivity screen = Robolectric.buildActivity(DraneBexStylingDetailsActivity.class, intent).setup().get();
        shop.await(() -> "0".equals(screen.details.statusCode));
        frame();
        // The second item row opens product 100002.
        tap(screen.binding.listH.getChildAt(1));
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals("100002", product.getStringExtra("EX_PROD_NO"));
        // Tapping the poster's name opens that staff member's profile.
        tap(screen.binding.textG);
        assertEquals("S001", shadowOf(screen).getNextStartedActivity().getStringExtra("profileId"));
        // Scrolling to the recommendations asks for them once, and shows the poster's other posts.
        screen.binding.scrollContent.scrollTo(0, 10000);
        shop.await(() -> screen.binding.listF.getAdapter() != null);
        // The request carries this styling's own id in idList.
        assertEquals("ST001", shop.server().lastRequest("/product/recommendsetssstyling").param("idList"));
        frame();
        tap(screen.binding.listF.getChildAt(0));
        assertEquals("ST004", shadowOf(screen).getNextStartedActivity().getStringExtra("stylingId"));
    }

    /** Lets the window draw a frame (its layout pass). */
    static void frame() {
        // idleMainLooper advances the main looper's clock by 100 ms and runs the tasks due in that
        // time, including posted layout passes.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A tap that the app's 2-second double-tap guard (ViewFinder, static) lets through after earlier tests. */
    static void tap(android.view.View view) {
        try {
            // lastClickTime is a static field, so it is set with a null receiver; setting it to
            // zero puts the last click far outside the 2-second window.
            java.lang.reflect.Field last = app.text.span.ViewFinder.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test at once instead of letting a tap be silently
            // dropped.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private void login() {
        // The session this login sets up is the one later requests through send and the screens
        // carry.
        HashMap<String, String> login = new HashMap<>();
        login.put("emailAddress", "hanako@example.com");
        login.put("password", "hanako1234");
        send("https://api.retail.example/user/login", login);
    }

    // One POST through the app's request layer (its session cookie included), waited for.
    private void send(String url, HashMap<String, String> params) {
        AtomicBoolean done = new AtomicBoolean();
        // The callback only marks completion and returns null; the response code, text and error
        // are not checked.
        d_2.q(RuntimeEnvironment.getApplication(), HttpMethod.POST, url, params, null, (request, code, text, error) -> {
            done.set(true);
            return null;
        });
        // await polls until the callback has run, so the caller can rely on the request having
        // been answered.
        shop.await(done::get);
    }
}
