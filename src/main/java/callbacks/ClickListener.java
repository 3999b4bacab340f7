package callbacks;

import java.util.ArrayList;

import api.BaseResponseParser;
import app.network.ActivityHooks;
import app.ui.SearchImagePagerAdapter;
import jp.bravevel.shopchannel.activity.SearchProductActivity;

/**
 * The answer to a product's image list request from the search results (kind 4): the card's pager
 * shows every image of the product. A request that needs a login is kept and sent again after it.
 */
public final class ClickListener implements ActivityHooks {
    public final int kind;
    public final SearchProductActivity activity;
    public final SearchImagePagerAdapter item;

    public ClickListener(int kind, SearchProductActivity activity, SearchImagePagerAdapter item) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onResult(Object result, BaseResponseParser request) {
        activity.imageLoading = false;
        activity.cartEnabled = false;
        activity.clearDisplayState();
        if (request.status == 1 && result != null && item.product != null) {
            ArrayList<String> images = (ArrayList<String>) result;
            item.product.setProdImgList(images);
            item.imageUrls.clear();
            item.imageUrls.addAll(images);
            item.notifyDataSetChanged();
        }
    }

    @Override
    public void onRetryResult(BaseResponseParser request) {
        activity.imageLoading = false;
        activity.clearDisplayState();
        activity.cartEnabled = activity.showErrorDialog(request.error, null) == 2;
    }

    @Override
    public void onFinishLoading(BaseResponseParser request) {
        activity.imageLoading = false;
        activity.pendingImageRequest = true;
        activity.pendingImageItem = item;
        activity.launchLoginForResult();
    }
}
