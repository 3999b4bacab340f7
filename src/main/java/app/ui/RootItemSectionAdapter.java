/*
 * Supplies fast-scroll sections for a list of RootItem rows. sectionTitles comes from one of two
 * string arrays chosen by setShortSectionNames, and sectionPositions lists adapter positions, as
 * Integers, in the order they are scanned. getPositionForSection returns the first listed position
 * whose item name starts with the section title. When none does, it falls back to
 * findSectionPosition, which picks a position between the neighbouring sections. Every position
 * maps back to section 0, and getFilter returns whatever object has been stored in the filter
 * field.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Set;

import app.ui.adapters.BaseItemAdapter;
import app.ui.adapters.ItemViewHolder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.RootItem;

public final class RootItemSectionAdapter extends BaseItemAdapter implements Filterable, SectionIndexer {

    /**
     * Adapter positions stored as Integers; lookups read them in list order and pass each to
     * getItem.
     */
    public ArrayList sectionPositions;
    public ListFilter filter;
    public String[] sectionTitles;
    public ArrayList filterResults;

    // Looks for the position between the items of the previous and the next section
    // when no item starts with the section's own letter.
    public final int findSectionPosition(int section) {
        // Out-of-range sections and missing data give -1.
        ArrayList localArrayList = this.sectionPositions;
        String[] titles = this.sectionTitles;
        if ((titles == null) || (titles.length <= section)
                || (section < 0) || (localArrayList == null)) {
            return -1;
        }
        String previousTitle = null;
        String nextTitle = null;
        char previousChar = '\0';
        char nextChar = '\0';
        // previousChar and nextChar stay '\0' at either end of the titles.
        if (section > 0) {
            previousTitle = this.sectionTitles[(section - 1)];
            previousChar = previousTitle.charAt(0);
        }

        if (section < this.sectionTitles.length - 1) {
            nextTitle = this.sectionTitles[(section + 1)];
            nextChar = nextTitle.charAt(0);
        }

        ArrayList foundArray = new ArrayList();
        int currPos = -1;
        int localKeyWPValue = -1;
        int nextPos = 0;
        // Walks the positions once. currPos ends as the index of the last item starting with the
        // previous title, and nextPos stops at the first item starting with the next title, or
        // becomes -1 if none does. Titles are compared with one-character prefixes, so only
        // single-character titles can match.
        while (true) {
            if (nextPos >= localArrayList.size()) {
                nextPos = -1;
                break;
            }
            localKeyWPValue = (Integer) localArrayList.get(nextPos);
            RootItem item = (RootItem) getItem(localKeyWPValue);
            if ((item != null) && !TextUtils.isEmpty(item.getName())) {
                // Like the later loops, this scan skips empty names.
                String val = item.getName().substring(0, 1);
                if ((previousTitle != null) && (TextUtils.equals(previousTitle, val))) {
                    foundArray.add(nextPos);
                    jp.bravevel.shopchannel.utils.AppLog.i("q1", "set pos nearest previous: " + nextPos);
                    currPos = nextPos;
                } else if ((nextTitle != null) && (TextUtils.equals(nextTitle, val))) {
                    jp.bravevel.shopchannel.utils.AppLog.i("q1",
                            "set pos nearest next: " + nextPos);
                    foundArray.add(nextPos);
                    break;
                }
            }
            nextPos++;
        }

        if (foundArray.size() > 0) {
            if ((nextPos != -1) && (currPos != -1)) {
                // Both neighbours were found, so the search runs outward from the midpoint:
                // currPos 4 and nextPos 10 give center 7, then indexes 7, 6, 5 downward. The
                // downward scan returns the first item whose first character is above
                // previousChar, or equals it while not exceeding nextChar.
                int center = (currPos + nextPos) / 2;

                for (int k = center; k > currPos; k--) {
                    localKeyWPValue = (Integer) localArrayList.get(k);
                    RootItem localKeyWPItem = (RootItem) getItem(localKeyWPValue);
                    if ((localKeyWPItem != null)
                            && !TextUtils.isEmpty(localKeyWPItem.getName())) {
                        String compareValue = localKeyWPItem.getName().substring(0, 1);
                        char compareChar = compareValue.charAt(0);
                        if ((compareChar >= previousChar && compareChar <= nextChar)
                                || (compareChar > previousChar)) {
                            jp.bravevel.shopchannel.utils.AppLog.e("q1",
                                    "IS BETWEEN find previous position: " + compareValue + " : at: " + localKeyWPValue);
                            return localKeyWPValue;
                        }
                        if ((compareChar == previousChar) && (k == currPos)) {
                            return localKeyWPValue;
                        }
                    }
                }

                // The upward scan, 7, 8, 9 in the example, accepts a first character below
                // nextChar or within previousChar..nextChar inclusive.
                for (int k = center; k < nextPos; k++) {
                    localKeyWPValue = (Integer) localArrayList.get(k);
                    RootItem localKeyWPItem = (RootItem) getItem(localKeyWPValue);
                    if ((localKeyWPItem != null)
                            && !TextUtils.isEmpty(localKeyWPItem.getName())) {
                        String compareValue = localKeyWPItem.getName().substring(0, 1);
                        char compareChar = compareValue.charAt(0);
                        if ((compareChar >= previousChar && compareChar <= nextChar)
                                || (compareChar < nextChar)) {
                            jp.bravevel.shopchannel.utils.AppLog.e("q1",
                                    "IS BETWEEN find next position: " + compareValue + " : at: " + localKeyWPValue);
                            return localKeyWPValue;
                        }
                        if ((compareChar == nextChar) && (k == nextPos - 1)) {
                            return localKeyWPValue;
                        }
                    }
                }
                // If neither scan accepts an item, the last position read is returned.
                return localKeyWPValue;
            }

            // Only the previous title was found. The item at currPos starts with previousChar, so
            // the first pass returns its position, the last item of the previous section.
            if (currPos != -1) {
                for (int k = currPos; k < localArrayList.size(); k++) {
                    localKeyWPValue = (Integer) localArrayList.get(k);
                    RootItem localKeyWPItem = (RootItem) getItem(localKeyWPValue);
                    if ((localKeyWPItem != null)
                            && !TextUtils.isEmpty(localKeyWPItem.getName())) {
                        String compareValue = localKeyWPItem.getName().substring(0, 1);
                        char compareChar = compareValue.charAt(0);
                        if (compareChar > previousChar) {
                            jp.bravevel.shopchannel.utils.AppLog.e("q1",
                                    "IS BETWEEN only have previous position: " + compareValue + " : at: " + localKeyWPValue);
                            return localKeyWPValue;
                        }
                        if ((compareChar == previousChar) && (k == currPos)) {
                            return localKeyWPValue;
                        }
                    }
                }
                return localKeyWPValue;
            }

            // Only the next title was found: scan back from nextPos for the first item whose first
            // character is below nextChar; index 0 is not checked.
            for (int k = nextPos; k > 0; k--) {
                localKeyWPValue = (Integer) localArrayList.get(k);
                RootItem localKeyWPItem = (RootItem) getItem(localKeyWPValue);
                if ((localKeyWPItem != null)
                        && !TextUtils.isEmpty(localKeyWPItem.getName())) {
                    String compareValue = localKeyWPItem.getName().substring(0, 1);
                    char compareChar = compareValue.charAt(0);
                    if (compareChar < nextChar) {
                        jp.bravevel.shopchannel.utils.AppLog.e("q1",
                                "IS BETWEEN  only have next position.: " + compareValue + " : at: " + localKeyWPValue);
                        return localKeyWPValue;
                    }
                    if ((compareChar == nextChar) && (k == nextPos - 1)) {
                        return localKeyWPValue;
                    }
                }
            }
        }
        // With neither neighbour found, this is the position at the list's last index, since the
        // first loop read every entry, or -1 for an empty list.
        return localKeyWPValue;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getPositionForSection(int section) {
        synchronized (sectionTitles) {
            int outValue = -1;
            if ((sectionPositions == null) || (sectionTitles == null)
                    || (sectionTitles.length <= section) || (section <= -1)) {
                return outValue;
            }

            // The section whose title equals the B04_text_point_filter string never matches
            // directly and goes straight to the fallback. For titles {"A","B","C"}, section 1
            // returns the first listed position whose name starts with "B".
            if (!TextUtils.equals(sectionTitles[section],
                    context.getString(R.string.B04_text_point_filter))) {
                for (int i = 0; i < sectionPositions.size(); i++) {
                    int localKeyWPValue = (Integer) sectionPositions.get(i);

                    RootItem localKeyWPItem = (RootItem) getItem(localKeyWPValue);
                    if (localKeyWPItem != null) {
                        String romeValue = localKeyWPItem.getName();
                        jp.bravevel.shopchannel.utils.AppLog.d("q1", "Get position for section: " + localKeyWPValue + " \nvalue: " + localKeyWPItem.getName() + " at: section: "
                                + section + " \nalphabet value: " + sectionTitles[section]
                        );
                        if (TextUtils.isEmpty(romeValue) == false && TextUtils.equals(romeValue.substring(0, 1), sectionTitles[section])) {
                            jp.bravevel.shopchannel.utils.AppLog.e("q1", "return:  " + localKeyWPValue + " at: section: "
                                    + section + " \nalphabet value: " + sectionTitles[section]);
                            return localKeyWPValue;
                        }
                    }
                }
            }
            // No item starts with the section's letter: use the nearest position instead
            outValue = findSectionPosition(section);
            return outValue;
        }
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView2 = super.getView(position, convertView, parent);
        ItemViewHolder holder = (ItemViewHolder) convertView2.getTag();
        if (holder != null) {

            ItemViewHolder localItemViewHolder = holder;
            // Right padding is recomputed on each bind as the filter width minus the filter's
            // right padding, each dimension truncated to int before the subtraction.
            localItemViewHolder.rightIcon.setPadding(0, 0,
                    (int) context.getResources().getDimension(
                            R.dimen.b04_filter_width)
                    - (int) context.getResources().getDimension(
                    R.dimen.b04_filter_padding_right), 0);
        }
        return convertView2;
    }

    /**
     * true picks filter_array_short and false picks filter_array; later position lookups compare
     * against the new titles.
     */
    public void setShortSectionNames(boolean status) {
        if (status) {
            sectionTitles = context.getResources().getStringArray(R.array.filter_array_short);
        } else {
            sectionTitles = context.getResources().getStringArray(R.array.filter_array);
        }
        notifyDataSetChanged();
    }

    public RootItemSectionAdapter(Context context, ArrayList items, Set checkedSet, int checkResId) {
        super(context, items, checkedSet, checkResId);
    }
}
