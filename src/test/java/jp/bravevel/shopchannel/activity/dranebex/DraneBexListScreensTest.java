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

/**
 * The staff start list screens as their callers start them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DraneBexListScreensTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void sortShowsTheServersOrdersAndReturnsThePickedOne() {
        // The styling list's sort button: sort kind 0 and the order it shows now.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexSortActivity.class)
                .putExtra("sortKind", 0).putExtra("selectedSortCondition", "1");
        DraneBexSortActivity screen = Robolectric.buildActivity(DraneBexSortActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerViewSortList);
        shop.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView second = list.getChildAt(1).findViewById(R.id.textViewItem);
        assertEquals("人気順", second.getText().toString());
        tap(list.getChildAt(1).findViewById(R.id.linearLayoutItem));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("selectedSortCondition"));
        assertNotNull(shop.server().lastRequest("/sn/ss/stylingSort.json"));
    }

    @Test
    public void profileListShowsTheCastTheTopScreenAsksFor() {
        // The top screen's cast button sends its value as castguest.
        HashMap<String, String> params = new HashMap<>();
        params.put("castguest", "cast");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexProfileListActivity.class)
                .putExtra("profileListParams", params);
        DraneBexProfileListActivity screen = Robolectric.buildActivity(DraneBexProfileListActivity.class, intent).setup().get();
        shop.await(() -> screen.profiles.size() == 2);
        assertEquals("cast", shop.server().lastRequest("/product/ssprofile/list").param("castguest"));
        assertEquals("1", shop.server().lastRequest("/product/ssprofile/list").param("page"));
        assertEquals("S001", ((jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson.ProfileInfo) screen.profiles.get(0)).profileId);
    }

    @Test
    public void followListAsksForLoginThenShowsTheFollowedStaff() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexFollowListActivity.class);
        DraneBexFollowListActivity loggedOut = Robolectric.buildActivity(DraneBexFollowListActivity.class, intent).setup().get();
        shop.await(() -> shadowOf(loggedOut).peekNextStartedActivity() != null);
        assertEquals(K01LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        HashMap<String, String> login = new HashMap<>();
        login.put("emailAddress", "hanako@example.com");
        login.put("password", "hanako1234");
        send("https://api.retail.example/user/login", login);
        HashMap<String, String> follow = new HashMap<>();
        follow.put("profileId", "S002");
        send("https://api.retail.example/user/ssfollow/reg", follow);
        DraneBexFollowListActivity screen = Robolectric.buildActivity(DraneBexFollowListActivity.class, intent).setup().get();
        shop.await(() -> screen.binding.recyclerViewFollowList.getAdapter() != null);
        // Her earlier follow and the new one.
        assertEquals(2, screen.binding.recyclerViewFollowList.getAdapter().getItemCount());
        assertEquals("S002", screen.followListJson.followList.get(1).profileId);
    }

    @Test
    public void profileDetailsShowTheStaffAndFollowAsksForLogin() {
        // A performer link of the programme guide, or a row of a staff list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexProfileDetailsActivity.class)
                .putExtra("profileId", "S002");
        DraneBexProfileDetailsActivity screen = Robolectric.buildActivity(DraneBexProfileDetailsActivity.class, intent).setup().get();
        shop.await(() -> "S002".equals(screen.profileDetails.profileId));
        assertEquals("高橋 健太", screen.binding.labelD.getText().toString());
        tap(screen.binding.button);
        shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(K01LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("S002", shop.server().lastRequest("/user/ssfollow/reg").param("profileId"));
    }

    @Test
    public void movieDetailsPlayTheMovieInTheAssetPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexMovieDetailsActivity.class)
                .putExtra("movieId", "MV001");
        DraneBexMovieDetailsActivity screen = Robolectric.buildActivity(DraneBexMovieDetailsActivity.class, intent).setup().get();
        shop.await(() -> "0".equals(screen.movieDetails.statusCode));
        assertEquals("ダイヤモンドの選び方", screen.binding.textViewMovieTitle.getText().toString());
        String page = shadowOf(screen.binding.webViewMovie).getLastLoadDataWithBaseURL().data;
        // The movie's div inside ssdivvideo.html, in place of the page's placeholder.
        assertTrue(page.contains("/movie/MV001.mp4"));
        assertTrue(page.contains("<html"));
    }

    @Test
    public void stylingDetailsShowTheGalleryTagsAndPoster() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraneBexStylingDetailsActivity.class)
                .putExtra("stylingId", "ST001");
        DraneBexStylingDetailsActivity screen = Robolectric.buildActivity(DraneBexStylingDetailsActivity.class, intent).setup().get();
        shop.await(() -> "0".equals(screen.details.statusCode));
        assertEquals(1, screen.binding.viewPager.getAdapter().getItemCount());
        assertEquals(2, screen.binding.listG.getAdapter().getItemCount());
        assertTrue(screen.binding.textG.getText().toString().contains("佐藤 美咲"));
    }

    /** A tap that the app's 2-second double-tap guard (ViewFinder, static) lets through after earlier tests. */
    private static void tap(android.view.View view) {
        try {
            java.lang.reflect.Field last = app.text.span.ViewFinder.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    // One POST through the app's request layer (its session cookie included), waited for.
    private void send(String url, HashMap<String, String> params) {
        AtomicBoolean done = new AtomicBoolean();
        d_2.q(RuntimeEnvironment.getApplication(), HttpMethod.POST, url, params, null, (request, code, text, error) -> {
            done.set(true);
            return null;
        });
        shop.await(done::get);
    }
}
