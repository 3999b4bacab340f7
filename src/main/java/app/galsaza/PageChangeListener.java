package app.galsaza;

import android.view.KeyEvent;
import android.view.View;

import app.adapter.StylingImageVideoAdapter;
import app.pager.PageChangeCallback;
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
public final class PageChangeListener extends PageChangeCallback {

	public final int mode;
	/**
	 * For mode 4 this is the ArrayList of callbacks. For modes 0 to 3 it is the screen the
	 * constructor was given.
	 */
	public final Object callbacks;

	public PageChangeListener() {
		mode = 4;
		// Mode 4 starts with an empty list, and nothing is dispatched until callbacks are added.
		callbacks = new ArrayList<PageChangeCallback>(3);
	}

	public PageChangeListener(KeyEvent.Callback listener, int kind) {
		this.mode = kind;
		callbacks = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onScrollStateChanged(int state) {
		switch (mode) {
			// Only mode 4 forwards scroll-state events. Every other mode ignores them.
			case 4: {
				try {
					for (PageChangeCallback listener : (ArrayList<PageChangeCallback>) callbacks) {
						listener.onScrollStateChanged(state);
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
	public void onScrolled(int position, float positionOffset, int positionOffsetPixels) {
		switch (mode) {
			// As with scroll state, only mode 4 forwards. The other modes act on selection alone.
			case 4: {
				try {
					for (PageChangeCallback listener : (ArrayList<PageChangeCallback>) callbacks) {
						listener.onScrolled(position, positionOffset, positionOffsetPixels);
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
	public final void onSelected(int currentShotPosition) {
		switch (mode) {
			// Prev is hidden on the first page and next on the last. With 5 brands, next is hidden
			// at position 4.
			case 0: {
				((DraneBexMovieListActivity) callbacks).binding14.prevButton
					.setVisibility(currentShotPosition == 0 ? View.INVISIBLE : View.VISIBLE);
				((DraneBexMovieListActivity) callbacks).binding14.nextButton
					.setVisibility(currentShotPosition == ((DraneBexMovieListActivity) callbacks).movieListJson.brandInfoList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
				break;
			}
			case 1: {
				((DraneBexStylingDetailsActivity) callbacks).binding.prevButton
					.setVisibility(currentShotPosition == 0 ? View.INVISIBLE : View.VISIBLE);
				((DraneBexStylingDetailsActivity) callbacks).binding.nextButton
					.setVisibility(currentShotPosition + 1 == ((DraneBexStylingDetailsActivity) callbacks).stylingDetail.imageVideoList.size() ? View.INVISIBLE : View.VISIBLE);
				StylingImageVideoAdapter adapter = ((DraneBexStylingDetailsActivity) callbacks).imageVideoAdapter;
				// The old position is read before it is overwritten, so both the old and the new
				// thumbnail are passed to e().
				int previousPosition = adapter.selectedPosition;
				adapter.selectedPosition = currentShotPosition;
				adapter.e(previousPosition);
				((DraneBexStylingDetailsActivity) callbacks).imageVideoAdapter.e(currentShotPosition);
				((DraneBexStylingDetailsActivity) callbacks).binding.thumbnailList.l0(currentShotPosition);
				break;
			}
			case 2: {
				((DraneBexStylingListActivity) callbacks).binding18.prevButton.setVisibility(currentShotPosition == 0 ? View.INVISIBLE : View.VISIBLE);
				((DraneBexStylingListActivity) callbacks).binding18.nextButton.setVisibility(currentShotPosition == ((DraneBexStylingListActivity) callbacks).stylingListJson.brandInfoList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
				break;
			}
			case 3: {
				((C02ProductPartA) callbacks).prevButton.setVisibility(currentShotPosition == 0 ? View.INVISIBLE : View.VISIBLE);
				((C02ProductPartA) callbacks).nextButton.setVisibility(currentShotPosition + 1 == ((C02ProductPartA) callbacks).prodDetailInfo.prodImgList.size() ? View.INVISIBLE : View.VISIBLE);
				((C02ProductPartA) callbacks).freeWordView.setText(((ProdImg) ((C02ProductPartA) callbacks).prodDetailInfo.getProdImgList().get(currentShotPosition)).getFreeWord());
				ImageStripAdapter adapter = ((C02ProductPartA) callbacks).thumbnailAdapter;
				int previousPosition = adapter.selectedPosition;
				adapter.selectedPosition = currentShotPosition;
				adapter.e(previousPosition);
				((C02ProductPartA) callbacks).thumbnailAdapter.e(currentShotPosition);
				((C02ProductPartA) callbacks).thumbnailList.l0(currentShotPosition);
				((C02ProductPartA) callbacks).requestRecommendSet(currentShotPosition);
				((C02ProductPartA) callbacks).slotIndex = currentShotPosition;
				break;
			}
			// Covers mode 4 and any value not listed, so callbacks must then be the list.
			default: {
				try {
					for (PageChangeCallback listener : (ArrayList<PageChangeCallback>) callbacks) {
						listener.onSelected(currentShotPosition);
					}
				} catch (ConcurrentModificationException e) {
					throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
				}
			}
		}
	}
}
