/*
 * Callbacks for recommend, related and video-notification item clicks, each given the clicked
 * view.
 */
package app.ui2;

import android.view.View;

public interface RecommendItemListener {
    void onRecommendItemClick(View view);

    void onRelatedItemClick(View view);

    void onVideoNotificationClick(View view);
}
