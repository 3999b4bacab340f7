/*
 * Fills a RecyclerView with ten category rows, each bound only to its own position index.
 * onCreateViewHolder inflates the category item layout into a CategoryViewHolder, and
 * onBindViewHolder pushes the index into the row's data binding and attaches a ClickDispatcher
 * carrying the holder and index. equals, hashCode and toString look only at cateBanners, which
 * neither the row count nor the binding reads.
 */
package app.listing;

import android.view.ViewGroup;

import java.util.List;

import app.databinding.CategoryItemBinding;
import views.ViewInflater;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.dranebex.ClickDispatcher;

import jp.bravevel.shopchannel.R;

public final class CategoryAdapter
        extends BaseAdapter2 {
    public List cateBanners;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof CategoryAdapter)) {
            return false;
        } else {
            CategoryAdapter other = (CategoryAdapter) obj;
            List banners = this.cateBanners;
            List otherBanners = other.cateBanners;
            if (banners == null ? otherBanners != null : !banners.equals(otherBanners)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(this, ViewInflater.inflate(parent, R.layout.recycler_category_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // Fixed count: rows 0 to 9 are shown whatever cateBanners holds.
        return 10;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        Integer index = position;

        // Stores the index in the binding, marks it dirty and rebinds
        CategoryItemBinding binding = (CategoryItemBinding) viewHolder.binding;
        binding.cachedValue = index;
        // The binding's own monitor guards its dirty flags; bit 1 marks the index as changed.
        synchronized (binding) {
            binding.setDirtyFlags(binding.getDirtyFlags() | 1L);
        }
        binding.notifyChange();
        binding.requestRebind();

        viewHolder.binding.layout.setOnClickListener(new ClickDispatcher(27, viewHolder, index));
    }

    @Override
    public int hashCode() {
        List banners = this.cateBanners;
        // A null list hashes to 59 + 43 = 102, in line with equals, which treats two null lists as
        // equal.
        return 59 + (banners == null ? 43 : banners.hashCode());
    }

    @Override
    public String toString() {
        return "CategoryAdapter(cateBanners=" + this.cateBanners + ")";
    }
}
