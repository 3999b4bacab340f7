/*
 * Loads a banner for the post-finish screen in two chained steps, both delivered through this
 * Function4. The JSON step stores the parsed banner in activity.bannerJson and requests its image
 * with a new callback in IMAGE_FOOTER mode. The image step shows or hides activity.bannerImage
 * and, when the banner has a link URL, makes it tappable. Because the image step reads
 * bannerJson.url, it relies on the JSON step having set bannerJson first.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import app.common.HttpMethod;
import kotlin.jvm.functions.Function4;
import jp.bravevel.shopchannel.activity.C0404PostFinishActivity;
import jp.bravevel.shopchannel.models.json.review.ReviewRegisterCompleteBannerJson;
import app.json.JsonParser;

/**
 * バナー情報・バナー画像のダウンロード非同期処理コールバック
 */
public final class ReviewBannerCallback implements Function4
{
    public final int mode;
    public final C0404PostFinishActivity activity;

    private static final int JSON_POST_REVIEW_BANNER = 0;
    private static final int IMAGE_FOOTER = 1;

    public ReviewBannerCallback(final C0404PostFinishActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke (
        Object request,
        Object statusCode,
        Object response,
        Object exception
    ) {
        Integer status = (Integer) statusCode;
        switch (mode) {
            case JSON_POST_REVIEW_BANNER: {
                // バナー情報取得完了

                String stringJson = (String) response;

                // JSON
                if (status != null
                    && status == 200
                    && !TextUtils.isEmpty(stringJson)
                ) {
                    try {
                        JsonParser parser = new JsonParser();
                        activity.bannerJson =
                            parser.parse(ReviewRegisterCompleteBannerJson.class, stringJson);
                    } catch (Exception e) {
                        // パース エラー無視

                        activity.bannerJson = new ReviewRegisterCompleteBannerJson();
                    }
                } else {
                    // Failure paths still assign an empty model, so the image request below has a
                    // bannerJson to read.
                    activity.bannerJson = new ReviewRegisterCompleteBannerJson();
                }

                // 画像取得
                HttpMethod method = HttpMethod.GET;
                String url = activity.bannerJson.image;
                ReviewBannerCallback callback = new ReviewBannerCallback(activity, IMAGE_FOOTER);

                // The callback built here has mode IMAGE_FOOTER, which falls to the default branch
                // and expects a Bitmap response.
                com.bumptech.glide.d_2.o(activity, url, activity, callback);
            }
            // Returns here so the JSON branch never falls through into the image branch.
            return null;//case JSON_POST_REVIEW_BANNER

            default: {
                // バナー画像取得完了

                Bitmap bitmap = (Bitmap) response;

                if (status != null
                    && status == 200
                    && bitmap != null
                ) {
                    activity.bannerImage.setVisibility(View.VISIBLE);
                    activity.bannerImage.setImageBitmap(bitmap);

                    // An empty or null link URL leaves the image shown but without a click
                    // handler; otherwise ClickHandler mode 6 handles taps.
                    if (!TextUtils.isEmpty(activity.bannerJson.url)) {
                        activity.bannerImage.setOnClickListener(
                            new ClickHandler(activity, 6));
                    }

                } else {
                    activity.bannerImage.setVisibility(View.GONE);
                }
            }
        }//end switch

        return null;
    }//end onResult
}
