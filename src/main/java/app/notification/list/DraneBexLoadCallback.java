/*
 * Handles text responses from list requests and applies them to the screen that made them, chosen
 * by kind. Kind 0 parses a styling list and kind 1 a movie list into the owning ProgramDetailItem,
 * falling back to a new empty object on error. It then shows the matching section only when the
 * list has entries. Other kinds parse sort options into a DraneBexSortActivity and either fill its
 * RecyclerView or show an error dialog. onFailure logs the exception and then hides the section or
 * shows the same dialog.
 */
package app.notification.list;

import android.text.TextUtils;
import android.view.View;

import app.ui.MovieListAdapter;
import app.ui.StaffStylingListAdapter;
import app.json.JsonParser;
import app.adapter.DraneBexSortAdapter;
import app.galsaza.DraneBexSortFinishListener;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexSortActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexSortJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;

/**
 * スタッフスタート関連のAPI応答処理.
 */
public final class DraneBexLoadCallback extends com.bumptech.glide.TextResponseCallback {

    /**
     * Kinds 0 and 1 expect a ProgramDetailItem owner and other kinds a DraneBexSortActivity. A
     * mismatched owner fails with ClassCastException.
     */
    public final Object owner;

    /**
     * Selects the handling: 0 for the styling list, 1 for the movie list, and any other value for
     * sort options.
     */
    public final int kind;

    /**
     * コンストラクタ.
     *
     */
    public DraneBexLoadCallback(Object owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseCode, String json) {
        switch (this.kind) {
            case 0:
                final ProgramDetailItem programDetailItem = (ProgramDetailItem) owner;
                // Every path replaces stylingList: a non-200 response, a parse exception and a
                // statusCode other than "0" each yield a newly constructed object, so a result
                // from an earlier request does not survive.
                if (responseCode != 200) {
                    programDetailItem.stylingList = new DraneBexStylingListJson();
                } else {
                    try {
                        JsonParser parser = new JsonParser();
                        programDetailItem.stylingList
                                = (DraneBexStylingListJson) parser.parse(DraneBexStylingListJson.class, json);
                    } catch (Exception e) {
                        programDetailItem.stylingList = new DraneBexStylingListJson();
                    }
                    // The status check runs only after a 200 response, so a body that parses but
                    // carries any statusCode other than "0" also shows nothing.
                    if (!"0".equals(programDetailItem.stylingList.statusCode)) {
                        programDetailItem.stylingList = new DraneBexStylingListJson();
                    }
                }

                // 表示
                if (!programDetailItem.stylingList.stylingInfoList.isEmpty()) {
                    programDetailItem.holder.stylingList.setAdapter(
                            new StaffStylingListAdapter(
                                    programDetailItem.context,
                                    programDetailItem.stylingList.stylingInfoList));

                    programDetailItem.holder.stylingSection.setVisibility(View.VISIBLE);
                } else {
                    programDetailItem.holder.stylingSection.setVisibility(View.GONE);
                }
                break;
            case 1:
                final ProgramDetailItem item = (ProgramDetailItem) owner;
                // Same fallback rules as kind 0, except that the statusCode check also runs on the
                // object built for a non-200 response.
                if (responseCode == 200) {
                    try {
                        JsonParser parser = new JsonParser();
                        item.movieList = (DraneBexMovieListJson) parser.parse(DraneBexMovieListJson.class, json);
                    } catch (Exception e) {
                        item.movieList = new DraneBexMovieListJson();
                    }
                } else {
                    item.movieList = new DraneBexMovieListJson();
                }
                if (!"0".equals(item.movieList.statusCode)) {
                    item.movieList = new DraneBexMovieListJson();
                }

                // 表示
                if (!item.movieList.movieInfoList.isEmpty()) {
                    // Unlike the styling adapter, MovieListAdapter also receives item.requester.
                    item.holder.movieList.setAdapter(
                            new MovieListAdapter(
                                    item.context,
                                    item.requester,
                                    item.movieList.movieInfoList));

                    item.holder.movieSection.setVisibility(View.VISIBLE);
                } else {
                    item.holder.movieSection.setVisibility(View.GONE);
                }
                break;
            default:
                // Sort options for DraneBexSortActivity; every failure path shows the same title
                // and message under jsonErrorDialogTag.
                DraneBexSortActivity activity = (DraneBexSortActivity) this.owner;
                String dialogTag = activity.jsonErrorDialogTag;

                if (responseCode == 200) {
                    try {
                        JsonParser parser = new JsonParser();
                        activity.sortData = (DraneBexSortJson) parser.parse(DraneBexSortJson.class, json);
                    } catch (Exception e) {
                        activity.showExceptionDialog(
                                activity.getString(R.string.staff_start_sort_error_dialog_title),
                                activity.getString(R.string.staff_start_sort_error_dialog_message),
                                dialogTag);
                        // Returning here keeps the empty-list check below from running on a
                        // sortData that this response did not set.
                        return;
                    }

                    if (activity.sortData.sortList == null || activity.sortData.sortList.isEmpty()) {
                        activity.showExceptionDialog(
                                activity.getString(R.string.staff_start_sort_error_dialog_title),
                                activity.getString(R.string.staff_start_sort_error_dialog_message),
                                dialogTag);
                    } else {
                        // A condition that is already selected is kept, and only an empty one is
                        // seeded from the response's default, so a reload does not reset it.
                        if (TextUtils.isEmpty(activity.selectedSortCondition)) {
                            activity.selectedSortCondition = activity.sortData.getDefaultValue();
                        }

                        DraneBexSortAdapter adapter = new DraneBexSortAdapter(
                                activity.sortData.sortList,
                                activity.selectedSortCondition,
                                new DraneBexSortFinishListener(activity));
                        // The adapter gets the current condition and a DraneBexSortFinishListener
                        // bound to the activity.
                        activity.binding.recyclerView.setAdapter(adapter);
                    }
                } else {
                    activity.showExceptionDialog(
                            activity.getString(R.string.staff_start_sort_error_dialog_title),
                            activity.getString(R.string.staff_start_sort_error_dialog_message),
                            dialogTag);
                }
                break;
        }

    }

    @Override
    public void onFailure(Exception exception) {
        switch (this.kind) {
            case 0:
                jp.bravevel.shopchannel.utils.AppLog.e(exception);

                final ProgramDetailItem programDetailItem = (ProgramDetailItem) owner;
                programDetailItem.holder.stylingSection.setVisibility(View.GONE);
                break;
            case 1:
                jp.bravevel.shopchannel.utils.AppLog.e(exception);

                final ProgramDetailItem item = (ProgramDetailItem) owner;
                item.holder.movieSection.setVisibility(View.GONE);
                break;
            default:
                jp.bravevel.shopchannel.utils.AppLog.e(exception);

                DraneBexSortActivity activity = (DraneBexSortActivity) this.owner;
                activity.showExceptionDialog(
                        activity.getString(R.string.staff_start_sort_error_dialog_title),
                        activity.getString(R.string.staff_start_sort_error_dialog_message),
                        activity.jsonErrorDialogTag);
                break;
        }

    }
}
