/*
 * Multi-choice picker for detail-condition icons on ListSelectActivity; it reads the list, the
 * earlier selection and the original search type from the intent, then writes the chosen items
 * back under the selection key.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.ListSelectActivity;


import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;

public class B0705ChoosingIconActivity extends ListSelectActivity {

    @Override
    public final void loadItems() {
        Intent intent = getIntent();
        if (intent != null) {
            items = (ArrayList) intent.getSerializableExtra("EX_ICON_LIST");
            selectedItems =
                (ArrayList) intent.getSerializableExtra("EX_PROD_SELECTED_ICONS");
            selectionType = intent.getIntExtra("EX_SEARCH_TYPE_ORIGINAL", -1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        defaultPageName = "PrdSearch_Refine_DetailCondition";
        pageCategory = getString(R.string.SITE_CATALYST_B07_05);
        searchKeyword = getString(R.string.B07_05_NavTitle);
        Intent intent = getIntent();
        if (intent != null) {
            // The "not specified" header label is set only when the extra is true, which is also
            // its default.
            if (intent.getBooleanExtra("EX_DISPLAY_NOT_SPECIFIED_ITEM", true)) {
                headerLabel = getString(R.string.Icon_NotSpecified);
            }
        }
        // All these fields are set before super.onCreate; this picker allows several items at
        // once.
        requestCode = 65;
        multiSelect = true;

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void putResultItems(Intent intent, ArrayList resultItems) {
        if (resultItems == null) {
            return;
        }
        intent.putExtra("EX_PROD_SELECTED_ICONS", resultItems);
    }

}
