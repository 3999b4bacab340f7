/*
 * Click handler for cart rows, with the action fixed at construction. Actions 0 to 2 reach the
 * cart activity through the adapter's activity callback. They run only when
 * ViewFinder.passThrottle(500L) returns true, and only for a position inside the current cart
 * list. Action 0 asks for confirmation before removing the item, actions 1 and 2 change its
 * quantity, and every other action opens the product detail for the position.
 */
package app.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import app.listeners.MultiActionDialogListener;
import app.listeners.ProductListCallback;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.E01CartActivity;
import jp.bravevel.shopchannel.models.CartItem;

public final class CartItemClickListener implements android.view.View.OnClickListener {
	public final int action;
	public final MultiItemAdapter holder;
	public final int position;

	public CartItemClickListener(MultiItemAdapter holder, int position, int action) {
		this.action = action;
		this.holder = holder;
		this.position = position;
	}

	public final void onClick(View view) {
		switch (action) {
			case 0:
				ProductListCallback callback = (ProductListCallback) holder.activity;
				if (callback != null) {
					E01CartActivity activity = callback.activity;
					// タップ中の連打対策のスロットル
					if (ViewFinder.passThrottle(500L)) {
						int size = activity.cartItems.size();
						// The position was captured when the listener was created. If the cart has
						// since shrunk, a position at or beyond the list size does nothing instead
						// of throwing.
						if (size > position) {
							CartItem cItem = (CartItem) activity.cartItems.get(position);
							if (cItem != null) {
								// タイトル
								String title = cItem.getPrdNm();
								// Names longer than 30 characters keep their first 30 plus "...",
								// so a 45-character name becomes 33 characters; shorter names are
								// used unchanged.
								if (!TextUtils.isEmpty(title) && title.length() > 30) {
									StringBuilder sb = new StringBuilder();
									sb.append(title.substring(0, 30));
									sb.append("...");
									title = sb.toString();
								}

								// 確認ダイアログ表示
								AlertDialog.Builder builder = new AlertDialog.Builder(activity);
								String msg;

								// An empty or null name selects the message resource without a
								// format argument; otherwise the name fills the argument of the
								// other message.
								if (TextUtils.isEmpty(title)) {
									// タイトルが空の場合
									msg = activity.getString(R.string.E01_DeleteAlertMessageNullOrEmpty);
								} else {
									// タイトルが空でない場合
									msg = activity.getString(R.string.E01_DeleteAlertMessage, new Object[]{title});
								}
								// The NO button has no listener, so it only dismisses the dialog;
								// YES hands the item to MultiActionDialogListener action 0 with
								// this activity.
								builder.setMessage(msg);

								builder.setTitle(R.string.E01_DeleteAlertTitle);
								builder.setNegativeButton(R.string.BUTTON_NO, null);

								// 商品削除
								MultiActionDialogListener listener = new MultiActionDialogListener(0, activity, cItem);
								builder.setPositiveButton(R.string.BUTTON_YES, listener);

								// The created dialog is stored in the activity's confirmDialog
								// field before it is shown.
								activity.confirmDialog = builder.create();
								activity.confirmDialog.show();
							}
						}
					}
				}
				break;
			case 1:
				callback = (ProductListCallback) holder.activity;
				if (callback != null) {
					E01CartActivity activity = callback.activity;

					// タップ中の連打対策のスロットル
					if (ViewFinder.passThrottle(500L)) {
						int size = activity.cartItems.size();
						if (size > position) {
							List<CartItem> cItems = activity.cartItems;
							CartItem cItem = (CartItem) cItems.get(position);
							// +ボタン押下時の加算処理
							boolean isPlus = true;

							// Case 1 passes false as changeQuantity's last argument and case 2
							// passes true; what each value does is decided inside changeQuantity.
							E01CartActivity.changeQuantity(activity, cItem, !isPlus);
						}
					}
				}
				break;
			case 2:
				callback = (ProductListCallback) holder.activity;
				if (callback != null) {
					E01CartActivity activity = callback.activity;

					// タップ中の連打対策のスロットル
					if (ViewFinder.passThrottle(500L)) {
						int size = activity.cartItems.size();
						if (size > position) {
							CartItem cItem = (CartItem) activity.cartItems.get(position);
							// −ボタン押下時の減算処理
							boolean isPlus = false;

							E01CartActivity.changeQuantity(activity, cItem, !isPlus);
						}
					}
				}
				break;
			// Action 3 and any unlisted action behave the same: they open the product detail for
			// this position with no throttle check.
			case 3:
				callback = (ProductListCallback) holder.activity;
				if (callback != null) {
					callback.openProductDetail(position);
				}
				break;
			default:
				callback = (ProductListCallback) holder.activity;
				if (callback != null) {
					callback.openProductDetail(position);
				}
		}

	}
}
