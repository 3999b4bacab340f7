/*
 * List adapter for the account menu screen. inflateItemView builds each row and tags it with an
 * ItemViewHolder whose icon, title, count, arrow and divider views the bind hooks fill.
 * bindLeftIcon turns the item's image name into a drawable through the static iconMap. bindStatus
 * shows the unreadCount badge only on the row whose name equals the navigator title string.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import java.util.HashMap;
import app.ui.adapters.BaseItemAdapter;
import app.ui.adapters.ItemViewHolder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.F01MyAccountActivity;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.models.RootItem;

/**
 * @see F01MyAccountActivity
 */
public final class AccountMenuAdapter extends BaseItemAdapter {
	/**
	 * Count shown in the badge; it is read at bind time, so a new value appears only once rows are
	 * bound again.
	 */
	public int unreadCount;
	public final String navigatorTitle;

	public AccountMenuAdapter(F01MyAccountActivity activity, ArrayList data) {
		super(activity, data, null,1);
		navigatorTitle = activity.getString(R.string.J01_01_NavigatorTitle);
	}

	/**
	 * Maps the image name stored in a MenuItem to its drawable resource; a name that is absent or
	 * null leaves the row's ImageView with whatever drawable it already had.
	 */
	public static final HashMap<String, Integer> iconMap;
	static {
		HashMap<String, Integer> pairs = new HashMap<>();
		pairs.put("icon_purchase_history", R.drawable.icon_purchase_history);
		pairs.put("icon_account_info", R.drawable.icon_account_info);
		pairs.put("icon_favorite", R.drawable.icon_favorite);
		pairs.put("icon_posted_review", R.drawable.icon_posted_review);
		pairs.put("icon_history", R.drawable.icon_history);
		pairs.put("icon_news", R.drawable.icon_news);
		pairs.put("icon_alarm", R.drawable.icon_alarm);
		pairs.put("icon_logout", R.drawable.icon_logout);
		pairs.put("icon_password", R.drawable.icon_password);
		iconMap = pairs;
	}

	@Override
	public final void bindStatus(TextView statusText, int position) {
		if (statusText != null) {
			RootItem item = (MenuItem) getItem(position);
			if (item != null) {
				int count = unreadCount;
				boolean isMatch = count > 0;
				String name = item.getName();
				String title = navigatorTitle;
				boolean equals = TextUtils.equals(name, title);
				// Both conditions must hold. For example, unreadCount 3 on the matching row shows
				// "3", while a count of 0, or any other row, hides the view with GONE so it takes
				// no space.
				if (isMatch && equals) {
					statusText.setVisibility(View.VISIBLE);
					StringBuilder sb = new StringBuilder();
					sb.append(unreadCount);
					String countString = sb.toString();
					statusText.setText(countString);
				} else {
					int visible = View.GONE;
					statusText.setVisibility(visible);
				}
			}
		}
	}

	@Override
	public final View inflateItemView(){
		View view = inflater.inflate(R.layout.f01_item, null);
		ItemViewHolder holder = new ItemViewHolder();
		holder.contentLayout = view;

		View v1 = view.findViewById(R.id.f01_item_iv_icon);
		holder.leftIcon = ((ImageView) v1);

		View v2 = view.findViewById(R.id.f01_item_tv_title);
		holder.titleText = ((TextView) v2);

		View v3 = view.findViewById(R.id.f01_item_tv_number);
		holder.statusText = ((TextView) v3);

		View v4 = view.findViewById(R.id.f01_item_iv_right);
		holder.rightIcon = ((ImageView) v4);

		View v5 = view.findViewById(R.id.f01_item_devider);
		holder.divider = v5;
		view.setTag(holder);
		return view;
	}

	@Override
	public final void bindLeftIcon(ImageView view, int index) {
		if (view != null) {
			MenuItem item = (MenuItem) getItem(index);
			if (item != null) {
				String image = item.getImage();
				HashMap<String, Integer> map = iconMap;
				Integer iconId = map.get(image);
				if (iconId != null) {
					view.setImageResource(iconId);
				}
			}
		}
	}
}
