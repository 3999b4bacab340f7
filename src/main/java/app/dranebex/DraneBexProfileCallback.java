/*
 * Collects one response of the per-profile requests that DraneBexLoadCallback starts for the top
 * profile list. Each response, including a failed one stored as an empty model, goes into
 * profileListsByIndex under its position and is counted in loadCount. The call that brings the
 * count up to the profile list size builds the section if the fragment is resumed, and otherwise
 * sets profileListPending. In both cases it then marks browseHistoryLoaded.
 */
package app.dranebex;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson;
import app.json.JsonParser;
import kotlin.jvm.functions.Function4;

public final class DraneBexProfileCallback implements Function4 {

    public final DraneBexTopFragment fragment;
    public final int position;

    public DraneBexProfileCallback(DraneBexTopFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public Object invoke(Object param1, Object param2, Object param3, Object exception) {
        DraneBexProfileListJson profileListJson;
        Integer statusCode = (Integer) param2;
        String responseBody = (String) param3;
        if (statusCode != null && statusCode == 200 && !TextUtils.isEmpty(responseBody)) {
            try {
                profileListJson = new JsonParser().parse(DraneBexProfileListJson.class, responseBody);
            } catch (Exception e) {
                profileListJson = new DraneBexProfileListJson();
            }
        } else {
            profileListJson = new DraneBexProfileListJson();
        }
        fragment.profileListsByIndex.put(position, profileListJson);
        // すべてのプロフィール一覧を受け取ったら表示を更新する
        if (++fragment.loadCount == fragment.topProfileListJson.profileList.size()) {
            if (((LifecycleRegistry) fragment.getLifecycle()).getCurrentState() == Lifecycle.State.RESUMED) {
                fragment.buildProfileList();
            } else {
                fragment.profileListPending = true;
            }
            fragment.browseHistoryLoaded = true;
            fragment.updateVisibility();
        }
        return null;
    }
}
