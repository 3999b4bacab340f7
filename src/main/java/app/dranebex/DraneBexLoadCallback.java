/*
 * Receives the responses of the staff-start top requests and fills the matching section of
 * DraneBexTopFragment. Each instance is bound to one request through callbackId. invoke reads the
 * HTTP status from its second argument and the body from its third, parses the body into the
 * section's JSON model and stores it on the fragment. It then shows or hides the section, attaches
 * adapters and click listeners, sets that section's loaded flag and calls
 * fragment.updateVisibility(). The top profile branch instead starts one follow-up request per
 * profile, and the DraneBexProfileCallback instances of those requests finish that section.
 */
package app.dranebex;

import app.listeners.ArgMap;

import android.text.TextUtils;
import android.view.View;

import app.adapter.ProfileHistoryAdapter;
import app.adapter.StylingAdapter;
import app.listing.StaffFollowAdapter;
import com.bumptech.glide.d_2;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileBrowseHistoryJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexTopProfileListJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroListJson;

import fenbetro.detail.FenbetroDetailAdapter;
import app.json.JsonParser;
import kotlin.jvm.functions.Function4;

/**
 * Result handler for the staff-start top requests. callbackId selects the target: 0 browse
 * history, 1 fenbetro, 2 follow list, 3 styling, 4 top profile list. Any other value handles the
 * lifestyle list.
 */
public final class DraneBexLoadCallback implements Function4 {

