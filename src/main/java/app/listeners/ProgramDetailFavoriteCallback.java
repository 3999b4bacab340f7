/*
 * Receives the outcome of a notice or favorite registration for the program detail screen: case 0
 * handles notice registration, and any other case handles favorites. onResult shows a success
 * popup or, for status 3, an error dialog. onFinishLoading sends the user to login, and
 * onRetryResult shows an error dialog. Each callback does nothing once the activity is destroyed.
 * The favorite path takes the favoriteInProgress lock, then the pendingFavorites lock inside it,
 * to clear the finished product number and possibly queue it.
 */
package app.listeners;

import app.network.ActivityHooks;
import api.BaseResponseParser;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.D03ProgramDetailActivity;
import jp.bravevel.shopchannel.params.FavoriteParams;

/**
 * Listener for favorite/notice registration API callbacks on D03ProgramDetailActivity
 */
public final class ProgramDetailFavoriteCallback implements ActivityHooks {

    public final int caseIndex;
    public final D03ProgramDetailActivity activity;

    public ProgramDetailFavoriteCallback(D03ProgramDetailActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void onResult(Object data, BaseResponseParser response) {
        switch (caseIndex) {
            // --- Notice registration ---
            case 0: {
                Boolean success = (Boolean) data;
                if (!activity.destroyed && response != null) {
                    // A null data value counts as failure.
                    boolean isSuccess = success != null && success;
                    if (isSuccess) {
                        activity.showPopupMessage(R.string.D02_Register_Notice_Success);
                        activity.cartEnabled = false;
                    } else if (response.status == 3) {
                        // A returned 2 sets needsNoticeRegistration; any other return clears
                        // cartEnabled.
                        int buttonIndex = activity.showErrorDialog(response.error, null);
                        if (buttonIndex == 2) {
                            activity.needsNoticeRegistration = true;
                        } else {
                            activity.cartEnabled = false;
                        }
                    }
                }
                break;
            }

            // --- Favorite registration ---
            default: {
                Boolean success = (Boolean) data;
                if (response == null || activity.destroyed) break;

                synchronized (activity.favoriteInProgress) {
                    // The request's FavoriteParams come back on response.source and identify which
                    // product finished; without them nothing happens beyond taking the lock.
                    FavoriteParams favParams = (FavoriteParams) response.source;
                    if (favParams != null) {
                        // The product is removed from the in-flight set on every outcome of this
                        // branch.
                        activity.favoriteInProgress.remove(favParams.getProdNo());

                        if (response.status == 3) {
                            int buttonIndex = activity.showErrorDialog(response.error, null);
                            if (buttonIndex == 2) {
                                synchronized (activity.pendingFavorites) {
                                    // The contains check means this path never adds a product that
                                    // is already queued.
                                    if (!activity.pendingFavorites.contains(favParams.getProdNo())) {
                                        activity.pendingFavorites.add(favParams.getProdNo());
                                    }
                                }
                            } else {
                                activity.cartEnabled = false;
                            }
                        } else {
                            boolean isSuccess = success != null && success;
                            if (isSuccess) {
                                activity.cartEnabled = false;
                                activity.showPopupMessage(R.string.H01_Register_Favorite_Success);

                                // Track the addition if not already recorded
                                if (!activity.seenIds.contains(favParams.getProdNo())) {
                                    activity.seenIds.add(favParams.getProdNo());
                                    ViewFinder.trackProductEvent(
                                            favParams.getProdNo(),
                                            "event3",
                                            "eVar47",
                                            "WishListAdd",
                                            true,
                                            true
                                    );
                                    // Refresh favorite visual state in the list
                                    for (int i = 0;
                                         i < activity.resultListView.getChildCount()
                                                 - activity.resultListView.getFooterViewsCount();
                                         i++) {
                                        activity.resultAdapter.updateFavoriteState(
                                                activity.resultListView.getChildAt(i));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onFinishLoading(BaseResponseParser response) {
        switch (caseIndex) {
            case 0:
                // A notice request that reaches this callback marks the notice as needed and opens
                // login, with no dialog.
                if (activity.destroyed) break;
                activity.needsNoticeRegistration = true;
                activity.launchLoginForResult();
                break;

            default:
                if (response == null || activity.destroyed) break;
                synchronized (activity.favoriteInProgress) {
                    FavoriteParams favParams = (FavoriteParams) response.source;
                    if (favParams != null) {
                        activity.favoriteInProgress.remove(favParams.getProdNo());
                        // A needed login always queues the product, with no dialog choice,
                        // unlike the status-3 and failure paths.
                        synchronized (activity.pendingFavorites) {
                            if (!activity.pendingFavorites.contains(favParams.getProdNo())) {
                                activity.pendingFavorites.add(favParams.getProdNo());
                            }
                        }
                        // Login starts only when the request params were present.
                        activity.launchLoginForResult();
                    }
                }
                break;
        }
    }

    @Override
    public void onRetryResult(BaseResponseParser response) {
        switch (caseIndex) {
            case 0:
                // Unlike onResult, there is no status check here: any retry result shows the error
                // dialog, with the same handling of 2 and other returns as status 3.
                if (activity.destroyed || response == null) break;
                int buttonIndex = activity.showErrorDialog(response.error, null);
                if (buttonIndex == 2) {
                    activity.needsNoticeRegistration = true;
                } else {
                    activity.cartEnabled = false;
                }
                break;

            default:
                if (response == null || activity.destroyed) break;
                synchronized (activity.favoriteInProgress) {
                    FavoriteParams favParams = (FavoriteParams) response.source;
                    if (favParams != null) {
                        activity.favoriteInProgress.remove(favParams.getProdNo());
                        // Mirrors onResult's status-3 branch for favorites: a return of 2 queues
                        // the product, and anything else clears cartEnabled.
                        int btn = activity.showErrorDialog(response.error, null);
                        if (btn == 2) {
                            synchronized (activity.pendingFavorites) {
                                if (!activity.pendingFavorites.contains(favParams.getProdNo())) {
                                    activity.pendingFavorites.add(favParams.getProdNo());
                                }
                            }
                        } else {
                            activity.cartEnabled = false;
                        }
                    }
                }
                break;
        }
    }
}
