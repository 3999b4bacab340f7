/*
 * List adapter whose behaviour is selected by viewKind. Kind 0 shows MenuItem rows: items whose id
 * is "Label" become non-clickable section headers, and the rest become entries with a divider. The
 * other kinds treat each element as a ListRow that supplies its own view type, enabled state and
 * view. Within each kind, getItemViewType, getViewTypeCount and getView must agree so that
 * recycled row views match the row being drawn.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.notification.list.ListRow;
import app.ui.adapters.ItemListAdapter;
import app.util.NumberUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.MenuItem;

public final class MenuAdapter extends ItemListAdapter {
	public final int viewKind;

	public MenuAdapter(Context context, ArrayList data, int kind) {
		super(context, data);
		this.viewKind = kind;
	}

	/**
	 * index 番目の要素がラベルかどうかを判定する.
	 */
	public boolean isLabelAt(int index) {
		MenuItem item = (MenuItem) getItem(index);
		if (item != null) {
			// Only a non-null item whose id is exactly "Label" counts as a header; a null item
			// returns false.
			return item.getId().equals("Label");
		}

		return false;
	}

	@Override
	public long getItemId(int position) {
		switch (viewKind) {
			// Kinds 1 and 2 use the position itself as the id; other kinds use the base adapter's
			// id.
			case 1: return position;
			case 2: return position;
			default:
		}
		return super.getItemId(position);
	}

	@Override
	public final int getViewTypeCount() {
		switch (viewKind) {
			// Kind 0 has two view types, header 0 and entry 1, as returned by getItemViewType.
			case 0: return 2;
			case 1: return NumberUtils.createDefaultArray(7).length;
			default:
		}
		return NumberUtils.createDefaultArray(7).length;
	}

	@Override
	public final int getItemViewType(int index) {
		switch (viewKind) {
			// Separate types for headers and entries mean ListView only offers a recycled header
			// view to a header row, so the tag cast in getView gets the matching holder class.
			case 0: return !isLabelAt(index) ? 1 : 0;
			case 1: {
				ListRow item = (ListRow) items.get(index);
				return item.getViewType();
			}
			default:
		}
		ListRow item = (ListRow) items.get(index);
		return item.getViewType();
	}

	@Override
	public boolean isEnabled(int position) {
		switch (viewKind) {
			case 0: {
				// Headers are disabled so taps on them are ignored; entries use the base adapter's
				// answer.
				if (isLabelAt(position)) {
					return false;
				} else {
					return super.isEnabled(position);
				}
			}
			case 1: {
				ListRow item = (ListRow) getItem(position);
				// A null row falls back to the base adapter's answer instead of being
				// dereferenced.
				return (item != null) ? item.isSelectable() : super.isEnabled(position);
			}
			default:
		}
		return super.isEnabled(position);
	}

	@Override
	public final View getView(int index, View rowView, ViewGroup parent) {
		switch (viewKind) {
			case 0: {
				Object itemObj = this.getItem(index);
				MenuItem item = (MenuItem) itemObj;
				boolean isLabel = this.isLabelAt(index);
				TitleViewHolder titleHolder;
				LayoutInflater inflater = this.inflater;
				if (isLabel) {
					// A new header view gets its TitleViewHolder tag once; recycled views reuse
					// that holder and skip findViewById.
					if (rowView == null) {
						rowView = inflater.inflate(R.layout.a0102_menu_header, null);
						TitleViewHolder labelHolder = new TitleViewHolder();
						// titleViewを保持してタグに設定する
						int tView = R.id.label;
						View findView = rowView.findViewById(tView);
						labelHolder.titleView = ((TextView) findView);
						rowView.setTag(labelHolder);
					}

					Object tag = rowView.getTag();
					titleHolder = (TitleViewHolder) tag;
					titleHolder.titleView.setText(item.getName());
				} else {
					// ラベルが区切りになっているので次に見出しがあるかの判定をする
					// 次がラベル(見出し)ならセパレータを表示しない
					// 次のindex = index+1とする
					int idxNeggbohr = index+1;
					// If entry 4 is followed by a header at 5, the divider under entry 4 is
					// hidden, so the header alone separates the sections.
					boolean nextItemLabel = this.isLabelAt(idxNeggbohr);
					if (rowView == null) {
						rowView = inflater.inflate(R.layout.a0102_menu_item, null);
						MenuItemViewHolder itemHolder = new MenuItemViewHolder();
						// titleViewとdividerViewを保持してタグに設定する
						int tView = R.id.a0102_tv_title;
						View findView = rowView.findViewById(tView);
						itemHolder.titleView = ((TextView) findView);

						tView = R.id.a0102_devider;
						findView = rowView.findViewById(tView);
						itemHolder.dividerView = findView;

						rowView.setTag(itemHolder);
					}

					Object tag = rowView.getTag();
					MenuItemViewHolder itemHolder = (MenuItemViewHolder) tag;
					itemHolder.titleView.setText(item.getName());
					if (nextItemLabel) {
						itemHolder.dividerView.setVisibility(View.GONE);
					} else {
						itemHolder.dividerView.setVisibility(View.VISIBLE);
					}
				}

				return rowView;
			}
			case 1: {
				ListRow item =(ListRow) items.get(index);
				return item.getView(rowView, parent);
			}
			default:
		}
		// Kinds other than 0 and 1 render through ListRow exactly as kind 1 does.
		ListRow item = (ListRow) items.get(index);
		return item.getView(rowView, parent);
	}
}
