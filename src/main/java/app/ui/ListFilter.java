/*
 * Filters the rows of a RootItemSectionAdapter by name. performFiltering reads the adapter's full
 * list in filterResults and builds a matching subset, and publishResults copies that subset into
 * the adapter's items and redraws. Alongside the matches it sets the adapter's iconResIds, one
 * keyword icon per match, and its emptyIconRes.
 */
package app.ui;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.RootItem;

public final class ListFilter extends Filter {

    public final RootItemSectionAdapter owner;

    public ListFilter(RootItemSectionAdapter adapter){
        this.owner = adapter;
    }

    //非UIスレッド向け
    @Override
    public final FilterResults performFiltering(CharSequence str) {
        final FilterResults filterResults = new FilterResults();
        ArrayList<Integer> icon_info = new ArrayList<Integer>();

        // An empty or null query returns the full source list itself, and iconResIds is then set
        // to an empty list.
        if (str == null || str.length() < 1) {
            //文字が無ければフィルタを実行しない
            filterResults.values = owner.filterResults;
            filterResults.count = owner.filterResults.size();

        }else{
            // Matching is a case-insensitive substring test in the default locale: the query "Bag"
            // becomes "bag" and matches the name "Tote BAG". Section rows, null rows and unnamed
            // rows never match, so filtered results hold no section headers.
            final String constraint = str.toString().toLowerCase();

            final ArrayList nList=new ArrayList();
            for (int i = 0; i < owner.filterResults.size(); i++){
                RootItem data = (RootItem) owner.filterResults.get(i);
                //セクション
                if (data == null || data.isSection()){

                }else{
                    if(!TextUtils.isEmpty(data.getName())) {
                        if (data.getName().toLowerCase().contains(constraint)) {
                            //一致する情報を入れる
                            nList.add(data);
                            icon_info.add(R.drawable.img_list_keyword);
                        }
                    }
                }
            }
            filterResults.values=nList;
            filterResults.count=nList.size();

        }

        //Iconの変更
        owner.iconResIds = icon_info;
        owner.emptyIconRes = R.drawable.img_list_keyword;

        return filterResults;
    }

    //UIスレッド向け
    @SuppressWarnings("unchecked")
    @Override
    public final void publishResults(CharSequence str, FilterResults results) {

        if(results != null) {
            ArrayList filteredData = (ArrayList) results.values;
            if (owner.items != null && filteredData != null) {
                // The items list is cleared and refilled in place rather than replaced; a null
                // result or a null items list leaves the display unchanged.
                owner.items.clear();
                owner.items.addAll(filteredData);
                owner.notifyDataSetChanged();
            }
        }


    }
}
