/*
 * Click listener whose two constructors choose one of two behaviours. They store their objects in
 * the generic view0, view1 and owner fields, which onClick casts back according to kind. Kind 0
 * toggles gift wrapping for a cart row by adding or removing the item's request number in the
 * activity's giftInstCodes set, then mirrors the result on the checkbox icon and its accessibility
 * text. Kind 1 flips a caption's expanded state in a detail list and tracks an analytics action
 * when expanding.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.List;

import app.analytics.AnalyticsTracker;
import databinding.VisumoDetailsItemDetailsBinding;
import app.listeners.ProductListCallback;
import app.text.span.ViewFinder;
import app.ui2.ParamMap;
import fenbetro.detail.FenbetroDetailsAdapter;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.E01CartActivity;
import jp.bravevel.shopchannel.models.CartItem;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroDetailListJson;

public final class WrapToggleClickListener implements View.OnClickListener {
	public final int kind;
	/**
	 * Kind 0 stores the checkbox ImageView here, and kind 1 stores the details adapter.
	 */
	public final Object view0;
	/**
	 * Kind 0 stores the accessibility TextView here, and kind 1 stores the row binding.
	 */
	public final Object view1;
	/**
	 * Kind 0 stores the MultiItemAdapter here, and kind 1 stores the row's ContentsDetailInfo.
	 */
	public final Object owner;
	public final int position;

	public WrapToggleClickListener(ImageView icon, TextView label, MultiItemAdapter holder, int position) {
		kind = 0;
		view0 = icon;
		view1 = label;
		owner = holder;
		this.position = position;
	}

	public WrapToggleClickListener(FenbetroDetailsAdapter adapter, int position, VisumoDetailsItemDetailsBinding binding, FenbetroDetailListJson.ContentsDetailInfo data) {
		kind = 1;
		view0 = adapter;
		this.position = position;
		view1 = binding;
		owner = data;
	}

	public final void onClick(View view) {
		switch (kind) {
			case 0:
				ImageView checkBoxIcon = (ImageView) view0;
				TextView accessibilityText = (TextView) view1;
				MultiItemAdapter adapter = (MultiItemAdapter) owner;
				if (checkBoxIcon != null && accessibilityText != null) {
					ProductListCallback callback = (ProductListCallback) adapter.activity;
					if (callback != null) {
						E01CartActivity activity = callback.activity;
						// タップ中の連打対策のスロットル
						if (ViewFinder.passThrottle(500L)) {
							// チェックボックスのアイコンが見えている状態を判断材料とする
							if (checkBoxIcon.getVisibility() == View.VISIBLE) {
								List<CartItem> cItems = activity.cartItems;
								HashSet<String> wrapping = activity.giftInstCodes;
								int size = cItems.size();
								// A position beyond the current cart list, for example after items
								// were removed, leaves the set and views unchanged.
								if (size > position) {
									CartItem cItem = (CartItem) activity.cartItems.get(position);
									if (cItem != null) {
										String code = cItem.getReqPrNo();
										boolean contains = wrapping.contains(code);
										// Membership in the set alone decides the direction: a
										// code already present is removed and the icon deselected,
										// and an absent code is added and the icon selected.
										if (contains) {
											// 選択済みの場合は選択解除する。
											wrapping.remove(code);
											checkBoxIcon.setSelected(false);
											accessibilityText.setText(R.string.E01_WrapValueOff);
										} else {
											// 未選択の場合は選択リストに追加する。
											wrapping.add(code);
											checkBoxIcon.setSelected(true);
											accessibilityText.setText(R.string.E01_WrapValueOn);
										}
									}
								}
							}
						}
					}
				}
				break;
			default:
				FenbetroDetailsAdapter vA = (FenbetroDetailsAdapter) view0;
				VisumoDetailsItemDetailsBinding rowBinding = (VisumoDetailsItemDetailsBinding) view1;
				FenbetroDetailListJson.ContentsDetailInfo data = (FenbetroDetailListJson.ContentsDetailInfo) owner;
				// すでに展開されている場合は、トラッキングしない。
				List<Boolean> captionStatus = vA.captionExpanded;
				int index = position;

				// A false entry marks a collapsed caption, so this tap will expand it, and only
				// that direction is tracked.
				boolean isCaptionToSeeMore = captionStatus.get(index);
				if (!isCaptionToSeeMore) {
					// さらに見る場合のトラッキング
					AbstractMap map = new ParamMap();
					map.put("prop37", "ss_vsmdetail_seemore");
					map.put("prop38", "ss_vsm_caption");
					AnalyticsTracker.trackAction("ss_vsmdetail_seemore", map);
				}
				isCaptionToSeeMore = captionStatus.get(index);
				String caption = data.caption;
				// For a collapsed row, the stored false makes bindCaption receive true, then the
				// entry is flipped to true. The next tap passes false and stores false again.
				FenbetroDetailsAdapter.bindCaption(rowBinding, caption, !isCaptionToSeeMore);
				isCaptionToSeeMore = captionStatus.get(index);
				captionStatus.set(index, !isCaptionToSeeMore);
		}

	}
}
