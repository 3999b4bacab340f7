/*
 * Handles taps on the program detail screen by kind: 0 for program item rows, 1 for related items,
 * and every other kind for the program's main action, which depends on its view div.
 */
package app.listeners;

import android.view.View;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.D03ProgramDetailActivity;
import app.product.ProductUtils;

public final class ProgramClickHandler implements View.OnClickListener {
    public final D03ProgramDetailActivity activity;
    public final int kind;

    public ProgramClickHandler(D03ProgramDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Row taps are split by view id between opening the item and registering a
                // favorite; other ids do nothing, and the view must be non-null.
                if (view.getId() == R.id.b0601_item_ll_content) {
                    activity.onItemClick(view);
                    return;
                } else {
                    if (view.getId() == R.id.b0601_item_fr_favorite) {
                        activity.onRegisterFavorite(view);
                        return;
                    }
                    return;
                }
            case 1:
                if (view.getId() == R.id.related_item_ll_main) {
                    activity.onRelatedItemClick(view);
                    return;
                }
                return;
            default:
                // Div 1 or 2 marks a reload as pending and opens the program video, div 3
                // registers a program notice, and any other div ignores the tap.
                int programViewDiv = activity.programInfo.getProgramViewDiv();
                if (programViewDiv != 1) {
                    if (programViewDiv != 2) {
                        if (programViewDiv == 3) {
                            activity.registerProgramNotice();
                            return;
                        }
                        return;
                    }
                }
                D03ProgramDetailActivity d03ProgramDetailActivity = activity;
                d03ProgramDetailActivity.pendingReload = true;
                d03ProgramDetailActivity.programInfo.getProgramViewDiv();
                ProductUtils.openProgramVideo(activity, activity.programInfo);
                return;
        }
    }
}