    /**
     * The first argument and the exception argument are not read. A failure is seen only as a
     * missing status, a status other than 200, or an empty body.
     */
    @Override
    public Object invoke(Object param1, Object param2, Object param3, Object exception) {
        // Every branch follows the same rule: only a 200 status with a non-empty body is parsed.
        // Both a parse exception and any other response leave a freshly constructed model in the
        // fragment field, so the field is replaced on each call and the section is judged only by
        // the model's statusCode and list.
        switch (callbackId) {
            case 2: {
                Integer statusCode = (Integer) param2;
                String responseBody = (String) param3;
                if (statusCode != null && statusCode == 200 && !TextUtils.isEmpty(responseBody)) {
                    try {
                        fragment.followListJson = new JsonParser().parse(DraneBexFollowListJson.class, responseBody);
                    } catch (Exception e) {
                        fragment.followListJson = new DraneBexFollowListJson();
                    }
                } else {
                    fragment.followListJson = new DraneBexFollowListJson();
                }
                // The section is shown only when the server reported statusCode "0" and sent at
                // least one entry; statusCode "0" with an empty followList still hides it. The
                // follow adapter gets no click listener here.
                if ("0".equals(fragment.followListJson.statusCode) && !fragment.followListJson.followList.isEmpty()) {
                    fragment.binding.linearLayoutFollowList.setVisibility(View.VISIBLE);
                    StaffFollowAdapter adapter = new StaffFollowAdapter(fragment.followListJson.followList);
                    fragment.binding.recyclerViewFollowList.setAdapter(adapter);
                } else {
                    fragment.binding.linearLayoutFollowList.setVisibility(View.GONE);
                }
                // Set in every outcome, including failure, so updateVisibility always learns that
                // this request has finished.
                fragment.followListLoaded = true;
                fragment.updateVisibility();

                break;
            }
            case 3: {
                Integer statusCode = (Integer) param2;
                String responseBody = (String) param3;
                if (statusCode != null && statusCode == 200 && !TextUtils.isEmpty(responseBody)) {
                    try {
                        fragment.stylingListJson = new JsonParser().parse(DraneBexStylingListJson.class, responseBody);
                    } catch (Exception e) {
                        fragment.stylingListJson = new DraneBexStylingListJson();
                    }
                } else {
                    fragment.stylingListJson = new DraneBexStylingListJson();
                }
                if ("0".equals(fragment.stylingListJson.statusCode) && !fragment.stylingListJson.stylingInfoList.isEmpty()) {
                    fragment.binding.linearLayoutStylingList.setVisibility(View.VISIBLE);
                    // Rows use item listener index 2, which reads stylingListJson. The all button
                    // uses menu index 1, which opens the styling list with genre "1".
                    StylingAdapter adapter = new StylingAdapter(fragment.context, fragment.stylingListJson.stylingInfoList, false, R.drawable.d_item_alpha_gray_background, new DraneBexItemClickListener(fragment, 2));
                    fragment.binding.recyclerViewStylingList.setAdapter(adapter);
                    fragment.binding.buttonStylingList.setOnClickListener(new DraneBexMenuClickListener(fragment, 1));
                } else {
                    fragment.binding.linearLayoutStylingList.setVisibility(View.GONE);
                }
                fragment.stylingLoaded = true;
                fragment.updateVisibility();

                break;
            }
            case 4: {
                Integer statusCode = (Integer) param2;
                String responseBody = (String) param3;
                if (statusCode != null && statusCode == 200 && !TextUtils.isEmpty(responseBody)) {
                    try {
                        fragment.topProfileListJson = new JsonParser().parse(DraneBexTopProfileListJson.class, responseBody);
                    } catch (Exception e) {
                        fragment.topProfileListJson = new DraneBexTopProfileListJson();
                    }
                } else {
                    fragment.topProfileListJson = new DraneBexTopProfileListJson();
                }
                // Fans out one profile-list request per top profile. Completion is counted in
                // DraneBexProfileCallback, which then sets browseHistoryLoaded.
                if (!fragment.topProfileListJson.profileList.isEmpty()) {
                    for (int i = 0; i < fragment.topProfileListJson.profileList.size(); i++) {
                        // The loop index i is handed to DraneBexProfileCallback, so each response
                        // is stored under its profile's position whatever order the responses
                        // arrive in.
                        String castguest = fragment.topProfileListJson.profileList.get(i).value;
                        AbstractMap params = new ArgMap();
                        // castguest
                        params.put("castguest", castguest);
                        // viewNumber
                        params.put("viewNumber", 18);
                        d_2.q(fragment.context, DraneBexProfileListJson.TYPE, "https://api.retailer.example/product/ssprofile/list",
                                params,
                                fragment, new DraneBexProfileCallback(fragment, i));
                    }
                } else {
                    // With no profiles, no DraneBexProfileCallback will run, so this branch marks
                    // browseHistoryLoaded itself; otherwise that flag would never be set.
                    fragment.binding.linearLayoutProfileList.setVisibility(View.GONE);
                    fragment.browseHistoryLoaded = true;
                    fragment.updateVisibility();
                }
                break;
            }
            case 1: {
                Integer statusCode = (Integer) param2;
                String responseBody = (String) param3;
                if (statusCode != null && statusCode == 200 && !TextUtils.isEmpty(responseBody)) {
                    try {
                        fragment.fenbetroListJson = new JsonParser().parse(FenbetroListJson.class, responseBody);
                    } catch (Exception e) {
                        fragment.fenbetroListJson = new FenbetroListJson();
                    }
                } else {
                    fragment.fenbetroListJson = new FenbetroListJson();
                }
                if ("0".equals(fragment.fenbetroListJson.statusCode) && !fragment.fenbetroListJson.contentsInfoList.isEmpty()) {
                    fragment.binding.linearLayoutFenbetroList.setVisibility(View.VISIBLE);
                    // The fenbetro entries are handed to FenbetroDetailAdapter together with the
                    // tracking string "ss_ssTop_vsm_detail".
                    FenbetroDetailAdapter adapter = new FenbetroDetailAdapter(fragment.fenbetroListJson.contentsInfoList, "ss_ssTop_vsm_detail");
                    fragment.binding.recyclerViewFenbetroList.setAdapter(adapter);
                } else {
                    fragment.binding.linearLayoutFenbetroList.setVisibility(View.GONE);
                }
                fragment.fenbetroLoaded = true;
                fragment.updateVisibility();

                break;
            }
            case 0: {
                Integer statusCode = (Integer) param2;
                String responseBody = (String) param3;
                if (statusCode != null && statusCode == 200 && !TextUtils.isEmpty(responseBody)) {
                    try {
                        fragment.browseHistoryJson = new JsonParser().parse(DraneBexProfileBrowseHistoryJson.class, responseBody);
                    } catch (Exception e) {
                        fragment.browseHistoryJson = new DraneBexProfileBrowseHistoryJson();
                    }
                } else {
                    fragment.browseHistoryJson = new DraneBexProfileBrowseHistoryJson();
                }
                if ("0".equals(fragment.browseHistoryJson.statusCode) && !fragment.browseHistoryJson.profileInfoList.isEmpty()) {
                    fragment.binding.linearLayoutProfileBrowseHistory.setVisibility(View.VISIBLE);
                    // History rows use item listener index 1, which opens profile details by the
                    // profileId read from browseHistoryJson.
                    ProfileHistoryAdapter adapter = new ProfileHistoryAdapter(fragment.context, fragment.browseHistoryJson.profileInfoList, new DraneBexItemClickListener(fragment, 1));
                    fragment.binding.recyclerViewProfileBrowseHistory.setAdapter(adapter);
                } else {
                    fragment.binding.linearLayoutProfileBrowseHistory.setVisibility(View.GONE);
                }
                // This branch handles browse history but sets topProfileLoaded;
                // browseHistoryLoaded is set by the top profile path instead.
                fragment.topProfileLoaded = true;
                fragment.updateVisibility();

                break;
            }
            // Any callbackId other than 0 to 4 lands here and treats the response as the lifestyle
            // list. It is parsed with the same DraneBexStylingListJson model as the styling branch
            // but stored in lifestyleListJson.
            default: {
                Integer statusCode = (Integer) param2;
                String responseBody = (String) param3;
                if (statusCode != null && statusCode == 200 && !TextUtils.isEmpty(responseBody)) {
                    try {
                        fragment.lifestyleListJson = new JsonParser().parse(DraneBexStylingListJson.class, responseBody);
                    } catch (Exception e) {
                        fragment.lifestyleListJson = new DraneBexStylingListJson();
                    }
                } else {
                    fragment.lifestyleListJson = new DraneBexStylingListJson();
                }
                if ("0".equals(fragment.lifestyleListJson.statusCode) && !fragment.lifestyleListJson.stylingInfoList.isEmpty()) {
                    fragment.binding.linearLayoutLifestyleList.setVisibility(View.VISIBLE);
                    // Rows use item listener index 3, which reads lifestyleListJson. The all
                    // button uses menu index 2, which opens the styling list with genre "2".
                    StylingAdapter adapter = new StylingAdapter(fragment.context, fragment.lifestyleListJson.stylingInfoList, false, R.drawable.d_item_alpha_gray_background, new DraneBexItemClickListener(fragment, 3));
                    fragment.binding.recyclerViewLifestyleList.setAdapter(adapter);
                    fragment.binding.buttonLifestyleList.setOnClickListener(new DraneBexMenuClickListener(fragment, 2));
                } else {
                    fragment.binding.linearLayoutLifestyleList.setVisibility(View.GONE);
                }
                fragment.lifestyleLoaded = true;
                fragment.updateVisibility();
                break;
            }
        }
        // The Function4 result is always null.
        return null;
    }

    /**
     * Selects the branch in invoke and is fixed at construction.
     */
    public final int callbackId;

    /**
     * Target whose fields and views each branch writes; it is also passed along with the follow-up
     * profile requests.
     */
    public final DraneBexTopFragment fragment;

    public DraneBexLoadCallback(DraneBexTopFragment fragment, int callbackId) {
        this.callbackId = callbackId;
        this.fragment = fragment;
    }

}
