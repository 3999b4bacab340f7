/*
 * Reacts to RecyclerView scroll events in a way chosen by mode. Modes 0 to 3 add the first visible
 * position to the child count and ask the owning activity for more data once that sum reaches the
 * adapter's item count. Any other mode treats the owner as a ScrollBarDrawer: it recomputes
 * whether each bar is needed and where its thumb sits and how long it is, then moves the drawer to
 * state 0 or 1.
 */
package app.galsaza;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.ScrollBarDrawer;


import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieListActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileListActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity;
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroListActivity;

/**
 * MovieListActivity, ProfileListActivity, StylingListActivity のスクロールリスナー
 * それ以外はスクロールバーの表示状態を更新する
 *
 */
public final class ListScrollListener extends RecyclerView.OnScrollListener {

	/*
	0: DraneBexMovieListActivity
	1: DraneBexProfileListActivity
	2: DraneBexStylingListActivity
	3: FenbetroListActivity
	other: ScrollBarDrawer
	 */
	public final int mode;
	public final Object owner;

	public ListScrollListener(Object activity, int mode) {
		this.mode = mode;
		owner = activity;
	}

	@Override
	public final void onScrolled(RecyclerView parent, int dx, int dy) {
		ScrollBarDrawer scrollBar;
		switch (mode) {
			case 0: {
				GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
				int totalCount = parent.getAdapter().getItemCount();
				int endHasBeenReached;
				// An empty adapter skips the check, so scrolling an empty grid never triggers a
				// load.
				if (totalCount != 0) {
					// Example: if the first visible position is 18 and 6 children show, the sum is 24. With 24 items
					// in the adapter, the next load starts.
					endHasBeenReached = layoutManager.findFirstVisibleItemPosition()
						+ layoutManager.getChildCount();
					DraneBexMovieListActivity activity = ((DraneBexMovieListActivity) owner);
					// The sum is stored on the activity and compared first, so repeated onScrolled
					// calls at the same position trigger at most one loadMovies. A load runs only
					// while hasMorePages is false.
					if (activity.loadedPage != endHasBeenReached) {
						activity.loadedPage = endHasBeenReached;
						if (!activity.hasMorePages && totalCount <= endHasBeenReached) {
							activity.loadMovies();
						}
					}
				}
				break;
			}
			case 1: {
				GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
				int totalCount = parent.getAdapter().getItemCount();
				int endHasBeenReached;
				if (totalCount != 0) {
					endHasBeenReached = layoutManager.findFirstVisibleItemPosition()
						+ layoutManager.getChildCount();
					DraneBexProfileListActivity activity = ((DraneBexProfileListActivity) owner);
					if (activity.pageNumber != endHasBeenReached) {
						activity.pageNumber = endHasBeenReached;
						// Same scheme as mode 0, with pageNumber holding the stored sum and
						// initialized as the flag that must be false.
						if (!activity.initialized && totalCount <= endHasBeenReached) {
							activity.loadProfileList();
						}
					}
				}
				break;
			}
			case 2: {
				GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
				int totalCount = parent.getAdapter().getItemCount();
				int endHasBeenReached;
				if (totalCount != 0) {
					endHasBeenReached = layoutManager.findFirstVisibleItemPosition()
						+ layoutManager.getChildCount();
					DraneBexStylingListActivity activity = ((DraneBexStylingListActivity) owner);
					if (activity.currentPage != endHasBeenReached) {
						activity.currentPage = endHasBeenReached;
						// Same scheme again, storing the sum in currentPage and loading only while
						// paused is false.
						if (!activity.paused && totalCount <= endHasBeenReached) {
							activity.loadStylingList();
						}
					}
				}
				break;
			}
			case 3: {
				// The posts grid: the next page once its last post shows, until the last page.
				GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
				FenbetroListActivity activity = (FenbetroListActivity) owner;
				// No sum is stored here, so every scroll event that meets the condition calls
				// loadNextPage again until isLastPage becomes true.
				if (!activity.isLastPage
						&& parent.getAdapter().getItemCount() <= layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount()) {
					activity.loadNextPage();
				}
				break;
			}
			default: {
				scrollBar = ((ScrollBarDrawer) owner);
				int horizontalOffset = parent.computeHorizontalScrollOffset(),
					verticalOffset = parent.computeVerticalScrollOffset();
				int minimumRange = scrollBar.minimumRange;
				int verticalRange = scrollBar.recyclerView.computeVerticalScrollRange();
				int height = scrollBar.viewHeight;
				// A bar is needed only when the content range exceeds the view size and the view
				// is at least minimumRange. For example, a 1000-pixel view over a 4000-pixel range
				// needs one if minimumRange is at most 1000.
				scrollBar.needVerticalScrollbar = verticalRange - height > 0 && height >= minimumRange;
				int horizontalRange = scrollBar.recyclerView.computeHorizontalScrollRange();
				int width = scrollBar.viewWidth;
				scrollBar.needHorizontalScrollbar = horizontalRange - width > 0 && width >= minimumRange;
				boolean needVertical = scrollBar.needVerticalScrollbar;
				if (!needVertical && !scrollBar.needHorizontalScrollbar) {
					if (scrollBar.state != 0) {
						scrollBar.setState(0);
					}
				} else {
					if (needVertical) {
						float size = height;
						// The view size scales offsets into thumb coordinates: with height 1000,
						// range 4000 and offset 1000, the centre is (500 + 1000) * 1000 / 4000 =
						// 375, and the thumb height is min(1000, 1000000 / 4000) = 250.
						scrollBar.verticalThumbCenterY = (int) ((size / 2.0F + verticalOffset) * size / verticalRange);
						scrollBar.verticalThumbHeight = Math.min(height, height * height / verticalRange);
					}
					if (scrollBar.needHorizontalScrollbar) {
						float size = width;
						scrollBar.horizontalThumbCenterX = (int) ((size / 2.0F + horizontalOffset) * size / horizontalRange);
						scrollBar.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
					}
					int state = scrollBar.state;
					// States other than 0 and 1 are left alone here; from 0 or 1 the drawer goes
					// to 1.
					if (state == 0 || state == 1)
						scrollBar.setState(1);
				}
			}
		}
	}
}
