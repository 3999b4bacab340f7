/*
 * Applies replies for the staff profile list screen to its views and paging state. The browse
 * history mode only fills or hides the history row. The list mode appends each page to
 * activity.profiles and sets activity.initialized once no further items are expected. It builds
 * the search-condition row and the adapter when the list was empty before the page; otherwise it
 * notifies the existing adapter of the inserted range. It ends by hiding the progress bar,
 * re-enabling touches on the list and clearing activity.loading.
 */
package app.galsaza;

import app.adapter.ProfileHistoryAdapter;
import app.adapter.DraneBexProfileAdapter;
import app.json.JsonParser;
import app.listeners.TaskDispatcher;
import kotlin.jvm.functions.Function4;
import app.ui.MultiTypeItemAdapter;

import android.text.TextUtils;
import android.view.View;

import java.util.List;
import java.util.stream.Collectors;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileListActivity;
import jp.bravevel.shopchannel.models.json.MaintenanceJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileBrowseHistoryJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson;

/**
 * Handles the responses of the staff profile list screen:
 * mode 0 browse history, any other mode the profile list.
 */
public final class ProfileListCallback implements Function4 {
    public final int mode;
    public final DraneBexProfileListActivity activity;

    public ProfileListCallback(DraneBexProfileListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object request, Object responseCode, Object responseBody, Object cause) {
        final var activity = this.activity;
        switch (mode) {
            case 0 -> {
                DraneBexProfileBrowseHistoryJson result;
                // Any non-200 code, empty body or parse error yields a default-constructed result
                // instead of an exception.
                if (responseCode != null && responseCode.equals(200) && !TextUtils.isEmpty((String) responseBody)) {
                    try {
                        result = (DraneBexProfileBrowseHistoryJson) new JsonParser()
                                .parse(DraneBexProfileBrowseHistoryJson.class, (String) responseBody);
                    } catch (Exception e) {
                        result = new DraneBexProfileBrowseHistoryJson();
                    }
                } else {
                    result = new DraneBexProfileBrowseHistoryJson();
                }
                // The history row is shown only for status 0 with at least one profile; otherwise
                // it is hidden, so a failed reload removes an earlier history.
                if ("0".equals(result.statusCode) && !result.profileInfoList.isEmpty()) {
                    activity.binding.browseHistoryLayout.setVisibility(View.VISIBLE);
                    // TaskDispatcher mode 7 receives the whole parsed result along with the
                    // activity.
                    final var adapter = new ProfileHistoryAdapter(activity, result.profileInfoList,
                            new TaskDispatcher(7, activity, result));
                    activity.binding.browseHistoryRecycler.setAdapter(adapter);
                } else {
                    activity.binding.browseHistoryLayout.setVisibility(View.GONE);
                }
            }
            default -> {
                final var tag = activity.jsonErrorDialogTag;
                final var itemList = activity.profiles;
                // Loading UI is hidden before the maintenance check, so it is dismissed even when
                // the error dialog appears.
                activity.hideLoading();
                final var errorResponse = MaintenanceJson.fromJson((String) responseBody);
                // A maintenance payload ends handling here: progressBar, touchEnabled and loading
                // are not reset in this branch.
                if (errorResponse != null) {
                    activity.showExceptionDialog(null, errorResponse.message, tag);
                } else {
                    DraneBexProfileListJson result;
                    if (responseCode != null && responseCode.equals(200) && !TextUtils.isEmpty((String) responseBody)) {
                        try {
                            result = (DraneBexProfileListJson) new JsonParser()
                                    .parse(DraneBexProfileListJson.class, (String) responseBody);
                        } catch (Exception e) {
                            result = new DraneBexProfileListJson();
                        }
                    } else {
                        result = new DraneBexProfileListJson();
                    }
                    // Kept even on failure, so profileList may be a default-constructed object.
                    activity.profileList = result;
                    if ("0".equals(result.statusCode)) {
                        // Size before appending; 0 marks a first page, either on entry or after
                        // ProfileListResultHandler cleared the list.
                        final int currentCount = itemList.size();
                        if (!result.profileInfoList.isEmpty()) {
                            itemList.addAll(result.profileInfoList);
                            // initialized means every item has arrived: 30 loaded plus a page of
                            // 12 against a totalCount of 42 sets it, and so does an empty page.
                            if (itemList.size() >= result.totalCount) {
                                activity.initialized = true;
                            }
                        } else {
                            activity.initialized = true;
                        }
                        // first page: set up the search conditions and the list adapter
                        if (currentCount == 0) {
                            if (result.searchConditionList != null && !result.searchConditionList.isEmpty()) {
                                activity.binding.searchConditionInfoLayout.setVisibility(View.VISIBLE);
                                final List conditionItems = result.searchConditionList.stream()
                                        .map(new SearchConditionMapper(activity, 1)).collect(Collectors.toList());
                                activity.binding.searchConditionRecycler.setAdapter(new MultiTypeItemAdapter(
                                        conditionItems,
                                        new TaskDispatcher(8, activity, conditionItems)));
                            } else {
                                activity.binding.searchConditionInfoLayout.setVisibility(View.GONE);
                            }
                            // Empty first page: sorting is disabled, but filtering stays enabled
                            // when search conditions exist so the user can change the conditions
                            // that produced no result.
                            if (itemList.isEmpty()) {
                                activity.binding.profileListRecycler.setVisibility(View.GONE);
                                activity.binding.errorText.setVisibility(View.VISIBLE);
                                activity.binding.sortLayout.setEnabled(false);
                                activity.binding.itemCountText.setText(activity.getString(R.string.staff_start_common_total_count, 0));
                                if (result.searchConditionList != null && !result.searchConditionList.isEmpty()) {
                                    activity.binding.errorText.setText(activity.getString(R.string.staff_start_common_no_conditional_search_result));
                                } else {
                                    activity.binding.filterLayout.setEnabled(false);
                                    activity.binding.errorText.setText(activity.getString(R.string.staff_start_common_no_search_result));
                                }
                            } else {
                                activity.binding.sortLayout.setEnabled(true);
                                activity.binding.filterLayout.setEnabled(true);
                                activity.binding.itemCountText.setText(activity.getString(R.string.staff_start_common_total_count, result.totalCount));
                                activity.binding.profileListRecycler.setVisibility(View.VISIBLE);
                                activity.binding.errorText.setVisibility(View.GONE);
                                // The adapter's last argument decides the footer: true only when
                                // all items are loaded and the count is a multiple of 3.
                                activity.adapter = new DraneBexProfileAdapter(activity, activity.requester, itemList,
                                        activity.initialized && itemList.size() % 3 == 0);
                                activity.binding.profileListRecycler.setAdapter(activity.adapter);
                                // Added on every first page, including each reload after a sort or
                                // filter change.
                                activity.binding.profileListRecycler.addOnScrollListener(new ListScrollListener(activity, 1));
                            }
                        } else {
                            activity.binding.itemCountText.setText(activity.getString(R.string.staff_start_common_total_count, result.totalCount));
                            // Example: 30 items are shown and a page of 12 brings the count to a
                            // totalCount of 42. initialized is set and 42 divides by 3, so the
                            // footer appears and 13 rows are reported as inserted from position
                            // 30.
                            activity.adapter.showFooter = activity.initialized && itemList.size() % 3 == 0;
                            activity.adapter.notifyItemRangeInserted(currentCount,
                                    itemList.size() - currentCount + (activity.adapter.showFooter ? 1 : 0));
                        }
                    } else {
                        activity.showExceptionDialog(result.title, result.message, tag);
                    }
                    // These resets run for every reply without a maintenance payload, success or
                    // error, so the list accepts touches again and the loading flag is cleared.
                    activity.binding.progressBar.setVisibility(View.GONE);
                    activity.binding.profileListRecycler.touchEnabled = true;
                    activity.loading = false;
                }
            }
        }
        return null;
    }
}
