/*
 * Handles three HTTP responses for the details screen, chosen by kind: 0 loads reviews, 1 loads a
 * page of detail items, and any other kind loads the caution block. Each branch parses the body
 * into its JSON model and falls back to an empty model on a null or non-200 code, an empty body or
 * a parse error. It then sets that part's loaded flag and calls refreshAdapter. Kind 1 also checks
 * for a maintenance body, appends items and shows error dialogs on failure statuses. invoke always
 * returns null.
 */
package fenbetro;

import android.text.TextUtils;

import app.common.LoadRequest;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroDetailsActivity;
import jp.bravevel.shopchannel.models.json.MaintenanceJson;
import jp.bravevel.shopchannel.models.json.review.ReviewJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroDetailCautionJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroDetailListJson;

import app.json.JsonParser;

import kotlin.jvm.functions.Function4;

public final class FenbetroDetailsCallback implements Function4 {
    public final int kind;
    public final FenbetroDetailsActivity activity;

    public FenbetroDetailsCallback(FenbetroDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object request, Object code, Object body, Object error) {
        int i = kind;
        FenbetroDetailsActivity screen = activity;
        LoadRequest loadRequest = (LoadRequest) request;
        Integer responseCode = (Integer) code;
        String response = (String) body;
        Exception exception = (Exception) error;
        switch (i) {
            case 0:
                int i2 = FenbetroDetailsActivity.initialPage;
                screen.getClass();
                // A bad response still yields an empty ReviewJson, so the loaded flag below is set
                // and the screen renders without reviews rather than staying incomplete.
                if (responseCode == null || responseCode.intValue() != 200 || TextUtils.isEmpty(response)) {
                    screen.reviewJson = new ReviewJson();
                } else {
                    try {
                        screen.reviewJson = (ReviewJson) new JsonParser().parse(ReviewJson.class, response);
                    } catch (Exception parseError) {
                        screen.reviewJson = new ReviewJson();
                    }
                }
                // The flag is set before refreshAdapter so the redraw already counts reviews as
                // loaded.
                screen.isReviewLoaded = true;
                screen.refreshAdapter();
                return null;
            case 1:
                // items is the screen's own list, so each successful page is appended to earlier
                // ones rather than replacing them.
                ArrayList items = screen.items;
                String tag = screen.errorDialogTag;
                // The maintenance check comes first: a maintenance body shows its message and
                // returns before parsing, leaving isDetailsLoaded and the adapter untouched.
                MaintenanceJson maintenanceJson = MaintenanceJson.fromJson(response);
                if (maintenanceJson != null) {
                    screen.showExceptionDialog(null, maintenanceJson.message, tag);
                    return null;
                }
                FenbetroDetailListJson json;

                if (responseCode == null || responseCode.intValue() != 200 || TextUtils.isEmpty(response)) {
                    json = new FenbetroDetailListJson();
                } else {
                    try {
                        json = (FenbetroDetailListJson) new JsonParser().parse(FenbetroDetailListJson.class, response);
                    } catch (Exception parseError) {
                        json = new FenbetroDetailListJson();
                    }
                }
                // Only statusCode "0" counts as success and adds items.
                if ("0".equals(json.statusCode)) {
                    if (!json.contentsDetailInfoList.isEmpty()) {
                        items.addAll(json.contentsDetailInfoList);
                        // Example: totalCount 30, 20 items held, 10 new arrive; size 30 >= 30
                        // turns showInstagram on, and an empty page turns it on as well.
                        if (items.size() >= json.totalCount) {
                            screen.showInstagram = true;
                        }
                    } else {
                        screen.showInstagram = true;
                    }
                    screen.isDetailsLoaded = true;
                    screen.refreshAdapter();
                    return null;
                } else if (TextUtils.isEmpty(json.statusCode)) {
                    screen.showExceptionDialog(screen.getString(R.string.BUTTON_OK), tag);
                    return null;
                } else {
                    screen.showExceptionDialog(json.title, json.message, tag);
                    return null;
                }
            // Any kind other than 0 or 1 lands here and loads the caution block with the same
            // fallback rules as reviews.
            default:
                int i3 = FenbetroDetailsActivity.initialPage;
                screen.getClass();
                if (responseCode == null || responseCode.intValue() != 200 || TextUtils.isEmpty(response)) {
                    screen.caution = new FenbetroDetailCautionJson();
                } else {
                    try {
                        screen.caution = (FenbetroDetailCautionJson) new JsonParser().parse(FenbetroDetailCautionJson.class, response);
                    } catch (Exception parseError) {
                        screen.caution = new FenbetroDetailCautionJson();
                    }
                }
                // Set before refreshAdapter so the redraw includes the caution block, empty or
                // not.
                screen.isCautionLoaded = true;
                screen.refreshAdapter();
                return null;
        }
    }
}
