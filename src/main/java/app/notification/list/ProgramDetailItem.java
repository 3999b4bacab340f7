/*
 * Builds and binds one row of a programme list from a ProgramInfo. On first use getView inflates
 * the layout, checks that every required child view exists, caches them in a DraneBexViews holder
 * and stores it as the row's tag; recycled rows get their holder back from that tag. Each bind
 * then fills the category, time, name, banner, badge, cast/guest links and action label. When the
 * video-link flag is 1, it can also fill an intro-product strip sized to its tallest item and a
 * related-product strip, and, if the row is expanded, send three list requests keyed by a
 * comma-joined product-id string. The holder field is shared state: getView assigns it, and
 * updateExpandIcon and updateSections dereference it, so getView must run before either of them.
 */
package app.notification.list;

import app.listeners.ViewVisibilityCallback;

import okhttp3.OkHttpClient;
import app.shared.ProfileFollowBinding;

import app.common.HttpMethod;
import app.common.ImageLoader;
import androidx.core.content.ContextCompat;
import app.dialog.ApiResponseCallback;
import app.dialog.StringParamMap;
import app.recommend.RecommendAdapter;
import app.ui.adapters.RelatedItemAdapter;
import app.dranebex.ClickDispatcher;
import app.text.span.ViewFinder;
import app.ui.adapters.BaseItemAdapter;
import app.ui2.ProgramListClickListener;
import app.ui2.ProgramPageView;
import util.AppUtils;
import views.ViewInflater;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.AbstractMap;
import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.ProgramCast;
import jp.bravevel.shopchannel.models.ProgramGuest;
import jp.bravevel.shopchannel.models.ProgramInfo;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;
import jp.bravevel.shopchannel.views.RecommendView;

import org.lucasr.twowayview.TwoWayView;

/**
 * 番組一覧の各アイテム表示用
 */
public final class ProgramDetailItem implements ListRow {

	/**
	 * タップ通知のリスナー
	 */
	public ProgramListClickListener clickListener;

	/**
	 * Used for inflation, resource lookups, Glide and the outgoing requests. getString3 falls back
	 * to an empty string when it is null, and getView skips all data binding when it is null.
	 */
	public final Context context;
	/**
	 * The styling and movie requests go out through its sendWithType. The lifestyle request takes
	 * a different path and only reads the static ImageLoader.client.
	 */
	public final ImageLoader requester;
	/**
	 * Only loadLifestyleList reads it; it is passed along with that request.
	 */
	public final LifecycleOwner lifecycleOwner;
	/**
	 * Every displayed value comes from this object. When it is null, getView still inflates or
	 * reuses the row but binds nothing, and hasNoIntroProds reports true.
	 */
	public final ProgramInfo programInfo;
	public final ProgramPageView callbacks;
	/**
	 * Holds the cached child views of the row that getView bound most recently. Rows are recycled,
	 * so this may be a holder first created while binding another item. updateSections and
	 * updateExpandIcon dereference it without a null check.
	 */
	public DraneBexViews holder;
	/**
	 * Resolved once in the constructor through getString3 and used as the intro strip's title on
	 * every bind. relatedTitle below is used the same way for the related strip.
	 */
	public final String sectionTitle;
	public final String relatedTitle;
	/**
	 * Points at the strip view once getView has filled that strip, and stays null until then.
	 * relatedRecommendView below follows the same rule for the related strip. A later bind that
	 * hides the strip does not reset either reference.
	 */
	public RecommendView introRecommendView = null;
	public RecommendView relatedRecommendView = null;
	/**
	 * Result of buildProdIds, for example "A,B". It is empty when no intro product has a non-empty
	 * id. It is sent as the reqprno parameter of all three list requests.
	 */
	public String prodIds;
	/**
	 * getView reads it to choose the arrow direction and whether the extra sections open. No
	 * method in this class assigns it, so it keeps its default false unless something outside sets
	 * it.
	 */
	public boolean expanded;
	public DraneBexStylingListJson stylingList = new DraneBexStylingListJson();
	public DraneBexStylingListJson lifestyleList = new DraneBexStylingListJson();
	public DraneBexMovieListJson movieList = new DraneBexMovieListJson();
	public boolean draneBexLoaded;

	/**
	 * Only stores references and resolves two section titles; no view work happens until getView.
	 */
	public ProgramDetailItem(Context context, ImageLoader requester,
			final LifecycleOwner lifecycleOwner,
			final ProgramInfo programInfo, final ProgramPageView callbacks) {
		// Assigned before the getString3 calls below because getString3 reads this field. If the
		// context were assigned later, both titles would resolve to empty strings.
		this.context = context;
		this.requester = requester;
		this.lifecycleOwner = lifecycleOwner;

		this.programInfo = programInfo;
		this.callbacks = callbacks;
		sectionTitle = getString3(R.string.D03_01_SectionHeaderTitle);
		relatedTitle = getString3(R.string.D03_related_tv);
	}

	/**
	 * There is a single view type, 0, so the list may hand any recycled row of this type back to
	 * getView.
	 */
	@Override
	public final int getViewType() {
		return 0;
	}

	@Override
	public final boolean isSelectable() {
		// A row is selectable only when its programme exists and its video-link flag equals
		// exactly 1. Any other value, including 0 or 2, makes it unselectable.
		return programInfo != null && programInfo.getVideoLinkDispFlg() == 1;
	}

