package base;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

import jp.bravevel.shopchannel.activity.H0101FavoriteActivity;

/**
 * Activity results by kind. 8: the favourites' filter settings came back with RESULT_OK, so the
 * favourites screen takes the chosen wish lists and loads its products again under them.
 */
public final class ActivityResultListener implements ActivityResultCallback<ActivityResult> {
    public final Activity owner;
    public final int kind;

    public ActivityResultListener(Activity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 8 && result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            H0101FavoriteActivity favorites = (H0101FavoriteActivity) owner;
            favorites.selectedWishInfos = (ArrayList) result.getData().getSerializableExtra("EX_WISH_INFO_SELECTED");
            favorites.isLoaded = false;
            favorites.onLoginRequired();
        }
    }
}
