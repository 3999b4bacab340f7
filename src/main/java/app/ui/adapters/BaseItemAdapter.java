/*
 * List adapter that renders RootItem rows from the base_item layout: section items appear as
 * header text, and other items appear as a content row with a title and icons. getView inflates a
 * row or reuses one, keeping its ItemViewHolder as the view tag. For content rows it then calls
 * bindLeftIcon, bindRightIcon and bindStatus, which subclasses can override. The right icon
 * depends on rightIconMode and, in check mode, on whether the item's id is in selectedIds.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Set;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.RootItem;

public class BaseItemAdapter extends ItemListAdapter {

    /**
     * Read by bindRightIcon in mode 2 to decide whether the check icon is visible; may be null.
     */
    public final Set<String> selectedIds;

    /**
     * Left icon resource per position. A negative entry means no icon, and a position at or beyond
     * the list size hides the icon.
     */
    public ArrayList<Integer> iconResIds;

    /**
     * 0 hides the right icon, 1 shows an arrow, 2 shows a check mark for selected ids, and 3 shows
     * an enter icon; other values leave the icon untouched.
     */
    public final int rightIconMode;

    /**
     * Used for negative iconResIds entries. When positive, it is set but kept INVISIBLE so the row
     * keeps its icon space; otherwise the icon is GONE.
     */
    public int emptyIconRes;

    public BaseItemAdapter(Context context, ArrayList<?> items, Set<String> selectedIds, int rightIconMode) {
        super(context, items);

        this.selectedIds = selectedIds;
        this.rightIconMode = rightIconMode;
    }

    public void bindLeftIcon(ImageView leftIcon, int position) {
        if (leftIcon == null) {
            return;
        }
        if (iconResIds != null && iconResIds.size() > position) {
            Integer iconResId = iconResIds.get(position);
            // For example, with iconResIds [5, -1] and emptyIconRes 0, position 0 shows resource 5
            // and position 1 removes the icon.
            if (iconResId < 0) {
                if (emptyIconRes > 0) {
                    leftIcon.setImageResource(emptyIconRes);
                    leftIcon.setVisibility(View.INVISIBLE);
                } else {
                    leftIcon.setVisibility(View.GONE);
                }
            } else {
                leftIcon.setImageResource(iconResId);
                leftIcon.setVisibility(View.VISIBLE);
            }
        } else
            leftIcon.setVisibility(View.GONE);
    }

    public void bindRightIcon(ImageView rightIcon, int position) {
        if (rightIcon == null) {
            return;
        }
        // getItem returns null for an out-of-range position, and then nothing is bound.
        RootItem item = (RootItem) this.getItem(position);
        if (item == null) {
            return;
        }
        String itemId = item.getId();
        if (this.rightIconMode == 0) {
            rightIcon.setVisibility(View.GONE);
        } else if (this.rightIconMode == 1) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(R.drawable.icon_arrow);
        } else if (this.rightIconMode == 2) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(R.drawable.img_list_check);
            // The check image is set first, and unselected rows hide it as INVISIBLE rather than
            // GONE, so every row keeps the same layout.
            if (this.selectedIds != null && this.selectedIds.contains(itemId)) {
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                rightIcon.setVisibility(View.INVISIBLE);
            }
        } else if (this.rightIconMode == 3) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(R.drawable.icon_enter);
        }
    }

    /**
     * Empty hook for subclasses; inflateItemView does not look up statusText, so the base class
     * passes null here.
     */
    public void bindStatus(TextView status, int position) {
    }

    public View inflateItemView() {
        View view = inflater.inflate(R.layout.base_item, null);
        // The holder is stored as the view tag so getView can rebind a recycled row without
        // looking up its views again.
        ItemViewHolder viewHolder = new ItemViewHolder();
        viewHolder.sectionText = (TextView) view.findViewById(R.id.base_item_tv_section);
        viewHolder.contentLayout = view.findViewById(R.id.base_item_content_layout);
        viewHolder.leftIcon = (ImageView) view.findViewById(R.id.base_item_iv_left);
        viewHolder.titleText = (TextView) view.findViewById(R.id.base_item_tv_title);
        viewHolder.rightIcon = (ImageView) view.findViewById(R.id.base_item_iv_right);
        viewHolder.divider = view.findViewById(R.id.base_item_devider);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        RootItem item = (RootItem) this.getItem(position);
        // Section headers are never enabled; any other item, or a null item, follows the
        // BaseAdapter rule.
        return (item == null || !item.isSection()) && super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflateItemView();
        // Any convertView passed in must have been built by inflateItemView, because its tag is
        // cast to ItemViewHolder.
        ItemViewHolder viewHolder = (ItemViewHolder) convertView.getTag();
        RootItem item = (RootItem) this.getItem(position);
        if (item == null)
            return null;
        // Each branch sets the visibility of every part, because a recycled row may last have
        // shown the other kind of item.
        if (item.isSection()) {
            if (viewHolder.sectionText != null) {
                viewHolder.sectionText.setVisibility(View.VISIBLE);
                viewHolder.sectionText.setText(item.getName());
            }
            if (viewHolder.contentLayout != null)
                viewHolder.contentLayout.setVisibility(View.GONE);
            if (viewHolder.divider != null)
                viewHolder.divider.setVisibility(View.GONE);
        } else {
            if (viewHolder.sectionText != null)
                viewHolder.sectionText.setVisibility(View.GONE);
            if (viewHolder.contentLayout != null)
                viewHolder.contentLayout.setVisibility(View.VISIBLE);
            if (viewHolder.titleText != null)
                viewHolder.titleText.setText(item.getName());
            if (viewHolder.divider != null)
                viewHolder.divider.setVisibility(View.VISIBLE);
            // Icons and status are bound only for content rows, not for section headers.
            this.bindLeftIcon(viewHolder.leftIcon, position);
            this.bindRightIcon(viewHolder.rightIcon, position);
            this.bindStatus(viewHolder.statusText, position);
        }
        return convertView;
    }
}
