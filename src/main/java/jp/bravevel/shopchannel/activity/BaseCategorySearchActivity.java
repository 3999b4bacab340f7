/*
 * Drives a multi-level category picker: it reads the starting level and search mode from the
 * launching intent, runs one or more API tasks, and fills a ListView of CategoryX rows once every
 * task has answered. Each task sets its own bit in loadingFlags before it starts and clears that
 * bit in its callback while holding the loadingFlags lock. The callback that brings the mask back
 * to zero calls applyLoadResult, which opens login, takes the error path, or builds the rows. Row
 * taps go from onItemClick to openCategory, which opens the next level, a brand screen or a
 * product search and passes the Category tree on in the intent.
 */
package jp.bravevel.shopchannel.activity;

import jp.bravevel.shopchannel.MyApplication;
import app.listeners.BaseActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.adapter.CategoryAdapter;
import jp.bravevel.shopchannel.api.ApiResponse;
import jp.bravevel.shopchannel.api.BannerUrlRequest;
import jp.bravevel.shopchannel.api.CategoryBannerRequest;
import jp.bravevel.shopchannel.api.CategoryRequest;
import jp.bravevel.shopchannel.api.FirstCategoryRequest;
import jp.bravevel.shopchannel.api.RecommendRequest;
import jp.bravevel.shopchannel.listener.OnBottomBannerListener;
import jp.bravevel.shopchannel.models.BottomBanners;
import jp.bravevel.shopchannel.models.Brand;
import jp.bravevel.shopchannel.models.BrandCateList;
import jp.bravevel.shopchannel.models.Category;
import jp.bravevel.shopchannel.models.CategoryChoosing;
import jp.bravevel.shopchannel.models.CategoryChossingParams;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.RecommendProd;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.params.ApplicationParams;
import jp.bravevel.shopchannel.params.CategoryParams;
import jp.bravevel.shopchannel.params.RecommendProdParams;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.task.ApiCallback;
import jp.bravevel.shopchannel.task.BottomBannersTask;
import jp.bravevel.shopchannel.task.CategoryBannerTask;
import jp.bravevel.shopchannel.task.CategoryTask;
import jp.bravevel.shopchannel.task.FirstCategoryTask;
import jp.bravevel.shopchannel.task.RecommendTask;
import com.bumptech.glide.Glide;
import jp.bravevel.shopchannel.utils.ScreenTracker;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.utils.ProgramNavigator;
import app.analytics.AnalyticsTracker;
import jp.bravevel.shopchannel.utils.ViewUtils;
import jp.bravevel.shopchannel.views.BottomBannerView;
import jp.bravevel.shopchannel.views.RecommendView;

/**
 * Lớp base dùng để load dữ liệu cho màn hình B0301
 */
public class BaseCategorySearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnBottomBannerListener {

    private static final String TAG = BaseCategorySearchActivity.class.getSimpleName();
    //region KHAI BÁO BIẾN
    /**
     * Vị trí bắt đầu của các màn hình
     *
     * @value EX_FLAG_START_CATEGORY
     */
    protected int startCategory = 1;

    /**
     * Tên title
     */
    private String title = "";

    /**
     * loại màn hình
     *
     * @value EX_SEARCH_TYPE
     */
    protected int searchType = -1;

    /**
     * Loại search trước khi chuyển sang màn hình chọn brand
     *
     * @value EX_SEARCH_TYPE_ORIGINAL
     */
    protected int originalSearchType = -1;

    /**
     * Sử dụng bitwise để nhận biết các request của API Category đã finish.
     * bit 0: Firstcategory
     * bit 1: Category banner
     * bit 2: Category cấp dưới
     * bit 3: Bottom banners
     * bit 4: Recommend
     */
    private AtomicInteger loadingFlags = new AtomicInteger(0);

    /**
     * Request báo cần login
     */
    private boolean hasLoadedResult = false;

    /**
     * Lỗi
     */
    private ResponseError responseError;

    /**
     * Grandparent category code, read from EX_CATEGORY_X_GRAND_CODE only on level 3 and 4 screens
     * and handed to CategoryTask with every sub-category request; on other levels it stays empty.
     */
    private String grandCategoryCode = "";
    //endregion

    //region ADAPTER
    /**
     * Adapter hiển thị danh dách category
     */
    private CategoryAdapter<CategoryX> adapter;
    //endregion

    //region VIEW
    /**
     * ListView category
     */
    private ListView  listView;

    /**
     * View header
     */
    private View headerView;
    //endregion

    //region DATA
    /**
     * Json cấp 1
     */
    private ArrayList<CategoryX> firstCategories;

    /**
     * List Category đã search
     */
    private ArrayList<CategoryX> categories;

    /**
     * List banner trong category banner
     */
    private ArrayList<CategoryX> categoryBanners;

    /**
     * Category được chọn tại phần Category section.
     *
     * @value EX_CATEGORY_X
     */
    protected CategoryX sectionCategory;

    /**
     * Lựa chon category cấp cha
     *
     * @value EX_CATEGORY_SEARCH
     */
    protected Category categoryTree;

    /**
     * Danh sách brand được chọn
     *
     * @value EX_PROD_SELECTED_BRAND_LIST
     */
    private ArrayList<RootItem> selectedBrands;

    /**
     * Danh sach brand theo category
     *
     * @value EX_BRAND_CATEGORY_LIST
     */
    private ArrayList<BrandCateList> brandCategories;
    //endregion

    private CategoryChoosing categoryChoosing;

    /**
     * Raw bottom-banner reply, stored by the banner callback only on result code 1;
     * updateHeaderViews unpacks it into largeBanners and smallBanners.
     */
    private BottomBanners bottomBanners;
    /**
     * The last unpacked banner lists. The banner click handlers index into them with the position
     * held in each tapped view's tag, so they must match what bottomBannerView is showing.
     */
    private ArrayList<MenuItem> largeBanners;
    private ArrayList<MenuItem> smallBanners;

    /**
     * Both header views are found inside the banner header, and readIntentParams builds that
     * header only for level 2 screens; on other levels they stay null and updateHeaderViews and
     * releaseView skip them.
     */
    private BottomBannerView bottomBannerView;
    private RecommendProd recommendProd;
    private RecommendView recommendView;
    /**
     * A single list handed to recommendView; updateHeaderViews clears and refills it from
     * recommendProd rather than creating a new list each time.
     */
    private ArrayList<ProdRelatedItem> recommendItems;

