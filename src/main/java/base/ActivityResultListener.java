package base;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

import intents.IntentUtils;

import jp.bravevel.shopchannel.activity.H0101FavoriteActivity;

/**
 * The result of a screen started for a result, chosen by kind. 8: the wish-list settings (H0102) hand
 * the favourites their new selection, which is loaded when the screen comes back.
 */
public final class ActivityResultListener implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ActivityResultListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        H0101FavoriteActivity favorites = (H0101FavoriteActivity) target;
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            favorites.selectedWishInfos = IntentUtils.getSerializableExtra(result.getData(), "EX_WISH_INFO_SELECTED", ArrayList.class);
            favorites.isLoaded = false;
        }
    }
}
