/*
 * Feeds a list of styling entries into rows showing a main photo, an optional video icon, a
 * profile photo, a name and a height. onCreateViewHolder inflates the row layout, checks that all
 * six required views exist, wraps them in a StylingItemBinding and fixes the frame at a 3:4 width
 * to height ratio; onBindViewHolder then fills those views from the entry at the given position.
 * Both photos load through the shared ImageLoader into PhotoTarget objects tied to the holder, and
 * a placeholder bitmap built once in the constructor fills the profile slot before its load
 * starts.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import app.databinding.StylingItemBinding;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.dranebex.ClickDispatcher;
import app.galsaza.TaskCallback;
import app.text.span.ViewFinder;
import views.ViewInflater;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;

public final class StaffStylingAdapter extends BaseAdapter2
{
    public final Context context;
    public final ImageLoader imageLoader;
    public final Bitmap placeholderImage;
    public final List<DraneBexStylingListJson.StylingInfo> stylings;
    public final TaskCallback tracker;

    public StaffStylingAdapter(Context context, ImageLoader imageLoader, List<DraneBexStylingListJson.StylingInfo> stylings, TaskCallback tracker)
    {
        this.context = context;
        this.imageLoader = imageLoader;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.stylings = stylings != null ? stylings : new ArrayList();
        this.tracker = tracker;
        // Decoded and processed once per adapter; every bound row shows this same bitmap in the
        // profile slot before its own load begins.
        this.placeholderImage = com.bumptech.glide.ImageResponseCallback.circleCrop(BitmapFactory.decodeResource(context.getResources(), R.drawable.staff_start_profile_no_image), Color.LTGRAY, 0.04F);
    }

    @Override
    public final int getItemCount()
    {
        return stylings.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int position)
    {
        PhotoViewHolder holder = (PhotoViewHolder)viewHolder;
        DraneBexStylingListJson.StylingInfo styling = (DraneBexStylingListJson.StylingInfo)stylings.get(position);
        StylingItemBinding binding = holder.binding;
        
        ImageView stylingImage = binding.stylingImage;
        ImageView movieIcon = binding.movieIcon;

        // Clears any image the holder still shows before the new load is started.
        stylingImage.setImageDrawable(null);

        HttpMethod method = HttpMethod.GET;
        final String imgM = styling.imgM;
        String url = imgM;
        // The two targets differ only in their index: 0 here, 1 for the profile image below.
        PhotoTarget target = new PhotoTarget(holder, 0);
        imageLoader.loadWithCallback(context, url, target);

        // Only the exact string "1" shows the video icon; null or any other value hides it with
        // GONE.
        if ("1".equals(styling.hasVideoFlg))
            movieIcon.setVisibility(0);
        else
            movieIcon.setVisibility(8);
        
        ImageView profileImage = binding.profileImage;
        
        profileImage.setImageBitmap(placeholderImage);
        
        String url2 = styling.profileImgM;
        PhotoTarget target2 = new PhotoTarget(holder, 1);
        imageLoader.loadWithCallback(context, url2, target2);
        
        TextView nameText = binding.nameText;
        nameText.setText(styling.profileName);
        
        String height = styling.profileHeight;
        
        String unit = "\uff0d".equals(height) ? " cm" : "cm";
        TextView heightText = binding.heightText;
        StringBuilder sb = new StringBuilder();
        sb.append(height).append(unit);
        heightText.setText(sb.toString());
        
        FrameLayout frameLayout = binding.frameLayout;
        // The whole frame is the tap target; the dispatcher gets this adapter and the entry bound
        // at this moment.
        ClickDispatcher dispatcher = new ClickDispatcher(6, this, styling);
        frameLayout.setOnClickListener(dispatcher);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflated without attaching to the parent, so the holder gets a detached row root.
        View view = ViewInflater.inflate(viewGroup, R.layout.c02_part_c_staff_start_styling_item, null, false);
        // id always holds the view being looked up, so when a lookup fails the exception names
        // that first missing view.
        int id = R.id.frameLayout;
        FrameLayout mainLayout = (FrameLayout)ViewFinder.find(R.id.frameLayout, view);
        if (mainLayout != null)
        {
            id = R.id.imageViewMovieIcon;
            ImageView movieIcon = (ImageView)ViewFinder.find(R.id.imageViewMovieIcon, view);
            if (movieIcon != null)
            {
                id = R.id.imageViewProfile;
                ImageView profileImage = (ImageView)ViewFinder.find(R.id.imageViewProfile, view);
                if (profileImage != null)
                {
                    id = R.id.imageViewStyling;
                    ImageView stylingImage = (ImageView)ViewFinder.find(R.id.imageViewStyling, view);
                    if (stylingImage != null)
                    {
                        id = R.id.textViewHeight;
                        TextView heightText = (TextView)ViewFinder.find(R.id.textViewHeight, view);
                        if (heightText != null)
                        {
                            id = R.id.textViewName;
                            TextView nameText = (TextView)ViewFinder.find(R.id.textViewName, view);
                            if (nameText != null)
                            {
                                // Built only when all six views exist; the row root must be a
                                // LinearLayout for this cast.
                                StylingItemBinding binding = new StylingItemBinding((LinearLayout)view, mainLayout, movieIcon, profileImage, stylingImage, heightText, nameText, 0);
                                ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
                                // Height becomes four thirds of the layout width with integer
                                // division: width 300 gives 400, width 301 gives 401.
                                params.height = params.width * 4 / 3;
                                mainLayout.setLayoutParams(params);
                                PhotoViewHolder holder = new PhotoViewHolder(binding);
                                return holder;
                            }
                        }
                    }
                }
            }
        }
        // The message ends with the full resource name of the missing id.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
