/*
 * Feeds a two-column grid of movie cards to RecyclerView, plus an optional trailing spacer row.
 * Both constructors normalize the incoming list through ItemMapper into items, and each builds one
 * circle-cropped no-image bitmap that every row shows until its profile image arrives.
 * onCreateViewHolder inflates and sizes a card for view type 0 or builds a blank spacer otherwise.
 * onBindViewHolder fills type-0 rows only, starting two asynchronous image loads whose callbacks
 * receive the holder, and routes row clicks through ClickHandler with the adapter and the
 * position.
 */
package app.adapter;

import app.listeners.ItemMapper;
import app.listeners.MultiResultCallback;
import app.listeners.ResponseCallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewTreeLifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.common.HttpMethod;
import app.common.ImageLoader;
import app.databinding.ContentHolder;
import app.galsaza.DraneBexClickListener;
import app.text.span.ViewFinder;
import app.ui.ClickHandler;

import com.bumptech.glide.ImageResponseCallback;

import views.ViewInflater;

import jp.bravevel.shopchannel.R;

import util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

public final class MovieAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Decoded and cropped once per adapter and reused by every bound row, so binding never decodes
     * the resource again.
     */
    public final Bitmap placeholder;
    public final MovieItemClickListener listener;
    public final int layoutRes;
    /**
     * Holds the mapped items; both constructors leave it non-null, and setItems replaces it
     * wholesale.
     */
    public List items;
    /**
     * When true, one spacer row follows the items; the second constructor leaves it at its default
     * false.
     */
    public boolean showFooter;

    /**
     * Items go through setItems, so a null list yields an empty adapter instead of a crash in
     * getItemCount.
     */
    public MovieAdapter2(Context context, List items, boolean showFooter, int layoutRes, MovieItemClickListener listener) {
        setItems(items);
        this.showFooter = showFooter;
        this.layoutRes = layoutRes;
        this.listener = listener;
        this.placeholder = ImageResponseCallback.circleCrop(BitmapFactory.decodeResource(context.getResources(), R.drawable.staff_start_profile_no_image), -3355444, 0.04f);
    }

    /**
     * Maps items with a different ItemMapper argument than setItems does, and fixes the row
     * background to the gray drawable. The click handler is stored as the MovieItemClickListener.
     */
    public MovieAdapter2(Context context, List items, DraneBexClickListener clickHandler) {
        if (items != null) {
            this.items = (List) items.stream().map(new ItemMapper(16)).collect(Collectors.toList());
        } else {
            this.items = new ArrayList();
        }
        layoutRes = R.drawable.d_item_gray_background;
        listener = clickHandler;
        placeholder = ImageResponseCallback.circleCrop(BitmapFactory.decodeResource(context.getResources(), R.drawable.staff_start_profile_no_image), -3355444, 0.04f);
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with showFooter true give 6 rows; with showFooter false, 5.
        return (this.showFooter ? 1 : 0) + items.size();
    }

    @Override
    public int getItemViewType(int i_p) {
        // Positions inside the list are cards (0), and the one position past the end is the footer
        // (1). With 5 items, position 5 is the footer.
        return i_p < items.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for both view types, because onCreateViewHolder returns a
        // MovieItemViewHolder for cards and spacers alike. The spacer's binding is null, which is
        // why only type 0 is filled.
        final MovieItemViewHolder viewHolder = (MovieItemViewHolder) holder;
        if (getItemViewType(position) == 0) {
            MovieItem movie = (MovieItem) items.get(position);
            ContentHolder binding = viewHolder.binding;
            View itemView = viewHolder.itemView;
            // Clearing first keeps a recycled holder from showing the previous row's picture while
            // the new load runs.
            binding.imageViewMovieImg.setImageDrawable(null);
            Context context = itemView.getContext();
            HttpMethod method = HttpMethod.GET;
            // The lifecycle owner is looked up from the row view. ResponseCallback gets the holder
            // so the result lands on this row's views.
            ImageLoader.load(context, movie.movieImg, ViewTreeLifecycleOwner.get(itemView), new ResponseCallback(viewHolder, 18));
            binding.textViewName.setText(movie.profileName);
            // The placeholder is set before the profile load starts, so the row never shows a
            // stale profile while MultiResultCallback waits.
            binding.imageViewProfile.setImageBitmap(placeholder);
            ImageLoader.load(itemView.getContext(), movie.profileImgM, ViewTreeLifecycleOwner.get(itemView), new MultiResultCallback(4, this, viewHolder));
            binding.textViewMovieTitle.setText(movie.movieTitle);
            String unit = "\uff0d".equals(movie.profileHeight) ? " cm" : "cm";
            binding.textViewHeight.setText(movie.profileHeight + unit);
            // The position captured here is the one bound now; if items shift, the row must be
            // rebound to click the right index.
            binding.root.setOnClickListener(new ClickHandler(this, position, 4));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup owner, int viewType) {
		View itemView;
		LinearLayout layout;
        ContentHolder binding;
        // Each findChild result is checked in order, and id is advanced before each lookup. When
        // one lookup fails, the thrown message names exactly that missing view.
        if (viewType == 0) {
            itemView = ViewInflater.inflate(owner, R.layout.staff_start_movie_list_item, owner, false);
            int id = R.id.frameLayout;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChild(R.id.frameLayout, itemView);
            if (frameLayout != null) {
                id = R.id.imageViewMovieImg;
                ImageView movieImg = (ImageView) ViewFinder.findChild(R.id.imageViewMovieImg, itemView);
                if (movieImg != null) {
                    id = R.id.imageViewProfile;
                    ImageView profileImg = (ImageView) ViewFinder.findChild(R.id.imageViewProfile, itemView);
                    if (profileImg != null) {
                        id = R.id.textViewHeight;
                        TextView height = (TextView) ViewFinder.findChild(R.id.textViewHeight, itemView);
                        if (height != null) {
                            id = R.id.textViewMovieTitle;
                            TextView movieTitle = (TextView) ViewFinder.findChild(R.id.textViewMovieTitle, itemView);
                            if (movieTitle != null) {
                                id = R.id.textViewName;
                                TextView name = (TextView) ViewFinder.findChild(R.id.textViewName, itemView);
                                if (name != null) {
                                    // The inflated root must be a LinearLayout; otherwise this
                                    // cast throws ClassCastException.
                                    layout = (LinearLayout) itemView;
                                    binding = new ContentHolder(layout, frameLayout, movieImg, profileImg, height, movieTitle, name, 2);
                                    layout.setBackgroundResource(this.layoutRes);
                                    Context context = owner.getContext();
                                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                                    // Card width is half the screen minus 10dp, and height keeps a
                                    // 3:4 ratio using integer math. For a 1080px screen where
                                    // dpToPx gives 30, width = 540 - 30 = 510 and height = 510 * 4
                                    // / 3 = 680.
                                    layoutParams.width = (AppUtils.getScreenWidth(context) / 2) - AppUtils.dpToPx(owner.getContext(), 10f);
                                    layoutParams.height = (layoutParams.width * 4) / 3;
                                    frameLayout.setLayoutParams(layoutParams);
                                    return new MovieItemViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
            String name = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        } else {
            // The footer spacer matches a card's width and is as tall as the cart button
            // dimension, leaving room below the last row.
            View mark = new View(owner.getContext());
            mark.setLayoutParams(new ViewGroup.LayoutParams((AppUtils.getScreenWidth(owner.getContext()) / 2) - AppUtils.dpToPx(owner.getContext(), 10.0f), owner.getContext().getResources().getDimensionPixelOffset(R.dimen.cart_button_height)));
            return new MovieItemViewHolder(mark);
        }
    }

    public final void setItems(List items) {
        if (items != null) {
            // Each element is replaced by ItemMapper's result. The null branch keeps items
            // non-null for getItemCount and getItemViewType.
            this.items = (List) items.stream().map(new ItemMapper(15)).collect(Collectors.toList());
        } else {
            this.items = new ArrayList();
        }
    }
}
