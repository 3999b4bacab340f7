/*
 * Shows one filter as a list whose first row is the filter title and whose other rows are its
 * conditions, with a check image on the row whose value equals selectedValue. onCreateViewHolder
 * inflates a row layout, looks up six child views in a fixed order and wraps them in an
 * ItemBinding. onBindViewHolder then switches those views between title and condition layouts by
 * position. Row clicks go to click handler objects that receive this adapter, so selectedValue is
 * the state this adapter shares with them.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.ItemBinding;
import views.ViewInflater;
import app.listeners.ClickHandler;
import app.listeners.TaskDispatcher;
import app.text.span.ViewFinder;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFilterJson;

import androidx.recyclerview.widget.RecyclerView;

public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final DraneBexFilterJson.Filter filter;
    /**
     * Compared with each condition's value during binding; through TextUtils.equals a null here
     * matches only a null value.
     */
    public       String                      selectedValue;
    public final TaskDispatcher              listener;

    public FilterAdapter(DraneBexFilterJson.Filter filter, String selectedValue, TaskDispatcher listener) {
        this.filter        = filter;
        this.selectedValue = selectedValue;
        this.listener      = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.staff_start_filter_item, parent, false);
        // id reported when a required child view is missing
        int missingId = R.id.frameLayoutTitle;
        // Each lookup first stores its own id in missingId, so if a lookup fails the exception
        // names the first child that was not found.
        FrameLayout titleLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.frameLayoutTitle, view);
        if (titleLayout != null) {
            missingId = R.id.imageViewChecked;
            ImageView checked = (ImageView) ViewFinder.findChildViewById(R.id.imageViewChecked, view);
            if (checked != null) {
                missingId = R.id.linearLayoutItem;
                LinearLayout itemLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutItem, view);
                if (itemLayout != null) {
                    missingId = R.id.textViewItem;
                    TextView itemText = (TextView) ViewFinder.findChildViewById(R.id.textViewItem, view);
                    if (itemText != null) {
                        missingId = R.id.textViewTitle;
                        TextView titleText = (TextView) ViewFinder.findChildViewById(R.id.textViewTitle, view);
                        if (titleText != null) {
                            missingId = R.id.viewDivider;
                            View divider = ViewFinder.findChildViewById(R.id.viewDivider, view);
                            if (divider != null) {
                                ItemBinding binding = new ItemBinding((LinearLayout) view, titleLayout, checked,
                                        itemLayout, itemText, titleText, divider, 6);
                                return new FilterItemViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; missingId then holds that view's id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemBinding binding = ((FilterItemViewHolder) holder).binding;

        // Title
        if (position == 0) {
            ((FrameLayout) binding.first).setVisibility(View.VISIBLE);
            ((LinearLayout) binding.third).setVisibility(View.GONE);
            ((View) binding.sixth).setVisibility(View.GONE);

            ((TextView) binding.fifth).setText(filter.title);
            // The title row returns here, so the condition code below never indexes conditionList
            // with position - 1 = -1.
            return;
        }
        ((FrameLayout) binding.first).setVisibility(View.GONE);
        // Each branch sets visibility explicitly because RecyclerView reuses holders between the
        // title position and condition positions.
        LinearLayout item = (LinearLayout) binding.third;
        ImageView checked = (ImageView) binding.second;
        item.setVisibility(View.VISIBLE);
        ((View) binding.sixth).setVisibility(View.VISIBLE);

        // Content
        ((TextView) binding.fourth).setText(filter.conditionList.get(position - 1).label);
        // position - 1 maps rows to conditions: row 1 shows condition 0 and row 2 shows condition
        // 1.
        if (TextUtils.equals(selectedValue, filter.conditionList.get(position - 1).value)) {
            checked.setVisibility(View.VISIBLE);
            // The selected row gets a handler built without a position, while every other row
            // passes its position to its handler.
            item.setOnClickListener(new ClickHandler(this, 25));
        } else {
            checked.setVisibility(View.GONE);
            item.setOnClickListener(new app.ui.ClickHandler(this, position, 3));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the title: three conditions give four rows, and an empty conditionList
        // still shows the title row.
        return filter.conditionList.size() + 1;
    }
}
