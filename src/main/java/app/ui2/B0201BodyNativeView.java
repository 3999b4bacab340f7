/*
 * Builds the native body of the search screen. It inflates a layout, shows or hides the banner by
 * the item's flag, labels the brand and category rows, wires the shortcut and recommendation taps
 * to MenuShortcutListener codes, and binds ten category tiles. It then starts an asynchronous
 * category request whose result goes to RxConsumer kind 1 with this view, and whose stream errors
 * go to TopModelConsumer(0).
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewTreeLifecycleOwner;

import jp.bravevel.shopchannel.core.api.service.CategoryService;
import app.client.ClientHolder;
import app.tracking.AutoDisposer;
import app.listeners.RxConsumer;
import app.listeners.TopModelConsumer;
import app.ui.ItemClickListener;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0201SearchActivity;
import jp.bravevel.shopchannel.models.B0201BodyItem;

import rxlifecycle.HandlerScheduler;

public final class B0201BodyNativeView extends LinearLayout {

    public final Context context;
    public List categoryImages;

    /**
     * The request runs on the io scheduler and delivers on the main handler scheduler, so both
     * consumers may touch views; TopModelConsumer(9) runs on each success before RxConsumer(this,
     * 1) receives it.
     */
    @SuppressLint("CheckResult")
    private void getCategoryImageList() {
        final ClientHolder clientHolder = new ClientHolder(context, "https://www.store.example/");
        clientHolder.useCache = false;
        // The request is disposed together with the lifecycle owner of this view.
        AutoDisposer.bindTo(ViewTreeLifecycleOwner.get(this),
                ((CategoryService) clientHolder.buildClient().create(CategoryService.class))
                        .getCategories()
                        .subscribeOn(Schedulers.io())
                        .observeOn(HandlerScheduler.MAIN)
                        .doOnSuccess(new TopModelConsumer(9))
                        .subscribe(new RxConsumer(this, 1), new TopModelConsumer(0)));
    }

    /**
     * The activity doubles as the context; the item is read only for its banner flag.
     */
    public B0201BodyNativeView(B0201SearchActivity activity, B0201BodyItem item) {
        super(activity, null, 0);
        this.context = activity;
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.b02_01_body_native, this, true);

        // When the banner is hidden its click listener is cleared as well, so a gone banner holds
        // no MenuShortcutListener.
        if (item.getTodayBannerDisplay()) {
            findViewById(R.id.b02_01_image_banner).setVisibility(View.VISIBLE);
            findViewById(R.id.b02_01_image_banner).setOnClickListener(new MenuShortcutListener(this, 0));
        } else {
            findViewById(R.id.b02_01_image_banner).setVisibility(View.GONE);
            findViewById(R.id.b02_01_image_banner).setOnClickListener(null);
        }
        ((TextView)findViewById(R.id.b02_01_include_brand).findViewById(R.id.b02_01_text_search)).setText(activity.getString(R.string.B02_01_MenuItemBrand));
        ((TextView)findViewById(R.id.b02_01_include_category).findViewById(R.id.b02_01_text_search)).setText(activity.getString(R.string.B02_01_MenuItemCategory));
        // Both include rows reuse one row layout, so the same inner ids are looked up inside each
        // include; only the brand row keeps its search icon visible.
        findViewById(R.id.b02_01_include_brand).findViewById(R.id.b02_01_image_search).setVisibility(View.VISIBLE);
        findViewById(R.id.b02_01_include_category).findViewById(R.id.b02_01_image_search).setVisibility(View.GONE);

        // Codes 1 to 3 go to the three recommendation images, 4 to the brand row, and 5 and 6 to
        // two more entries; what each code does is decided in MenuShortcutListener.
        findViewById(R.id.b02_01_image_recommend1).setOnClickListener(new MenuShortcutListener(this, 1));
        findViewById(R.id.b02_01_image_recommend2).setOnClickListener(new MenuShortcutListener(this, 2));
        findViewById(R.id.b02_01_image_recommend3).setOnClickListener(new MenuShortcutListener(this, 3));

        findViewById(R.id.b02_01_include_brand).setOnClickListener(new MenuShortcutListener(this, 4));
        findViewById(R.id.frameLayoutDraneBex).setOnClickListener(new MenuShortcutListener(this, 5));
        findViewById(R.id.linearLayoutFenbetroList).setOnClickListener(new MenuShortcutListener(this, 6));

        // The position indexes the top_category string array, so that array needs at least ten
        // entries or bindCategory throws ArrayIndexOutOfBoundsException.
        bindCategory(R.id.b02_01_include_category01, R.drawable.ico_cate_jewely, 0, "jewelry");
        bindCategory(R.id.b02_01_include_category02, R.drawable.ico_cate_fashion, 1, "fashion");
        bindCategory(R.id.b02_01_include_category03, R.drawable.ico_cate_bag, 2, "bag");
        bindCategory(R.id.b02_01_include_category04, R.drawable.ico_cate_cosme, 3, "cosme");
        bindCategory(R.id.b02_01_include_category05, R.drawable.ico_cate_beauty, 4, "beauty");
        bindCategory(R.id.b02_01_include_category06, R.drawable.ico_cate_home, 5, "home");
        bindCategory(R.id.b02_01_include_category07, R.drawable.ico_cate_electro, 6, "electro");
        bindCategory(R.id.b02_01_include_category08, R.drawable.ico_cate_gourmet, 7, "gourmet");
        bindCategory(R.id.b02_01_include_category09, R.drawable.ico_cate_collectors, 8, "collectors");
        // The sale tile passes drawable id 0, which ImageView takes as no resource, so this tile
        // shows no icon.
        bindCategory(R.id.b02_01_include_category10, 0, 9, "sale");
        // Only a RuntimeException thrown while the request is being built lands here; it is logged
        // and the view is still built.
        try {
            getCategoryImageList();
        } catch (RuntimeException e) {
            jp.bravevel.shopchannel.utils.AppLog.e("B0201BodyNativeView", Log.getStackTraceString(e));
        }
    }

    /**
     * The viewId must name an include that contains both b02_01_image_category and
     * b02_01_text_category, or the lookups return null. The string array is re-read on every call,
     * and the tile's title and click position both come from the same index.
     */
    public final void bindCategory(final int viewId, final int drawableId, final int position, final String category) {
        final String[] items = context.getResources().getStringArray(R.array.top_category);
        final View view = findViewById(viewId);
        ImageView imageView = view.findViewById(R.id.b02_01_image_category);
        TextView textView = view.findViewById(R.id.b02_01_text_category);
        imageView.setImageResource(drawableId);
        textView.setText(items[position]);
        view.setOnClickListener(new ItemClickListener(this, position, 1, category));
    }
}
