/*
 * Receives the result of a profile image load and puts a circular-cropped bitmap into the row that
 * asked for it. kind selects the row type: 0 expects a ProfileViewHolder owned by a
 * ProfileAdapter, and any other value expects a CastGuestViewHolder owned by a
 * TodaysCastGuestAdapter, so a mismatched pairing throws ClassCastException in the casts. A
 * response with status 200 and a non-null bitmap is cropped with factor 0.02. Any other response,
 * and every failure, falls back to the bundled no-image drawable cropped with factor 0.04. Both
 * paths use a light gray fill.
 */
package app.listing;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import jp.bravevel.shopchannel.R;

public final class ImageLoadCallback extends com.bumptech.glide.ImageResponseCallback {

    /**
     * Chosen by the creating adapter: ProfileAdapter passes 0, and any other value is handled as a
     * cast-guest row.
     */
    public final int kind;

    public final RecyclerView.Adapter adapter;

    /**
     * Captured at construction, so the bitmap goes to this holder even if it has since been bound
     * to another position.
     */
    public final RecyclerView.ViewHolder holder;

    public ImageLoadCallback(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int kind) {
        super(3);
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Runs when the load returns, and the status code decides whether the loaded bitmap or the
     * placeholder is shown.
     */
    @Override
    public void onResponse(int statusCode, Bitmap resource) {
        switch (kind) {
            case 0: {
                ProfileViewHolder vh = (ProfileViewHolder) holder;

                Bitmap bitmap;
                // Any status other than 200, or a 200 with no bitmap, takes the placeholder
                // branch; for example, a 304 shows the placeholder.
                if (statusCode == 200 && resource != null) {
                    Bitmap source = resource;
                    int fillColor = Color.LTGRAY;
                    float factor = 0.02f;
                    bitmap = com.bumptech.glide.ImageResponseCallback.circleCrop(source, fillColor, factor);
                } else {
                    // The adapter is cast only to reach its context for resources, so a mismatched
                    // kind throws ClassCastException here.
                    ProfileAdapter a = (ProfileAdapter) adapter;
                    Resources res = a.context.getResources();

                    Bitmap source = BitmapFactory.decodeResource(res, R.drawable.staff_start_profile_no_image);
                    int fillColor = Color.LTGRAY;
                    float factor = 0.04f;
                    bitmap = com.bumptech.glide.ImageResponseCallback.circleCrop(source, fillColor, factor);
                }
                ((ImageView) vh.binding.view1).setImageBitmap(bitmap);

                break;
            }

            // Same steps as case 0, but against the cast-guest holder, its adapter and its
            // imageView.
            default: {
                CastGuestViewHolder vh = (CastGuestViewHolder) holder;

                Bitmap bitmap;
                if (statusCode == 200 && resource != null) {
                    Bitmap source = resource;
                    int fillColor = Color.LTGRAY;
                    float factor = 0.02f;
                    bitmap = com.bumptech.glide.ImageResponseCallback.circleCrop(source, fillColor, factor);
                } else {
                    TodaysCastGuestAdapter a = (TodaysCastGuestAdapter) adapter;
                    Resources res = a.context.getResources();

                    Bitmap source = BitmapFactory.decodeResource(res, R.drawable.staff_start_profile_no_image);
                    int fillColor = Color.LTGRAY;
                    float factor = 0.04f;
                    bitmap = com.bumptech.glide.ImageResponseCallback.circleCrop(source, fillColor, factor);
                }
                vh.binding.imageView.setImageBitmap(bitmap);

                break;
            }
        }
    }

    /**
     * Called instead of onResponse when the load throws, so there is no status to check.
     */
    @Override
    public void onFailure(Exception e) {
        switch (kind) {
            case 0: {
                // The error path always shows the placeholder with factor 0.04, after passing the
                // exception to the error log.
                jp.bravevel.shopchannel.utils.AppLog.e(e);

                Bitmap bitmap;
                {
                    ProfileAdapter a = (ProfileAdapter) adapter;
                    Resources res = a.context.getResources();

                    Bitmap source = BitmapFactory.decodeResource(res, R.drawable.staff_start_profile_no_image);
                    int fillColor = Color.LTGRAY;
                    float factor = 0.04f;
                    bitmap = com.bumptech.glide.ImageResponseCallback.circleCrop(source, fillColor, factor);
                }

                ProfileViewHolder vh = (ProfileViewHolder) holder;
                ((ImageView) vh.binding.view1).setImageBitmap(bitmap);

                break;
            }

            default: {
                jp.bravevel.shopchannel.utils.AppLog.e(e);

                Bitmap bitmap;
                {
                    TodaysCastGuestAdapter a = (TodaysCastGuestAdapter) adapter;
                    Resources res = a.context.getResources();

                    Bitmap source = BitmapFactory.decodeResource(res, R.drawable.staff_start_profile_no_image);
                    int fillColor = Color.LTGRAY;
                    float factor = 0.04f;
                    bitmap = com.bumptech.glide.ImageResponseCallback.circleCrop(source, fillColor, factor);
                }

                CastGuestViewHolder vh = (CastGuestViewHolder) holder;
                vh.binding.imageView.setImageBitmap(bitmap);

                break;
            }
        }
    }
}
