/*
 * Feeds a two-column grid of styling cards to RecyclerView, optionally followed by one blank
 * spacer row. Items are run through ItemMapper when stored, and one circle-cropped no-image bitmap
 * is decoded per adapter for profile pictures. For type-0 rows, onBindViewHolder clears the main
 * image, starts loads for the styling picture and the profile picture with callbacks tied to the
 * holder, shows the video icon according to the item flag, and fills name and height. Spacer rows
 * stay blank. Clicks go to ClickHandler with the adapter and position.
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
import app.databinding.StylingItemBinding;
import app.galsaza.StylingDetailsClickHandler;
import app.text.span.ViewFinder;
import app.ui.ClickHandler;

import com.bumptech.glide.ImageResponseCallback;

import views.ViewInflater;

import jp.bravevel.shopchannel.R;

import util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

public final class StylingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The first constructor stores a StylingDetailsClickHandler here, so that type must implement
     * StylingItemClickListener.
     */
    public final StylingItemClickListener listener;
    /**
     * Drawable resource that onCreateViewHolder sets as each card's background.
     */
    public final int layoutRes;
    public List items;
    /**
     * Adds one spacer row after the items when true; it defaults to false, and the first
     * constructor keeps that.
     */
    public boolean showFooter;
    public final Bitmap placeholder;

    /**
     * Maps items inline with ItemMapper(18) rather than through setItems, which uses 17, and fixes
     * the background to the gray drawable.
     */
    public StylingAdapter(Context context, List items, StylingDetailsClickHandler listener) {
        if (items != null) {
            this.items = (List) items.stream().map(new ItemMapper(18)).collect(Collectors.toList());
        } else {
            this.items = new ArrayList();
        }
        layoutRes = R.drawable.d_item_gray_background;
        this.listener = listener;
        placeholder = ImageResponseCallback.circleCrop(BitmapFactory.decodeResource(context.getResources(), R.drawable.staff_start_profile_no_image), -3355444, 0.04f);
    }

	/**
	 * Goes through setItems, so a null list ends up as an empty one.
	 */
	public StylingAdapter(Context context, List items, boolean showFooter, int layoutRes, StylingItemClickListener listener) {
		setItems(items);
		this.showFooter = showFooter;
		this.layoutRes = layoutRes;
		this.listener = listener;
		this.placeholder = ImageResponseCallback.circleCrop(BitmapFactory.decodeResource(context.getResources(), R.drawable.staff_start_profile_no_image), -3355444, 0.04f);
	}

    @Override
    public int getItemCount() {
        // Example: 4 items with showFooter true give 5 rows.
        return (this.showFooter ? 1 : 0) + this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a card and type 1 is the spacer; with 4 items, position 4 is the spacer.
        return position < items.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_base, int position) {
		// Both view types are created as StylingItemHolder, so the cast holds. Only type 0 has a
		// binding to fill.
		StylingItemHolder holder = (StylingItemHolder) holder_base;
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            StylingListItem item = (StylingListItem) items.get(position);
            StylingItemBinding binding = holder.binding;
            View itemView = holder.itemView;
            // Clearing the image first keeps a reused holder from flashing the previous styling
            // picture during the load.
            binding.stylingImage.setImageDrawable(null);
            Context context = itemView.getContext();
            HttpMethod method = HttpMethod.GET;
            // ResponseCallback receives the holder, so the loaded styling image is written to this
            // row.
            ImageLoader.load(context, item.imgM, ViewTreeLifecycleOwner.get(itemView), new ResponseCallback(holder, 23));
            // Only hasVideoFlg "1" shows the icon. Null or any other value hides it.
            binding.movieIcon.setVisibility("1".equals(item.hasVideoFlg) ? View.VISIBLE : View.GONE);
            // The placeholder shows until the profile load's callback replaces it.
            binding.profileImage.setImageBitmap(placeholder);
            ImageLoader.load(itemView.getContext(), item.profileImgM, ViewTreeLifecycleOwner.get(itemView), new MultiResultCallback(5, this, holder));
            binding.nameText.setText(item.profileName);
            String unit = "\uff0d".equals(item.profileHeight) ? " cm" : "cm";
            binding.heightText.setText(item.profileHeight + unit);
			// The click captures the position as bound now; shifted items need a rebind.
			binding.root.setOnClickListener(new ClickHandler(this, position, 8));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup owner, int viewType) {
        View layout;
        // id is set before each lookup, so the exception below names the first view the layout
        // lacks.
        if (viewType == 0) {
            layout = ViewInflater.inflate(owner, R.layout.staff_start_styling_list_item, owner, false);
            int id = R.id.frameLayout;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChild(R.id.frameLayout, layout);
            if (frameLayout != null) {
                id = R.id.imageViewMovieIcon;
                ImageView movieIcon = (ImageView) ViewFinder.findChild(R.id.imageViewMovieIcon, layout);
                if (movieIcon != null) {
                    id = R.id.imageViewProfile;
                    ImageView profile = (ImageView) ViewFinder.findChild(R.id.imageViewProfile, layout);
                    if (profile != null) {
                        id = R.id.imageViewStylingImg;
                        ImageView stylingImg = (ImageView) ViewFinder.findChild(R.id.imageViewStylingImg, layout);
                        if (stylingImg != null) {
                            id = R.id.textViewHeight;
                            TextView height = (TextView) ViewFinder.findChild(R.id.textViewHeight, layout);
                            if (height != null) {
                                id = R.id.textViewName;
                                TextView name = (TextView) ViewFinder.findChild(R.id.textViewName, layout);
                                if (name != null) {
                                    // The layout root must be a LinearLayout, both for this cast
                                    // and for the background call.
                                    LinearLayout layout1 = (LinearLayout) layout;
                                    StylingItemBinding binding = new StylingItemBinding(layout1, frameLayout, movieIcon, profile, stylingImg, height, name, 2);
                                    layout1.setBackgroundResource(this.layoutRes);
                                    Context context = owner.getContext();
                                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                                    // Width is half the screen minus 10dp, and height keeps a 3:4
                                    // ratio. A 720px screen with 20px for 10dp gives 360 - 20 =
                                    // 340 wide and 340 * 4 / 3 = 453 tall, using integer division.
                                    layoutParams.width = (AppUtils.getScreenWidth(context) / 2) - AppUtils.dpToPx(owner.getContext(), 10f);
                                    layoutParams.height = (layoutParams.width * 4) / 3;
                                    frameLayout.setLayoutParams(layoutParams);
                                    return new StylingItemHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
            String name = layout.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // Any non-zero view type reaches here and gets a blank spacer that is card-width wide and
        // cart-button-height tall.
        layout = new View(owner.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams((AppUtils.getScreenWidth(owner.getContext()) / 2) - AppUtils.dpToPx(owner.getContext(), 10.0f), owner.getContext().getResources().getDimensionPixelOffset(R.dimen.cart_button_height)));
        return new StylingItemHolder(layout);
    }

    public final void setItems(List items) {
        if (items != null) {
            // No notify call happens here, so RecyclerView sees the new list only after the caller
            // sends a notify.
            this.items = (List) items.stream().map(new ItemMapper(17)).collect(Collectors.toList());
        } else {
            this.items = new ArrayList();
        }
    }
}
