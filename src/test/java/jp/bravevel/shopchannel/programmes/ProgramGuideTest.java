/*
 * Opens the programme list screen under Robolectric with ShopServerRule data. One test checks that
 * today's page is shown and that its programmes were requested by date. The other taps a programme
 * row and checks that the detail screen opens with that same programme. page() reads the page
 * cached for the pager's current position and returns null until the adapter exists. Both tests
 * wait until that page exists and has detail items before reading it.
 */
package jp.bravevel.shopchannel.programmes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import app.notification.list.ProgramDetailItem;
import app.ui2.ProgramPageView;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.D02ProgramListActivity;
import jp.bravevel.shopchannel.activity.D03ProgramDetailActivity;
import jp.bravevel.shopchannel.models.ProgramInfo;

/** The programme guide (D02) as the side menu opens it: today's page lists today's programmes. */
@RunWith(RobolectricTestRunner.class)
public class ProgramGuideTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void opensOnTodayAndListsItsProgrammes() throws Exception {
        // Opened from another screen of the app (the side menu's startActivity), so no version check runs first.
        MyApplication.isWebview = true;
        D02ProgramListActivity screen = Robolectric.buildActivity(D02ProgramListActivity.class, new Intent()).setup().get();
        shop.await(() -> page(screen) != null && !page(screen).detailItems.isEmpty());
        // BASIC_ISO_DATE formats the date as eight digits (year, month, day) with no separators,
        // which matches the form onAirDay is sent in.
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(today, page(screen).getCurrentDate());
        // The day's programmes by date (procDiv 0); a neighbouring day is fetched after it.
        assertEquals(today, shop.server().requests("/tv/program/search").get(0).param("onAirDay"));
        assertEquals("0", shop.server().requests("/tv/program/search").get(0).param("procDiv"));
        // The list adapter holds more rows than the day has detail items, so the list shows more
        // than those rows alone.
        assertTrue(page(screen).listView.getAdapter().getCount() > page(screen).detailItems.size());
    }

    @Test
    public void aProgrammeRowOpensItsDetail() throws Exception {
        MyApplication.isWebview = true;
        D02ProgramListActivity screen = Robolectric.buildActivity(D02ProgramListActivity.class, new Intent()).setup().get();
        shop.await(() -> page(screen) != null && !page(screen).detailItems.isEmpty());
        ProgramPageView page = page(screen);
        ProgramDetailItem first = (ProgramDetailItem) page.detailItems.get(0);
        // A tap on the programme part of the day's first row, under the list's expand-all header.
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);
        // The child index is header count minus first visible position. With one header and first
        // visible position 0, child 1 is the day's first row.
        page.listView.getChildAt(page.listView.getHeaderViewsCount() - page.listView.getFirstVisiblePosition())
                .findViewById(R.id.d02_list_item_main_rl).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(D03ProgramDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Programme names are compared between the tapped item and the ProgramInfo extra.
        assertEquals(first.programInfo.getProgramName(), ((ProgramInfo) detail.getSerializableExtra("ex program info")).getProgramName());
    }

    public static ProgramPageView page(D02ProgramListActivity screen) {
        // Looks up the page in pageCache by currentPage and casts it to ProgramPageView.
        return screen.pagerAdapter == null ? null : (ProgramPageView) screen.pagerAdapter.pageCache.get(screen.pagerAdapter.currentPage);
    }
}
