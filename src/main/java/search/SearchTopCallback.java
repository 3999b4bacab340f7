package search;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import api.BaseResponseParser;
import app.network.ActivityHooks;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.models.B0201BodyItem;
import jp.bravevel.shopchannel.models.SsvGgvInfo;

/**
 * Callback hooks for API requests from SearchTopLoader.
 * Updates SearchTopLoader's state on success, error, or cancellation,
 * and notifies the listener via notifyListener.
 */
public final class SearchTopCallback implements ActivityHooks
{
    /** State object for managing load operations. */
    public final SearchTopLoader state;

    /** Request kind: 0 for the search top menus, any other value for the SSV/GGV info. */
    public final int kind;

    /**
     * Constructs callback associated with the access state and type.
     */
    public SearchTopCallback(SearchTopLoader state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Handles successful API response.
     *
     * Synchronizes on the loader's pending counter, processes response according to operation kind,
     * updates state data, and notifies listener via notifyListener method.
     *
     * @param result parsed response data
     * @param parser response parser containing status
     */
    @Override public final void onResult(Object result, BaseResponseParser parser) {
        // kind selects the cast: 0 expects an ArrayList of B0201BodyItem, any other kind an
        // SsvGgvInfo. A mismatched kind throws ClassCastException.
        AtomicInteger pending = null;
        switch (this.kind) {
            case 0:
                @SuppressWarnings("unchecked")
                ArrayList<B0201BodyItem> newMenus = (ArrayList)result;
                pending = state.pending;
                // Without the pending counter there is no lock to hold, so the result is dropped
                // and the listener is not notified.
                if (pending == null) {
                    return;
                }
                synchronized (pending) {
                    AppLog.d("d", "finish loadSearchTopMenus ResultCode: " + parser.status);

                    // Data is applied only when no error or cancellation is waiting to be
                    // delivered. notifyListener below still runs, so the waiting outcome reaches
                    // the listener and the flags are cleared.
                    if (state.error == null && state.cancelled == false) {
                        // Status 0 and 3 both clear the menus, status 1 applies the new list, and
                        // any other status leaves the state untouched.
                        if (parser.status == 0) {
                            state.menus = new ArrayList<B0201BodyItem>();
                            state.changed = true;
                        } else if (parser.status == 1) {
                            // A list of the same size with equal items in the same order keeps the
                            // old list and leaves changed unset, so an identical response causes
                            // no refresh. Example: [A,B] against [A,C] is replaced at index 1.
                            if (state.menus.size() == newMenus.size()) {
                                for (int i = 0; i < state.menus.size(); i++) {
                                    if (state.menus.get(i).equals((newMenus.get(i))) == false) {
                                        state.menus = newMenus;
                                        state.changed = true;
                                        break;
                                    }
                                }
                            } else {
                                state.menus = newMenus;
                                state.changed = true;
                            }
                        } else if (parser.status == 3) {
                            state.menus = new ArrayList<B0201BodyItem>();
                            state.changed = true;
                        }
                    }
                    AppLog.d("measureTime", "FINISH loadSearchTopMenus " + System.currentTimeMillis());
                    // This is called while still holding pending. notifyListener may call reload,
                    // which locks the same monitor again; Java allows that for the owning thread.
                    SearchTopLoader.notifyListener(state);
                }
                break;
            default:
                SsvGgvInfo ssvGgvInfo = (SsvGgvInfo) result;
                pending = state.pending;
                if (pending == null) {
                    return;
                }
                synchronized (pending) {
                    AppLog.d("d", "finish loadSsvGgvIncSnTop ResultCode: " + parser.status);

                    if (state.error == null && state.cancelled == false) {
                        if (parser.status == 0) {
                            // Only a real change of the flag sets changed, so repeated equal
                            // responses do not trigger a refresh.
                            if (state.hasSsvProducts == true) {
                                state.hasSsvProducts = false;
                                state.changed = true;
                            }
                        } else if (parser.status == 1) {
                            boolean hasSsv = SearchTopLoader.hasSsvProducts(state, ssvGgvInfo);
                            if (state.hasSsvProducts != hasSsv) {
                                state.hasSsvProducts = hasSsv;
                                state.changed = true;
                            }
                        } else if (parser.status == 3) {
                            if (state.hasSsvProducts == true) {
                                state.hasSsvProducts = false;
                                state.changed = true;
                            }
                        }
                    }
                    AppLog.d("measureTime", "FINISH loadSsvGgvIncSnTop " + System.currentTimeMillis());
                    SearchTopLoader.notifyListener(state);
                }
                break;
        }
    }

    /**
     * Handles cancellation of the API request.
     * Sets cancelled flag, updates pending state safely, and notifies listener.
     *
     * @param parser BaseResponseParser containing cancellation status
     */
    @Override public final void onFinishLoading(BaseResponseParser parser) {
        switch (kind) {
            case 0:
                AtomicInteger pending = state.pending;
                if (pending == null) {
                    return;
                }
                synchronized (pending) {
                    // Cancelled makes notifyListener skip the listener, so the menu step after
                    // SSV/GGV is not started. notifyListener then clears the flag again.
                    state.cancelled = true;
                    SearchTopLoader.notifyListener(state);
                }
                break;
            default:
                pending = state.pending;
                if (pending == null) {
                    return;
                }
                synchronized (pending) {
                    // Same as the menu kind: the listener is skipped for this notification only.
                    state.cancelled = true;
                    SearchTopLoader.notifyListener(state);
                }
                break;
        }
    }

    /**
     * Handles API request error.
     * Stores the error, updates pending state, and notifies listener.
     *
     * @param parser BaseResponseParser containing error details
     */
    @Override public final void onRetryResult(BaseResponseParser parser) {
        AtomicInteger pending = null;
        switch (kind) {
            case 0:
                pending = state.pending;
                // A null parser returns without notifying, so pending keeps its running value.
                if (pending == null || parser == null) {
                    return;
                }
                synchronized (pending) {
                    // With error set, notifyListener reports onError instead of continuing the
                    // sequence, then clears the error.
                    state.error = parser.error;
                    SearchTopLoader.notifyListener(state);
                }
                break;
            default:
                pending = state.pending;
                if (pending == null || parser == null) {
                    return;
                }
                synchronized (pending) {
                    state.error = parser.error;
                    SearchTopLoader.notifyListener(state);
                }
                break;
        }
    }
}
