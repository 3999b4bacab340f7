/*
 * Adapter for a movie list. Each row is inflated from a layout, and its six child views are found
 * and bundled into a ContentHolder inside a MovieViewHolder2, with the thumbnail frame sized from
 * the screen width. Binding fills the title, name and height, puts placeholders in both images,
 * then starts two loads whose ImageLoadCallback replaces them. A row click goes to a
 * ClickDispatcher with the movie info. A null item list becomes an empty list.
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

import app.common.HttpMethod;
import app.common.ImageLoader;
import app.databinding.ContentHolder;
import app.dranebex.ClickDispatcher;
import app.text.span.ViewFinder;
import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import views.ViewInflater;

public final class MovieListAdapter extends BaseAdapter2 {

	public final List items;
	public final ImageLoader imageLoader;
	/**
	 * Decoded and circle-cropped once here, then shared by every row as the profile image shown
	 * before its real one loads.
	 */
	public final Bitmap placeholder;
	
	public final Context context;

	public MovieListAdapter(Context context, ImageLoader loader, List items) {
		this.context = context;
		imageLoader = loader;
		this.items = (items == null) ? new ArrayList() : items;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.staff_start_profile_no_image);
		placeholder = com.bumptech.glide.ImageResponseCallback.circleCrop(bitmap, 0xffcccccc, 0.04f);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v1 = ViewInflater.inflate(parent, R.layout.d02d05_staff_start_movie_list_item, parent, false);
		// id always holds the view being looked up, so the exception below names the first missing
		// view.
		int id = R.id.frameLayout;
		// 必須viewが見つからない場合はブロックを抜けて例外を投げる
		missing:
		{
			FrameLayout frameLayoutImg = (FrameLayout) ViewFinder.findChildViewById(id, v1);
			if (frameLayoutImg == null) {
				break missing;
			}
			id = R.id.imageViewMovieImg;
			ImageView imageViewMovieImg = (ImageView) ViewFinder.findChildViewById(id, v1);
			if (imageViewMovieImg == null) {
				break missing;
			}
			id = R.id.imageViewProfile;
			ImageView imageViewProfile = (ImageView) ViewFinder.findChildViewById(id, v1);
			if (imageViewProfile == null) {
				break missing;
			}
			id = R.id.textViewHeight;
			TextView textViewHeight = (TextView) ViewFinder.findChildViewById(id, v1);
			if (textViewHeight == null) {
				break missing;
			}
			id = R.id.textViewMovieTitle;
			TextView textViewMovieTitle = (TextView) ViewFinder.findChildViewById(id, v1);
			if (textViewMovieTitle == null) {
				break missing;
			}
			id = R.id.textViewName;
			TextView textViewName = (TextView) ViewFinder.findChildViewById(id, v1);
			if (textViewName == null) {
				break missing;
			}

			ContentHolder b = new ContentHolder((LinearLayout) v1,
					frameLayoutImg, imageViewMovieImg, imageViewProfile,
					textViewHeight, textViewMovieTitle, textViewName, 1);
			ViewGroup.LayoutParams p = frameLayoutImg.getLayoutParams();
			// Example: if getScreenWidth returns 1080 and dpToPx returns 30, the width is 1080 /
			// 2.5 - 30 = 402 and the height is 402 / 0.75 = 536, which gives a 3:4 portrait frame.
			int w = (int) ((AppUtils.getScreenWidth(context) / 2.5) - AppUtils.dpToPx(context, 10.0f));
			p.width = w;
			p.height = (int) (w / 0.75f);
			frameLayoutImg.setLayoutParams(p);
			return new MovieViewHolder2(b);
		}
		String resourceName = v1.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		MovieViewHolder2 viewHolder = (MovieViewHolder2) holder;
		DraneBexMovieListJson.MovieInfo info = (DraneBexMovieListJson.MovieInfo) items.get(position);
		ContentHolder b = viewHolder.binding;
		// Reset before loading so a recycled row does not show the previous movie's image while
		// the new one downloads.
		b.imageViewMovieImg.setImageResource(R.drawable.flat_white_3x4);
		HttpMethod method = HttpMethod.GET;
		imageLoader.loadWithCallback(context, info.movieImg, new ImageLoadCallback(viewHolder, 0));
		b.textViewMovieTitle.setText(info.movieTitle);
		b.imageViewProfile.setImageBitmap(placeholder);
		imageLoader.loadWithCallback(context, info.profileImgM, new ImageLoadCallback(viewHolder, 1));
		b.textViewName.setText(info.profileName);

		String height = info.profileHeight + "cm";
		// A numeric height gets "cm" directly ("165" becomes "165cm"), while the "－" placeholder
		// gets a space ("－ cm").
		if ("－".equals(info.profileHeight)) {
			height = info.profileHeight + " cm";
		}
		b.textViewHeight.setText(height);
		// A new dispatcher is attached on every bind, so the click always carries the movie now
		// shown in the row.
		b.root.setOnClickListener(new ClickDispatcher(7, this, info));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
	
}
