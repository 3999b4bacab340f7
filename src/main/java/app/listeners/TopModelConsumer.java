/*
 * Consumes responses for the top screen, one response type per mode. Mode 0 logs a Throwable
 * through AppLog, modes 6 and 9 reject a CategoryModel that has no categories by throwing, and the
 * other modes only cast the response to their expected model type. A response of the wrong type
 * for the mode makes the cast throw ClassCastException.
 */
package app.listeners;

import io.reactivex.rxjava3.functions.Consumer;

import jp.bravevel.shopchannel.models.EventTitleModel;
import jp.bravevel.shopchannel.top.model.CategoryModel;
import jp.bravevel.shopchannel.top.model.CommonBannerList;
import jp.bravevel.shopchannel.top.model.CompaignBanner;
import jp.bravevel.shopchannel.top.model.ImportantNoticeList;
import jp.bravevel.shopchannel.top.model.NoticeUnreadModel;
import jp.bravevel.shopchannel.top.model.PickupBanners;
import jp.bravevel.shopchannel.top.model.RecommendModel;
import jp.bravevel.shopchannel.top.model.SearchResultModel;

/**
 * TOP画面のレスポンス受け取り用
 */
public final class TopModelConsumer implements Consumer
{

    public final int mode;

    public TopModelConsumer(final int mode) {

        this.mode = mode;
    }// コンストラクタ

    @Override
    public final void accept(Object response) {
        // Modes 5 and 10 both expect CommonBannerList, and mode 11 or any value outside 0..10 is
        // taken as a NoticeUnreadModel.
        switch (mode) {
            case 0:
                jp.bravevel.shopchannel.utils.AppLog.e((Throwable) response);
                return;
            case 1: {
                // The cast is the whole effect of this case: it checks the response type and
                // returns.
                SearchResultModel model = (SearchResultModel) response;
                return;
            }
            case 2: {
                PickupBanners banners = (PickupBanners) response;
                return;
            }
            case 3: {
                EventTitleModel model = (EventTitleModel) response;
                return;
            }
            case 4: {
                CompaignBanner banner = (CompaignBanner) response;
                return;
            }
            case 5: {
                CommonBannerList list = (CommonBannerList) response;
                return;
            }
            case 6: {
                // カテゴリが空ならエラー扱い
                CategoryModel categoryModel = (CategoryModel) response;
                // A null and an empty category list are treated alike; the RuntimeException
                // carries no message and leaves accept, reaching whatever invoked this consumer.
                if (categoryModel.getCategories() == null
                    || categoryModel.getCategories().isEmpty()
                ) {
                    throw new RuntimeException();
                }
                return;
            }
            case 7: {
                RecommendModel model = (RecommendModel) response;
                return;
            }
            case 8: {
                ImportantNoticeList list = (ImportantNoticeList) response;
                return;
            }
            case 9: {
                // カテゴリが空ならエラー扱い
                CategoryModel categoryModel = (CategoryModel) response;
                if (categoryModel.getCategories() == null
                    || categoryModel.getCategories().isEmpty()
                ) {
                    throw new RuntimeException();
                }
                return;
            }
            case 10: {
                CommonBannerList list = (CommonBannerList) response;
                return;
            }
            default: {
                NoticeUnreadModel model = (NoticeUnreadModel) response;
                return;
            }
        }//end switch
    }//accept
}
