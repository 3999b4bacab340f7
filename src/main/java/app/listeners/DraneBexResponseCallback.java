/*
 * Receives the result of an asynchronous load as a Function4 and updates one section of a product
 * detail screen, chosen by mode. Only the status code and response arguments are read: the status
 * must be an Integer, and the response a Bitmap for mode 0 or a JSON String otherwise. A non-200
 * status, an empty body or a parse error leads to a freshly constructed model instead of an
 * exception, and the section is then shown or hidden from that model's fields. The movie and
 * styling branches write into host.partC and change nothing when it is null.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import kotlin.jvm.functions.Function4;
import app.databinding.MovieStylingBinding;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroListJson;
import jp.bravevel.shopchannel.views.C02ProductPartC;
import chain.ChainNode;
import app.galsaza.TaskCallback;
import app.common.ImageLoader;
import app.json.JsonParser;
import app.ui.StaffMovieAdapter;
import app.ui.StaffStylingAdapter;
import fenbetro.detail.FenbetroDetailAdapter;

/**
 * ロード完了通知用コールバック
 */
public final class DraneBexResponseCallback implements Function4
{
    /**
     * mode picks the result handled here: 0 is the brand logo, 1 the FenbeTro list, 2 the DraneBex
     * movies, and any other value the DraneBex stylings.
     */
    public final ProductDetailBaseActivity host;

    /**
     * Fixed at construction, so one instance serves exactly one branch of invoke.
     */
    public final int mode;

