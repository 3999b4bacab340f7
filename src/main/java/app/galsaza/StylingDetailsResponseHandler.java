/*
 * Handles replies for the styling details screen as a four-argument callback of request, status
 * code, body and exception, with mode choosing the branch. Mode 0 draws the profile icon, 1 and 2
 * apply unfollow and follow results, 3 shows the caution text, 4 fills the recommended and profile
 * sections, and any other mode parses and renders the main details. Results are written into the
 * activity's shared fields details, following, caution, recommendSet and balloon, which later
 * branches and StylingDetailsClickHandler read. In every String branch, a non-200, empty or
 * unparseable reply becomes a freshly constructed JSON object rather than an error. Modes 1, 2 and
 * 4 read details fields, so the default branch must have set details first.
 */
package app.galsaza;

import app.adapter.StylingAdapter;
import app.adapter.StylingDetailsAdapter;
import app.adapter.StylingDetailsMovieAdapter;
import app.adapter.StylingImageVideoAdapter;
import app.adapter.TagListAdapter;
import app.adapter.StylingData;
import app.analytics.AnalyticsTracker;
import app.brandlist.BrandListAdapter;
import kotlin.jvm.functions.Function4;
import app.common.ImageLoader;
import app.common.BalloonHelper;
import app.common.HttpMethod;
import app.common.LoadRequest;
import app.callbacks.ClickListener;
import okhttp3.OkHttpClient;
import app.json.JsonParser;
import app.listeners.ItemMapper;
import app.listing.ProductAdapter;
import app.dialog.NoticeMailAppealDialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.viewpager2.widget.ViewPager2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.K01LoginActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingDetailsActivity;
import jp.bravevel.shopchannel.models.json.MaintenanceJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowDeleteJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowRegisterJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexRecommendSetStylingJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingDetailsCautionJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingDetailsJson;

/**
 * Each instance is fixed to one mode. In the shown code, modes 1 and 2 come from
 * StylingDetailsClickHandler and mode 0 comes from the default branch below.
 */
public final class StylingDetailsResponseHandler implements Function4 {
    public final DraneBexStylingDetailsActivity activity;
    public final int mode;

    public StylingDetailsResponseHandler(DraneBexStylingDetailsActivity draneBexStylingDetailsActivity, int mode) {
        this.mode = mode;
        this.activity = draneBexStylingDetailsActivity;
    }