    //region method
    /**
     * hàm tạo header view gồm banner
     */
    private View createBannerHeader(String bannerUrl) {
        // Inflated without a parent because readIntentParams attaches it with
        // ListView.addHeaderView, before updateAdapter sets any adapter.
        View headerView = getLayoutInflater().inflate(R.layout.b03_banner_layout, null);
        final FrameLayout frame = headerView.findViewById(R.id.b03_fr_banner);
        if (!TextUtils.isEmpty(bannerUrl)) {
            ImageView bannerImage = headerView.findViewById(R.id.b03_banner_img);
            final ProgressBar progress = headerView.findViewById(R.id.b03_banner_progress);
            // Glide loads the banner asynchronously. The frame is made visible at once and hidden
            // again only if the load fails, while the progress spinner is hidden when the bitmap
            // arrives.
            Glide.with(this).asBitmap()
                    .load(bannerUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            frame.setVisibility(View.GONE);
                            // Returning false leaves Glide's own handling in place, so the target
                            // ImageView is still updated after the listener runs.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(bannerImage);
            frame.setVisibility(View.VISIBLE);
        } else {
            // Ẩn view Banner
            frame.setVisibility(View.GONE);
        }

        //region add bottom banner
        bottomBannerView = headerView.findViewById(R.id.bottom_banner_view_ll);
        // Banner taps reach this activity through OnBottomBannerListener, that is
        // onBannerItemClick and onSmallBannerItemClick, which look items up in largeBanners and
        // smallBanners.
        bottomBannerView.setOnBottomBannerListener(this);
        //endregion

        //region add recommend list
        recommendView = headerView.findViewById(R.id.recommend_view_ll);
        // Recommendation taps go to onRecommendItemClick, which reads the product number from the
        // tapped view's RecommendTag.
        recommendView.setOnClickListener(this::onRecommendItemClick);
        //endregion
        return headerView;
    }

    /**
     * method: create header view cho màn hình chọn brand tại search
     *
     * @param text
     */
    private View createBrandClearView(String text) {
        // An empty label yields no header; updateAdapter then skips addHeaderView and
        // updateHeaderViews returns at once because headerView is null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        View itemView = getLayoutInflater().inflate(R.layout.base_item, null);

        TextView mTitle = itemView.findViewById(R.id.base_item_tv_title);
        mTitle.setText(text);

        //hide left view
        View mLeft = itemView.findViewById(R.id.base_item_iv_left);
        mLeft.setVisibility(View.GONE);

        ImageView rightView = itemView.findViewById(R.id.base_item_iv_right);
        rightView.setImageResource(R.drawable.d_icon_check);
        // The tag keeps the check icon so that updateHeaderViews can set its selected state
        // directly from headerView.getTag().
        itemView.setTag(rightView);
        itemView.setClickable(true);
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The click is dropped when MyApplication.disableClickTemporarily returns false;
                // the lock on the view keeps two taps on the same row from running this block
                // together.
                synchronized (v) {
                    if (!MyApplication.disableClickTemporarily(v))
                        return;

                    //remove selected brands
                    if (selectedBrands != null && selectedBrands.size() > 0) {
                        selectedBrands.clear();
                        updateHeaderViews();
                    }
                }
            }
        });

        return itemView;
    }

    /**
     * method: Build cấu trúc menu từ json
     */
    private void buildCategoryList() {
        // categories is null before setupView and after releaseView, so there would be nowhere to
        // write the rows.
        if (categories == null) {
            return;
        }

        //Build menu trước khi hiển thị
        ArrayList<CategoryX> firstList = firstCategories;
        // firstList is the same object as firstCategories, so the merge writes the category
        // banners into the stored first-level data itself.
        ProgramNavigator.mergeCategoryBanners(firstList, categoryBanners);

        // An empty first-level reply leaves the current rows as they are rather than showing only
        // the synthetic rows.
        if (firstList == null || firstList.size() == 0) return;

        // remove old data
        categories.clear();
        // Resulting row order, e.g. with first categories A and B: searchType 2 gives All (id 00),
        // section row, A, B; searchType 1 or 11 gives section row, A, B; searchType 10 gives only
        // A, B.
        if (searchType == 2) {
            //add item All
            CategoryX itemAll = new CategoryX();
            itemAll.setId("00");
            itemAll.setName(getString(R.string.B04_01_All));
            categories.add(itemAll);
        }
        if (searchType != 10) {
            //add item section
            CategoryX sectionItem = new CategoryX();
            // The section row gets a fixed marker id instead of a server category code, which sets
            // it apart from real rows in the list.
            sectionItem.setId("*SECTION_ID*");
            if ((searchType == 2 || searchType == 11))
                sectionItem.setName(getString(R.string.B04_01_SectionCategory));
            else {
                sectionItem.setName(getString(R.string.B03_01_SectionCategory));
            }
            categories.add(sectionItem);
        }

        // add data
        categories.addAll(firstList);

        updateAdapter();
    }

    /**
     * method: refresh danh sách menu
     */
    private void refreshCategoryList() {
        // On levels 2 to 4 the sub-category callback has already written the rows into categories,
        // so only the adapter needs to be told.
        updateAdapter();

    }

    /**
     * method: finish load data
     */
    private void applyLoadResult() {
        // Runs once per batch, from whichever callback clears the last bit of loadingFlags. Order
        // of precedence: a login request first, then a stored error, then normal display.
        dismissProgress();

        // chuyển màn hình login theo yêu cầu
        boolean isError = true;
        // isError stays true on the login path, so the screen is marked as failed while the login
        // screen opens.
        if (hasLoadedResult) {
            // do request login api
            startLoginActivity();
        } else if (responseError != null) {
            // có lỗi phát sinh
            isError = isRetryError(responseError, null);

        } else {
            // Level 1 rebuilds the rows from first-level data and levels 2 to 4 only refresh; any
            // other level shows nothing new but is still treated as a success.
            if (startCategory == 1) {
                buildCategoryList();
            } else if (startCategory == 2 || startCategory == 3 || startCategory == 4) {
                refreshCategoryList();
            }
            isError = false;
        }
        setLoadFailed(isError);

        // xóa thông tin lỗi
        responseError = null;
        hasLoadedResult = false;
    }

    /**
     * hàm getter build param for product page
     */
    private SearchProdParams buildSearchParams(Category category, boolean isAll) {
        // With no tree the method returns null before touching categoryChoosing; openCategory then
        // opens the product screen without search parameters and with whatever categoryChoosing
        // held before.
        if (category == null) {
            return null;
        }

        SearchProdParams params = new SearchProdParams();

        // categoryChoosing is replaced on each call, and openCategory reads it right after as the
        // left-menu state for the product screen.
        categoryChoosing = new CategoryChoosing();
        //update menu hiển thị bên trái
        ArrayList<RootItem> selectItems = new ArrayList<>();
        categoryChoosing.setCategorySelectedList(selectItems);

        // add sub category parameter
        params.setPreview(1);

        String lastIdName = "";
        // Choosing All searches one level up. On a level 3 screen, All uses levels 1 and 2 of the
        // tree and a specific item uses levels 1 to 3.
        int maxLevelSearch = isAll ? (startCategory - 1) : startCategory;

        String categoryId = "";
        CategoryChossingParams pr = new CategoryChossingParams();
        // Each level from 1 to maxLevelSearch must already be set in the tree by earlier screens.
        // The level codes go into pr by level and are joined by ViewUtils.appendCategoryId into
        // one path id.
        for (int i = 1; i <= maxLevelSearch; i++) {
            RootItem item = category.getCategory(i);
            pr.setCategory(item.getId(), i);

            // update cấu trúc menu hiển thị bên trái
            categoryId = ViewUtils.appendCategoryId(categoryId, item.getId());
            // Only the deepest level becomes a menu entry. For maxLevelSearch 2 with codes X and
            // Y, pr holds X at level 1 and Y at level 2, and the single menu item has the id
            // joined from X and Y and the name of Y.
            if (i == maxLevelSearch) {
                RootItem parentCategory = new RootItem(categoryId, item.getName());
                selectItems.add(parentCategory);
                lastIdName = item.getName();
            }
        }
        params.setCategoryParams(pr);
        categoryChoosing.setCategoryParams(pr);
        categoryChoosing.setCategoryName(lastIdName);

        return params;
    }

    /**
     * method: update danh sách loại brand tại màn hình chọn category brand
     */
    private void loadBrandCategories() {
        // Called from readIntentParams on searchType 10 screens; setupView creates categories
        // before calling readIntentParams, so the rows can be written here.
        if (categories == null) {
            return;
        }

        // xóa data cũ
        categories.clear();

        if (brandCategories != null && brandCategories.size() > 0) {
            for (int i = 0; i < brandCategories.size(); i++) {
                BrandCateList item = brandCategories.get(i);
                // Null entries are skipped, so row positions count only the non-null entries;
                // findBrandCategory counts the same way to map a tapped row back to its group.
                if (item == null) {
                    continue;
                }
                CategoryX addedItem = new CategoryX();
                addedItem.setId(item.getId());
                addedItem.setName(item.getName());
                categories.add(addedItem);
            }
        }

        // hiển thị list category
        updateAdapter();
    }

    /**
     * hàm check xem các request đã hoàn thành hay chưa.
     */
    private boolean isAllLoaded() {
        // Zero means no request bit is still set. A null mask after releaseView counts as not
        // loaded, so no result is applied on a torn-down screen.
        return loadingFlags != null && loadingFlags.get() == 0;
    }

    /**
     * load data bottom banner
     */
    private void loadBottomBanners(String rootCategory) {
        // set cờ hiệu chưa load xong.
        loadingFlags.set(loadingFlags.get() | 8);

        // tạo url bottom banner
        String bannerUrl = "";
        // With no root category the address stays empty and the task is still started with it.
        if (!TextUtils.isEmpty(rootCategory)) {
            // The root category code becomes part of the banner file name; for a level 2 screen it
            // is the parent id that was passed to loadSubCategories.
            bannerUrl = "https://%1$s/sn/bnr/category" + rootCategory + "_banners.json";

        }

        AppLog.debug(TAG, "loadBottomBanners: " + bannerUrl);
        // thiết lập listener
        ApiCallback<BottomBanners> apiCallback = new ApiCallback<BottomBanners>() {
            @Override
            public void onLoginRequired(ApiResponse response) {
                // xử lý logic báo đang request api login
                if (BaseCategorySearchActivity.this.isDestroying || loadingFlags == null) {
                    return;
                }

                // Each callback first returns when the screen is being destroyed or has been
                // released, then clears its own bit under the loadingFlags lock, so the zero test
                // and applyLoadResult cannot interleave with another callback.
                synchronized (loadingFlags) {
                    // Clears bit 3 (value 8) only. A mask of 24 becomes 16, leaving the
                    // recommendation request still pending.
                    loadingFlags.set(loadingFlags.get() & ~8);
                    hasLoadedResult = true;
                    if (isAllLoaded()) {
                        applyLoadResult();
                    }
                }

            }

            @Override
            public void onError(ApiResponse response) {
                if (BaseCategorySearchActivity.this.isDestroying || loadingFlags == null || response == null) {
                    return;
                }

                synchronized (loadingFlags) {
                    loadingFlags.set(loadingFlags.get() & ~8);
                    // An error reported here overwrites an error stored by any other task;
                    // whichever callback ends the batch passes it on to applyLoadResult.
                    responseError = response.getResponseError();
                    if (isAllLoaded()) {
                        applyLoadResult();
                    }
                }

            }

            @Override
            public void onFinish(BottomBanners data, ApiResponse response) {
                AppLog.debug(TAG, "finish load bottom banner: " + response.getResultCode());

                if (response == null || isDestroying || loadingFlags == null) {
                    return;
                }

                synchronized (loadingFlags) {
                    // lưu vào các field trong class
                    if (responseError == null && !hasLoadedResult) {
                        if (response.getResultCode() == 1) {
                            bottomBanners = data;
                        } else if (response.getResultCode() == 3 && responseError == null) {
                            responseError = response.getResponseError();
                        }
                    }

                    // xóa cờ hiệu chờ load response trả về.
                    loadingFlags.set(loadingFlags.get() & ~8);

                    // check đã load đủ hay chưa => nếu đã load full thì xử lý kết quả
                    if (isAllLoaded()) {
                        applyLoadResult();
                    }
                }
            }
        };

        ViewUtils.executeTask(new BottomBannersTask(getApplicationContext(),
                        new BannerUrlRequest(getApplicationContext(), bannerUrl), apiCallback),
                new Void[]{});
    }

    /**
     * hàm kích hoạt chạy get data category
     */
    private void startLoading() {
        // Entry point from loadDataScreen and loadDataScreenRetry. A released screen has no mask
        // and does nothing.
        if (loadingFlags == null) {
            return;
        }

        synchronized (loadingFlags) {
            /*
            Kiểm tra còn request đang chạy. tức là 1 trong các bit cao hơn 0 thì là ko chạy tiếp nữa
             */
            if (loadingFlags.get() > 0) {
                return;
            }

            // xác định các chặn chuyển hướng.
            switch (startCategory) {
                // Level 1: search types 1, 2 and 11 load the first-level list with a progress
                // indicator, and type 1 also loads category banners, so its mask is 3 until both
                // answer. Other types start nothing here.
                case 1: //category level 1
                    if (searchType == 1 || searchType == 2 || searchType == 11) {

                        // remove toast message loading
                        dismissDialog();

                        // hiển thị toast loading hiện tại
                        showProgress(R.string.PROGRESS_LOADING);

                        loadFirstCategory();
                    }

                    // category 1 cũ thì cần load banner
                    if (searchType == 1) {
                        loadCategoryBanner();
                    }

                    break;
                // Levels 3 and 4 fetch only when the section category came from the database and
                // has children; otherwise readIntentParams has already built the rows and the
                // method returns. When they do fetch, control falls through into the level 2
                // branch.
                case 4:
                case 3:
                    // chỉ load khi category lấy từ DB và có category con
                    boolean hasSelectedChildren = sectionCategory != null && sectionCategory.isFromDatabase()
                            && sectionCategory.isHasChildren();
                    if (!hasSelectedChildren) {
                        return;
                    }
                case 2: // category level 2
                    // A missing section category or an empty id leaves the mask at zero and starts
                    // no request.
                    if (sectionCategory != null) {
                        String categoryId = sectionCategory.getId();
                        if (!TextUtils.isEmpty(categoryId)) {
                            // remove toast message loading
                            dismissDialog();

                            loadSubCategories(categoryId);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * hàm for load category banner
     */
    private void loadCategoryBanner() {
        // xác nhận bắt đầu load banner
        loadingFlags.set(loadingFlags.get() | 2);

        // Bit 1 (value 2) marks this request; its reply is merged into the first-level rows by
        // buildCategoryList.
        CategoryBannerRequest request = new CategoryBannerRequest(getApplicationContext());

        // xác định cách hứng sự kiện load xong từ server.
        ApiCallback<ArrayList<CategoryX>> apiCallback = new ApiCallback<ArrayList<CategoryX>>() {

            @Override
            public void onLoginRequired(ApiResponse response) {
                // xử lý logic báo đang request api login
                if (BaseCategorySearchActivity.this.isDestroying || loadingFlags == null) {
                    return;
                }

                synchronized (loadingFlags) {
                    loadingFlags.set(loadingFlags.get() & ~2);
                    hasLoadedResult = true;
                    if (isAllLoaded()) {
                        applyLoadResult();
                    }
                }


            }

            @Override
            public void onError(ApiResponse response) {
                if (BaseCategorySearchActivity.this.isDestroying || loadingFlags == null || response == null) {
                    return;
                }
                synchronized (loadingFlags) {
                    loadingFlags.set(loadingFlags.get() & ~2);
                    responseError = response.getResponseError();
                    if (isAllLoaded()) {
                        applyLoadResult();
                    }
                }


            }

            @Override
            public void onFinish(ArrayList<CategoryX> data, ApiResponse response) {

                AppLog.debug(TAG, "finish load category banner: " + response.getResultCode());


                // categoryBanners is set to null by releaseView, so it is checked together with
                // the mask and a reply that arrives after release is ignored.
                if (response == null || isDestroying || categoryBanners == null || loadingFlags == null) {
                    return;
                }

                synchronized (loadingFlags) {
                    // lưu vào các field trong class
                    if (responseError == null && !hasLoadedResult) {
                        if (response.getResultCode() == 1) {
                            // On code 1 the list is replaced by the reply, which buildCategoryList
                            // later merges into firstCategories.
                            categoryBanners = data;
                        } else if (response.getResultCode() == 3 && responseError == null) {
                            responseError = response.getResponseError();
                        }
                    }

                    // xóa cờ hiệu chờ load response trả về.
                    loadingFlags.set(loadingFlags.get() & ~2);

                    // check đã load đủ hay chưa => nếu đã load full thì xử lý kết quả
                    if (isAllLoaded()) {
                        applyLoadResult();
                    }
                }
            }
        };

        ViewUtils.executeTask(new CategoryBannerTask(getApplicationContext(), request, apiCallback), new ApplicationParams[]{});

    }

    /**
     * hàm for load First category
     */
    private void loadFirstCategory() {
        // xác nhận bắt đầu load firstCategory
        loadingFlags.set(loadingFlags.get() | 1);

        // Bit 0 (value 1) marks this request. With searchType 1 it runs alongside the banner
        // request, so the batch ends only when both callbacks have cleared their bits.
        FirstCategoryRequest request = new FirstCategoryRequest(getApplicationContext());

        // xác định cách hứng sự kiện load xong từ server.
        ApiCallback<ArrayList<CategoryX>> apiCallback = new ApiCallback<ArrayList<CategoryX>>() {

            @Override
            public void onLoginRequired(ApiResponse response) {
                // xử lý logic báo đang request api login
                if (BaseCategorySearchActivity.this.isDestroying || loadingFlags == null) {
                    return;
                }
                synchronized (loadingFlags) {
                    loadingFlags.set(loadingFlags.get() & ~1);
                    hasLoadedResult = true;
                    if (isAllLoaded()) {
                        applyLoadResult();
                    }

                }
            }

            @Override
            public void onError(ApiResponse response) {
                if (BaseCategorySearchActivity.this.isDestroying || loadingFlags == null || response == null) {
                    return;
                }
                synchronized (loadingFlags) {
                    loadingFlags.set(loadingFlags.get() & ~1);
                    responseError = response.getResponseError();
                    if (isAllLoaded()) {
                        applyLoadResult();
                    }

                }
            }

            @Override
            public void onFinish(ArrayList<CategoryX> data, ApiResponse response) {
                AppLog.debug(TAG, "finish load first category: " + response.getResultCode());

                if (response == null || isDestroying || firstCategories == null || loadingFlags == null) {
                    return;
                }
                synchronized (loadingFlags) {
                    // lưu vào các field trong class
                    if (responseError == null && !hasLoadedResult) {
                        if (response.getResultCode() == 1) {
                            // The reply replaces firstCategories; buildCategoryList copies it into
                            // categories after the synthetic All and section rows.
                            firstCategories = data;
                        } else if (response.getResultCode() == 3 && responseError == null) {
                            responseError = response.getResponseError();
                        }
                    }

                    // xóa cờ hiệu chờ load response trả về.
                    loadingFlags.set(loadingFlags.get() & ~1);

                    // check đã load đủ hay chưa => nếu đã load full thì xử lý kết quả
                    if (isAllLoaded()) {
                        applyLoadResult();
                    }
                }

            }
        };

        ViewUtils.executeTask(new FirstCategoryTask(getApplicationContext(), request, apiCallback), new ApplicationParams[]{});


    }

    /**
     * hàm load cấp 2 từ category được chọn
     *
     * @param parentId
     */
    private void loadSubCategories(final String parentId) {
        // An empty parent id starts nothing and leaves the mask untouched.
        if (TextUtils.isEmpty(parentId)) {
            return;
        }

        // set cờ hiệu chưa load xong.
        loadingFlags.set(loadingFlags.get() | 4);
        // The progress shown here is dismissed by applyLoadResult when the whole batch ends,
        // including the follow-up requests on level 2.
        showProgress(R.string.PROGRESS_LOADING);

        CategoryParams params = new CategoryParams(parentId);
        CategoryRequest request = new CategoryRequest(getApplicationContext(), params);

        // xác định cách hứng sự kiện load xong từ server.
        ApiCallback<ArrayList<CategoryX>> apiCallback = new ApiCallback<ArrayList<CategoryX>>() {
            @Override
            public void onLoginRequired(ApiResponse response) {
                // xử lý logic báo đang request api login
                if (BaseCategorySearchActivity.this.isDestroying || loadingFlags == null) {
                    return;
                }
                synchronized (loadingFlags) {
                    loadingFlags.set(loadingFlags.get() & ~4);
                    hasLoadedResult = true;
                    if (isAllLoaded()) {
                        applyLoadResult();
                    }
                }

            }

            @Override
            public void onError(ApiResponse response) {
                // xử lý logic báo gặp lỗi khi request api
                if (BaseCategorySearchActivity.this.isDestroying || loadingFlags == null || response == null) {
                    return;
                }

                synchronized (loadingFlags) {
                    loadingFlags.set(loadingFlags.get() & ~4);
                    responseError = response.getResponseError();
                    if (isAllLoaded()) {
                        applyLoadResult();
                    }
                }

            }

            @Override
            public void onFinish(ArrayList<CategoryX> data, ApiResponse response) {
                // Kiểm tra null hay dang destroy thì stop chạy
                if (response == null || isDestroying || categories == null || loadingFlags == null) {
                    return;
                }
                synchronized (loadingFlags) {
                    // xóa cờ hiệu chờ load response trả về.
                    loadingFlags.set(loadingFlags.get() & ~4);

                    AppLog.debug(TAG, "finish load category level 2: " + response.getResultCode());
                    // lưu vào các field trong class
                    if (response == null || isDestroying || categories == null) {
                        return;
                    }

                    // Row order for level 2, with section name S and reply C1, C2: All, brand row,
                    // S (marker id), C1, C2. Levels 3 and 4 leave out the brand row.
                    if (response.getResultCode() == 1) {
                        categories.clear();
                        //add item All
                        CategoryX itemAll = new CategoryX();
                        itemAll.setName(getString(R.string.B03_01_CategoryAll));
                        categories.add(itemAll);
                        // The brand row's id is the parent category, and openCategory compares its
                        // label to open the brand search on level 2.
                        if (startCategory == 2) {
                            CategoryX item3 = new CategoryX();
                            item3.setId(parentId);
                            item3.setName(getString(R.string.B03_01_Category_B0402));
                            categories.add(item3);
                        }
                        //add item section
                        if (searchType != 10 && sectionCategory != null && !TextUtils.isEmpty(sectionCategory.getName())) {
                            CategoryX sectionItem = new CategoryX();
                            sectionItem.setId("*SECTION_ID*");
                            sectionItem.setName(sectionCategory.getName());
                            categories.add(sectionItem);
                        }
                        categories.addAll(data);

                        // Only level 2 chains the bottom banners and recommendations, using the
                        // same parent id for both.
                        if (startCategory == 2) {
                            loadBottomBanners(parentId);
                            loadRecommend(parentId);
                        }
                    } else if (response.getResultCode() == 3) {
                        responseError = response.getResponseError();
                    }

                    // check đã load đủ hay chưa => nếu đã load full thì xử lý kết quả
                    if (isAllLoaded()) {
                        applyLoadResult();
                    }
                }
            }
        };

        // The task also receives the parent id, the grandparent code and the current level.
        ViewUtils.executeTask(new CategoryTask(getApplicationContext(), request, apiCallback, parentId, grandCategoryCode, startCategory), new CategoryParams[]{});
    }

    /**
     * load recommend by category
     *
     * @param category
     */
    private void loadRecommend(String category) {
        //set loading flag
        loadingFlags.set(loadingFlags.get() | 0x10);

        AppLog.debug(TAG, "loadRecommend: ");

        // khoi tao data recommend
        RecommendProdParams recommendParams = new RecommendProdParams(9);
        // The level 2 parent id is sent as the category code of the recommendation request.
        recommendParams.setCategoryCode(category);

        //get recommend data by category
        ViewUtils.executeTask(new RecommendTask(getApplicationContext(), new RecommendRequest(getApplicationContext(), recommendParams),
                        new ApiCallback<RecommendProd>() {

                            @Override
                            public void onLoginRequired(ApiResponse response) {
                                // xử lý logic báo đang request api recommend
                                if (BaseCategorySearchActivity.this.isDestroying || loadingFlags == null) {
                                    return;
                                }

                                synchronized (loadingFlags) {
                                    // Clears bit 4 (value 16, written 0x10), the last of the five
                                    // request bits.
                                    loadingFlags.set(loadingFlags.get() & ~0x10);
                                    hasLoadedResult = true;
                                    if (isAllLoaded()) {
                                        applyLoadResult();
                                    }
                                }

                            }

                            @Override
                            public void onError(ApiResponse response) {
                                // xử lý logic báo gặp lỗi khi request api recommend
                                if (BaseCategorySearchActivity.this.isDestroying || loadingFlags == null || response == null) {
                                    return;
                                }
                                synchronized (loadingFlags) {
                                    loadingFlags.set(loadingFlags.get() & ~0x10);
                                    responseError = response.getResponseError();
                                    if (isAllLoaded()) {
                                        applyLoadResult();
                                    }
                                }

                            }

                            @Override
                            public void onFinish(RecommendProd data, ApiResponse response) {
                                AppLog.debug(TAG, "finish load recommend: " + response.getResultCode());

                                // The reply is stored only when nothing earlier in the batch
                                // reported an error or a login request; on code 1
                                // updateHeaderViews later reads it into recommendItems.
                                if (response != null && !isDestroying && loadingFlags != null) {
                                    synchronized (loadingFlags) {

                                        // lưu vào các field trong class
                                        if (responseError == null && !hasLoadedResult) {
                                            if (response.getResultCode() == 1) {
                                                recommendProd = data;
                                            } else if (response.getResultCode() == 3 && responseError == null) {
                                                responseError = response.getResponseError();
                                            }
                                        }

                                        // xóa cờ hiệu chờ load response trả về.
                                        loadingFlags.set(loadingFlags.get() & ~0x10);

                                        // check đã load đủ hay chưa => nếu đã load full thì xử lý kết quả
                                        if (isAllLoaded()) {
                                            applyLoadResult();
                                        }
                                    }
                                }
                            }
                        }),
                new RecommendProdParams[]{});
    }

    /**
     * menu item invoke
     *
     */
    private void handleMenuItem(MenuItem menuItem) {

        // Banner items come from largeBanners or smallBanners; a null item, e.g. from a position
        // outside largeBanners, does nothing.
        if (menuItem == null) {
            return;
        }

        Intent intent = null;
        // The item id picks the target: Search opens the product search with the item's own
        // filters, ProdDetail opens a product page, and any other id is treated as a web link.
        if (TextUtils.equals(menuItem.getId(), "Search")) {
            intent = new Intent(getApplicationContext(), SearchProductActivity.class);
            if (!TextUtils.isEmpty(menuItem.getName())) {
                intent.putExtra("EX_TITLE_BAR", menuItem.getName());
            }
            SearchProdParams searchProParams = new SearchProdParams();
            //set value
            if (menuItem.getPreview() > -1) {
                searchProParams.setPreview(menuItem.getPreview());
            }
            if (!TextUtils.isEmpty(menuItem.getPage())) {
                searchProParams.setPage(menuItem.getPage());
            }
            if (!TextUtils.isEmpty(String.valueOf(menuItem.getViewNumber()))) {
                searchProParams.setViewNumber(menuItem.getViewNumber());
            }
            searchProParams.setReqprno(menuItem.getReqprno());
            searchProParams.setWebcondId(menuItem.getWebcondId());
            searchProParams.setKeyWord(menuItem.getKeyWord());
            searchProParams.setOnAirTerm(menuItem.getOnAirTerm());
            searchProParams.setTlcstdatetime(menuItem.getTlcstdatetime());
            searchProParams.setCategory1(menuItem.getCategory1());
            searchProParams.setCategory2(menuItem.getCategory2());
            searchProParams.setCategory3(menuItem.getCategory3());
            searchProParams.setCategory4(menuItem.getCategory4());
            searchProParams.setPriceZone(menuItem.getPriceZone());
            if (!TextUtils.isEmpty(menuItem.getBrandCode())) {
                searchProParams.setBrandCode(menuItem.getBrandCode());
            }
            searchProParams.setColorCode(menuItem.getColorCode());
            searchProParams.setIcon(menuItem.getIcon());
            if (!TextUtils.isEmpty(menuItem.getSort())) {
                searchProParams.setSort(menuItem.getSort());
            }
            if (!TextUtils.isEmpty(menuItem.getShowOutStock())) {
                searchProParams.setShowOutStock(menuItem.getShowOutStock());
            }
            searchProParams.setSearchOnDesc(menuItem.getSearchOnDesc());
            intent.putExtra("EX_SEARCH_PROD_PARAMS", searchProParams);
        } else if (TextUtils.equals(menuItem.getId(), "ProdDetail")) {
            // Without a product number no intent is built and the tap is ignored.
            if (!TextUtils.isEmpty(menuItem.getReqprno())) {
                intent = new Intent(getApplicationContext(), C02ProductDetailActivity.class);
                if (!TextUtils.isEmpty(menuItem.getName())) {
                    intent.putExtra("EX_TITLE_BAR", menuItem.getName());
                }
                intent.putExtra("EX_PROD_NO", menuItem.getReqprno());
                intent.putExtra("EX_IS_FROM_NOTIFICATION", true);
            }
        } else {
            if (!TextUtils.isEmpty(menuItem.getUrl())) {
                // A link whose query has extBrowser=1 opens through ACTION_VIEW outside the app;
                // any other link opens in M01WebViewActivity with the URL passed on.
                Uri uri = Uri.parse(menuItem.getUrl());
                // mở trình duyệt ngoài khi url có extBrowser=1
                if ("1".equals(uri.getQueryParameter("extBrowser"))) {
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                } else {
                    intent = new Intent(getApplicationContext(), M01WebViewActivity.class);
                    intent.putExtra("EX_URL", menuItem.getUrl());
                }
            }
        }
        // Cases that build no intent, such as an empty URL or a ProdDetail item with no product
        // number, end silently.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * method: cập nhật hiển thị toàn bộ Item và check
     */
    private void updateAdapter() {
        if (categories == null)
            return;

        // The adapter is created once and wraps categories itself, so later calls only notify it
        // after categories has been changed in place.
        if (adapter == null) {

            // The not-specified header is shown unless the intent passes
            // EX_DISPLAY_NOT_SPECIFIED_ITEM as false. It is added before setAdapter because older
            // ListView versions reject headers added afterwards.
            if (searchType == 10) {
                Intent intent = getIntent();
                if (intent != null
                        && intent.getBooleanExtra("EX_DISPLAY_NOT_SPECIFIED_ITEM", true)) {
                    // add header view
                    headerView = createBrandClearView(getString(R.string.Brand_NotSpecified));
                    if (headerView != null) {
                        listView.addHeaderView(headerView);
                    }

                    // update header view
                    updateHeaderViews();
                }
            }

            adapter = new CategoryAdapter<>(getApplicationContext(), categories, null, 1);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // update header view
        if (startCategory == 2) {
            updateHeaderViews();
        }
    }

    /**
     * update header view
     */
    private void updateHeaderViews() {
        // headerView is the not-specified row on level 1 brand screens and the banner header on
        // level 2; other screens have none.
        if (headerView == null) {
            return;
        }

        if (startCategory == 1) {

            // update state display text "Not specified"
            View headerIconView = (View) headerView.getTag();
            // The check mark shows when no brand is selected, e.g. after the clear row was tapped
            // or when the intent carried no list.
            headerIconView.setSelected(selectedBrands == null || selectedBrands.size() <= 0);

        } else if (startCategory == 2) {

            if (bottomBannerView != null) {
                // A null reply keeps the lists unpacked earlier, so the view is redrawn with the
                // last known banners and leaves its loading state.
                if (bottomBanners != null) {
                    largeBanners = bottomBanners.getLargeBanners();
                    smallBanners = bottomBanners.getSmallBanners();
                }
                bottomBannerView.setBanners(largeBanners, smallBanners);
                bottomBannerView.setLoading(false);
            }

            if (recommendView != null) {
                // Without a recommendation reply the view still leaves its loading state and shows
                // whatever recommendItems holds, which may be null.
                if (recommendProd != null) {
                    if (recommendItems == null) {
                        recommendItems = new ArrayList<ProdRelatedItem>();
                    } else {
                        recommendItems.clear();
                    }

                    ArrayList<ProdRelatedItem> children = recommendProd.getRecommendProds();
                    if (children != null && children.size() > 0) {
                        recommendItems.addAll(children);
                    }

                    String label = recommendProd.getRecommendProdLabel();
                    recommendView.setLabel(label);
                }
                recommendView.setLoading(false);
                recommendView.setItems(recommendItems, false);
                recommendView.setHorizontalScrollBarEnabled(true);
            }
        }
    }
    //endregion

    //region override method of BaseActivity
    @Override
    protected void loadDataScreen() {
        // Base preparation runs first, then this screen's batch; startLoading ignores the call if
        // a batch is already running.
        super.loadDataScreen();

        //start get category data
        startLoading();
    }

    @Override
    protected void loadDataScreenRetry() {
        // A retry starts a new batch only when the base class reports that nothing is loading.
        super.loadDataScreenRetry();

        // start get category data with retry case
        if (!isLoading()) {
            startLoading();
        }
    }

    /**
     * Handle result
     * - Login: -> go to next screen
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 13 means the returned intent is the next screen to open after login, so it
        // is started and this screen closes. Any other OK result is handed back to this screen's
        // caller before closing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 13) {
                isStartedAfterLogin = true;
                //Mo man hinh tiep theo.
                startActivity(data);
            } else {
                setResult(resultCode, data);
            }
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled child can still return its current brand selection; it replaces
            // selectedBrands and the check mark is refreshed.
            if (data != null) {
                selectedBrands = (ArrayList<RootItem>) data.getSerializableExtra("EX_PROD_SELECTED_BRAND_LIST");

                // update header
                updateHeaderViews();
            }
        }
    }

    @Override
    protected void releaseView() {
        // The header views are released before the base release runs.
        if(recommendView!=null) recommendView.release();
        if(bottomBannerView!=null) bottomBannerView.release();
        super.releaseView();

        //release related member
        adapter = null;
        categories = null;
        firstCategories = null;
        categoryBanners = null;
        sectionCategory = null;
        categoryTree = null;
        selectedBrands = null;
        brandCategories = null;
        categoryChoosing = null;
        // Nulling the mask makes late API callbacks return early, since each one checks
        // loadingFlags for null before touching any field.
        loadingFlags = null;

        largeBanners = null;
        smallBanners = null;

        recommendProd = null;
        recommendItems = null;

    }
    //endregion

    //region METHOD
    /**
     * hàm copy các giá trị thao truyền
     */
    protected void readIntentParams() {
        // searchType is not read here, so it must already hold its value; startCategory defaults
        // to 1 when the extra is absent.
        Intent intent = getIntent();

        if (intent != null) {

            //lấy loại category
            startCategory = intent.getIntExtra("EX_FLAG_START_CATEGORY", 1);
            originalSearchType = intent.getIntExtra("EX_SEARCH_TYPE_ORIGINAL", -1);

            if (searchType == 10) {
                // Brand screens take the current selection and the brand groups from the intent
                // instead of calling an API.
                selectedBrands = (ArrayList<RootItem>) intent.getSerializableExtra("EX_PROD_SELECTED_BRAND_LIST");
                brandCategories = (ArrayList<BrandCateList>) intent.getSerializableExtra("EX_BRAND_CATEGORY_LIST");
            }

            switch (startCategory) {
                // Level 1 picks the title from searchType and starts an empty Category tree, which
                // openCategory fills level by level.
                case 1:
                    // lấy loại search
                    if (searchType == 1) {
                        title = getString(R.string.B03_01_NavTitle);
                    } else if (searchType == 2 || searchType == 11) {
                        if (searchType == 2) {
                            title = getString(R.string.B04_01_NavTitle);
                        } else {
                            title = getString(R.string.B06_03_Brand);
                        }
                    } else if (searchType == 10) {
                        title = getString(R.string.B08_02_NavTitle);

                        // build Brand Category list
                        loadBrandCategories();
                    }

                    categoryTree = new Category();

                    break;
                case 2:
                    // truyền cat id để lấy sản phẩm
                    sectionCategory = (CategoryX) intent.getSerializableExtra("EX_CATEGORY_X");

                    // di chuyển đến category level 2 bổ sung
                    categoryTree = (Category) intent.getSerializableExtra("EX_CATEGORY_SEARCH");

                    // Level 2 receives the tapped category and the tree built so far; the
                    // category's banner URL and name become the header image and the title.
                    String header_url = "";
                    // Lấy hình banner
                    if (sectionCategory != null) {
                        header_url = sectionCategory.getBannerUrl();
                        if (!TextUtils.isEmpty(sectionCategory.getName())) {
                            title = sectionCategory.getName();
                        }
                    }
                    // The header is built even when the banner URL is empty, because it also holds
                    // the bottom banner and recommendation views; it must be added before
                    // updateAdapter calls setAdapter.
                    headerView = createBannerHeader(header_url);
                    // add view header banner
                    listView.addHeaderView(headerView);
                    break;
                case 3:
                case 4: // sub category
                    // Levels 3 and 4 also receive their title and the grandparent code from the
                    // intent.
                    sectionCategory = (CategoryX) intent.getSerializableExtra("EX_CATEGORY_X");

                    // set vong tree danh cho sub category
                    categoryTree = (Category) intent.getSerializableExtra("EX_CATEGORY_SEARCH");

                    title = intent.getStringExtra("EX_TITLE_BAR");
                    //get code category grand father
                    grandCategoryCode = intent.getStringExtra("EX_CATEGORY_X_GRAND_CODE");
                    //make default category for old search data

                    if (sectionCategory != null && !sectionCategory.isFromDatabase()) {
                        // A section category that is not from the database carries its children in
                        // getCategoryList, so the rows are built here without a request: All, the
                        // section row, then the children. startLoading skips such screens.
                        if (categories != null) {
                            categories.clear();
                        }

                        CategoryX allCategory = new CategoryX();
                        allCategory.setName(getString(R.string.B03_01_CategoryAll));
                        categories.add(allCategory);

                        if (!TextUtils.isEmpty(sectionCategory.getName())) {
                            CategoryX sectionItem = new CategoryX();
                            sectionItem.setId("*SECTION_ID*");
                            sectionItem.setName(sectionCategory.getName());
                            categories.add(sectionItem);
                        }

                        if (sectionCategory.getCategoryList() != null && categories != null) {
                            categories.addAll(sectionCategory.getCategoryList());

                            //update
                            updateAdapter();
                        }
                    }
                    break;
                default:
                    // Any other level gets the default category title and no tree.
                    title = getString(R.string.B03_01_NavTitle);
                    break;
            }
        }
    }
    //endregion

    //region override method of BaseActivity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only sets the layout; list and data setup happen in setupView.
        setContentView(R.layout.base_lv_activity);
    }

    @Override
    protected void setupView() {
        super.setupView();

        // The ListView and the three lists below must exist before readIntentParams, which may add
        // a header view or fill categories.
        listView = findViewById(R.id.base_lv_result);

        // create category list
        categories = new ArrayList<CategoryX>();
        firstCategories = new ArrayList<CategoryX>();
        categoryBanners = new ArrayList<CategoryX>();

        // read params
        readIntentParams();

        // update LabalBar
        if (titleBarView != null) {
            int leftButtonId = 1;
            // Brand screens (searchType 10) use left button 5 and a decision button on the right;
            // all others use left button 1.
            if (searchType == 10) {
                leftButtonId = 5;
                titleBarView.setRightText(getString(R.string.BUTTON_DECISION));
            }
            // update label bar
            updateTitleBar(leftButtonId, title);
        }

        //add listerner item menu
        listView.setOnItemClickListener(this);
    }
    //endregion

    //region public method
    private BrandCateList findBrandCategory(int position) {
        // Maps a row position to a brand group by counting only non-null entries, matching
        // loadBrandCategories. With entries A, null, B, position 1 returns B; negative or
        // too-large positions give null.
        if (brandCategories == null || position < 0) {
            return null;
        }
        int index = 0;
        for (BrandCateList entry : brandCategories) {
            if (entry == null) {
                continue;
            }
            if (index == position) {
                return entry;
            }
            index++;
        }
        return null;
    }

    public void openCategory(CategoryX item, int position) {
        Intent intent = null;
        // The local title shadows the field; the next screen receives it as EX_TITLE_BAR.
        String title = this.title;

        // Mở màn hình danh mục tiếp theo
        switch (startCategory) {
            case 1:
                // Level 1: brand-related types open the brand search with the chosen group's
                // brands, and type 1 opens the level 2 screen after recording the item as level 1
                // of the tree.
                switch (searchType) {
                    case 2:
                    case 10:
                    case 11:
                        // position counts only the non-null entries of brandCategories, as the
                        // displayed list does. The brand list is attached only when that entry exists.
                        intent = new Intent(getApplicationContext(), B0402BrandSearchActivity.class);

                        // add selected brands
                        if (selectedBrands != null) {
                            intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", selectedBrands);
                        }

                        // add brand categories
                        BrandCateList brandCategory = findBrandCategory(position);
                        if (brandCategory != null) {
                            ArrayList<Brand> brands = brandCategory.getBrandList();
                            if (brands != null) {
                                intent.putExtra("EX_BRAND_LIST", brands);
                            }
                        }

                        // add start flag
                        intent.putExtra("EX_SEARCH_TYPE_ORIGINAL", originalSearchType);
                        break;
                    case 1:
                        intent = new Intent(getApplicationContext(), B0302CategoryFromLevel2.class);
                        intent.putExtra("EX_FLAG_START_CATEGORY", 2);
                        if (categoryTree != null) {
                            categoryTree.setCategory1(item);
                        }
                        break;
                }
                //save item select
                intent.putExtra("EX_CATEGORY_X", item);
                break;
            case 2:
                // check có phái đạng category brand => mở search category brand
                if (TextUtils.equals(item.getName(), getString(R.string.B03_01_Category_B0402))) {
                    // On level 2 the brand row is matched by its label. searchType is switched to
                    // 2 for this and later taps, and the brand screen gets the item, whose id is
                    // the parent category, with the all-category flag.
                    searchType = 2;
                    intent = new Intent(getApplicationContext(), B0402BrandSearchActivity.class);

                    AnalyticsTracker.logButtonClick("ProdDetailSearch_category_Brand");

                    if (item != null) {
                        intent.putExtra("EX_CATEGORY_X", item);
                        intent.putExtra("EX_FLAG_ALL_CATEGORY_BRAND_X", true);

                        if (!TextUtils.isEmpty(title)) {
                            intent.putExtra("EX_TITLE_BAR", title);
                        }
                        break;
                    }
                }
            // When the label does not match, control falls through from level 2 into the level 3
            // and 4 handling.
            case 3:
            case 4:
                // checkbox all field
                boolean isSelectAll = TextUtils.equals(item.getName(), getString(R.string.B03_01_CategoryAll));
                // The All row is not stored in the tree, so buildSearchParams searches one level
                // up.
                if (isSelectAll) { //checked item all product
                    AnalyticsTracker.logButtonClick("ProdDetailSearch_category_All");
                } else {
                    //set lưa chon category
                    if (categoryTree != null) {
                        // The tapped item is recorded at level startCategory of the tree, which
                        // buildSearchParams reads back.
                        categoryTree.setCategory(item, startCategory);
                    }
                }

                // has children (category C)
                boolean hasChildren = item.isFromDatabase() && item.isHasChildren();

                // check category level next
                if ((item.getCategoryList() != null && item.getCategoryList().size() > 0) || hasChildren) {
                    // A next level exists when the item carries child rows or the database marks
                    // it as having children; the next screen gets startCategory plus one, e.g.
                    // level 2 opens level 3.
                    intent = new Intent(getApplicationContext(), B0302CategoryFromLevel2.class);
                    intent.putExtra("EX_FLAG_START_CATEGORY", (startCategory + 1));

                    if (item != null) {
                        intent.putExtra("EX_CATEGORY_X", item);
                    }
                    // The grandparent code is sent only when the children will be fetched from the
                    // database.
                    if (sectionCategory != null && hasChildren) {
                        // add grand category code
                        intent.putExtra("EX_CATEGORY_X_GRAND_CODE", sectionCategory.getId());
                    }
                } else {
                    // A leaf opens the product search; FLAG_ACTIVITY_CLEAR_TOP closes the screens
                    // above an existing product search instance in the task.
                    intent = new Intent(getApplicationContext(), SearchProductActivity.class);
                    SearchProdParams searchProParams = buildSearchParams(categoryTree, isSelectAll);
                    if (searchProParams != null) {
                        intent.putExtra("EX_SEARCH_PROD_PARAMS", searchProParams);
                    }

                    if (categoryChoosing != null) {
                        intent.putExtra("EX_PROD_CATEGORY_CHOOSING", categoryChoosing);
                    }

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }

                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("EX_TITLE_BAR", title);
                }
                break;
        }

        //Add search type
        if (intent != null) {
            // Every opened screen gets the current searchType and the tree; brand types 10 and 11
            // start with request code 5 so that their result comes back to this screen.
            intent.putExtra("EX_SEARCH_TYPE", searchType);
            if (categoryTree != null) {
                intent.putExtra("EX_CATEGORY_SEARCH", categoryTree);
            }

            if (searchType == 11 || searchType == 10) {
                startActivityForResult(intent, 5);
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Get header
        AppLog.debug(TAG, "onItemClick: " + position);
        // Positions include header rows. With the level 2 banner header, list position 3 maps to
        // categories index 2, and position 0 is the header itself and is ignored.
        int adjustedPosition = position;

        // listview has header view
        adjustedPosition = adjustedPosition - listView.getHeaderViewsCount();
        AppLog.debug(TAG, "onItemClick position in list data: " + adjustedPosition);

        // click in header view
        if (adjustedPosition < 0) {
            return;
        }

        // The index matches categories because the adapter wraps that same list.
        CategoryX item = categories.get(adjustedPosition);

        openCategory(item, adjustedPosition);

        // Only level 1 taps with searchType 1 are reported to ScreenTracker.
        if (startCategory == 1 && searchType == 1) {
            ScreenTracker.trackCategory(item, this);
        }
    }

    @Override
    public void onBrandSelectionConfirm() {
        // Get result for search brand category
        if (searchType == 10) {
            Intent intent = new Intent();

            // add selected brands
            if (selectedBrands != null) {
                intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", selectedBrands);
            }

            setResult(RESULT_OK, intent);
            finish();
        } else {
            // check bran selected
            if (selectedBrands == null || selectedBrands.size() == 0) {
                // do nothing
                finish();
                return;
            }

            // open product screen
            Intent intent = new Intent(getApplicationContext(), SearchProductActivity.class);

            // create search parameters
            SearchProdParams searchProParams = new SearchProdParams();
            searchProParams.setPreview(2);

            // add brand codes
            searchProParams.setBrandCode(ViewUtils.getBrandCodes(selectedBrands));

            intent.putExtra("EX_SEARCH_PROD_PARAMS", searchProParams);

            // add brand category
            if (selectedBrands != null) {
                intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", selectedBrands);
            }

            // add brand name
            String brandName = ViewUtils.getBrandNames(selectedBrands);
            // The joined brand names become the product screen title when they are not empty.
            if (!TextUtils.isEmpty(brandName)) {
                intent.putExtra("EX_TITLE_BAR", brandName);
            }

            startActivity(intent);
        }
    }

    @Override
    public void onBannerItemClick(View view) {
        if (view == null) {
            return;
        }

        // Taps are serialised per view and throttled; the view tag must hold an Integer banner
        // index.
        synchronized (view) {
            if (!MyApplication.disableClickTemporarily(view))
                return;

            int position = (int) view.getTag();
            if (position < 0) {
                return;
            }

            // An index outside largeBanners yields a null item, which handleMenuItem ignores.
            MenuItem item = (largeBanners != null && largeBanners.size() > position) ? largeBanners.get(position) : null;
            handleMenuItem(item);
        }
    }

    @Override
    public void onSmallBannerItemClick(View view) {
        if (view == null) {
            return;
        }

        synchronized (view) {
            if (!MyApplication.disableClickTemporarily(view))
                return;

            int position = (int) view.getTag();
            // Small banners are bounds-checked directly against smallBanners before the lookup.
            if (smallBanners.size() <= position || position < 0) {
                return;
            }
            MenuItem item = smallBanners.get(position);
            handleMenuItem(item);
        }
    }

    public void onRecommendItemClick(View view) {
        if (view == null) {
            return;
        }

        synchronized (view) {
            if (!MyApplication.disableClickTemporarily(view))
                return;

            // get product no
            String productNo = "";
            // Views without a RecommendTag, or with a tag that has no product number, open
            // nothing.
            if (view.getTag() instanceof RecommendTag) {
                RecommendTag tag = (RecommendTag) view.getTag();
                if (tag != null) {
                    productNo = tag.getProductNo();
                }
            }
            if (!TextUtils.isEmpty(productNo)) {
                Intent intent = new Intent(getApplicationContext(), C02ProductDetailActivity.class);
                intent.putExtra("EX_PROD_NO", productNo);

                // add recommend tag
                intent.putExtra("EX_RECOMMEND_FLAG", "1");
                startActivity(intent);

                // The analytics event is logged only after a product page has been opened.
                AnalyticsTracker.logEvent("ProdDetailSearch_category_Reco", true);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //endregion
}