	/**
	 * Returns either a new row or the passed-in recycled one, after rebinding it fully from
	 * programInfo. Most views are explicitly shown, hidden, enabled or re-dimmed on every path
	 * because a recycled row keeps whatever state its previous item left behind.
	 */
	@Override
	public final View getView(final View row, final ViewGroup parent) {

		View view = row;
		// A null row means the list has no view to recycle, so a new one is inflated and its
		// holder built. Otherwise the holder is read back from the row's tag.
		if (row == null) {
			// Holderクラスのインスタンス生成
			holder = new DraneBexViews();

			// Passing false for attachToRoot lets the parent supply layout params without
			// attaching the row; the adapter view adds the row itself.
			view = LayoutInflater.from(context).inflate(R.layout.d02d05_program_list_item, parent, false);
			
	        // i always holds the id of the view currently being looked up. When a lookup returns
	        // null, control drops out of the nested ifs to the throw with i still holding that id.
	        // For example, if d02_fl_thumb were absent, the exception message would carry that
	        // id's resource name.
	        View view2 = view;
	        int i = R.id.buttonDraneBexViewMoreLifestyle;
	        // The labelled block lets the success path exit with break bind and skip the throw
	        // that follows. Every failed lookup falls through to that throw instead.
	        bind: {
	        Button buttonDraneBexViewMoreLifestyle = (Button) ViewFinder.findView(R.id.buttonDraneBexViewMoreLifestyle, view2);
	        if (buttonDraneBexViewMoreLifestyle != null) {
	            i = R.id.buttonDraneBexViewMoreMovie;
	            Button buttonDraneBexViewMoreMovie = (Button) ViewFinder.findView(R.id.buttonDraneBexViewMoreMovie, view2);
	            if (buttonDraneBexViewMoreMovie != null) {
	                i = R.id.buttonDraneBexViewMoreStyling;
	                Button buttonDraneBexViewMoreStyling = (Button) ViewFinder.findView(R.id.buttonDraneBexViewMoreStyling, view2);
	                if (buttonDraneBexViewMoreStyling != null) {
	                    i = R.id.d02_expand_row_devider_related_product;
	                    View d02_expand_row_devider_related_product = ViewFinder.findView(R.id.d02_expand_row_devider_related_product, view2);
	                    if (d02_expand_row_devider_related_product != null) {
	                        i = R.id.d02_fl_thumb;
	                        FrameLayout d02_fl_thumb = (FrameLayout) ViewFinder.findView(R.id.d02_fl_thumb, view2);
	                        if (d02_fl_thumb != null) {
	                            i = R.id.d02_list_item_category_tv;
	                            TextView d02_list_item_category_tv = (TextView) ViewFinder.findView(R.id.d02_list_item_category_tv, view2);
	                            if (d02_list_item_category_tv != null) {
	                                i = R.id.d02_list_item_event_dtl_tv;
	                                TextView d02_list_item_event_dtl_tv = (TextView) ViewFinder.findView(R.id.d02_list_item_event_dtl_tv, view2);
	                                if (d02_list_item_event_dtl_tv != null) {
	                                    i = R.id.d02_list_item_function_ib;
	                                    ImageView d02_list_item_function_ib = (ImageView) ViewFinder.findView(R.id.d02_list_item_function_ib, view2);
	                                    if (d02_list_item_function_ib != null) {
	                                        i = R.id.d02_list_item_function_ll;
	                                        LinearLayout d02_list_item_function_ll = (LinearLayout) ViewFinder.findView(R.id.d02_list_item_function_ll, view2);
	                                        if (d02_list_item_function_ll != null) {
	                                            i = R.id.d02_list_item_function_tv;
	                                            TextView d02_list_item_function_tv = (TextView) ViewFinder.findView(R.id.d02_list_item_function_tv, view2);
	                                            if (d02_list_item_function_tv != null) {
	                                                i = R.id.d02_list_item_ll_time;
	                                                LinearLayout d02_list_item_ll_time = (LinearLayout) ViewFinder.findView(R.id.d02_list_item_ll_time, view2);
	                                                if (d02_list_item_ll_time != null) {
	                                                    i = R.id.d02_list_item_main_rl;
	                                                    RelativeLayout d02_list_item_main_rl = (RelativeLayout) ViewFinder.findView(R.id.d02_list_item_main_rl, view2);
	                                                    if (d02_list_item_main_rl != null) {
	                                                        i = R.id.d02_list_item_name_tv;
	                                                        TextView d02_list_item_name_tv = (TextView) ViewFinder.findView(R.id.d02_list_item_name_tv, view2);
	                                                        if (d02_list_item_name_tv != null) {
	                                                            i = R.id.d02_list_item_super_main_ll;
	                                                            LinearLayout d02_list_item_super_main_ll = (LinearLayout) ViewFinder.findView(R.id.d02_list_item_super_main_ll, view2);
	                                                            if (d02_list_item_super_main_ll != null) {
	                                                                i = R.id.d02_list_item_thumb_iv;
	                                                                ImageView d02_list_item_thumb_iv = (ImageView) ViewFinder.findView(R.id.d02_list_item_thumb_iv, view2);
	                                                                if (d02_list_item_thumb_iv != null) {
	                                                                    i = R.id.d02_list_item_time_tv;
	                                                                    TextView d02_list_item_time_tv = (TextView) ViewFinder.findView(R.id.d02_list_item_time_tv, view2);
	                                                                    if (d02_list_item_time_tv != null) {
	                                                                        i = R.id.d02_ssv_ggv_iv;
	                                                                        ImageView d02_ssv_ggv_iv = (ImageView) ViewFinder.findView(R.id.d02_ssv_ggv_iv, view2);
	                                                                        if (d02_ssv_ggv_iv != null) {
	                                                                            i = R.id.d02_view_program_detail_ib;
	                                                                            ImageView d02_view_program_detail_ib = (ImageView) ViewFinder.findView(R.id.d02_view_program_detail_ib, view2);
	                                                                            if (d02_view_program_detail_ib != null) {
	                                                                                i = R.id.d02_view_program_detail_ll;
	                                                                                LinearLayout d02_view_program_detail_ll = (LinearLayout) ViewFinder.findView(R.id.d02_view_program_detail_ll, view2);
	                                                                                if (d02_view_program_detail_ll != null) {
	                                                                                    i = R.id.d02_view_program_detail_tv;
	                                                                                    TextView d02_view_program_detail_tv = (TextView) ViewFinder.findView(R.id.d02_view_program_detail_tv, view2);
	                                                                                    if (d02_view_program_detail_tv != null) {
	                                                                                        i = R.id.linearLayoutDraneBexLifestyleList;
	                                                                                        LinearLayout linearLayoutDraneBexLifestyleList = (LinearLayout) ViewFinder.findView(R.id.linearLayoutDraneBexLifestyleList, view2);
	                                                                                        if (linearLayoutDraneBexLifestyleList != null) {
	                                                                                            i = R.id.linearLayoutDraneBexMovieList;
	                                                                                            LinearLayout linearLayoutDraneBexMovieList = (LinearLayout) ViewFinder.findView(R.id.linearLayoutDraneBexMovieList, view2);
	                                                                                            if (linearLayoutDraneBexMovieList != null) {
	                                                                                                i = R.id.linearLayoutDraneBexStylingList;
	                                                                                                LinearLayout linearLayoutDraneBexStylingList = (LinearLayout) ViewFinder.findView(R.id.linearLayoutDraneBexStylingList, view2);
	                                                                                                if (linearLayoutDraneBexStylingList != null) {
	                                                                                                    i = R.id.pb_loading;
	                                                                                                    ProgressBar pb_loading = (ProgressBar) ViewFinder.findView(R.id.pb_loading, view2);
	                                                                                                    if (pb_loading != null) {
	                                                                                                        i = R.id.recommend_view_ll;
	                                                                                                        RecommendView recommend_view_ll = (RecommendView) ViewFinder.findView(R.id.recommend_view_ll, view2);
	                                                                                                        if (recommend_view_ll != null) {
	                                                                                                            i = R.id.recyclerViewDraneBexLifestyle;
	                                                                                                            RecyclerView recyclerViewDraneBexLifestyle = (RecyclerView) ViewFinder.findView(R.id.recyclerViewDraneBexLifestyle, view2);
	                                                                                                            if (recyclerViewDraneBexLifestyle != null) {
	                                                                                                                i = R.id.recyclerViewDraneBexMovieList;
	                                                                                                                RecyclerView recyclerViewDraneBexMovieList = (RecyclerView) ViewFinder.findView(R.id.recyclerViewDraneBexMovieList, view2);
	                                                                                                                if (recyclerViewDraneBexMovieList != null) {
	                                                                                                                    i = R.id.recyclerViewDraneBexStyling;
	                                                                                                                    RecyclerView recyclerViewDraneBexStyling = (RecyclerView) ViewFinder.findView(R.id.recyclerViewDraneBexStyling, view2);
	                                                                                                                    if (recyclerViewDraneBexStyling != null) {
	                                                                                                                        i = R.id.related_view_ll;
	                                                                                                                        RecommendView related_view_ll = (RecommendView) ViewFinder.findView(R.id.related_view_ll, view2);
	                                                                                                                        if (related_view_ll != null) {
	                                                                                                                            i = R.id.ssv_ggv_bg;
	                                                                                                                            FrameLayout ssv_ggv_bg = (FrameLayout) ViewFinder.findView(R.id.ssv_ggv_bg, view2);
	                                                                                                                            if (ssv_ggv_bg != null) {
	                                                                                                                                i = R.id.textViewCastGuest;
	                                                                                                                                TextView textViewCastGuest = (TextView) ViewFinder.findView(R.id.textViewCastGuest, view2);
	                                                                                                                                if (textViewCastGuest != null) {
	                                                                                                                                    // The binding is built from the root, cast to
	                                                                                                                                    // LinearLayout, plus the lifestyle button, the
	                                                                                                                                    // divider, the lifestyle section, the lifestyle
	                                                                                                                                    // RecyclerView and 14. Later code reaches the
	                                                                                                                                    // lifestyle widgets only through this binding's
	                                                                                                                                    // view1, view3 and view4 fields, never through
	                                                                                                                                    // holder fields.
	                                                                                                                                    holder.pageModel = new ProfileFollowBinding((LinearLayout) view2, buttonDraneBexViewMoreLifestyle, d02_expand_row_devider_related_product, linearLayoutDraneBexLifestyleList, recyclerViewDraneBexLifestyle, 14);
	                                                                                                                                    // The returned row becomes the binding's root, which
	                                                                                                                                    // here is the same object as view2.
	                                                                                                                                    view = (LinearLayout) holder.pageModel.root;
	                                                                                                                                    RelativeLayout d02ListMain = (RelativeLayout) view
	                                                                                                                                            .findViewById(R.id.d02_list_item_main_rl);
	                                                                                                                                    // A tap on the programme part is the list's item click on this row (ProgramItemClickListener opens its detail).
	                                                                                                                                    d02ListMain.setOnClickListener(v -> ((AdapterView<?>) parent).performItemClick(v, ((AdapterView<?>) parent).getPositionForView(v), 0L));

	                                                                                                                                    // The holder fields are looked up again with
	                                                                                                                                    // findViewById; the chain above only proved each
	                                                                                                                                    // view exists. Several field names do not match
	                                                                                                                                    // their ids: thumbnail is the function icon,
	                                                                                                                                    // dateText the programme name, timeText the function
	                                                                                                                                    // label and shareIcon the banner image. Go by the id
	                                                                                                                                    // when changing a field.
	                                                                                                                                    holder.detailSection = (LinearLayout) view
	                                                                                                                                            .findViewById(R.id.d02_list_item_super_main_ll);
	                                                                                                                                    holder.titleText = (TextView) view
	                                                                                                                                            .findViewById(R.id.d02_list_item_category_tv);
	                                                                                                                                    holder.subtitleText = (TextView) view
	                                                                                                                                            .findViewById(R.id.d02_list_item_time_tv);
	                                                                                                                                    holder.label = (TextView) view
	                                                                                                                                            .findViewById(R.id.d02_list_item_event_dtl_tv);
	                                                                                                                                    holder.dateText = (TextView) view
	                                                                                                                                            .findViewById(R.id.d02_list_item_name_tv);
	                                                                                                                                    holder.thumbnail = (ImageView) view
	                                                                                                                                            .findViewById(R.id.d02_list_item_function_ib);
	                                                                                                                                    holder.countText = (TextView) view
	                                                                                                                                            .findViewById(R.id.textViewCastGuest);
	                                                                                                                                    holder.arrowIcon = (ImageView) view
	                                                                                                                                            .findViewById(R.id.d02_view_program_detail_ib);
	                                                                                                                                    holder.recommendTop = (RecommendView) view
	                                                                                                                                            .findViewById(R.id.recommend_view_ll);
	                                                                                                                                    holder.recommendBottom = (RecommendView) view
	                                                                                                                                            .findViewById(R.id.related_view_ll);

	                                                                                                                                    // スタッフスタート系
	                                                                                                                                    holder.stylingSection = (LinearLayout) view
	                                                                                                                                            .findViewById(R.id.linearLayoutDraneBexStylingList);
	                                                                                                                                    holder.stylingList = (RecyclerView) view
	                                                                                                                                            .findViewById(R.id.recyclerViewDraneBexStyling);
	                                                                                                                                    holder.stylingMoreButton = (Button) view
	                                                                                                                                            .findViewById(R.id.buttonDraneBexViewMoreStyling);
	                                                                                                                                    holder.movieSection = (LinearLayout) view
	                                                                                                                                            .findViewById(R.id.linearLayoutDraneBexMovieList);
	                                                                                                                                    holder.movieList = (RecyclerView) view
	                                                                                                                                            .findViewById(R.id.recyclerViewDraneBexMovieList);
	                                                                                                                                    holder.movieMoreButton = (Button) view
	                                                                                                                                            .findViewById(R.id.buttonDraneBexViewMoreMovie);

	                                                                                                                                    // playIcon shows the SSV or GGV badge and shareIcon
	                                                                                                                                    // receives the banner image from Glide.
	                                                                                                                                    holder.playIcon = (ImageView) view
	                                                                                                                                            .findViewById(R.id.d02_ssv_ggv_iv);
	                                                                                                                                    holder.shareIcon = (ImageView) view
	                                                                                                                                            .findViewById(R.id.d02_list_item_thumb_iv);
	                                                                                                                                    holder.divider = (View) view
	                                                                                                                                            .findViewById(R.id.d02_expand_row_devider_related_product);
	                                                                                                                                    holder.progressBar = (ProgressBar) view
	                                                                                                                                            .findViewById(R.id.pb_loading);
	                                                                                                                                    holder.timeText = (TextView) view
	                                                                                                                                            .findViewById(R.id.d02_list_item_function_tv);
	                                                                                                                                    holder.performerSection = (LinearLayout) view
	                                                                                                                                            .findViewById(R.id.d02_list_item_function_ll);
	                                                                                                                                    holder.badgeSection = (LinearLayout) view
	                                                                                                                                            .findViewById(R.id.d02_view_program_detail_ll);
	                                                                                                                                    holder.bannerLayout = (FrameLayout) view
	                                                                                                                                            .findViewById(R.id.d02_fl_thumb);
	                                                                                                                                    holder.emptyText = (TextView) view
	                                                                                                                                            .findViewById(R.id.d02_view_program_detail_tv);
	                                                                                                                                    holder.adLayout = (FrameLayout) view
	                                                                                                                                            .findViewById(R.id.ssv_ggv_bg);

	                                                                                                                                    // The listener is attached only here, when the row
	                                                                                                                                    // is first created. If clickListener is still null
	                                                                                                                                    // at that moment, the row's performerSection gets no
	                                                                                                                                    // listener, even after rebinding.
	                                                                                                                                    if (clickListener != null) {
	                                                                                                                                        holder.performerSection.setOnClickListener(clickListener);
	                                                                                                                                    }

	                                                                                                                                    // setScreen is called once per created row;
	                                                                                                                                    // rebinding does not repeat it.
	                                                                                                                                    holder.recommendTop.setScreen(8);

	                                                                                                                                    // Storing the holder as the tag is what lets the
	                                                                                                                                    // reuse branch below recover it from a recycled row.
	                                                                                                                                    view.setTag(holder);
	                                                                                                                                    break bind;
	                                                                                                                                }
	                                                                                                                            }
	                                                                                                                        }
	                                                                                                                    }
	                                                                                                                }
	                                                                                                            }
	                                                                                                        }
	                                                                                                    }
	                                                                                                }
	                                                                                            }
	                                                                                        }
	                                                                                    }
	                                                                                }
	                                                                            }
	                                                                        }
	                                                                    }
	                                                                }
	                                                            }
	                                                        }
	                                                    }
	                                                }
	                                            }
	                                        }
	                                    }
	                                }
	                            }
	                        }
	                    }
	                }
	            }
	        }
	        // Reached only when a lookup returned null. getResourceName expands i into its full
	        // resource name for the message.
	        throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(i)));
	        }
		} else {
			// This assumes every recycled row passed in was created by this method and so carries
			// a DraneBexViews tag. Any other tag would make this cast fail.
			holder = (DraneBexViews) view.getTag();
		}

		// The tag is refreshed on every bind because the row may have been created while binding
		// another item. The listener attached at creation stays on the view across rebinds.
		holder.performerSection.setTag(programInfo);
		
		// A fresh opener built with 0 is installed on every bind, so a recycled row refers to this
		// item rather than to the one it was created for.
		holder.detailSection.setOnClickListener(new DraneBexListOpener(this, 0));

        // When the programme or the context is null, all binding is skipped. The row is then
        // returned exactly as it was inflated or recycled.
        if (programInfo != null && holder != null && context != null) {
            // With any flag value other than 1, the row shows a dimmed, disabled detail control
            // and stays collapsed whatever expanded holds.
            if (programInfo.getVideoLinkDispFlg() != 1) {
                holder.badgeSection.setEnabled(false);
                holder.detailSection.setEnabled(false);
                setViewAlpha(holder.arrowIcon, 0.5f);
                setViewAlpha(holder.emptyText, 0.5f);

                // Hides both strips, the divider and the three list sections, so a recycled
                // expanded row does not keep showing them.
                updateSections(false);
                
                // 展開用アイコンの向きを更新
                updateExpandIcon(false);
            } else {
                // When badgeSection is missing, this branch does nothing except collapse the row
                // through updateSections(false).
                if (holder.badgeSection != null) {
                    holder.badgeSection.setEnabled(true);
                    holder.detailSection.setEnabled(true);
                    setViewAlpha(holder.arrowIcon, 1f);
                    setViewAlpha(holder.emptyText, 1f);
                    // The badge click handler is replaced on every bind so that it refers to this
                    // item and the current holder.
                    holder.badgeSection.setOnClickListener(new ClickDispatcher(23, this, holder));

                    // 展開用アイコンの向きを更新
                    updateExpandIcon(expanded);

                    // hasProds records whether the intro strip was filled. The sections open only
                    // when both it and expanded are true.
                    boolean hasProds = false;
                    ArrayList<ProdInfo> prodInfos = programInfo.getIntroProds();
                    // prodIds is rebuilt from the current programme here; updateSections rebuilds
                    // it again before using it.
                    buildProdIds(prodInfos);
                    
                    // The strip is filled only when the list exists, the view exists and the list
                    // has at least one entry. Otherwise it is hidden in the else branch.
                    if (prodInfos != null && holder.recommendTop != null && !prodInfos.isEmpty()) {
                        holder.recommendTop.setOnClickListener(clickListener);
                        holder.recommendTop.setTitle(sectionTitle);
                        holder.recommendTop.setFooter2Visible(true);
                        
                        RecommendView recommendView = holder.recommendTop;
                        recommendView.getClass();
                        TwoWayView listView = recommendView.listView;
                        if (listView != null) {
                            // The strip's list view is passed -1 before its new adapter is set, on
                            // every bind.
                            listView.setSelection(-1);
                        }
                        
                        // Item width is the content width minus the item padding counted twice,
                        // once per side. For example, a 300 px content width with 8 px padding
                        // gives 284 px per item.
                        int margin = recommendView.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding) + 
                        		recommendView.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding);
                        int itemWidth = RecommendView.calcContentWidth(recommendView.context) - margin;
                        // Holds the tallest estimated item height; the layout is set to it once
                        // the loop ends.
                        float highestHeight = 0.0f;
                        
                        // Estimates each product's card height from the same parts the card shows.
                        // A null entry keeps only the base height computed on its first two lines.
                        for(int i = 0; i <prodInfos.size(); i++) {
                            // Base height is the item width plus twice the padding, plus one line
                            // of 17dp text scaled by 1.333.
                            float itemHeight = recommendView.getResources().getDimension(R.dimen.recommend_item_padding) * 2 + itemWidth;
                            itemHeight = recommendView.getResources().getDimension(R.dimen.text_size_17_dp) * 1.333f + itemHeight;
                            
                            ProdInfo prodInfo = prodInfos.get(i);
                            if (prodInfo != null) {
                                int ssvKind = prodInfo.getSsvKind();
                                // Any ssvKind of 0 or more adds the icon height and its top
                                // margin; negative values add nothing.
                                if (ssvKind > -1) {
                                    itemHeight = ViewInflater.addDimension(recommendView, R.dimen.recommend_item_icon_margin_top,
                                            ViewInflater.addDimension(recommendView, R.dimen.prod_icon_height_related, itemHeight));
                                }
                                // Only a price list with more than one entry adds the extra 9dp
                                // text line and its margin. A single price or a null list adds
                                // nothing.
                                if (prodInfo.getProdPriceList() != null && prodInfo.getProdPriceList().size() > 1) {
                                    itemHeight = ViewInflater.addDimension(recommendView, R.dimen.recommend_item_margin_top,
                                            ViewInflater.addDimension(recommendView, R.dimen.text_size_9_dp, itemHeight));
                                }
                                
                                // A non-empty off-rate string adds the off-rate image height
                                // scaled by 1.333.
                                if (!TextUtils.isEmpty(prodInfo.getOffRate())) {
                                    itemHeight += recommendView.getResources().getDimension(R.dimen.off_rate_img_18_dp) * 1.333f;
                                }
                                String prodName = prodInfo.getName();
                                if (!TextUtils.isEmpty(prodName)) {
                                    float lineCount2 = recommendView.getResources().getDimension(R.dimen.text_size_15_dp);
                                    Typeface tf = Typeface.DEFAULT;
                                    // The measured line count is capped at 2 below. For example, a
                                    // name measuring 3 lines adds 2 × the 15dp text size × 1.333,
                                    // plus the name's top margin.
                                    int lineCount = RecommendView.measureLineCount(lineCount2, itemWidth, prodName);
                                    if (lineCount > 2) {
                                        lineCount = 2;
                                    }
                                    itemHeight = ViewInflater.addDimension(recommendView, R.dimen.recommend_item_prodName_margin_top,
                                            recommendView.getResources().getDimension(R.dimen.text_size_15_dp) * lineCount * 1.333f + itemHeight);
                                }
                            }
                            // The strip takes the height of its tallest card. For example,
                            // estimates of 180, 220 and 200 px give 220 px.
                            highestHeight = Math.max(itemHeight, highestHeight);
                        }
                        
                        recommendView.setHeightOfLayout(highestHeight);
                        // A new RecommendAdapter, built with 1, replaces the strip's adapter on
                        // every bind and is stored on the view itself.
                        RelatedItemAdapter recommendAdapter = recommendView.adapter = new RecommendAdapter(recommendView.context, prodInfos, 1);
                        // This local reads the strip view's own clickListener field; it shadows
                        // this item's clickListener field. The adapter copies it only when it is
                        // non-null.
                        View.OnClickListener clickListener = recommendView.clickListener;
                        if (clickListener != null) {
                            recommendAdapter.itemClickListener = clickListener;
                        }
                        // Runs after the adapter and its listener are in place so that the strip
                        // refreshes with the new items.
                        recommendView.updateAdapter();
                        holder.recommendTop.setVisibility(View.VISIBLE);
                        holder.recommendTop.setHorizontalScrollBarEnabled(true);
                        // Keeps a reference to the strip for code outside getView; it is set only
                        // on this filled path.
                        introRecommendView = holder.recommendTop;
                        hasProds = true;
                    } else {
                        holder.recommendTop.setVisibility(View.GONE);
                        hasProds = false;
                    }
                    ArrayList<ProdRelatedItem> prodRelatedItems = programInfo.getRelatedProds();
                    // The related strip follows the same rule as the intro strip: it appears only
                    // for a non-null, non-empty list with an existing view.
                    if(prodRelatedItems != null && holder.recommendBottom != null && !prodRelatedItems.isEmpty()) {
            			holder.recommendBottom.setOnClickListener(clickListener);
            			holder.recommendBottom.setTitle(relatedTitle);
            			holder.recommendBottom.setFooter2Visible(true);
                        RecommendView recommendView2 = holder.recommendBottom;
                        recommendView2.getClass();
                        TwoWayView listView2 = recommendView2.listView;
                        if (listView2 != null) {
                            listView2.setSelection(-1);
                        }
                        recommendView2.setIsShowSSVIcon(true);
                        holder.recommendBottom.setItemsWithFeature(prodRelatedItems, true, false);
                        holder.recommendBottom.setVisibility(View.VISIBLE);
                        holder.recommendBottom.setHorizontalScrollBarEnabled(true);
                        // The divider is shown only together with the related strip and is hidden
                        // with it in the else branch.
                        holder.divider.setVisibility(View.VISIBLE);
                        relatedRecommendView = holder.recommendBottom;
                    } else {
                        holder.divider.setVisibility(View.GONE);
                        holder.recommendBottom.setVisibility(View.GONE);
                    }
                    // Each of the three lists gets a new LinearLayoutManager with orientation 0 on
                    // every bind. The styling and movie lists also have their recycled view pools
                    // cleared.
                    LinearLayoutManager stylingLayoutManager = new LinearLayoutManager(context);
    				stylingLayoutManager.setOrientation(0);
                    holder.stylingList.setLayoutManager(stylingLayoutManager);
                    holder.stylingList.getRecycledViewPool().clear();
                    // Each list's "more" button gets its own opener: 1 for styling, 2 for
                    // lifestyle, 3 for movie. The detail section uses 0.
                    holder.stylingMoreButton.setOnClickListener(new DraneBexListOpener(this, 1));
    				LinearLayoutManager lifestyleManager = new LinearLayoutManager(context);
                    lifestyleManager.setOrientation(0);
    				((RecyclerView) holder.pageModel.view4).setLayoutManager(lifestyleManager);
                    ((Button) holder.pageModel.view1).setOnClickListener(new DraneBexListOpener(this, 2));
    				LinearLayoutManager movieLayoutManager = new LinearLayoutManager(context);
    				movieLayoutManager.setOrientation(0);
                    holder.movieList.setLayoutManager(movieLayoutManager); 
                    holder.movieList.getRecycledViewPool().clear();
                    holder.movieMoreButton.setOnClickListener(new DraneBexListOpener(this, 3));
                    
                    // The extra sections open, and their requests go out, only for an expanded row
                    // that has intro products. Every such bind sends the three requests again.
                    updateSections(expanded && hasProds);
                } else {
                    // Without badgeSection the row is always collapsed.
                    updateSections(false);
                }
            }
            // The banner frame is shown only for a non-empty image path, which AppUtils.toImageUrl
            // turns into the URL to load.
            String bannerUrl = programInfo.getProdImg();
            if (!TextUtils.isEmpty(bannerUrl)) {
                holder.bannerLayout.setVisibility(View.VISIBLE);
                // The progress bar is made visible before the load starts; nothing in this method
                // hides it again. The Glide listener is built with the holder.
                holder.progressBar.setVisibility(View.VISIBLE);
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(AppUtils.toImageUrl(bannerUrl))
                        .error(R.drawable.pic_thumb_noimage)).listener(new ViewVisibilityCallback(holder, 9)).into(holder.shareIcon);
            } else {
                holder.bannerLayout.setVisibility(View.GONE);
            }
            // The SSV flag is checked first, so a programme with both flags equal to 1 shows the
            // SSV badge and its yellow background.
            if (programInfo.getSSVFlg() == 1) {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setImageResource(R.drawable.img_detail_ssv);
                holder.adLayout.setBackgroundResource(R.color.yellow_FFF9D9);
            } else if (programInfo.getGGVFlg() == 1) {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setImageResource(R.drawable.img_detail_ggv);
                holder.adLayout.setBackgroundResource(R.color.pink_F9E9E9);
            } else {
                holder.playIcon.setVisibility(View.GONE);
                // The background is set on every path, which undoes the on-air background that
                // case 2 below may have set on a previous bind.
                holder.adLayout.setBackgroundResource(R.color.white_color);
            }
            AppUtils.setText(holder.titleText, programInfo.getProgramCategory());
            AppUtils.setText(holder.subtitleText, programInfo.getBroadcastStartTimeDisp());
            AppUtils.setText(holder.dateText, programInfo.getProgramName());
            // The cast/guest line is hidden only when both lists are empty.
            if (programInfo.getProgramCasts().isEmpty() && programInfo.getProgramGuests().isEmpty()) {
                holder.countText.setVisibility(View.GONE);
            } else {
                holder.countText.setVisibility(View.VISIBLE);
                ArrayList<ProgramCast> casts = programInfo.getProgramCasts();
                ArrayList<ProgramGuest> guests = programInfo.getProgramGuests();
                // The three lists below share one index per linked name: start offset, end offset
                // and staff id.
                StringBuilder castGuest = new StringBuilder();
                ArrayList<Integer> nameStartPositions = new ArrayList<Integer>();
                ArrayList<Integer> nameEndPositions = new ArrayList<Integer>();
                ArrayList<String> staffIds = new ArrayList<String>();
                if (casts != null && !casts.isEmpty()) {
                    // The cast label, taken from a string resource, is followed by a full-width
                    // colon.
                    castGuest.append(context.getString(R.string.cast)).append("：");
                        for(int i = 0; i < casts.size(); i++) {
                            // The start is recorded before the name is appended and the end after
                            // it. For example, with "Cast：" (5 characters) already in the text, a
                            // first name "Ann" spans offsets 5 to 8.
                            nameStartPositions.add(castGuest.length());
                            castGuest.append(casts.get(i).name);
                            nameEndPositions.add(castGuest.length());
                            staffIds.add(casts.get(i).staffId);
                            // The separator goes only between names, never after the last one.
                            if (i < casts.size() - 1) {
                                castGuest.append(context.getString(R.string.ideographic_comma));
                            }
                    }
    			}
                if (guests != null && !guests.isEmpty()) {
                    // A full-width space separates the guest part from the cast part only when
                    // cast text already exists.
                    if (!castGuest.toString().isEmpty()) {
                        castGuest.append("　");
                    }
                    castGuest.append(context.getString(R.string.guest)).append("：");
                        for(int i = 0; i < guests.size(); i++) {
                            nameStartPositions.add(castGuest.length());
                            castGuest.append(guests.get(i).name);
                            nameEndPositions.add(castGuest.length());
                            staffIds.add(guests.get(i).staffId);
                            if (i < guests.size() - 1) {
                                castGuest.append(context.getString(R.string.ideographic_comma));
                            }
                    }
    			}
                // The text always ends with a space, so the last name's span never reaches the end
                // of the string.
                castGuest.append(" ");
                SpannableString spannable = new SpannableString(castGuest);
                // Names with an empty staff id stay plain text. The others get a PerformerLinkSpan
                // built with this item, the staff id and 0.
                for (int i = 0; i < staffIds.size(); i++) {
                	String staffId = staffIds.get(i);
                	if (!TextUtils.isEmpty(staffId)) {
                		spannable.setSpan(new PerformerLinkSpan(this, staffId, 0), nameStartPositions.get(i), nameEndPositions.get(i), 33);
                	}
                }
                holder.countText.setText(spannable);
                // The clickable spans receive taps only because LinkMovementMethod is set on the
                // TextView.
                holder.countText.setMovementMethod(LinkMovementMethod.getInstance());

            }
            // The event detail is set on every bind, whatever state the row is in.
            AppUtils.setText(holder.label, programInfo.getEventDtl());
            // These defaults are reset before the switch because case 0 disables and dims the
            // views, and a recycled row would otherwise keep that state.
            holder.performerSection.setEnabled(true);
            setViewAlpha(holder.thumbnail, 1f);
            setViewAlpha(holder.timeText, 1f);
            holder.detailSection.setBackground(ContextCompat.getDrawable(context, R.drawable.d_item_background_transparent));
            // Only the values 0 to 3 set the label and icon. Any other value leaves the defaults
            // from the lines just above, plus whatever text and icon the recycled row last had.
            switch (programInfo.getProgramViewDiv()) {
                // Case 0 shows the same label and icon as case 1, but disabled and at half alpha.
                case 0:
                    holder.performerSection.setEnabled(false);
                    setViewAlpha(holder.thumbnail, 0.5f);
                    setViewAlpha(holder.timeText, 0.5f);
                    holder.timeText.setText(getString3(R.string.D02_01_View_Program));
                    holder.thumbnail.setImageResource(R.drawable.ico_list_epg_play);
                    break;
                case 1:
                    holder.timeText.setText(getString3(R.string.D02_01_View_Program));
                    holder.thumbnail.setImageResource(R.drawable.ico_list_epg_play);
                    break;
                case 2:
                    holder.timeText.setText(getString3(R.string.D02_01_View_Program_Live));
                    holder.thumbnail.setImageResource(R.drawable.ico_list_epg_live);
                    // Live programmes replace the colour set above with the on-air drawable; the
                    // next bind resets it when the colour is set again.
                    holder.adLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.d_program_on_air_background));
                    break;
                case 3:
                    holder.timeText.setText(getString3(R.string.D02_01_Register_Program));
                    holder.thumbnail.setImageResource(R.drawable.ico_list_epg_notification);
                    break;
            }
        }
		
		return view;
	}

	/**
	 * A missing view is skipped, so callers can pass optional views without checking them first.
	 */
	public static void setViewAlpha(View view, float alpha) {
		if (view == null) {
			return;
		}

		view.setAlpha(alpha);
	}

	/**
	 * Returns an empty string instead of failing when no context was given.
	 */
	public final String getString3(final int resId) {
		if (context == null) {
			return "";
		}
		return context.getResources().getString(resId);
	}
	
	/**
	 * 紹介商品が無い場合に true を返す
	 */
	public final boolean hasNoIntroProds() {
		// True when there is no programme, no intro list, or an empty one. updateSections treats
		// any of these as a reason to collapse.
		return programInfo == null || programInfo.getIntroProds() == null || programInfo.getIntroProds().isEmpty();
	}
	
	/**
	 * Shows an up arrow when true and a down arrow when false. It dereferences holder, so it must
	 * not be called before getView, and it does nothing when the arrow view is missing.
	 */
	public final void updateExpandIcon(boolean status) {
        if (holder.arrowIcon == null) return;
        if (status) {
        	holder.arrowIcon.setBackgroundResource(R.drawable.ico_list_epg_up);
        } else {
        	holder.arrowIcon.setBackgroundResource(R.drawable.ico_list_epg_down);
        }
	}
	
    /**
     * Joins the non-empty product ids with commas and stores the result in prodIds. For example,
     * ids "A", "" and "B" give "A,B". A null or empty list gives "".
     */
    public final void buildProdIds(ArrayList<ProdInfo> prodList) {
        StringBuilder idParamsBuilder = new StringBuilder();
        if (prodList != null && !prodList.isEmpty()) {
            // Iterating as RootItem works because getId is all the loop needs, and ProdInfo
            // elements can be iterated that way.
            for (RootItem prodInfo : prodList) {
                if (!TextUtils.isEmpty(prodInfo.getId())) {
                    idParamsBuilder.append(prodInfo.getId()).append(",");
                }
            }
            // Drops the trailing comma only when something was appended; when every id was empty,
            // the builder stays empty and is left alone.
            if (!TextUtils.isEmpty(idParamsBuilder)) {
                idParamsBuilder.setLength(idParamsBuilder.length() - 1);
            }
        }
        prodIds = idParamsBuilder.toString();
    }

    /**
     * スタッフスタートを表示させる
     */
	public final void updateSections(boolean statusFollowing) {
        // With a true flag and intro products, it shows the strips that have data and requests the
        // three lists. Otherwise it hides both strips, the divider and the three list sections. It
        // dereferences holder without checking it, so getView must have run first.
        if (statusFollowing && !hasNoIntroProds()) {
            ArrayList<ProdInfo> prodList = programInfo.getIntroProds();
            // prodIds is rebuilt from the current programme so the requests use this item's ids
            // rather than a stale value.
            buildProdIds(prodList);

            // The strips are only made visible here; their contents were filled earlier by
            // getView.
            if (prodList != null && holder.recommendTop != null && !prodList.isEmpty()) {
                // おすすめ商品表示エリア
                holder.recommendTop.setVisibility(View.VISIBLE);
            }

            ArrayList<ProdRelatedItem> relatedProdList = programInfo.getRelatedProds();
            if (relatedProdList != null && holder.recommendBottom != null && !relatedProdList.isEmpty()) {
                // 関連商品表示エリア
                holder.recommendBottom.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            }
            
            // When no product has an id, no request is sent and all three sections are hidden
            // instead.
            if (!TextUtils.isEmpty(prodIds)) {
            	loadStylingList(prodIds);
            	loadLifestyleList(prodIds);
            	loadMovieList(prodIds);
            } else {
                // The lifestyle section is reached through the binding's view3, as in the collapse
                // branch below.
                holder.stylingSection.setVisibility(View.GONE);
                ((LinearLayout) holder.pageModel.view3).setVisibility(View.GONE);
                holder.movieSection.setVisibility(View.GONE);
            }
        } else {
            holder.recommendTop.setVisibility(View.GONE);
            holder.recommendBottom.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.stylingSection.setVisibility(View.GONE);
            ((LinearLayout) holder.pageModel.view3).setVisibility(View.GONE);
            holder.movieSection.setVisibility(View.GONE);
        }
    }

    /**
     * スタッフスタートに表示される商品アイコンの一覧を取得
     * @param prodIds
     */
	public final void loadStylingList(String prodIds) {
		// Requests the styling list for the given ids with genre "1". The result goes to a
		// DraneBexLoadCallback built with this item and 0.
		HttpMethod httpMethod = DraneBexStylingListJson.TYPE;
        StringParamMap paramMap = new StringParamMap();
        paramMap.put("reqprno", prodIds);
        paramMap.put("genre", "1");
        DraneBexLoadCallback callback = new DraneBexLoadCallback(this, 0);
        // It is sent through the requester's sendWithType, the same path the movie list uses.
        requester.sendWithType(context, httpMethod, "https://api.store.example/product/ssstyling/list", paramMap, callback);
	}

	/**
	 * Requests the same styling list type as loadStylingList, but with genre "2". The result goes
	 * to an ApiResponseCallback built with this item and 4.
	 */
	public final void loadLifestyleList(String prodIds) {
		HttpMethod httpMethod = DraneBexStylingListJson.TYPE;
        AbstractMap paramMap = new StringParamMap();
        paramMap.put("reqprno", prodIds);
        paramMap.put("genre", "2");
        ApiResponseCallback apiCallback = new ApiResponseCallback(this, 4);
        OkHttpClient options = ImageLoader.client;
        // Unlike the other two loaders, this request goes through d_2.q and also receives
        // lifecycleOwner.
        com.bumptech.glide.d_2.q(context, httpMethod, "https://api.store.example/product/ssstyling/list", paramMap, lifecycleOwner, apiCallback);
	}

	/**
     * スタッフスタートに表示されるムービーアイコンの一覧を取得
     * @param prodIds
     */
	public final void loadMovieList(String prodIds) {
		// Requests the movie list for the given ids without a genre parameter. The result goes to
		// a DraneBexLoadCallback built with this item and 1.
		HttpMethod httpMethod = DraneBexMovieListJson.TYPE;
        StringParamMap paramMap = new StringParamMap();
        paramMap.put("reqprno", prodIds);
        DraneBexLoadCallback callback = new DraneBexLoadCallback(this, 1);
        requester.sendWithType(context, httpMethod, "https://api.store.example/product/ssmovie/list", paramMap, callback);
	}
}
