/*
 * Handles the result of one load request, given as request, status code, result and error, with
 * kind choosing the branch and target cast to the object that branch updates. Kinds 0 to 5 parse a
 * JSON body into a model and substitute an empty model when the code is not 200, the body is empty
 * or parsing throws; they then update a loader, list item, banner flipper or dialog. Any other
 * kind puts a drawable on a product thumbnail. Kinds 1 and 3 update a counter on their loader and
 * continue only when its isIdle returns true, and kind 5 hands each banner image to a
 * ResponseCallback.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.HttpMethod;
import app.common.ImageLoader;
import app.common.LoadRequest;
import app.databinding.BannerViewHolder;
import app.listing.ProductItemViewHolder;
import app.network.ApiRequestTask;
import app.notification.list.ProgramDetailItem;
import app.text.span.ViewFinder;
import app.ui.StaffStylingListAdapter;

import api.ShopApiRequest;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.banner.BannerBigEventSignJson;
import jp.bravevel.shopchannel.models.json.notice.NoticeMailHopeFlgJson;
import jp.bravevel.shopchannel.models.json.product.ProductRecommendSetMultipleJson;
import jp.bravevel.shopchannel.models.json.program.ProgramStyleTopProgramGuideJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;
import jp.bravevel.shopchannel.params.ProgramSearchParams;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;

import binding.ActivityBinding;

import search.CartLoader;
import search.ChainedCallback;
import search.ProductDetailLoader;
import search.TypedListLoader;
import search.UpperCaseOperator;

import util.AppUtils;

import app.json.JsonParser;

import anim.AnimationEndListener;

import kotlin.jvm.functions.Function4;

public final class ApiResponseCallback implements Function4 {
    public final int kind;
    public final Object target ;
    /**
     * Target must be the type that kind's branch casts to, such as ProductItemViewHolder for the
     * default branch or TopTabViewPagerActivity for kind 5. A mismatch fails with
     * ClassCastException only when invoke runs, not here.
     */
    public ApiResponseCallback(Object tgt, int k) {

        this.kind = k;
        target = tgt;
    }

    @Override
    public final Object invoke(Object requestObj, Object codeObj, Object resultObj, Object errorObj) {
        switch (this.kind) {
            // Default covers every kind not listed below, for example 6 or -1, and updates a
            // product thumbnail.
            default: {
                LoadRequest pReq = (LoadRequest)requestObj;
                Integer respCode = (Integer)codeObj;
                Drawable body = (Drawable)resultObj;
                Exception e = (Exception)errorObj;
                // Only a 200 code with a non-null drawable is shown. A null code, any other code
                // or a null drawable falls back to the no-image placeholder.
                if (respCode != null && respCode == 200 && body != null) {
                    ((ProductItemViewHolder)this.target).binding.imageView.setImageDrawable(body);
                } else {
                    ((ProductItemViewHolder)this.target).binding.imageView.setImageResource(R.drawable.pic_thumb_noimage);
                }
                return null;
            }
            case 2: {
                LoadRequest pR = (LoadRequest)requestObj;
                Integer respCode = (Integer)codeObj;
                String body1 = (String)resultObj;
                Exception e1 = (Exception)errorObj;
                ProgramStyleTopProgramGuideJson[] programList;
                // Any failure, whether a bad code, an empty body or a parse exception, yields an
                // empty array rather than null.
                if (respCode != null && respCode == 200 && !TextUtils.isEmpty(body1)) {
                    try {
                        programList = (ProgramStyleTopProgramGuideJson[])(new JsonParser()).parse(ProgramStyleTopProgramGuideJson[].class, body1);
                    } catch (Exception ex) {
                        programList = new ProgramStyleTopProgramGuideJson[0];
                    }
                } else {
                    programList = new ProgramStyleTopProgramGuideJson[0];
                }

                ((TypedListLoader) this.target).loadMoreEnabled = true;

                // The loader's loadMoreEnabled flag is set before this, whatever the response. The
                // follow-up request is built from the loader's own context and requestParams,
                // which must be a ProgramSearchParams, and reports back through a ChainedCallback
                // of kind 2 on the same loader. AppUtils.execute receives an empty
                // ProgramSearchParams array as its varargs.
                ApiRequestTask task =new ApiRequestTask( ((TypedListLoader) this.target).context, new ShopApiRequest(((TypedListLoader)this.target).context, (ProgramSearchParams) ((TypedListLoader) this.target).requestParams), new ChainedCallback(((TypedListLoader)this.target), 2));

                AppUtils.execute(task, new ProgramSearchParams[0]);
                return null;
            }
            case 1: {
                LoadRequest aReq = (LoadRequest)requestObj;
                Integer statuscode = (Integer)codeObj;
                String statusbody = (String)resultObj;
                Exception statusexception = (Exception)errorObj;
                // recommendSet is assigned on every path, either the parsed model or a fresh empty
                // one, so deliverResult never sees it unset by this request.
                if (statuscode != null && statuscode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(statusbody)) {
                    try {
                        ((ProductDetailLoader) this.target).recommendSet = (ProductRecommendSetMultipleJson) new JsonParser().parse(ProductRecommendSetMultipleJson.class, statusbody);
                    } catch (Exception ex) {
                       ((ProductDetailLoader) this.target).recommendSet = new ProductRecommendSetMultipleJson();
                    }
                } else {
                   ((ProductDetailLoader) this.target).recommendSet = new ProductRecommendSetMultipleJson();
                }

               ((ProductDetailLoader) this.target).busyCount.updateAndGet(new UpperCaseOperator(0));
                // The counter is updated with UpperCaseOperator(0) before the idle check, so the
                // check already reflects this request. deliverResult runs only when isIdle returns
                // true afterwards.
                if (((ProductDetailLoader) this.target).isIdle()) {
                    ((ProductDetailLoader) this.target).deliverResult();
                }

                return null;
            }
            case 3: {
                LoadRequest cartReq = (LoadRequest)requestObj;
                Integer cartCode = (Integer)codeObj;
                String cartBody = (String)resultObj;
                Exception cartException = (Exception)errorObj;
                // Same fallback pattern as kind 1, applied to CartLoader's recommendSet.
                if (cartCode != null && cartCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(cartBody)) {
                    try {
                        ((CartLoader) this.target).recommendSet = (ProductRecommendSetMultipleJson) new JsonParser().parse(ProductRecommendSetMultipleJson.class, cartBody);
                    } catch (Exception ex) {
                        ((CartLoader) this.target).recommendSet = new ProductRecommendSetMultipleJson();
                    }
                } else {
                    ((CartLoader) this.target).recommendSet = new ProductRecommendSetMultipleJson();
                }

                ((CartLoader) this.target).pendingFlags.updateAndGet(new UpperCaseOperator(1));
                // Mirrors kind 1, but updates pendingFlags with UpperCaseOperator(1) and calls
                // updateView instead of deliverResult when isIdle returns true.
                if (((CartLoader) this.target).isIdle()) {
                    ((CartLoader) this.target).updateView();
                }

                return null;
            }
            case 4: {
                LoadRequest lReq = (LoadRequest)requestObj;
                Integer lCode = (Integer)codeObj;
                String lBody = (String)resultObj;
                Exception l3 = (Exception)errorObj;
                if (lCode != null && lCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(lBody)) {
                    try {
                       ((ProgramDetailItem) this.target).lifestyleList = (DraneBexStylingListJson) new JsonParser().parse(DraneBexStylingListJson.class, lBody);
                    } catch (Exception ex) {
                       ((ProgramDetailItem) this.target).lifestyleList = new DraneBexStylingListJson();
                    }
                } else {
                   ((ProgramDetailItem) this.target).lifestyleList = new DraneBexStylingListJson();
                }

                // Because of the && order, stylingInfoList is read only when statusCode equals
                // "0". The adapter is set and view3 shown only when the list is also non-empty;
                // otherwise view3 is hidden and no adapter is set.
                if ("0".equals(((ProgramDetailItem) this.target).lifestyleList.statusCode) && !((ProgramDetailItem) this.target).lifestyleList.stylingInfoList.isEmpty()) {
                      ((RecyclerView) ((ProgramDetailItem) this.target).holder.pageModel.view4).setAdapter(new StaffStylingListAdapter(((ProgramDetailItem) this.target).context,((ProgramDetailItem) this.target).lifestyleList.stylingInfoList));
                      ((LinearLayout) ((ProgramDetailItem) this.target).holder.pageModel.view3).setVisibility(View.VISIBLE);
                } else {
                      ((LinearLayout) ((ProgramDetailItem) this.target).holder.pageModel.view3).setVisibility(View.GONE);
                }

                return null;
            }
            case 5: {
                TopTabViewPagerActivity activity = (TopTabViewPagerActivity)this.target;
                LoadRequest request = (LoadRequest)requestObj;
                Integer statusCode = (Integer)codeObj;
                String body = (String)resultObj;
                Exception error = (Exception)errorObj;
                int pageIndex = TopTabViewPagerActivity.DEFAULT_PAGE_INDEX;
                BannerBigEventSignJson response;
                if (statusCode != null && statusCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(body)) {
                    try {
                        response = (BannerBigEventSignJson) (new JsonParser()).parse(BannerBigEventSignJson.class, body);
                    } catch (Exception ex) {
                        response = new BannerBigEventSignJson();
                    }
                } else {
                    response = new BannerBigEventSignJson();
                }
                // Old banner views are removed first so that a repeated response does not add
                // duplicates. Each available banner then gets a freshly inflated item, added to
                // the flipper in list order.
                if (null != response && !response.getAvailableSortedBannerList().isEmpty()) {
                    activity.binding21.bannerFlipper.removeAllViews();
                    activity.binding21.bannerFlipper.setVisibility(View.VISIBLE);
                    List<BannerBigEventSignJson.Banner> bannerList = response.getAvailableSortedBannerList();
                    Iterator<BannerBigEventSignJson.Banner> iterator = bannerList.iterator();
                    while(iterator.hasNext()){
                        BannerBigEventSignJson.Banner banner=iterator.next();
                         LayoutInflater inflater = activity.getLayoutInflater();
                         // The view is inflated without a parent, so the layout's root must be a
                         // FrameLayout for the cast below to succeed.
                         View view = inflater.inflate(R.layout.top_big_event_sign_banner_item, null,false);
                         ImageView imageView=(ImageView) ViewFinder.findChildViewById(R.id.imageViewBanner, view);
                         // A layout without imageViewBanner fails here with the resource name in
                         // the message, rather than with a later null access.
                         if (imageView == null) {
                             String missingId = view.getResources().getResourceName(R.id.imageViewBanner);
                             throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                         }
                         FrameLayout layout = (FrameLayout) view;
                         BannerViewHolder bannerBinding = new BannerViewHolder(layout,imageView,1);

                        // Full screen width, keeping the 750:96 banner ratio.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = AppUtils.getScreenWidth(activity);
                        // Example: a 1080 px screen gives 1080 * 96 / 750 = 138 px, with integer
                        // division dropping the .24.
                        layoutParams.height = layoutParams.width * 96 / 750;
                        imageView.setLayoutParams(layoutParams);

                        HttpMethod method=HttpMethod.GET;
                         // A ResponseCallback of kind 1 receives the activity, this item's holder
                         // and the banner. It sets the drawable or placeholder and attaches this
                         // banner's click handler.
                         ImageLoader.submitLoad((Context)activity, banner.getImageUrl() , (androidx.lifecycle.LifecycleOwner)activity,new ResponseCallback((Object) activity, (Object)bannerBinding, (Object)banner, 1) );
                           activity.binding21.bannerFlipper.addView(layout);
                    }

                    // Flipping starts, every 5000 ms, only when there is more than one banner,
                    // with an AnimationEndListener of kind 0 on the in-animation. A single banner
                    // stops any flipping left over from an earlier response.
                    if (bannerList.size() > 1) {

                         activity.binding21.bannerFlipper.setFlipInterval(5000);
                         activity.binding21.bannerFlipper.startFlipping();

                         activity.binding21.bannerFlipper.getInAnimation().setAnimationListener(new AnimationEndListener(activity, 0));
                    } else {
                         activity.binding21.bannerFlipper.stopFlipping();
                    }
                } else {
                    // With no available banners the whole flipper is hidden.
                    activity.binding21.bannerFlipper.setVisibility(View.GONE);
                }
                return null;
            }
            case 0: {
             NoticeMailAppealDialog BDlg=(NoticeMailAppealDialog)target;


                LoadRequest submitResponse = (LoadRequest)requestObj;
                Integer statusCode = (Integer)codeObj;
                String responseText = (String)resultObj;
                Exception e1 = (Exception)errorObj;
                NoticeMailHopeFlgJson json;
                // A request or parse failure yields an empty model. Success is decided only by
                // statusCode equal to "0".
                if (statusCode != null && statusCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(responseText)) {
                    try {
                        json = (NoticeMailHopeFlgJson) (new JsonParser()).parse(NoticeMailHopeFlgJson.class, responseText);
                    } catch (Exception ex) {
                        json = new NoticeMailHopeFlgJson();
                    }
                } else {
                    json = new NoticeMailHopeFlgJson();
                }

                ((ImageView) BDlg.binding.buttonReceiveNoticeMail).setVisibility(View.GONE);
                // The loading image is hidden whatever the outcome. On success a message shows and
                // the dialog is dismissed after 2000 ms. On failure two messages show and
                // nothing is scheduled.
                if ("0".equals(json.statusCode)) {
                    ((TextView) BDlg.binding.textViewSuccessTitle).setVisibility(View.VISIBLE);
                    // dismissAllowingStateLoss, unlike dismiss, does not throw if the host's state
                    // was saved during the 2000 ms wait.
                    BDlg.handler.postTask(BDlg::dismissAllowingStateLoss, 2000L);
                } else {
                    ((TextView) BDlg.binding.textViewErrorTitle).setVisibility(View.VISIBLE);
                    ((TextView) BDlg.binding.textViewErrorMessage).setVisibility(View.VISIBLE);
                }


                return null;
            }
        }
    }
}
