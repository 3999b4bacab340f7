package app.listeners;

import android.text.TextUtils;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.MobileCore;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import io.reactivex.rxjava3.functions.BiFunction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import app.callback.ResultEvent;
import app.callback.ResultListener;
import app.common.AnalyticsEvents;
import app.dispatch.AppLogHolder;
import app.dispatch.HttpConnection;
import app.dispatch.ResultCallback;
import app.push.PushManager;
import app.function.Mapper;
import app.function.Predicate2;
import app.update.UpdateDispatcher;
import app.update.UpdateEntry;
import app.update.UpdateTarget;
import functional.Function2;
import jp.bravevel.shopchannel.models.CartItem;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.top.model.SearchResultModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class for many callback interfaces. kind selects the branch only in the methods that switch
 * on it; the other methods ignore it.
 */
public final class SwitchDispatcher implements BiFunction, ResultCallback, ResultListener, AdobeCallback, Mapper, Predicate2, Function2, ExtractorsFactory, be.f_2, UpdateDispatcher {
    public final int kind;

    public SwitchDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        // Returns a new one-element array on every call, whatever the kind.
        return new Extractor[]{new c6.a_2()};
    }

    @Override // io.reactivex.rxjava3.functions.BiFunction
    public Object apply(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        // Returns the second argument unchanged. The first argument is cast to Boolean but never
        // used, so a non-Boolean value throws ClassCastException.
        return (SearchResultModel) obj2;
    }

    @Override // app.update.UpdateDispatcher
    public void dispatchUpdate(UpdateTarget target, UpdateEntry entry, boolean flag) {
        switch (kind) {
            // Only kind 28 takes applyAlternate, and the flag is never read.
            case 28:
                target.applyAlternate(entry);
                return;
            default:
                target.apply(entry);
                return;
        }
    }

    @Override // be.f_2
    public Object d(ak.c0_2 container) {
        switch (this.kind) {
            // Kinds 23, 24 and 25 read the a, c and b holders in that order. Any kind outside 23
            // to 26 delegates to FirebaseInstallationsRegistrar.
            case 23:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 24:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 25:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 26:
                be.p_2 executorHolder = ExecutorsRegistrar.a;
                return ce.l_2.INSTANCE;
            default:
                return FirebaseInstallationsRegistrar.a(container);
        }
    }

    @Override // app.dispatch.ResultCallback
    public void onResponse(HttpConnection connection) {
        // A null connection returns before close. Any non-null connection is always closed,
        // whatever its status code.
        if (connection == null) {
            Object logger = AppLogHolder.instance.logger;
            return;
        }
        if (connection.getStatusCode() == 200) {
            Object logger = AppLogHolder.instance.logger;
        } else {
            int statusCode = connection.getStatusCode();
            Object logger = AppLogHolder.instance.logger;
        }
        connection.close();
    }

    @Override // app.callback.ResultListener
    public void onResult(ResultEvent event) {
    }

    /**
     * The classes are looked up by name at run time, so there is no compile-time reference to
     * them. A missing class surfaces as ClassNotFoundException to the caller.
     */
    public Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int currentKind = this.kind;
        Constructor constructor = null;
        switch (currentKind) {
            case 2:
                // Kind 2 returns null unless FlacLibrary.isAvailable() returns exactly TRUE.
                // Otherwise it returns the constructor taking one int.
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))) {
                    constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                }
                return constructor;
            default:
                // Every kind other than 2 returns the no-argument MidiExtractor constructor.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
        }
    }

    @Override // com.adobe.marketing.mobile.AdobeCallback
    public void call(Object obj) {
        // Any exception, whether from readAppKey, building the event or dispatch, is swallowed, so
        // a failure sends nothing and reports nothing.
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

    @Override // app.stream.Predicate2
    public boolean test(Object obj) {
        // Kind 7 keeps categories whose main flag is exactly "1". Every other kind keeps cart rows
        // whose display division is 3, 6 or -1.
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
            case 8:
                return ((CartItem) obj).getPrdNm();
            case 9:
                return ((CartItem) obj).getAmtTaxIn();
            case 10:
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
                // Price and quantity are always put. Every other field is added only when it is
                // non-null and non-empty.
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
                    // On JSONException the remaining fields are skipped, and the partly filled
                    // object is still returned.
                    e.printStackTrace();
                }
                return jsonObject;
            case 19:
                return ((CartItem) obj).getReqPrNo();
        }
    }
}
