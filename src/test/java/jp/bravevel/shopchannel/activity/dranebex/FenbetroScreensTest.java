/*
 * Exercises the customer-post screens: the tag-filtered grid, the feed of posts opened from it,
 * and the post strip on a product's page. Each test builds an activity and waits through the rule
 * until an adapter holds data. It then forces a layout with explicit measure and layout calls or
 * with frame from DraneBexListScreensTest, and reads the rows. Taps go through that class's tap,
 * which resets the shared click guard. The checks cover the intents the rows start and the
 * parameters the server received.
 */
package jp.bravevel.shopchannel.activity.dranebex;

import static jp.bravevel.shopchannel.activity.dranebex.DraneBexListScreensTest.frame;
import static jp.bravevel.shopchannel.activity.dranebex.DraneBexListScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.databinding.ProductItemBinding2;
import fenbetro.detail.DetailsViewHolder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroDetailsActivity;
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroListActivity;

/**
 * The customers' posts: the grid filtered by a tag, and a post's feed opened from it.
 */
@RunWith(RobolectricTestRunner.class)
public class FenbetroScreensTest {
    /**
     * A new rule object is created for each test method, as JUnit 4 builds a new test instance per
     * test.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void aPostsProductShowsThePricePaidAndTheUsualPriceOnceEach() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenbetroDetailsActivity.class)
                .putExtra("cLogicId", "CL01").putExtra("mediaId", "M0007").putExtra("userId", "U507")
                .putExtra("userName", "home_ken");
        // The feed is opened directly with the ids and user name that the grid passes for a post.
        FenbetroDetailsActivity feed = Robolectric.buildActivity(FenbetroDetailsActivity.class, intent).setup().get();
        shop.await(() -> feed.binding.recyclerView.getAdapter() != null);
        RecyclerView rows = feed.binding.recyclerView;
        // EXACTLY specs of 480 by 4000 make the RecyclerView lay out the whole first page; child 3
        // holds the post's related products.
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        RecyclerView products = rows.getChildAt(3).findViewById(R.id.recyclerViewRelatedItems);
        frame();
        // Data binding keeps a view's binding in its R.id.dataBinding tag, which gives access to
        // both price fields of the first product row.
        ProductItemBinding2 item = (ProductItemBinding2) products.getChildAt(0).getTag(R.id.dataBinding);
        // The price paid is shown with the tax note, and the usual price is shown separately in
        // the price text.
        assertEquals("9,980円(税込)", item.firstText.getText().toString());
        assertEquals("14,800円", item.getPriceText().getText().toString());
    }

    @Test
    public void aPostFromTheHomeTagOpensItsFeedWithImageVideoAndProducts() {
        FenbetroListActivity list = Robolectric.buildActivity(FenbetroListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FenbetroListActivity.class)).setup().get();
        // The grid's first unfiltered load must finish before the home tag is tapped.
        shop.await(() -> list.adapter != null && list.adapter.getItemCount() > 0);
        tap(list.findViewById(R.id.imageButtonTagHome));
        // The adapter's tag field reads "ホーム" and it holds two posts once the filtered load has
        // been applied.
        shop.await(() -> list.adapter != null && "ホーム".equals(list.adapter.tag) && list.adapter.getItemCount() == 2);
        frame();
        RecyclerView grid = list.findViewById(R.id.recyclerViewFenbetroList);
        tap(grid.getChildAt(0));
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The tag goes to the feed so that it can show the tag's other posts after the tapped one.
        assertEquals("ホーム", intent.getStringExtra("tag"));

        // The feed: the tapped post (an image) first, then the tag's other post (a video).
        FenbetroDetailsActivity feed = Robolectric.buildActivity(FenbetroDetailsActivity.class, intent).setup().get();
        shop.await(() -> feed.binding.recyclerView.getAdapter() != null);
        // The feed asks for its details starting from the tapped post, M0007.
        assertEquals("M0007", shop.server().lastRequest("/product/vsmcontents/detaillist").param("mediaId"));
        RecyclerView rows = feed.binding.recyclerView;
        // A tall window, so that the whole first page of the feed is laid out.
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        assertEquals(2 * 3 + 2, rows.getAdapter().getItemCount());
        // Child 1 is the poster's name line, child 2 the post's image and child 3 its caption with
        // the related products.
        assertTrue(((TextView) rows.getChildAt(1)).getText().toString().startsWith("home_ken"));
        assertTrue(rows.getChildAt(2) instanceof ImageView);
        assertFalse(((TextView) rows.getChildAt(3).findViewById(R.id.textViewCaption)).getText().toString().isEmpty());
        // Child 5 belongs to the video post; its player's current media item must point to an mp4
        // file.
        DetailsViewHolder video = (DetailsViewHolder) rows.getChildViewHolder(rows.getChildAt(5));
        assertTrue(video.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith(".mp4"));
        RecyclerView products = rows.getChildAt(3).findViewById(R.id.recyclerViewRelatedItems);
        tap(products.getChildAt(0));
        Intent product = shadowOf(feed).getNextStartedActivity();
        assertEquals(C02ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("100008", product.getStringExtra("EX_PROD_NO"));
        // The product intent also carries the post's media id in fenbetroMediaId.
        assertEquals("M0007", product.getStringExtra("fenbetroMediaId"));
    }

    @Test
    public void scrollingToTheEndOfTheGridLoadsTheNextPage() {
        FenbetroListActivity list = Robolectric.buildActivity(FenbetroListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FenbetroListActivity.class)).setup().get();
        // The first page holds eight posts; scrolling to its last position triggers the next load.
        shop.await(() -> list.items.size() == 8 && !list.isLoading);
        RecyclerView grid = list.findViewById(R.id.recyclerViewFenbetroList);
        grid.scrollToPosition(7);
        frame();
        // Page "2" brings the list to ten posts, after which they are laid out.
        shop.await(() -> list.items.size() == 10 && !list.isLoading);
        assertEquals("2", shop.server().lastRequest("/product/vsmcontents/list").param("page"));
        grid.scrollToPosition(9);
        frame();
        // The last laid-out child being at position 9 shows that the appended posts are drawn in
        // the grid.
        assertEquals(9, grid.getChildAdapterPosition(grid.getChildAt(grid.getChildCount() - 1)));
    }

    @Test
    public void aProductsPostStripOpensThePostsAboutThatProduct() {
        // createIntent builds the product screen's intent for product 100008.
        Intent intent = C02ProductDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "100008");
        C02ProductDetailActivity product = Robolectric.buildActivity(C02ProductDetailActivity.class, intent).setup().get();
        shop.await(() -> product.fenbetroRecyclerView.getAdapter() != null);
        // Its two posts, M0007 and M0002, and no other product's.
        assertEquals(2, product.fenbetroRecyclerView.getAdapter().getItemCount());
        frame();
        tap(product.fenbetroRecyclerView.getChildAt(0));
        Intent feed = shadowOf(product).getNextStartedActivity();
        assertEquals(FenbetroDetailsActivity.class.getName(), feed.getComponent().getClassName());
        // The feed is asked for this product's posts through reqprno rather than through a tag.
        assertEquals("100008", feed.getStringExtra("reqprno"));
    }
}