    @Override // app.callback.ResponseCallback
    public final Object invoke(Object request, Object statusCode, Object body, Object exception) {
        int mode = this.mode;
        DraneBexStylingDetailsActivity draneBexStylingDetailsActivity = this.activity;
        switch (mode) {
            case 0: {
                LoadRequest loadRequest = (LoadRequest) request;
                Integer code = (Integer) statusCode;
                // Only mode 0 expects a Bitmap body; every other branch casts the body to String.
                Bitmap bitmap = (Bitmap) body;
                Exception error = (Exception) exception;
                int defaultValue = DraneBexStylingDetailsActivity.DEFAULT_INDEX;
                // A null or non-200 code, or a null bitmap, falls back to the bundled no-image
                // drawable. Both paths go through the same ImageResponseCallback.circleCrop call with the
                // same arguments, so the two look alike.
                if (code != null && code.intValue() == 200 && bitmap != null) {
                    draneBexStylingDetailsActivity.binding.iconImage.setImageBitmap(com.bumptech.glide.ImageResponseCallback.circleCrop(bitmap, -3355444, 0.04f));
                } else {
                    draneBexStylingDetailsActivity.binding.iconImage.setImageBitmap(com.bumptech.glide.ImageResponseCallback.circleCrop(BitmapFactory.decodeResource(draneBexStylingDetailsActivity.getResources(), R.drawable.staff_start_profile_no_image), -3355444, 0.04f));
                }
                return null;
            }
            case 1: {
                LoadRequest loadRequest = (LoadRequest) request;
                Integer code = (Integer) statusCode;
                String response = (String) body;
                Exception error = (Exception) exception;
                // Re-enabled before anything else, so the button disabled by
                // StylingDetailsClickHandler comes back on every outcome, including a failed
                // parse.
                draneBexStylingDetailsActivity.binding.actionButton.setEnabled(true);
                DraneBexFollowDeleteJson draneBexFollowDeleteJson;
                // Only a 200 reply with a non-empty body is parsed. Otherwise, or if parsing
                // throws, an empty DraneBexFollowDeleteJson stands in, and the statusCode checks
                // below decide what it means.
                if (code != null && code.intValue() == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        draneBexFollowDeleteJson = (DraneBexFollowDeleteJson) new JsonParser().parse(DraneBexFollowDeleteJson.class, response);
                    } catch (Exception ignored) {
                        draneBexFollowDeleteJson = new DraneBexFollowDeleteJson();
                    }
                } else {
                    draneBexFollowDeleteJson = new DraneBexFollowDeleteJson();
                }
                // Both "0" and "1" count as unfollowed: following is cleared and the button
                // redrawn. Only "0" logs the unfollow event below.
                if ("0".equals(draneBexFollowDeleteJson.statusCode) || "1".equals(draneBexFollowDeleteJson.statusCode)) {
                    draneBexStylingDetailsActivity.following = false;
                    if (!TextUtils.isEmpty(draneBexFollowDeleteJson.message)) {
                        // showBalloon receives the previous balloon and its return value is stored
                        // back, so the field holds the latest balloon.
                        draneBexStylingDetailsActivity.balloon = BalloonHelper.showBalloon(draneBexStylingDetailsActivity, draneBexStylingDetailsActivity, draneBexStylingDetailsActivity.balloon, draneBexFollowDeleteJson.message, false, draneBexStylingDetailsActivity.binding.actionButton);
                    }
                    if ("0".equals(draneBexFollowDeleteJson.statusCode)) {
                        AbstractMap extraParams = new ExtraParams();
                        extraParams.put("&&events", "event84");
                        extraParams.put("prop72", draneBexStylingDetailsActivity.details.profileId);
                        AnalyticsTracker.trackAction("ss_unfollow_stylingdetail", extraParams);
                    }
                    draneBexStylingDetailsActivity.updateFollowButton();
                } else if ("2".equals(draneBexFollowDeleteJson.statusCode)) {
                    // Status "2" opens K01LoginActivity through the activity's resultLauncher and
                    // leaves following and the button unchanged.
                    draneBexStylingDetailsActivity.launchForResult(draneBexStylingDetailsActivity.resultLauncher, new Intent(draneBexStylingDetailsActivity, K01LoginActivity.class));
                } else {
                    // Any other status shows the server message, or the error_network_balloon
                    // string when the message is empty.
                    draneBexStylingDetailsActivity.balloon = BalloonHelper.showBalloon(draneBexStylingDetailsActivity, draneBexStylingDetailsActivity, draneBexStylingDetailsActivity.balloon, TextUtils.isEmpty(draneBexFollowDeleteJson.message) ? draneBexStylingDetailsActivity.getString(R.string.error_network_balloon) : draneBexFollowDeleteJson.message, false, draneBexStylingDetailsActivity.binding.actionButton);
                }
                return null;
            }
            case 2: {
                LoadRequest loadRequest = (LoadRequest) request;
                Integer code = (Integer) statusCode;
                String response = (String) body;
                Exception error = (Exception) exception;
                draneBexStylingDetailsActivity.binding.actionButton.setEnabled(true);
                DraneBexFollowRegisterJson draneBexFollowRegisterJson;
                if (code != null && code.intValue() == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        draneBexFollowRegisterJson = (DraneBexFollowRegisterJson) new JsonParser().parse(DraneBexFollowRegisterJson.class, response);
                    } catch (Exception ignored) {
                        draneBexFollowRegisterJson = new DraneBexFollowRegisterJson();
                    }
                } else {
                    draneBexFollowRegisterJson = new DraneBexFollowRegisterJson();
                }
                // Uses the same status rules as the unfollow branch, but sets following to true
                // and logs event83 for "0".
                if ("0".equals(draneBexFollowRegisterJson.statusCode) || "1".equals(draneBexFollowRegisterJson.statusCode)) {
                    // Registers the "06" mail appeal with a mode 6 StylingDetailsClickHandler,
                    // whose onShown opens NoticeMailAppealDialog under the same key.
                    NoticeMailAppealDialog.sendDisplayFlag(draneBexStylingDetailsActivity, "06", new StylingDetailsClickHandler(draneBexStylingDetailsActivity, 6));
                    draneBexStylingDetailsActivity.following = true;
                    if (!TextUtils.isEmpty(draneBexFollowRegisterJson.message)) {
                        draneBexStylingDetailsActivity.balloon = BalloonHelper.showBalloon(draneBexStylingDetailsActivity, draneBexStylingDetailsActivity, draneBexStylingDetailsActivity.balloon, draneBexFollowRegisterJson.message, false, draneBexStylingDetailsActivity.binding.actionButton);
                    }
                    if ("0".equals(draneBexFollowRegisterJson.statusCode)) {
                        AbstractMap extraParams = new ExtraParams();
                        extraParams.put("&&events", "event83");
                        extraParams.put("prop72", draneBexStylingDetailsActivity.details.profileId);
                        AnalyticsTracker.trackAction("ss_follow_stylingdetail", extraParams);
                    }
                    draneBexStylingDetailsActivity.updateFollowButton();
                } else if ("2".equals(draneBexFollowRegisterJson.statusCode)) {
                    draneBexStylingDetailsActivity.launchForResult(draneBexStylingDetailsActivity.resultLauncher, new Intent(draneBexStylingDetailsActivity, K01LoginActivity.class));
                } else {
                    draneBexStylingDetailsActivity.balloon = BalloonHelper.showBalloon(draneBexStylingDetailsActivity, draneBexStylingDetailsActivity, draneBexStylingDetailsActivity.balloon, TextUtils.isEmpty(draneBexFollowRegisterJson.message) ? draneBexStylingDetailsActivity.getString(R.string.error_network_balloon) : draneBexFollowRegisterJson.message, false, draneBexStylingDetailsActivity.binding.actionButton);
                }
                return null;
            }
            case 3: {
                LoadRequest loadRequest = (LoadRequest) request;
                Integer code = (Integer) statusCode;
                String response = (String) body;
                Exception error = (Exception) exception;
                int defaultValue = DraneBexStylingDetailsActivity.DEFAULT_INDEX;
                // Caution follows the same parse-or-empty rule, and the result is stored on the
                // activity even when it is empty.
                if (code != null && code.intValue() == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        draneBexStylingDetailsActivity.caution = (DraneBexStylingDetailsCautionJson) new JsonParser().parse(DraneBexStylingDetailsCautionJson.class, response);
                    } catch (Exception ignored) {
                        draneBexStylingDetailsActivity.caution = new DraneBexStylingDetailsCautionJson();
                    }
                } else {
                    draneBexStylingDetailsActivity.caution = new DraneBexStylingDetailsCautionJson();
                }
                // textA is made VISIBLE (0) with the message only when a message exists; otherwise
                // it is GONE (8).
                if (!TextUtils.isEmpty(draneBexStylingDetailsActivity.caution.message)) {
                    draneBexStylingDetailsActivity.binding.textA.setVisibility(0);
                    draneBexStylingDetailsActivity.binding.textA.setText(draneBexStylingDetailsActivity.caution.message);
                } else {
                    draneBexStylingDetailsActivity.binding.textA.setVisibility(8);
                }
                return null;
            }
            case 4: {
                LoadRequest loadRequest = (LoadRequest) request;
                Integer code = (Integer) statusCode;
                String response = (String) body;
                Exception error = (Exception) exception;
                int defaultValue = DraneBexStylingDetailsActivity.DEFAULT_INDEX;
                // The empty fallback is stored too, so later recommend clicks see an empty list
                // rather than an earlier one.
                if (code != null && code.intValue() == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        draneBexStylingDetailsActivity.recommendSet = (DraneBexRecommendSetStylingJson) new JsonParser().parse(DraneBexRecommendSetStylingJson.class, response);
                    } catch (Exception ignored) {
                        draneBexStylingDetailsActivity.recommendSet = new DraneBexRecommendSetStylingJson();
                    }
                } else {
                    draneBexStylingDetailsActivity.recommendSet = new DraneBexRecommendSetStylingJson();
                }
                // The loading bar is hidden whatever the recommend result, including the empty
                // fallback.
                draneBexStylingDetailsActivity.binding.loadingBar.setVisibility(8);
                // The same list goes to StylingAdapter and is later indexed by the mode 1 click
                // handler, so the adapter and recommendSet must hold the same list.
                if (!draneBexStylingDetailsActivity.recommendSet.getStylingInfoList().isEmpty()) {
                    draneBexStylingDetailsActivity.binding.divider.setVisibility(0);
                    draneBexStylingDetailsActivity.binding.rowE.setVisibility(0);
                    draneBexStylingDetailsActivity.binding.textH.setText(draneBexStylingDetailsActivity.recommendSet.getRecommendLabel());
                    StylingAdapter stylingAdapter = new StylingAdapter(draneBexStylingDetailsActivity, draneBexStylingDetailsActivity.recommendSet.getStylingInfoList(), new StylingDetailsClickHandler(draneBexStylingDetailsActivity, 1));
                    draneBexStylingDetailsActivity.binding.listD.setAdapter(stylingAdapter);
                } else {
                    // With no recommendations, the whole frameB container is hidden rather than
                    // only rowE.
                    draneBexStylingDetailsActivity.binding.frameB.setVisibility(8);
                }
                // For genre "2", removing rowI and adding it back without an index moves it to the
                // last position inside rowH.
                if (TextUtils.equals(draneBexStylingDetailsActivity.details.genre, "2")) {
                    draneBexStylingDetailsActivity.binding.rowH.removeView(draneBexStylingDetailsActivity.binding.rowI);
                    draneBexStylingDetailsActivity.binding.rowH.addView(draneBexStylingDetailsActivity.binding.rowI);
                }
                // Each profile section is made visible only when its list has items; nothing here
                // hides it when the list is empty.
                if (!draneBexStylingDetailsActivity.details.stylingList.isEmpty()) {
                    draneBexStylingDetailsActivity.binding.rowI.setVisibility(0);
                    draneBexStylingDetailsActivity.binding.textI.setText(draneBexStylingDetailsActivity.getString(R.string.staff_start_common_styling_of, draneBexStylingDetailsActivity.details.profileName));
                    // ItemMapper(10) maps each styling entry before the list is handed to
                    // StylingData; the lifestyle section below uses ItemMapper(11) the same way.
                    draneBexStylingDetailsActivity.binding.listF.setAdapter(new StylingData(2, (List) draneBexStylingDetailsActivity.details.stylingList.stream().map(new ItemMapper(10)).collect(Collectors.toList())));
                }
                if (!draneBexStylingDetailsActivity.details.lifestyleList.isEmpty()) {
                    draneBexStylingDetailsActivity.binding.rowC.setVisibility(0);
                    draneBexStylingDetailsActivity.binding.textD.setText(draneBexStylingDetailsActivity.getString(R.string.staff_start_common_lifestyle_of, draneBexStylingDetailsActivity.details.profileName));
                    draneBexStylingDetailsActivity.binding.listB.setAdapter(new StylingData(2, (List) draneBexStylingDetailsActivity.details.lifestyleList.stream().map(new ItemMapper(11)).collect(Collectors.toList())));
                }
                if (!draneBexStylingDetailsActivity.details.movieList.isEmpty()) {
                    draneBexStylingDetailsActivity.binding.rowD.setVisibility(0);
                    draneBexStylingDetailsActivity.binding.textE.setText(draneBexStylingDetailsActivity.getString(R.string.staff_start_common_movie_of, draneBexStylingDetailsActivity.details.profileName));
                    // Movies skip mapping and go straight to StylingDetailsMovieAdapter, together
                    // with the activity's imageLoader.
                    draneBexStylingDetailsActivity.binding.listC.setAdapter(new StylingDetailsMovieAdapter(draneBexStylingDetailsActivity, draneBexStylingDetailsActivity.imageLoader, draneBexStylingDetailsActivity.details.movieList));
                }
                return null;
            }
            default: {
                LoadRequest loadRequest = (LoadRequest) request;
                Integer code = (Integer) statusCode;
                String response = (String) body;
                Exception error = (Exception) exception;
                // Both exception dialogs below share this tag.
                String errorTag = draneBexStylingDetailsActivity.jsonErrorDialogTag;
                // A body that MaintenanceJson.fromJson accepts short-circuits everything: its
                // message is shown and details is left untouched.
                MaintenanceJson fromJson = MaintenanceJson.fromJson(response);
                if (fromJson != null) {
                    draneBexStylingDetailsActivity.showExceptionDialog(null, fromJson.message, errorTag);
                } else {
                    if (code != null && code.intValue() == 200 && !TextUtils.isEmpty(response)) {
                        try {
                            draneBexStylingDetailsActivity.details = (DraneBexStylingDetailsJson) new JsonParser().parse(DraneBexStylingDetailsJson.class, response);
                        } catch (Exception ignored) {
                            draneBexStylingDetailsActivity.details = new DraneBexStylingDetailsJson();
                        }
                    } else {
                        draneBexStylingDetailsActivity.details = new DraneBexStylingDetailsJson();
                    }
                    // Only statusCode "0" renders the screen. Any other value, including whatever
                    // the empty fallback carries, shows details.title and details.message in the
                    // exception dialog.
                    if ("0".equals(draneBexStylingDetailsActivity.details.statusCode)) {
                        // following is only raised here. A flag other than "1" keeps whatever
                        // value the activity already had.
                        if ("1".equals(draneBexStylingDetailsActivity.details.profileFollowFlg)) {
                            draneBexStylingDetailsActivity.following = true;
                        }
                        // rowA stays hidden until a successful load reaches this line.
                        draneBexStylingDetailsActivity.binding.rowA.setVisibility(0);
                        StylingDetailsAdapter stylingDetailsAdapter = new StylingDetailsAdapter(draneBexStylingDetailsActivity, draneBexStylingDetailsActivity.details.imageVideoList);
                        draneBexStylingDetailsActivity.binding.viewPager.setAdapter(stylingDetailsAdapter);
                        ViewPager2 pager = draneBexStylingDetailsActivity.binding.viewPager;
                        PageChangeListener pageChangeListener = new PageChangeListener(draneBexStylingDetailsActivity, 1);
                        pager.registerOnPageChangeCallback(pageChangeListener);
                        StylingImageVideoAdapter stylingImageVideoAdapter = new StylingImageVideoAdapter(draneBexStylingDetailsActivity, draneBexStylingDetailsActivity.details.imageVideoList, new StylingDetailsClickHandler(draneBexStylingDetailsActivity, 2));
                        // Stored on the activity as well as set on listE. It shares imageVideoList
                        // with the pager adapter and uses a mode 2 click handler.
                        draneBexStylingDetailsActivity.imageVideoAdapter = stylingImageVideoAdapter;
                        draneBexStylingDetailsActivity.binding.listE.setAdapter(stylingImageVideoAdapter);
                        HttpMethod httpMethod = HttpMethod.GET;
                        String profileImgM = draneBexStylingDetailsActivity.details.profileImgM;
                        StylingDetailsResponseHandler responseHandler = new StylingDetailsResponseHandler(draneBexStylingDetailsActivity, 0);
                        OkHttpClient client = ImageLoader.client;
                        // profileImgM goes to d_2.o with a mode 0 handler. That branch expects a
                        // Bitmap body and fills iconImage, falling back to the no-image drawable.
                        com.bumptech.glide.d_2.o(draneBexStylingDetailsActivity, profileImgM, draneBexStylingDetailsActivity, responseHandler);
                        draneBexStylingDetailsActivity.binding.textG.setText(draneBexStylingDetailsActivity.details.profileName);
                        // A height of "－" gets a spaced unit: height 160 renders as "name ／
                        // 160cm", while "－" renders as "name ／ － cm".
                        String unit = "－".equals(draneBexStylingDetailsActivity.details.profileHeight) ? " cm" : "cm";
                        draneBexStylingDetailsActivity.binding.textF.setText(draneBexStylingDetailsActivity.details.profileCastguestName + " ／ " + draneBexStylingDetailsActivity.details.profileHeight + unit);
                        draneBexStylingDetailsActivity.binding.textB.setText(draneBexStylingDetailsActivity.details.comment);
                        draneBexStylingDetailsActivity.binding.textC.setText(draneBexStylingDetailsActivity.getString(R.string.staff_start_common_post_date, draneBexStylingDetailsActivity.details.acceptAt));
                        if (!draneBexStylingDetailsActivity.details.tagList.isEmpty()) {
                            draneBexStylingDetailsActivity.binding.listG.setVisibility(0);
                            // Mapping keeps order and size, so a position from TagListAdapter
                            // still indexes details.tagList, which the mode 3 handler's
                            // onPositionClick reads.
                            List list = (List) draneBexStylingDetailsActivity.details.tagList.stream().map(new ItemMapper(12)).collect(Collectors.toList());
                            TagListAdapter tagListAdapter = new TagListAdapter(list, false, new StylingDetailsClickHandler(draneBexStylingDetailsActivity, 3));
                            draneBexStylingDetailsActivity.binding.listG.setAdapter(tagListAdapter);
                        } else {
                            draneBexStylingDetailsActivity.binding.listG.setVisibility(8);
                        }
                        if (!draneBexStylingDetailsActivity.details.itemList.isEmpty()) {
                            draneBexStylingDetailsActivity.binding.rowJ.setVisibility(0);
                            // The mode 4 handler's accept casts to ProductItem, which matches the
                            // getItemListAsProductItem() list set here.
                            ProductAdapter productAdapter = new ProductAdapter(false, false, new StylingDetailsClickHandler(draneBexStylingDetailsActivity, 4));
                            productAdapter.setItems(draneBexStylingDetailsActivity.details.getItemListAsProductItem(), false);
                            draneBexStylingDetailsActivity.binding.listH.setAdapter(productAdapter);
                        } else {
                            draneBexStylingDetailsActivity.binding.rowJ.setVisibility(8);
                        }
                        // brandInfoList is the only list checked for null here. The other lists
                        // are called directly, so the parsed details must supply them.
                        if (draneBexStylingDetailsActivity.details.brandInfoList != null && !draneBexStylingDetailsActivity.details.brandInfoList.isEmpty()) {
                            draneBexStylingDetailsActivity.binding.rowB.setVisibility(0);
                            BrandListAdapter brandListAdapter = new BrandListAdapter(0, (List) draneBexStylingDetailsActivity.details.brandInfoList.stream().map(new ItemMapper(13)).collect(Collectors.toList()));
                            brandListAdapter.brandCodes = new ClickListener(24, draneBexStylingDetailsActivity, brandListAdapter);
                            draneBexStylingDetailsActivity.binding.listA.setAdapter(brandListAdapter);
                        } else {
                            draneBexStylingDetailsActivity.binding.rowB.setVisibility(8);
                        }
                        // Called last so the button reflects the following flag set above.
                        draneBexStylingDetailsActivity.updateFollowButton();
                    } else {
                        draneBexStylingDetailsActivity.showExceptionDialog(draneBexStylingDetailsActivity.details.title, draneBexStylingDetailsActivity.details.message, errorTag);
                    }
                }
                return null;
            }
        }
    }
}
