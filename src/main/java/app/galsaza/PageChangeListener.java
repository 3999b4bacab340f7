/*
 * Handles ViewPager2 page changes for several hosts, chosen by mode. Modes 0 to 3 react only to
 * page selection: they hide the backward control on the first page and the forward control on the
 * last. Modes 1 and 3 also move the highlight in a thumbnail strip and scroll it into view. Mode
 * 4, made by the no-argument constructor, holds a list of callbacks and forwards all three events
 * to each in order. It turns a ConcurrentModificationException, raised when that list changes
 * during dispatch, into an IllegalStateException.
 */
package app.galsaza;

import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.adapter.StylingImageVideoAdapter;
import app.ui.ImageStripAdapter;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieListActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity;
import jp.bravevel.shopchannel.models.ProdImg;
import jp.bravevel.shopchannel.views.C02ProductPartA;

/*
0: DraneBexMovieListActivity
1: DraneBexStylingDetailsActivity
2: DraneBexStylingListActivity
3: C02ProductPartA
4: list of callbacks to dispatch to
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

	public final int mode;
	public final Object callbacks;

	public PageChangeListener() {
		mode = 4;
		callbacks = new ArrayList<ViewPager2.OnPageChangeCallback>(3);
	}

	/**
	 * The host arrives as a KeyEvent.Callback, a type both Activity and View implement, and kind
	 * must match its class or onPageSelected throws on the cast.
	 */
	public PageChangeListener(KeyEvent.Callback listener, int kind) {
		this.mode = kind;
		callbacks = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPageScrollStateChanged(int state) {
		// Only the list mode forwards scroll-state changes; every other mode ignores them.
		switch (mode) {
			case 4: {
				try {
					for (ViewPager2.OnPageChangeCallback listener : (ArrayList<ViewPager2.OnPageChangeCallback>) callbacks) {
						listener.onPageScrollStateChanged(state);
					}
				} catch (ConcurrentModificationException e) {
					throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
				}
				break;
			}
			default: {}
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		switch (mode) {
			case 4: {
				try {
					for (ViewPager2.OnPageChangeCallback listener : (ArrayList<ViewPager2.OnPageChangeCallback>) callbacks) {
						listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
					}
				} catch (ConcurrentModificationException e) {
					throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
				}
				break;
			}
			default: {}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onPageSelected(int currentShotPosition) {
		switch (mode) {
			// With three brands, page 0 hides middleFrame, page 2 hides topFrame and page 1 shows
			// both; a single brand hides both.
			case 0: {
				((DraneBexMovieListActivity) callbacks).binding.middleFrame
					.setVisibility(currentShotPosition == 0 ? View.INVISIBLE : View.VISIBLE);
				((DraneBexMovieListActivity) callbacks).binding.topFrame
					.setVisibility(currentShotPosition == ((DraneBexMovieListActivity) callbacks).movieListJson.brandInfoList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
				break;
			}
			case 1: {
				((DraneBexStylingDetailsActivity) callbacks).binding.rowG
					.setVisibility(currentShotPosition == 0 ? View.INVISIBLE : View.VISIBLE);
				((DraneBexStylingDetailsActivity) callbacks).binding.rowF
					.setVisibility(currentShotPosition + 1 == ((DraneBexStylingDetailsActivity) callbacks).details.imageVideoList.size() ? View.INVISIBLE : View.VISIBLE);
				// selectedPosition is updated before both notifyItemChanged calls, so the old item
				// rebinds unselected and the new one selected. If the page did not change, the
				// same item is notified twice.
				StylingImageVideoAdapter adapter = ((DraneBexStylingDetailsActivity) callbacks).imageVideoAdapter;
				int previousPosition = adapter.selectedPosition;
				adapter.selectedPosition = currentShotPosition;
				adapter.notifyItemChanged(previousPosition);
				((DraneBexStylingDetailsActivity) callbacks).imageVideoAdapter.notifyItemChanged(currentShotPosition);
				((DraneBexStylingDetailsActivity) callbacks).binding.listE.smoothScrollToPosition(currentShotPosition);
				break;
			}
			case 2: {
				((DraneBexStylingListActivity) callbacks).binding.middleFrame.setVisibility(currentShotPosition == 0 ? View.INVISIBLE : View.VISIBLE);
				((DraneBexStylingListActivity) callbacks).binding.topFrame.setVisibility(currentShotPosition == ((DraneBexStylingListActivity) callbacks).stylingListJson.brandInfoList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
				break;
			}
			// Mode 3 also shows the free-word text of the image at the selected position, so that
			// position must be a valid index into the product image list. After the strip update,
			// it requests the recommendation set for the page and stores the position as
			// currentPosition.
			case 3: {
				((C02ProductPartA) callbacks).prevButton.setVisibility(currentShotPosition == 0 ? View.INVISIBLE : View.VISIBLE);
				((C02ProductPartA) callbacks).nextButton.setVisibility(currentShotPosition + 1 == ((C02ProductPartA) callbacks).prodDetailInfo.prodImgList.size() ? View.INVISIBLE : View.VISIBLE);
				((C02ProductPartA) callbacks).freeWordView.setText(((ProdImg) ((C02ProductPartA) callbacks).prodDetailInfo.getProdImgList().get(currentShotPosition)).getFreeWord());
				ImageStripAdapter adapter = ((C02ProductPartA) callbacks).thumbnailAdapter;
				int previousPosition = adapter.selectedPosition;
				adapter.selectedPosition = currentShotPosition;
				adapter.notifyItemChanged(previousPosition);
				((C02ProductPartA) callbacks).thumbnailAdapter.notifyItemChanged(currentShotPosition);
				((C02ProductPartA) callbacks).thumbnailList.smoothScrollToPosition(currentShotPosition);
				((C02ProductPartA) callbacks).requestRecommendSet(currentShotPosition);
				((C02ProductPartA) callbacks).currentPosition = currentShotPosition;
				break;
			}
			// Any mode outside 0 to 3, including 4, is treated as the callback list.
			default: {
				try {
					for (ViewPager2.OnPageChangeCallback listener : (ArrayList<ViewPager2.OnPageChangeCallback>) callbacks) {
						listener.onPageSelected(currentShotPosition);
					}
				} catch (ConcurrentModificationException e) {
					throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
				}
			}
		}
	}
}
