/*
 * Stores one follow-list screen API response on DraneBexFollowListActivity, with kind choosing
 * which field it fills: 0 the caution, 1 new-arrival info, 2 the follow list, and any other value
 * the introduction. For every kind except 2, a non-200 code, an empty body or a parse error is
 * replaced by a freshly constructed JSON object, so the loaded flag is still set and updateScreen
 * still runs. Kind 2 first checks for a maintenance body and then the parsed statusCode, sending
 * the user to login or to an error dialog instead of marking the list loaded.
 */
package app.galsaza;

import android.content.Intent;
import android.text.TextUtils;

import kotlin.jvm.functions.Function4;
import app.json.JsonParser;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.K01LoginActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexFollowListActivity;
import jp.bravevel.shopchannel.models.json.MaintenanceJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListCautionJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListIntroductionJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowNewArrivalInfoJson;

/**
 * フォローリスト画面APIレスポンス
 */
public final class FollowListResponseHandler implements Function4 {

    /**
     * Selects the branch in invoke; FollowListCallback passes 1 and 2.
     */
    public final int kind;

    public final DraneBexFollowListActivity activity;

    public FollowListResponseHandler(DraneBexFollowListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * レスポンス処理
     * @param loadRequest      リクエスト
     * @param statusCode      レスポンスコード
     * @param response        レスポンスデータ
     * @param error           例外
     * @return 常にnull
     */
    @Override
    public final Object invoke(Object loadRequest, Object statusCode, Object response, Object error) {
        // The arguments arrive untyped through Function4, so these casts throw ClassCastException
        // for anything other than an Integer and a String; a null code passes the cast and then
        // fails the code != null check.
        final Integer code = (Integer) statusCode;
        final String body = (String) response;
        switch (kind) {
            case 0: {
                // フォローリスト画面注意事項HTTPレスポンス
                if (code != null && code.intValue() == 200 && !TextUtils.isEmpty(body)) {
                    try {
                        activity.cautionJson = (DraneBexFollowListCautionJson) new JsonParser()
                                .parse(DraneBexFollowListCautionJson.class, body);
                    } catch (Exception e) {
                        activity.cautionJson = new DraneBexFollowListCautionJson();
                    }
                } else {
                    activity.cautionJson = new DraneBexFollowListCautionJson();
                }
                // Set even when the fallback object was used, so a failed caution request still
                // leaves this flag true.
                activity.cautionLoaded = true;
                activity.updateScreen();
                return null;
            }
            case 1: {
                // 新着情報HTTPレスポンス
                if (code != null && code.intValue() == 200 && !TextUtils.isEmpty(body)) {
                    try {
                        activity.newArrivalInfoJson = (DraneBexFollowNewArrivalInfoJson) new JsonParser()
                                .parse(DraneBexFollowNewArrivalInfoJson.class, body);
                    } catch (Exception e) {
                        activity.newArrivalInfoJson = new DraneBexFollowNewArrivalInfoJson();
                    }
                } else {
                    activity.newArrivalInfoJson = new DraneBexFollowNewArrivalInfoJson();
                }
                activity.newArrivalInfoLoaded = true;
                activity.updateScreen();
                return null;
            }
            case 2: {
                // フォローリストHTTPレスポンス
                String dialogTag = activity.errorDialogTag;
                // Checked before the status code, so a maintenance body wins even on a non-200
                // response and leaves followListJson and followListLoaded untouched.
                MaintenanceJson maintenance = MaintenanceJson.fromJson(body);
                if (maintenance != null) {
                    activity.showExceptionDialog(null, maintenance.message, dialogTag);
                } else {
                    if (code != null && code.intValue() == 200 && !TextUtils.isEmpty(body)) {
                        try {
                            activity.followListJson = (DraneBexFollowListJson) new JsonParser()
                                    .parse(DraneBexFollowListJson.class, body);
                        } catch (Exception e) {
                            activity.followListJson = new DraneBexFollowListJson();
                        }
                    } else {
                        activity.followListJson = new DraneBexFollowListJson();
                    }
                    // Only statusCode "0" or "1" counts as success; e.g. "2" opens
                    // K01LoginActivity through resultLauncher, null or "" shows a dialog with the
                    // OK button text, and "9" shows the response's own title and message.
                    if (!"0".equals(activity.followListJson.statusCode) && !"1".equals(activity.followListJson.statusCode)) {
                        if ("2".equals(activity.followListJson.statusCode)) {
                            // 未ログインのためログイン画面へ
                            Intent intent = new Intent(activity, K01LoginActivity.class);
                            activity.launchForResult(activity.resultLauncher, intent);
                        } else if (TextUtils.isEmpty(activity.followListJson.statusCode)) {
                            // Also covers the fallback objects from a non-200 response or a parse
                            // failure whenever their statusCode is null or empty.
                            activity.showExceptionDialog(activity.getString(R.string.BUTTON_OK), dialogTag);
                        } else {
                            DraneBexFollowListJson followList = activity.followListJson;
                            activity.showExceptionDialog(followList.title, followList.message, dialogTag);
                        }
                    } else {
                        // Only this path marks the list loaded; the login and dialog paths leave
                        // followListLoaded as it was.
                        activity.followListLoaded = true;
                        activity.updateScreen();
                    }
                }
                return null;
            }
            // Any kind other than 0, 1 and 2, e.g. 3, lands here.
            default: {
                // 紹介情報HTTPレスポンス
                if (code != null && code.intValue() == 200 && !TextUtils.isEmpty(body)) {
                    try {
                        activity.introductionJson = (DraneBexFollowListIntroductionJson) new JsonParser()
                                .parse(DraneBexFollowListIntroductionJson.class, body);
                    } catch (Exception e) {
                        activity.introductionJson = new DraneBexFollowListIntroductionJson();
                    }
                } else {
                    activity.introductionJson = new DraneBexFollowListIntroductionJson();
                }
                activity.introductionLoaded = true;
                activity.updateScreen();
                return null;
            }
        }
    }

}
