/*
 * Lets one class serve two callback roles by carrying a click target plus the data it needs. Built
 * with the four-argument constructor, it holds a ClickListener and a BrandListAdapter, and
 * execute() registers a wishlist entry with the host activity that kind selects. Built for
 * FenbetroDetailsAdapter, it fixes kind at 8 and holds a Context and a content item, which
 * accept() uses to log an analytics action and start C02ProductDetailActivity for the tapped
 * ProductItem.
 */
package app.galsaza;

import android.content.Context;
import android.content.Intent;

import app.analytics.AnalyticsTracker;
import app.brandlist.BrandListAdapter;
import app.callbacks.ClickCallback;
import app.callbacks.ClickListener;
import app.text.span.ViewFinder;
import app.ui2.MenuAction;
import app.ui2.ParamMap;
import fenbetro.detail.FenbetroDetailsAdapter;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieListActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroDetailListJson;
import jp.bravevel.shopchannel.top.model.ProductItem;

public final class ActionHandler implements MenuAction, ClickCallback {

	/*
	0 : DraneBexMovieDetailsActivity
	1 : DraneBexMovieListActivity
	2 : DraneBexProfileDetailsActivity
	3 : DraneBexStylingDetailsActivity
	4 : DraneBexStylingListActivity
	8 : FenbetroDetailsAdapter
	 */
	public final int kind, position;
	/**
	 * Their runtime types depend on the constructor: a ClickListener and a BrandListAdapter for
	 * execute(), or a Context and a ContentsDetailInfo for accept(). Each method casts them to its
	 * own types.
	 */
	public final Object first, second;

	public ActionHandler(FenbetroDetailsAdapter adapter, Context context, FenbetroDetailListJson.ContentsDetailInfo item, int position) {
		kind = 8;
		first = context;
		second = item;
		this.position = position;
	}

	public ActionHandler(Object holder, int position, int kind, Object callback) {
		this.kind = kind;
		this.first = holder;
		second = callback;
		this.position = position;
	}

	@Override
	public void execute() {
		ClickListener clickListener;
		BrandListAdapter brandListAdapter;
		// Every branch makes the same registerWishlist call and differs only in which activity
		// class ClickListener.host is cast to, so kind must match the real host or the cast throws
		// ClassCastException. The activity is passed as both of the first two arguments.
		switch (kind) {
			case 0: {
				clickListener = ((ClickListener) first);
				brandListAdapter = ((BrandListAdapter) second);
				DraneBexMovieDetailsActivity activity = (DraneBexMovieDetailsActivity) clickListener.host;
				brandListAdapter.registerWishlist(activity, activity, position);
				break;
			}
			case 1: {
				clickListener = ((ClickListener) first);
				brandListAdapter = ((BrandListAdapter) second);
				DraneBexMovieListActivity activity = (DraneBexMovieListActivity) clickListener.host;
				brandListAdapter.registerWishlist(activity, activity, position);
				break;
			}
			case 2: {
				clickListener = ((ClickListener) first);
				brandListAdapter = ((BrandListAdapter) second);
				DraneBexProfileDetailsActivity activity = (DraneBexProfileDetailsActivity) clickListener.host;
				brandListAdapter.registerWishlist(activity, activity, position);
				break;
			}
			case 3: {
				clickListener = ((ClickListener) first);
				brandListAdapter = ((BrandListAdapter) second);
				DraneBexStylingDetailsActivity activity = (DraneBexStylingDetailsActivity) clickListener.host;
				brandListAdapter.registerWishlist(activity, activity, position);
				break;
			}
			// Covers kind 4 and any other value not listed, so the host must then be a
			// DraneBexStylingListActivity.
			default: {
				clickListener = ((ClickListener) first);
				brandListAdapter = ((BrandListAdapter) second);
				DraneBexStylingListActivity activity = (DraneBexStylingListActivity) clickListener.host;
				brandListAdapter.registerWishlist(activity, activity, position);
				break;
			}
		}
	}

	@Override
	public void accept(Object value) {
		// value arrives as Object and must be a ProductItem. Its prodNo becomes the EX_PROD_NO
		// extra, while the media id and user name come from the stored item.
		Context context = (Context) first;
		FenbetroDetailListJson.ContentsDetailInfo item = (FenbetroDetailListJson.ContentsDetailInfo) second;
		ProductItem product = (ProductItem) value;

		// Nothing happens, not even the analytics event, unless ViewFinder.isClickable(500L)
		// returns true.
		if (ViewFinder.isClickable(500L)) {
			AbstractMap params = new ParamMap();
			params.put("prop37", "ss_vsmdetail_item");
			params.put("prop38", "ss_vsm_item");
			AnalyticsTracker.trackAction("ss_vsmdetail_item", params);

			Intent i = new Intent(context, C02ProductDetailActivity.class);
			i.putExtra("EX_PROD_NO", product.prodNo);
			i.putExtra("fenbetroMediaId", item.mediaId);
			i.putExtra("fenbetroUserName", item.userName);
			// True for any position other than 0, so position 0 sends false and position 3 sends
			// true.
			i.putExtra("fenbetroSendPhotoClick", position != 0);
			context.startActivity(i);
		}
	}
}
