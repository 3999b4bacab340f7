/*
 * RxJava consumer that stores one TopFeatureFragment data source, chosen by kind, and then calls
 * updateProducts. Kinds 0, 1 and 4 take the delivered value; kinds 2, 3 and any other kind ignore
 * it and store an empty default. The kinds pair up: 0 and 3 set banners and bannersLoaded, 1 and 2
 * set searchResult and reviewLoaded, and 4 and the rest set keyword and rankingLoaded. Each loaded
 * flag therefore ends true whether a value arrived or not.
 */
package app.dranebex;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

import jp.bravevel.shopchannel.models.EventTitleModel;
import jp.bravevel.shopchannel.top.model.PickupBanners;
import jp.bravevel.shopchannel.top.model.SearchResultModel;

/**
 * トップ画面向けConsumerクラス
 *
 */
public final class ResultConsumer implements Consumer {

    public final TopFeatureFragment owner;
    public final int kind;

    public ResultConsumer(TopFeatureFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object data) {
        switch (this.kind) {
            case 0: {
                PickupBanners banners = (PickupBanners)data;
                TopFeatureFragment fragment = owner;
                fragment.getClass();
                // Only the small_banners list is kept from PickupBanners; it goes through a raw
                // List cast, so its element type is not checked here.
                fragment.banners = (java.util.List) banners.small_banners;
                fragment.bannersLoaded = true;
                fragment.updateProducts();
                break;
            }
            case 1:
                owner.searchResult = (SearchResultModel)data;
                owner.reviewLoaded = true;
                owner.updateProducts();
                break;
            case 2: {
                /* 画面データ初期化 */
                TopFeatureFragment owner = this.owner;
                owner.getClass();
                owner.searchResult = new SearchResultModel();
                owner.reviewLoaded = true;
                owner.updateProducts();
                break;
            }
            case 3: {
                /* 画面データ初期化 */
                TopFeatureFragment fragment = this.owner;
                fragment.getClass();
                fragment.banners = new ArrayList<>();
                fragment.bannersLoaded = true;
                fragment.updateProducts();
                break;
            }
            case 4:
                EventTitleModel eventTitleModel = (EventTitleModel)data;
                owner.getClass();
                owner.keyword = eventTitleModel.texts;
                owner.rankingLoaded = true;
                owner.updateProducts();
                break;
            default:
                // An empty keyword is stored rather than null, just as kinds 2 and 3 store empty
                // objects.
                this.owner.keyword = "";
                this.owner.rankingLoaded = true;
                this.owner.updateProducts();
        }

    }
}