    public DraneBexResponseCallback(final ProductDetailBaseActivity host, final int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke (
        Object request,
        Object statusCode,
        Object response,
        Object exception
    ) {
        // A null status is allowed and is checked before each == 200 comparison, which unboxes it;
        // a statusCode of any other type makes this cast throw ClassCastException.
        Integer status = (Integer) statusCode;
        switch (mode) {
            case 0: {
                // ロゴ画像の表示
                Bitmap bitmap = (Bitmap) response;
                // Both sides must exceed 1 px, so a 1×1 image counts as no logo: a 1×1 response
                // hides the view, while a 120×40 one is shown.
                if (status != null
                    && status == 200
                    && bitmap != null
                    && bitmap.getWidth() > 1 && bitmap.getHeight() > 1
                ) {
                    host.brandLogoImage.setVisibility(View.VISIBLE);
                    host.brandLogoImage.setImageBitmap(bitmap);
                } else {
                    host.brandLogoImage.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                // ViSUMO用スタイリング写真一覧
                String json = (String) response;
                FenbetroListJson fenbetroInfoList;

                // A non-200 status or an empty body skips parsing entirely and falls back to an
                // empty model.
                if (status != null
                    && status == 200
                    && !TextUtils.isEmpty(json)
                ) {
                    // Any exception while parsing is swallowed; the list then depends on the
                    // fields of a freshly constructed FenbetroListJson.
                    try {
                        JsonParser parser = new JsonParser();
                        fenbetroInfoList = parser.parse(FenbetroListJson.class, json);
                    } catch (Exception e) {
                        fenbetroInfoList = new FenbetroListJson();
                    }
                } else {
                    fenbetroInfoList = new FenbetroListJson();
                }

                // The literal comes first so a null statusCode yields false rather than a
                // NullPointerException; the list appears only when the body reports "0" and holds
                // at least one entry.
                if ("0".equals(fenbetroInfoList.statusCode)
                    && !fenbetroInfoList.contentsInfoList.isEmpty()
                ) {
                    host.fenbetroListLayout.setVisibility(View.VISIBLE);
                    // A tap opens the posts about this product (reqprno) and clears the host's
                    // loaded colour codes through ProductDetailCallback.
                    FenbetroDetailAdapter fenbetroListAdapter =
                        new FenbetroDetailAdapter(fenbetroInfoList.contentsInfoList,
                                              host.prodNo, new ProductDetailCallback(host)
                        );
                    host.fenbetroRecyclerView.setAdapter(fenbetroListAdapter);
                } else {
                    host.fenbetroListLayout.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                // StaffStart動画一覧
                String json = (String) response;
                DraneBexMovieListJson json1;

                if (status != null
                    && status == 200
                    && !TextUtils.isEmpty(json)
                ) {
                    try {
                        JsonParser parser = new JsonParser();
                        json1 = parser.parse(DraneBexMovieListJson.class, json);
                    } catch (Exception e) {
                        json1 = new DraneBexMovieListJson();
                    }
                } else {
                    json1 = new DraneBexMovieListJson();
                }

                // A "0" status with a null or empty movie list hides the container, the same as a
                // non-"0" status; both paths leave it untouched when host.partC is null.
                if ("0".equals(json1.statusCode)) {
                    C02ProductPartC productPartC = host.partC;
                    if (productPartC != null) {
                        // firstView of this binding holds the movie section and secondView the
                        // styling section; both are cast to MovieStylingBinding, so each must be
                        // of that type.
                        ChainNode partLayout = productPartC.binding;
                        ImageLoader apiClient = host.apiClient;
                        List<DraneBexMovieListJson.MovieInfo> movieInfoList = json1.movieInfoList;
                        // The adapter is built with the part's context, the host's ImageLoader and
                        // a TaskCallback for productPartC with mode 11, the same callback the
                        // styling branch uses.
                        if (movieInfoList != null && !movieInfoList.isEmpty()) {
                            ((MovieStylingBinding) partLayout.firstView).container.setVisibility(View.VISIBLE);
                            ((MovieStylingBinding) partLayout.firstView).recyclerView
                                .setAdapter(new StaffMovieAdapter(productPartC.context, apiClient,
                                    json1.movieInfoList, new TaskCallback(productPartC, 11)));
                        } else {
                            ((MovieStylingBinding) partLayout.firstView).container.setVisibility(View.GONE);
                        }
                    }
                } else {
                    C02ProductPartC productPartC = host.partC;
                    if (productPartC != null) {
                        ((MovieStylingBinding) productPartC.binding.firstView).container.setVisibility(View.GONE);
                    }
                }
                break;
            }
            default: {
                // StaffStartスタイリング一覧
                String json = (String) response;
                DraneBexStylingListJson json1;

                if (status != null
                    && status == 200
                    && !TextUtils.isEmpty(json)
                ) {
                    try {
                        JsonParser parser = new JsonParser();
                        json1 = parser.parse(DraneBexStylingListJson.class, json);
                    } catch (Exception e) {
                        json1 = new DraneBexStylingListJson();
                    }
                } else {
                    json1 = new DraneBexStylingListJson();
                }

                // Mirrors the movie branch but fills secondView with a StaffStylingAdapter built
                // from stylingInfoList.
                if ("0".equals(json1.statusCode)) {
                    C02ProductPartC productPartC = host.partC;
                    if (productPartC != null) {
                        ChainNode partLayout = productPartC.binding;
                        ImageLoader apiClient = host.apiClient;
                        List<DraneBexStylingListJson.StylingInfo> stylingInfoList = json1.stylingInfoList;
                        if (stylingInfoList != null && !stylingInfoList.isEmpty()) {
                            ((MovieStylingBinding) partLayout.secondView).container.setVisibility(View.VISIBLE);
                            ((MovieStylingBinding) partLayout.secondView).recyclerView
                                .setAdapter(new StaffStylingAdapter(productPartC.context, apiClient,
                                    json1.stylingInfoList, new TaskCallback(productPartC, 11)));
                        } else {
                            ((MovieStylingBinding) partLayout.secondView).container.setVisibility(View.GONE);
                        }
                    }
                } else {
                    C02ProductPartC productPartC = host.partC;
                    if (productPartC != null) {
                        ((MovieStylingBinding) productPartC.binding.secondView).container.setVisibility(View.GONE);
                    }
                }
            }
        }//end switch

        // Function4 requires a return value; no branch produces one, so callers receive null.
        return null;
    }//end onResult
}
