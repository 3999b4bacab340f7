/*
 * List adapter for the small banners at the bottom of a page. Each row loads a MenuItem image into
 * a framed image view with Glide and shows a progress bar at the start of each load. Rows are
 * recycled through a BannerViewHolder kept in the view tag. The frame's tag carries the row
 * position, so one shared click listener can tell which banner was tapped.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.listeners.ViewVisibilityCallback;
import app.ui.adapters.ItemListAdapter;
import app.ui2.BottomBannerClickListener;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.MenuItem;

/**
 * ページ下部の小バナーリスト用のadapter
 */
public final class MenuItemAdapter extends ItemListAdapter {

	/** クリックリスナー */
	public BottomBannerClickListener clickListener;

	public MenuItemAdapter(Context context, ArrayList items) {
		super(context, items);
	}

	/** {@inheritDoc} */
	@Override
	public Object getItem(int position) {
		return (MenuItem) super.getItem(position);
	}

	/** {@inheritDoc} */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem item = (MenuItem) getItem(position);
		if (item == null) {
			// A null item returns a null view instead of a row.
			return null;
		}

		final View view;
		final BannerViewHolder viewHolder;
		// The click listener is attached only when a row is first inflated, so clickListener must
		// be set before rows are created; recycled rows keep whatever listener they got then.
		if (convertView == null) {
			viewHolder = new BannerViewHolder();
			view = inflater.inflate(R.layout.bottom_small_banner_item, null);
			viewHolder.image = view.findViewById(R.id.bottom_small_banner_image);
			viewHolder.progressBar = view.findViewById(R.id.bottom_small_banner_progress_bar);
			viewHolder.imageFrame = view.findViewById(R.id.bottom_small_banner_image_fr);
			// バナーのクリックイベント設定
			if (clickListener != null) {
				viewHolder.imageFrame.setOnClickListener(clickListener);
			}
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (BannerViewHolder) view.getTag();
		}
		// 画像読み込み
		viewHolder.progressBar.setVisibility(View.VISIBLE);
		// Refreshed on every bind, because a recycled frame may now stand for a different
		// position.
		viewHolder.imageFrame.setTag(Integer.valueOf(position));
		((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
		.load(item.getImage())
		.error(R.drawable.pic_thumb_noimage))
		.listener(new ViewVisibilityCallback(viewHolder, 4))
		.into(viewHolder.image);
		return view;
	}

}
