/*
 * Single-choice color picker built on ListSelectActivity. loadItems reads the color list, the
 * earlier selection and the original search type from the intent, and builds itemIcons index by
 * index from each item's id through colorCodeMap. putResultItems puts the chosen colors into the
 * result intent under the same key it reads the selection from.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.ListSelectActivity;
import app.listeners.ParamMap;


import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.RootItem;

public class B0704ChooseColorActivity extends ListSelectActivity {

    /**
     * Static and shared across instances, and filled once when the class loads.
     */
    public static final ParamMap colorCodeMap;

    /**
     * Maps color codes to the icon drawn in front of each list item.
     */
    static {

        colorCodeMap = new ParamMap();
        colorCodeMap.put("00001", R.drawable.img_list_white); // white
        colorCodeMap.put("00002", R.drawable.img_list_black); // black
        colorCodeMap.put("00003", R.drawable.img_list_grey); // grey
        colorCodeMap.put("00004", R.drawable.img_list_beige); // beige
        colorCodeMap.put("00005", R.drawable.img_list_blue); // blue
        colorCodeMap.put("00006", R.drawable.img_list_green); // green
        colorCodeMap.put("00007", R.drawable.img_list_red); // red
        colorCodeMap.put("00008", R.drawable.img_list_pink); // pink
        colorCodeMap.put("00009", R.drawable.img_list_brown); // brown
        colorCodeMap.put("00010", R.drawable.img_list_orange); // orange
        colorCodeMap.put("00011", R.drawable.img_list_yellow); // yellow
        colorCodeMap.put("00012", R.drawable.img_list_purple); // purple
        // These two codes reuse existing icons rather than having their own.
        colorCodeMap.put("00013", R.drawable.img_list_yellow);
        colorCodeMap.put("00014", R.drawable.img_list_white);
        // This code maps to 0, not to a drawable; codes with no entry get -1 in loadItems.
        colorCodeMap.put("99999", 0);

    }

    @Override
    public final void loadItems() {
        Intent intent = getIntent();
        if (intent != null) {
            // itemIcons is rebuilt as a new list on each call, and it stays empty when the color
            // list extra is missing.
            items = (ArrayList) intent.getSerializableExtra("EX_COLOR_LIST");
            selectionType = intent.getIntExtra("EX_SEARCH_TYPE_ORIGINAL", -1);
            itemIcons = new ArrayList();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    RootItem rootItem = (RootItem) items.get(i);
                    final String key = ((RootItem) rootItem).getId();
                    // Example: id "00005" yields the blue icon, while an id with no entry appends
                    // -1. Either way, itemIcons stays aligned with items by index.
                    Object icon = colorCodeMap.get(key);
                    if (icon != null) {
                        itemIcons.add((Integer) icon);
                    } else {
                        itemIcons.add(-1);
                    }
                }
            }
            selectedItems =
                (ArrayList) intent.getSerializableExtra("EX_PROD_SELECTED_COLORS");

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so they already hold these values while
        // it runs.
        defaultPageName = "PrdSearch_Refine_Color";
        pageCategory = getString(R.string.SITE_CATALYST_B07_04);
        searchKeyword = getString(R.string.B07_04_NavTitle);
        // Only one color can be chosen.
        multiSelect = false;
        headerLabel = getString(R.string.Color_NotSpecified);

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void putResultItems(Intent intent, ArrayList resultColors) {
        if (resultColors == null) {
            return;
        }
        intent.putExtra("EX_PROD_SELECTED_COLORS", resultColors);
    }

}
