/*
 * Shows a styling's images and videos as thumbnail cards, marking one selected card with a frame.
 * Each bind resets the card and starts a load through d_2.o with the holder's lifecycle owner. It
 * stores the returned LoadRequest on the holder and picks the ImageLoadCallback kind by whether
 * the item is a video. onViewRecycled cancels that request when the holder is reused.
 * selectedPosition decides which card gets the frame and inset margins, and clicks go to
 * ClickHandler with the adapter and position.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import app.common.HttpMethod;
import app.common.ImageLoader;
import app.galsaza.StylingDetailsClickHandler;
import app.text.span.ViewFinder;
import app.ui.ClickHandler;

import com.bumptech.glide.d_2;

import okhttp3.OkHttpClient;
import app.shared.ProfileFollowBinding;

import views.ViewInflater;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingDetailsJson;

import util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

public final class StylingImageVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public final List items;
	public final StylingDetailsClickHandler listener;
	public final Context context;
	/**
	 * Starts at 0, so the first item is framed until another value is set and the rows are
	 * rebound.
	 */
	public int selectedPosition;
	
	public StylingImageVideoAdapter(Context context, List items, StylingDetailsClickHandler listener)
	{
		super();
		this.context = context;
		// A null list becomes empty, giving a count of 0.
		this.items = items != null ? items : (new ArrayList());
		this.listener = listener;
	}
	
	@Override
	public final int getItemCount()
	{
		return this.items.size();
	}
	
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder_base, int position)
	{
		ImageLoadCallback cb;
		LifecycleOwner lifecycleOwner;
		StylingImageHolder holder = (StylingImageHolder)holder_base;
		lifecycleOwner = holder.lifecycleOwner;
		ProfileFollowBinding binding = holder.binding;
		FrameLayout frameLayout = (FrameLayout)binding.view1;
		// Background and placeholder are reset on every bind so a reused card starts clean; a
		// failed load later turns view1 white through the callback.
		frameLayout.setBackgroundResource(R.color.staff_start_movie_image_background);
		ImageView imageView = (ImageView)binding.view3;
		View background = (View)binding.view4;
		ImageView movieIcon = (ImageView)binding.view2;
		imageView.setImageResource(R.drawable.flat_white_3x4);
		List items = this.items;
		String url;
		final Context context1 = this.context;
		/* 動画アイコンの設定 */
		boolean isVideo;
		// Type "2" marks a video. TextUtils.equals treats a null type as not a video instead of
		// throwing.
		isVideo = TextUtils.equals( ((DraneBexStylingDetailsJson.ImageVideo)this.items.get(position)).type, "2" );
		if(isVideo){
			/* 動画 */
			HttpMethod method = HttpMethod.GET;
			url = ((DraneBexStylingDetailsJson.ImageVideo)items.get(position)).imageL;
			// Kind 0 sends video thumbnails through the ImageResponseCallback.cropCenterSquare path of
			// ImageLoadCallback. Kind 1 shows images as loaded.
			cb = new ImageLoadCallback(holder, 0);
			OkHttpClient options = ImageLoader.client;
			// Keeping the request on the holder lets onViewRecycled cancel it if the card is
			// reused before the load ends.
			holder.request = d_2.o(context1, url, lifecycleOwner, cb);
			// 0 is View.VISIBLE; the other branch passes 8, which is View.GONE.
			movieIcon.setVisibility(0);
		}else{
			/* 画像を設定 */
			HttpMethod method = HttpMethod.GET;
			url = ((DraneBexStylingDetailsJson.ImageVideo)items.get(position)).imageL;
			cb = new ImageLoadCallback(holder, 1);
			OkHttpClient options = ImageLoader.client;
			holder.request = d_2.o(context1, url, lifecycleOwner, cb);
			/* 動画アイコンを外す */
			movieIcon.setVisibility(8);
		}
		// Only the selected card shows the frame view and gets inset margins. Every other card
		// hides the frame and has its margins reset to 0, which a reused, previously selected
		// holder needs.
		if (this.selectedPosition == position) {
			/* 選択された場合のみ、その枠囲みを行う */
			int i;
			background.setVisibility(0);
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
			/* 外側の線との間隔を設ける */
			i = 3;
			// Insets are 3dp on every side, so the image sits inside the frame line.
			layoutParams.setMargins(AppUtils.dpToPx(this.context, i), AppUtils.dpToPx(this.context, i), AppUtils.dpToPx(this.context, i), AppUtils.dpToPx(this.context, i));
			imageView.setLayoutParams(layoutParams);
		} else {
			int i;
			background.setVisibility(8);
			ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
			i = 0;
			layoutParams2.setMargins(i, i, i, i);
			imageView.setLayoutParams(layoutParams2);
		}
		// The click listener goes on the image view, not on the whole card.
		View.OnClickListener viewClickListener = new ClickHandler(this, position, 7);
		imageView.setOnClickListener(viewClickListener);
	}
	
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = ViewInflater.inflate(parent, R.layout.staff_start_styling_details_styling_image_video_list_item, parent, false);
		int id = R.id.imageViewMovieIcon;
		// The inflated root must be a FrameLayout; it serves as both the root and the first view
		// in the binding.
		FrameLayout frameLayout = (FrameLayout)view;
		// id advances before each lookup, so the thrown message names the first missing view.
		ImageView imageView = (ImageView) ViewFinder.findChild(R.id.imageViewMovieIcon, view);
		if (imageView != null) {
			id = R.id.imageViewStylingImageVideo;
			ImageView imageView2 = (ImageView) ViewFinder.findChild(R.id.imageViewStylingImageVideo, view);
			if (imageView2 != null) {
				id = R.id.viewItemFrame;
				View frame = ViewFinder.findChild(R.id.viewItemFrame, view);
				if (frame != null) {
					ProfileFollowBinding binding = new ProfileFollowBinding(frameLayout, frameLayout, imageView, imageView2, frame, 16);
					ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
					// About 3.5 cards fit across the screen minus 50dp. A 1080px screen with 150px
					// for 50dp gives (1080 - 150) / 3.5 = 265 wide and 265 / 0.75 = 353 tall after
					// truncation.
					layoutParams.width = (int) ((AppUtils.getScreenWidth(this.context) - AppUtils.dpToPx(this.context, 50f)) / 3.5d);
					layoutParams.height = (int) (layoutParams.width / 0.75f);
					frameLayout.setLayoutParams(layoutParams);
					// The lifecycle owner comes from the parent view at creation and is reused for
					// every load into this holder.
					return new StylingImageHolder(binding, ViewTreeLifecycleOwner.get(parent));
				}
			}
		}
		String name = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(name));
	}
	
	/**
	 * 再利用時に画像の読み込みを中止する
	 */
	@Override
	public final void onViewRecycled(RecyclerView.ViewHolder holder_base) {
		// Cancelling keeps a late callback from writing the old item's image into this holder
		// after it is rebound to another position.
		StylingImageHolder holder = (StylingImageHolder)holder_base;
		if (holder.request != null) {
			holder.request.cancel();
		}
	}
}
