/*
 * Receives the outcome of a BaseCategoryListActivity's level-2 category request. Each callback
 * returns early once the screen is destroyed or loadFlags is null. Otherwise it clears bit 4 while
 * holding the lock on loadFlags, and calls finishLoad only when isLoadIdle says the screen's loads
 * are done. onResult rebuilds listItems, onRetryResult records the error, and onFinishLoading sets
 * loadPending.
 */
package callbacks;

import java.util.ArrayList;

import api.BaseResponseParser;
import app.listeners.BaseCategoryListActivity;
import app.network.ActivityHooks;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.RootItem;

/**
 * The level-2 category list of a category screen (kind 5). It holds bit 4 of the screen's loadFlags.
 * A successful list becomes the rows "All", "Brands in ..." (the parent's id), the section row and the
 * subcategories, and starts the category's bottom banners and recommendations while the lock is held,
 * so the result is shown only once those have also finished.
 */
public final class TaskCallback implements ActivityHooks {
    public final int kind;
    public final BaseCategoryListActivity owner;
    public final String categoryCode;

    public TaskCallback(int kind, BaseCategoryListActivity owner, String categoryCode) {
        this.kind = kind;
        this.owner = owner;
        this.categoryCode = categoryCode;
    }

    @Override
    public void onResult(Object data, BaseResponseParser request) {
        // onResult also needs listItems, because the success branch rebuilds it.
        if (owner.destroyed || owner.loadFlags == null || owner.listItems == null) {
            return;
        }
        synchronized (owner.loadFlags) {
            // "& ~4" clears only bit 4, so other loads' bits survive. For example, flags 14
            // (binary 1110) become 10 (binary 1010).
            owner.loadFlags.set(owner.loadFlags.get() & ~4);
            // Status 3 keeps the server's error. Any other status leaves both the list and
            // responseError unchanged.
            if (request.status == 1 && data != null) {
                // Clearing first makes a reload replace the rows rather than append to them.
                owner.listItems.clear();
                CategoryX all = new CategoryX();
                all.setName(owner.getString(R.string.B03_01_CategoryAll));
                owner.listItems.add(all);
                CategoryX brands = new CategoryX();
                brands.setId(categoryCode);
                brands.setName(owner.getString(R.string.B03_01_Category_B0402));
                owner.listItems.add(brands);
                // The section row appears only when the parent's name is known. Its fixed id
                // "*SECTION_ID*" sets it apart from real categories.
                if (owner.parentCategory != null && owner.parentCategory.getName() != null) {
                    RootItem section = new CategoryX();
                    section.setId("*SECTION_ID*");
                    section.setName(owner.parentCategory.getName());
                    owner.listItems.add(section);
                }
                // The server rows follow the fixed rows. For example, 5 subcategories give 8 rows,
                // or 7 when there is no parent name.
                owner.listItems.addAll((ArrayList<?>) data);
                BaseCategoryListActivity.loadBottomBanners(owner, categoryCode);
                BaseCategoryListActivity.loadRecommend(owner, categoryCode);
            } else if (request.status == 3) {
                owner.responseError = request.error;
            }
            // The idle check runs inside the lock, after this bit is cleared and after any banner
            // and recommendation loads have been started.
            if (BaseCategoryListActivity.isLoadIdle(owner)) {
                BaseCategoryListActivity.finishLoad(owner);
            }
        }
    }

    @Override
    public void onRetryResult(BaseResponseParser request) {
        if (owner.destroyed || owner.loadFlags == null || request == null) {
            return;
        }
        synchronized (owner.loadFlags) {
            owner.loadFlags.set(owner.loadFlags.get() & ~4);
            owner.responseError = request.error;
            if (BaseCategoryListActivity.isLoadIdle(owner)) {
                BaseCategoryListActivity.finishLoad(owner);
            }
        }
    }

    @Override
    public void onFinishLoading(BaseResponseParser request) {
        if (owner.destroyed || owner.loadFlags == null) {
            return;
        }
        synchronized (owner.loadFlags) {
            owner.loadFlags.set(owner.loadFlags.get() & ~4);
            // Sets loadPending instead of an error, so finishLoad can tell this outcome apart from
            // a failure.
            owner.loadPending = true;
            if (BaseCategoryListActivity.isLoadIdle(owner)) {
                BaseCategoryListActivity.finishLoad(owner);
            }
        }
    }
}
