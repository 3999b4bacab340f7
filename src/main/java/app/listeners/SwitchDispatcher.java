/*
 * Acts as a small function object for several callback interfaces, with kind picking the behavior
 * in test, the one-argument apply and createExtractorConstructor. test filters cart items or
 * product categories. The one-argument apply reads a single CartItem field, parses a string,
 * formats a map entry, or builds an analytics JSON object from a cart item. call sends a visitor
 * identifier to the Adobe Mobile SDK. The two-argument apply and call ignore kind.
 */
package app.listeners;

import android.text.TextUtils;

import androidx.media3.extractor.Extractor;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.MobileCore;

import io.reactivex.rxjava3.functions.BiFunction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import app.common.AnalyticsEvents;
import app.dispatch.AppLogHolder;
import app.push.PushManager;
import app.function.Mapper;
import app.function.Predicate2;
import functional.Function2;
import jp.bravevel.shopchannel.models.CartItem;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.top.model.SearchResultModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class for many callback interfaces. kind selects the branch only in the methods that switch
 * on it; the other methods ignore it. (Its roles inside media3's extractors, Firebase's component
 * registrars and the analytics SDK's own dispatch, which those libraries now run themselves and
 * nothing in the app builds, are not kept.)
 */
public final class SwitchDispatcher implements BiFunction, AdobeCallback, Mapper, Predicate2, Function2 {
    /**
     * Set once in the constructor, so a given instance always takes the same branch.
     */
    public final int kind;

    public SwitchDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // io.reactivex.rxjava3.functions.BiFunction
    public Object apply(Object obj, Object obj2) {
        // Returns the second argument cast to SearchResultModel. The first argument only goes
        // through a Boolean cast, which throws ClassCastException for any other type.
        Boolean bool = (Boolean) obj;
        return (SearchResultModel) obj2;
    }

    /**
     * Kind 2 returns FlacExtractor's int constructor only when FlacLibrary.isAvailable(), invoked
     * by reflection, returns TRUE, and otherwise returns null. Any other kind returns
     * MidiExtractor's no-argument constructor. Because classes are loaded by name, an absent class
     * reaches the caller as ClassNotFoundException.
     */
    public Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int currentKind = this.kind;
        Constructor constructor = null;
        switch (currentKind) {
            case 2:
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))) {
                    constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                }
                return constructor;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
        }
    }

    /**
     * Puts the app key under "vid" in an UpdateVisitorIdentifier request-identity event and
     * dispatches it through MobileCore. The callback argument is ignored. Any exception is caught,
     * so a failure sends nothing and throws nothing.
     */
    @Override // com.adobe.marketing.mobile.AdobeCallback
    public void call(Object obj) {
        try {
            String visitorId = PushManager.getInstance().readAppKey();
            HashMap map = new HashMap();
            map.put("vid", visitorId);
            Event.Builder eventBuilder = new Event.Builder("UpdateVisitorIdentifier", "com.adobe.eventType.analytics", "com.adobe.eventSource.requestIdentity", null);
            eventBuilder.setEventData(map);
            MobileCore.dispatchEvent(eventBuilder.build());
            Object logger = AppLogHolder.instance.logger;
        } catch (Exception unused) {
        }
    }

    /**
     * Kind 7 accepts product categories whose main-category flag equals "1", and TextUtils.equals
     * treats null as not equal. Any other kind accepts cart items whose row display division is 3,
     * 6 or -1. For example, a division of 2 is rejected.
     */
    @Override // app.stream.Predicate2
    public boolean test(Object obj) {
        switch (this.kind) {
            case 7:
                return TextUtils.equals(((ProdDetailInfo.ProdCategoryInfo) obj).getMainCategoryFlg(), "1");
            default:
                CartItem cartItem = (CartItem) obj;
                return cartItem.getRowDispDiv() == 3 || cartItem.getRowDispDiv() == 6 || cartItem.getRowDispDiv() == -1;
        }
    }

    @Override // app.function.Mapper
    public Object apply(Object obj) {
        // Kinds 11 and any unlisted kind format a map entry as "key: value"; for example key "a"
        // with value 2 gives "a: 2".
        switch (this.kind) {
            // Each branch casts its input to the type that branch expects: CartItem for kinds 8, 9
            // and 12 to 19, String for kind 10, and Map.Entry otherwise. Input of the wrong type
            // throws ClassCastException.
            case 8:
                return ((CartItem) obj).getPrdNm();
            case 9:
                return ((CartItem) obj).getAmtTaxIn();
            case 10:
                // Kind 10 converts the string with AnalyticsEvents.parseDigitsToFloat, the same
                // conversion kind 18 applies to the tax-inclusive price.
                return AnalyticsEvents.parseDigitsToFloat((String) obj);
            case 11:
            default:
                Map.Entry entry = (Map.Entry) obj;
                return entry.getKey() + ": " + entry.getValue();
            case 12:
                return ((CartItem) obj).getQuantity();
            case 13:
                return ((CartItem) obj).getCarrSizeNm();
            case 14:
                return ((CartItem) obj).getCstCategoryCd1();
            case 15:
                return ((CartItem) obj).getCstCategoryCd2();
            case 16:
                return ((CartItem) obj).getBrandCd();
            case 17:
                return ((CartItem) obj).getShBsCd();
            case 18:
                CartItem cartItem = (CartItem) obj;
                // Kind 18 always writes item_price and item_quantitie, and writes the other keys
                // only when their field is non-empty. A JSONException is printed and the object
                // built so far is returned, so the result may be partial.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("item_price", AnalyticsEvents.parseDigitsToFloat(cartItem.getAmtTaxIn()));
                    jsonObject.put("item_quantitie", cartItem.getQuantity());
                    if (!TextUtils.isEmpty(cartItem.getReqPrNo())) {
                        jsonObject.put("item_id", cartItem.getReqPrNo());
                    }
                    if (!TextUtils.isEmpty(cartItem.getShBsCd())) {
                        jsonObject.put("item_shbscd", cartItem.getShBsCd());
                    }
                    if (!TextUtils.isEmpty(cartItem.getCarrSizeNm())) {
                        jsonObject.put("item_carrSizeDiv", cartItem.getCarrSizeNm());
                    }
                    if (!TextUtils.isEmpty(cartItem.getPrdNm())) {
                        jsonObject.put("item_prdNm", cartItem.getPrdNm());
                    }
                    if (!TextUtils.isEmpty(cartItem.getCstCategoryCd1())) {
                        jsonObject.put("item_categorie1", cartItem.getCstCategoryCd1());
                    }
                    if (!TextUtils.isEmpty(cartItem.getCstCategoryCd2())) {
                        jsonObject.put("item_categorie2", cartItem.getCstCategoryCd2());
                    }
                    if (!TextUtils.isEmpty(cartItem.getBrandCd())) {
                        jsonObject.put("item_brand", cartItem.getBrandCd());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            case 19:
                return ((CartItem) obj).getReqPrNo();
        }
    }
}
