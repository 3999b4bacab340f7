/*
 * Dialog button listener whose kind selects one of four unrelated actions: removing a cart item,
 * applying a chosen delivery interval on a product detail screen, registering a restock
 * notification for a sub-product, or applying a purchase-history period filter. Target and payload
 * are cast to the types that action needs, so a kind paired with the wrong types throws
 * ClassCastException at the first cast.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;

import app.text.span.ViewFinder;
import search.FavoriteListLoader;
import search.ProductDetailLoader;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.E01CartActivity;
import jp.bravevel.shopchannel.activity.PurchaseHistoryActivity;
import jp.bravevel.shopchannel.models.CartItem;
import jp.bravevel.shopchannel.models.DeliveryInterval;
import jp.bravevel.shopchannel.models.PurchaseTermItem;
import jp.bravevel.shopchannel.models.SubProdInfo;
import jp.bravevel.shopchannel.params.DeleteProdInCartParams;
import jp.bravevel.shopchannel.params.PurchaseHistoryParams;
import jp.bravevel.shopchannel.params.RegisterProdNotificationParams;
import jp.bravevel.shopchannel.views.C02ProductPartC;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Screen or dialog the action works on; its type depends on kind.
     */
    public final Object target;
    /**
     * Data for the action, by kind: a CartItem, a list of delivery intervals, a SubProdInfo, or a
     * list of purchase-term items.
     */
    public final Object payload;

    public MultiActionDialogListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                E01CartActivity host = (E01CartActivity) target;
                CartItem item = (CartItem) payload;
                int i = E01CartActivity.DEFAULT_MODE;
                // The delete request is keyed by the item's four identifiers. The product event is
                // tracked right after the request is handed to the cart loader.
                DeleteProdInCartParams deleteProdParam = new DeleteProdInCartParams();
                deleteProdParam.setReqprno(item.getReqPrNo());
                deleteProdParam.setReqPrSNo(item.getReqPrSNo());
                deleteProdParam.setReqPrSSubNo(item.getReqPrSSubNo());
                deleteProdParam.setCmpstnPatternMngSeq(item.getCmpstnPatternMngSeq());
                host.cartLoader.deleteProdInCart(deleteProdParam);
                ViewFinder.trackProductEvent(item.getReqPrNo(), "scRemove", "eVar47", "ItemDel", true, true);
                return;
            case 1:
                ProductDetailBaseActivity C02ProductDetailBefore28000Activity = (ProductDetailBaseActivity) target;
                ArrayList arrayList = (ArrayList) payload;
                // The orientation lock is released on every press, even when the guard below stops
                // the update.
                C02ProductDetailBefore28000Activity.orientationLocked = false;
                // The guard compares the list size with the index from the previous selection,
                // before selectedIndex is replaced.
                if (arrayList != null && arrayList.size() > C02ProductDetailBefore28000Activity.selectedIndex && C02ProductDetailBefore28000Activity.partC != null) {
                    // Dialog row 0 is the placeholder, so rows map to list index minus one. Row 0
                    // gives -1 and a fresh DeliveryInterval labelled Please_Choose; row 3 gives
                    // list element 2.
                    C02ProductDetailBefore28000Activity.selectedIndex = ((AlertDialog) dialog).getListView().getCheckedItemPosition() - 1;
                    DeliveryInterval deliveryInterval = C02ProductDetailBefore28000Activity.selectedIndex < 0 ? new DeliveryInterval() : (DeliveryInterval) arrayList.get(C02ProductDetailBefore28000Activity.selectedIndex);
                    if (C02ProductDetailBefore28000Activity.selectedIndex < 0) {
                        deliveryInterval.setDeriveryIntervalName(C02ProductDetailBefore28000Activity.getString(R.string.Please_Choose));
                    }
                    C02ProductPartC c02ProductPartC = C02ProductDetailBefore28000Activity.partC;
                    if (deliveryInterval != null) {
                        String deriveryIntervalName = deliveryInterval.getDeriveryIntervalName();
                        // An empty name leaves both productSubNo and the label unchanged;
                        // otherwise the interval value is stored and its name is shown.
                        if (!TextUtils.isEmpty(deriveryIntervalName)) {
                            c02ProductPartC.productSubNo = deliveryInterval.getDeriveryInterval();
                            TextView textView2 = c02ProductPartC.intervalText;
                            if (textView2 != null) {
                                textView2.setText(deriveryIntervalName);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                DeliveryIntervalDialog deliveryIntervalDialog = (DeliveryIntervalDialog) target;
                SubProdInfo subprodInfo = (SubProdInfo) payload;
                ProductDetailBaseActivity activity = deliveryIntervalDialog.activity;
                // Without a product number nothing is registered.
                if (!TextUtils.isEmpty(activity.prodNo)) {
                    RegisterProdNotificationParams registerParam = new RegisterProdNotificationParams();
                    registerParam.setProdNo(activity.prodNo);
                    registerParam.setProdSNo(subprodInfo.getProdSeriesNo());
                    registerParam.setProdSSubNo(subprodInfo.getProdNoSubCd());
                    // The sub-product's arrival reserve value is also kept on the activity as
                    // outOfStockType before the request is sent.
                    activity.outOfStockType = subprodInfo.getArrivalReserveKb();
                    registerParam.setArrivalReserveKb(activity.outOfStockType);
                    ProductDetailLoader productDetailLoader = activity.productDetailLoader;
                    if (productDetailLoader != null) {
                        productDetailLoader.registerNotification(registerParam);
                        return;
                    }
                    return;
                }
                return;
            default:
                PurchaseHistoryActivity purchaseHistoryActivity = (PurchaseHistoryActivity) target;
                ArrayList arrayList2 = (ArrayList) payload;
                int i2 = PurchaseHistoryActivity.NONE;
                // Unlike the delivery dialog, here the checked row is used as the list index
                // directly.
                int checkedItemPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                // Picking the period already selected only tracks an ALL filter event and reloads
                // nothing.
                if (purchaseHistoryActivity.selectedPeriodIndex != checkedItemPosition) {
                    purchaseHistoryActivity.selectedPeriodIndex = checkedItemPosition;
                    PurchaseTermItem purchaseTermItem = (PurchaseTermItem) arrayList2.get(checkedItemPosition);
                    if (purchaseTermItem != null) {
                        FavoriteListLoader purchaseHistoryPresenter2 = purchaseHistoryActivity.presenter;
                        if (purchaseHistoryPresenter2 != null) {
                            String fromDate = purchaseTermItem.getFromDate();
                            String toDate = purchaseTermItem.getToDate();
                            Object page = purchaseHistoryPresenter2.requestParams;
                            // Page is reset to 1 along with the new range, so the reload starts
                            // from the first page of the new period.
                            if (page != null) {
                                ((PurchaseHistoryParams) page).setPage(1);
                                ((PurchaseHistoryParams) purchaseHistoryPresenter2.requestParams).setFromDate(fromDate);
                                ((PurchaseHistoryParams) purchaseHistoryPresenter2.requestParams).setToDate(toDate);
                            }
                            // Equal from and to dates are tracked as TODAY. Otherwise the first
                            // six characters of the from date are tracked; a null or shorter date
                            // throws, which is caught and logged without stopping the reload.
                            if (TextUtils.equals(purchaseTermItem.getFromDate(), purchaseTermItem.getToDate())) {
                                ViewFinder.trackEvent("PurchaseHistory-filter", "TODAY");
                            } else {
                                try {
                                    ViewFinder.trackEvent("PurchaseHistory-filter", purchaseTermItem.getFromDate().substring(0, 6));
                                } catch (Exception e) {
                                    jp.bravevel.shopchannel.utils.AppLog.e("jp.bravevel.shopchannel.activity.PurchaseHistoryActivity", Log.getStackTraceString(e));
                                }
                            }
                        }
                        // The label update and reload run for any non-null term item, even when
                        // there is no presenter to take the new range.
                        purchaseHistoryActivity.updateDisplayPeriodLabel();
                        purchaseHistoryActivity.resetAndReload();
                    }
                } else {
                    ViewFinder.trackEvent("PurchaseHistory-filter", "ALL");
                }
                return;
        }
    }
}
