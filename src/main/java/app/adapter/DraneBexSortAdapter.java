/*
 * Lists sort options by label and shows a check image only on the row whose value equals
 * selectedValue; the other rows' check images are invisible. Each row's container gets a
 * ClickHandler built from this adapter and the row position. selectedValue is final, so the marked
 * row stays the same for the life of this adapter.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ImageItemBinding;
import app.galsaza.DraneBexSortFinishListener;
import app.text.span.ViewFinder;
import app.ui.ClickHandler;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexSortJson;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import views.ViewInflater;

public final class DraneBexSortAdapter extends BaseAdapter2
{
    public final List<DraneBexSortJson.Sort> sorts;
    public final String selectedValue;
    public final DraneBexSortFinishListener sortClickListener;

    public DraneBexSortAdapter(List<DraneBexSortJson.Sort> sorts, String selectedValue, DraneBexSortFinishListener sortClickListener)
    {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.sorts = sorts == null ? new ArrayList<DraneBexSortJson.Sort>() : sorts;
        this.selectedValue = selectedValue;
        this.sortClickListener = sortClickListener;
    }

    @Override
    public int getItemCount()
    {
        return sorts.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position)
    {
        ImageItemBinding binding = ((SortItemViewHolder) viewHolder).binding;

        TextView textView = (TextView) binding.textView;
        ImageView chackImg = (ImageView) binding.imageView;
        textView.setText(sorts.get(position).label);


        String value = sorts.get(position).value;

        // TextUtils.equals treats two nulls as equal, so a null selectedValue marks any option
        // whose value is also null.
        if (TextUtils.equals(selectedValue, value)) {
            chackImg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check image's space, so labels line up whether
            // a row is checked or not.
            chackImg.setVisibility(View.INVISIBLE);
        }

        // The listener goes on the container found by linearLayoutItem, not on the inflated root.
        binding.container.setOnClickListener(new ClickHandler(this, position, 6));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = ViewInflater.inflate(parent, R.layout.staff_start_sort_item, parent, false);
        ImageView checkedImage = (ImageView) ViewFinder.findView(R.id.imageViewChecked, itemView);
        if (checkedImage == null)
        {
            throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.imageViewChecked));
        }
        LinearLayout item = (LinearLayout) ViewFinder.findView(R.id.linearLayoutItem, itemView);
        if (item == null)
        {
            throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.linearLayoutItem));
        }
        TextView label = (TextView) ViewFinder.findView(R.id.textViewItem, itemView);
        if (label == null)
        {
            throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.textViewItem));
        }
        // The inflated root is cast to LinearLayout, so the staff_start_sort_item layout must have
        // one as its root.
        ImageItemBinding binding = new ImageItemBinding((LinearLayout)itemView, checkedImage, item, label, 2);
        return new SortItemViewHolder(binding);
    }
}
