/*
 * Adapter for a list of staff movies. onCreateViewHolder inflates the item layout, collects every
 * needed view into a ContentHolder and sizes the image frame. onBindViewHolder fills one MovieInfo
 * into that holder and starts two image loads whose ThumbnailTarget callbacks replace the
 * placeholders. It also sets a click dispatcher on the whole row. The round profile placeholder is
 * decoded and cropped once in the constructor and shared by every row.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.common.HttpMethod;
import app.common.ImageLoader;
import app.databinding.ContentHolder;
import app.dranebex.ClickDispatcher;
import app.galsaza.TaskCallback;
import app.text.span.ViewFinder;
import views.ViewInflater;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;

public final class StaffMovieAdapter extends BaseAdapter2 {
	public final Context context;
	public final ImageLoader imageLoader;
	/**
	 * A null list from the caller is replaced with an empty one, so getItemCount returns 0 instead
	 * of failing.
	 */
	public final List movies;
	public final TaskCallback listener;
	/**
	 * Circle-cropped with the same arguments that ThumbnailTarget uses for loaded profile images,
	 * so the placeholder and the final image have the same shape.
	 */
	public final Bitmap placeholder;

	public StaffMovieAdapter(Context context, ImageLoader imageLoader, List datas, TaskCallback callback) {
		super();
		this.context = context;
		this.imageLoader = imageLoader;
		List dataList = datas;
		if (dataList == null) {
			dataList = new ArrayList(); // size zero.
		}
		this.movies = dataList;
		this.listener = callback;
		Bitmap origin = BitmapFactory.decodeResource(context.getResources(), R.drawable.staff_start_profile_no_image);
		Bitmap filtered = com.bumptech.glide.ImageResponseCallback.circleCrop(origin, -3355444, 0.04F);
		this.placeholder = filtered;
	}

	@Override
	public final int getItemCount() {
		return this.movies.size();
	}

	@Override
	public final void onBindViewHolder(BaseViewHolder adapterHolder, int position) {
		MovieViewHolder holder = (MovieViewHolder) adapterHolder;
		Object item = this.movies.get(position);
		DraneBexMovieListJson.MovieInfo data = (DraneBexMovieListJson.MovieInfo) item;

		ContentHolder binding = holder.binding;

		ImageView imageView = binding.imageViewMovieImg;
		int resId = R.drawable.flat_white_3x4;
		// Resetting the image before requesting the load means a recycled holder starts from the
		// plain drawable rather than the previous row's thumbnail.
		imageView.setImageResource(resId);
		HttpMethod httpMethod = HttpMethod.GET;
		String imageUrl = data.movieImg;
		int kind = 0;
		// Kind 0 routes the result to the movie thumbnail, while kind 1 below routes it to the
		// profile image.
		com.bumptech.glide.ImageResponseCallback target = new ThumbnailTarget(holder, kind);
		ImageLoader loader = this.imageLoader;
		Context context = this.context;
		loader.loadWithCallback(context, imageUrl, target);
		TextView textView = binding.textViewMovieTitle;
		String s = data.movieTitle;
		textView.setText(s);
		imageView = binding.imageViewProfile;
		imageView.setImageBitmap(this.placeholder);
		loader = this.imageLoader;
		context = this.context;
		String profileImgM = data.profileImgM;
		kind = 1;
		com.bumptech.glide.ImageResponseCallback profileTarget = new ThumbnailTarget(holder, kind);
		loader.loadWithCallback(context, profileImgM, profileTarget);
		textView = binding.textViewName;
		s = data.profileName;
		textView.setText(s);
		String cm = "cm";
		String height = data.profileHeight;
		String m = "\uff0d";

		boolean equal = m.equals(height);
		if (equal) {
			String number = data.profileHeight;
			StringBuilder sb = new StringBuilder();
			sb.append(number);
			sb.append(" ");
			sb.append(cm);
			height = sb.toString();
		} else {
			String number = data.profileHeight;
			StringBuilder sb = new StringBuilder();
			sb.append(number);
			sb.append(cm);
			height = sb.toString();
		}

		textView = binding.textViewHeight;
		textView.setText(height);
		View view = binding.root;
		// Action 5 of ClickDispatcher receives this adapter and this row's data; a new dispatcher
		// is created on each bind, so a recycled row refers to its current item.
		ClickDispatcher clickDispatcher = new ClickDispatcher( 5, this, data);
		view.setOnClickListener(clickDispatcher);
	}

	@Override
	public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int id = R.layout.c02_part_c_staff_start_movie_item;
		View view = ViewInflater.inflate(parent, id, parent, false);
		id = R.id.frameLayout;
		// Each lookup stores its id before the null check, so when a view is missing, id still
		// names it for the exception below.
		FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(id, view);
		if (frameLayout != null) {
			id = R.id.imageViewMovieImg;
			ImageView imageView = (ImageView) ViewFinder.findView(id, view);
			if (imageView != null) {
				id = R.id.imageViewProfile;
				ImageView imageView2 = (ImageView) ViewFinder.findView(id, view);
				if (imageView2 != null) {
					id = R.id.textViewHeight;
					TextView textView = (TextView) ViewFinder.findView(id, view);
					if (textView != null) {
						id = R.id.textViewMovieTitle;
						TextView textView2 = (TextView) ViewFinder.findView(id, view);
						if (textView2 != null) {
							id = R.id.textViewName;
							TextView textView3 = (TextView) ViewFinder.findView(id, view);
							if (textView3 != null) {
								int type = 0;
								ContentHolder binding = new ContentHolder((LinearLayout) view, frameLayout, imageView, imageView2, textView, textView2, textView3, type);
								// 画像枠の高さを幅の 4:3 比率に合わせる
								ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
								float ratio = 0.75F;
								// The frame height is the layout width divided by 0.75, so a width
								// of 300 px gives 400 px. This uses the LayoutParams width from
								// inflation, not a measured size.
								layoutParams.height = (int) (layoutParams.width / ratio);
								frameLayout.setLayoutParams(layoutParams);
								MovieViewHolder holder = new MovieViewHolder(binding);
								return holder;
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null; the message carries that view's resource name.
		String resourceName = view.getResources().getResourceName(id);
		StringBuilder sb = new StringBuilder();
		sb.append("Missing required view with ID: ");
		sb.append(resourceName);
		String msg = sb.toString();
		NullPointerException npe = new NullPointerException(msg);
		throw npe;
	}
}
