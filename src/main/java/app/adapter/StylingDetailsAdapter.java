/*
 * Shows a styling's media list, where each entry is either an image or a video page.
 * getItemViewType picks the layout from the entry's type. onCreateViewHolder wraps the matching
 * binding, together with the parent's lifecycle owner, in a StylingMediaViewHolder.
 * onBindViewHolder chooses what to load by the binding's class: image rows show a placeholder and
 * keep the LoadRequest from d_2.o, and video rows load HTML built from the video file and image
 * into a WebView. onViewRecycled cancels the image request and blanks the WebView.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.ViewTreeLifecycleOwner;

import app.common.LoadRequest;
import app.databinding.ImageOverlayBinding;
import app.databinding.WebViewBinding;
import app.listeners.ResponseCallback;
import app.text.span.ViewFinder;
import com.bumptech.glide.d_2;
import androidx.viewbinding.ViewBinding;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.html.DraneBexVideoHtml;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingDetailsJson;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import views.ViewInflater;

public final class StylingDetailsAdapter extends BaseAdapter2
{
    public final Context context;
    public final List<DraneBexStylingDetailsJson.ImageVideo> items;

    public StylingDetailsAdapter(Context context, List<DraneBexStylingDetailsJson.ImageVideo> items)
    {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and getItemViewType work on no
        // entries.
        this.items = items == null ? new ArrayList<DraneBexStylingDetailsJson.ImageVideo>() : items;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only type "2" gives view type 1 (video); any other value gives 0 (image), including
        // null, because equals is called on the literal.
        return "2".equals(items.get(position).type) ? 1 : 0;
    }

    @Override public int getItemCount()
    {
        return items.size();
    }

    @Override public void onBindViewHolder(BaseViewHolder viewHolder, int position)
    {
        StylingMediaViewHolder holder = (StylingMediaViewHolder) viewHolder;
        ViewBinding binding = holder.binding;

        // Checking the binding class is equivalent to checking the view type, because
        // onCreateViewHolder gives each view type its own binding class.
        if (binding instanceof ImageOverlayBinding)
        {
            ImageOverlayBinding imageBinding = (ImageOverlayBinding) binding;
            ImageView imageView = (ImageView) imageBinding.imageView;
            // The placeholder replaces any image left from the holder's previous entry before the
            // new request starts.
            imageView.setImageResource(R.drawable.flat_white_3x4);
            // The lifecycle owner is the one captured when the holder was created, not looked up
            // again on each bind.
            holder.imageRequest = d_2.o(context, items.get(position).imageL, holder.lifecycleOwner, new ResponseCallback(imageBinding, 21));
        }
        else if (binding instanceof WebViewBinding)
        {
            WebViewBinding webViewBinding = (WebViewBinding) binding;

            // Any exception while building or loading the HTML is caught and dropped, leaving the
            // WebView showing whatever it had before.
            try
            {
                String videoHtml = DraneBexVideoHtml.getVideoHtml(context, items.get(position).videoFile, items.get(position).imageL);
                webViewBinding.webView.loadDataWithBaseURL(null, videoHtml, "text/html", "utf-8", null);
            }
            catch (Exception ex) { }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == 1)
        {
            View itemView = ViewInflater.inflate(parent, R.layout.staff_start_styling_details_styling_video_item, parent, false);
            WebView webView = (WebView) ViewFinder.findView(R.id.webViewMovie, itemView);

            if (webView == null)
            {
                throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.webViewMovie));
            }

            WebViewBinding binding = new WebViewBinding((FrameLayout) itemView, webView);
            WebSettings settings = webView.getSettings();
            // Settings are applied once per created holder, so every later bind loads its HTML
            // into a WebView that already has JavaScript on.
            settings.setJavaScriptEnabled(true);

            // ViewTreeLifecycleOwner.get is called on the parent once per holder, and the result
            // is kept for all later binds.
            return new StylingMediaViewHolder(binding, ViewTreeLifecycleOwner.get(parent));
        }
        else
        {
            View itemView = ViewInflater.inflate(parent, R.layout.staff_start_styling_details_styling_image_item, parent, false);
            ImageView imageView = (ImageView) ViewFinder.findView(R.id.imageViewStyling, itemView);

            if (imageView == null)
            {
                throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.imageViewStyling));
            }

            ImageOverlayBinding binding = new ImageOverlayBinding((FrameLayout) itemView, imageView);

            return new StylingMediaViewHolder(binding, ViewTreeLifecycleOwner.get(parent));
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder viewHolder)
    {
        StylingMediaViewHolder holder = (StylingMediaViewHolder) viewHolder;
        // Video holders never get an imageRequest, so it stays null for them.
        LoadRequest request = holder.imageRequest;

        if (request != null)
        {
            request.cancel();
        }

        ViewBinding binding = holder.binding;

        if (binding instanceof WebViewBinding)
        {
            WebViewBinding webViewBinding = (WebViewBinding)binding;
            // Loading about:blank replaces the previous video page while the holder waits to be
            // reused.
            webViewBinding.webView.loadUrl("about:blank");
        }
    }
}
