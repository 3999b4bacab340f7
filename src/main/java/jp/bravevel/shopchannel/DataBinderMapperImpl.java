/*
 * Turns an inflated root view and its R.layout id into a ViewDataBinding for this app's data-bound
 * layouts. getDataBinder translates the id through layoutIds into a small internal constant and
 * requires the root's tag to equal that layout's "layout/<name>_0" string. It then either hands
 * the view to a binding constructor, or gathers child views with ViewDataBinding.mapBindings into
 * a fixed-size array, builds the binding, clears marker tags, attaches the binding to the root and
 * calls invalidateAll. getLayoutId maps a tag string back to a layout id through LayoutTagMap, and
 * collectDependencies supplies the base-adapters mapper alongside this one.
 */
package jp.bravevel.shopchannel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.databinding.BannerBinding;
import app.databinding.CaptionBinding;
import app.databinding.CategoryItemBinding;
import app.databinding.EditKeyWordBinding;
import app.databinding.LabelBinding;
import app.databinding.NoticeItemBinding;
import app.databinding.NotificationBinding;
import app.databinding.NowOnAirItemBinding;
import app.databinding.NowOnAirItemBinding2;
import app.databinding.ProdExpandBinding;
import app.databinding.ProductItemBinding;
import app.databinding.ProductItemBinding2;
import app.databinding.SearchResultItemBinding;
import app.databinding.ShopItemBinding;
import app.databinding.SuggestionLayoutBinding;
import app.databinding.TodaysProductBinding;
import app.databinding.TopBannerBinding;
import app.databinding.SuggestionLayoutBindingBase;
import app.databinding.TopPageBinding;
import app.databinding.TopPageBinding2;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import jp.bravevel.shopchannel.views.EditKeyWordLayout;
import jp.bravevel.shopchannel.views.ProdIconLayout;
import jp.bravevel.shopchannel.views.TextViewStrike;
import jp.bravevel.shopchannel.views.common.MaxLengthEditText;

import app.binding.LayoutTagMap;

/**
 * Maps this app's layout resource ids to binding objects. For layouts missing from layoutIds,
 * both getDataBinder methods return null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats anything not above 0 as an unknown layout.
   */
  private static final int LAYOUT_A01_03NOTICEBANNERITEMLAYOUT = 1;

  /**
   * The put calls and switch labels refer to these constants by name, so renumbering changes
   * nothing else as long as the values stay distinct and above 0. Two equal values would fail
   * compilation as duplicate case labels in getDataBinder.
   */
  private static final int LAYOUT_A01_03NOTICEITEMLAYOUT = 2;

  private static final int LAYOUT_A0103NOTICELAYOUT = 3;

  private static final int LAYOUT_A01FEATUREEVENTITEM = 4;

  private static final int LAYOUT_A01TOPIMPORTANTNOTICETEXTVIEW = 5;

  private static final int LAYOUT_EDITKEYWORDLAYOUT = 6;

  private static final int LAYOUT_H0101FAVORITEITEM = 7;

  private static final int LAYOUT_PRODUCTLISTITEM = 8;

  private static final int LAYOUT_RECYCLERCATEGORYITEM = 9;

  private static final int LAYOUT_RECYCLERONAIRNODATA = 10;

  private static final int LAYOUT_RECYCLERONAIRPRODUCT = 11;

  private static final int LAYOUT_RECYCLERPRODDETAILITEM = 12;

  private static final int LAYOUT_RECYCLERPRODUCTEXPAND = 13;

  private static final int LAYOUT_RECYCLERTITLEITEM = 14;

  private static final int LAYOUT_RECYCLERTODAYSITEM = 15;

  private static final int LAYOUT_RECYCLERTOPTABBANNER = 16;

  private static final int LAYOUT_SUGGESTIONLAYOUT = 17;

  private static final int LAYOUT_TOPNEWACTIVITY = 18;

  /**
   * Adding a layout takes a new constant here, a put in the static block and a case in
   * getDataBinder. SparseIntArray grows past its initial capacity, so the 19 passed below is a
   * sizing hint rather than a limit.
   */
  private static final int LAYOUT_TOPTOPFRAGMENT = 19;

  /**
   * Capacity 19 equals the number of entries put below. Keys are R.layout ids and values are the
   * LAYOUT_ constants that getDataBinder switches on.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(19);

  static {
    // A layout needs both an entry here and a case in getDataBinder. Without an entry here, getDataBinder
    // returns null even if a case exists.
    layoutIds.put(R.layout.a01_03_notice_banner_item_layout, LAYOUT_A01_03NOTICEBANNERITEMLAYOUT);
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // put calls has no effect on lookups. Putting the same R.layout key twice would keep only the
    // later value.
    layoutIds.put(R.layout.a01_03_notice_item_layout, LAYOUT_A01_03NOTICEITEMLAYOUT);
    layoutIds.put(R.layout.a01_03_notice_layout, LAYOUT_A0103NOTICELAYOUT);
    layoutIds.put(R.layout.a01_feature_event_item, LAYOUT_A01FEATUREEVENTITEM);
    layoutIds.put(R.layout.a01_top_important_notice_text_view, LAYOUT_A01TOPIMPORTANTNOTICETEXTVIEW);
    layoutIds.put(R.layout.edit_key_word_layout, LAYOUT_EDITKEYWORDLAYOUT);
    layoutIds.put(R.layout.h0101_favorite_item, LAYOUT_H0101FAVORITEITEM);
    layoutIds.put(R.layout.product_list_item, LAYOUT_PRODUCTLISTITEM);
    layoutIds.put(R.layout.recycler_category_item, LAYOUT_RECYCLERCATEGORYITEM);
    layoutIds.put(R.layout.recycler_on_air_nodata, LAYOUT_RECYCLERONAIRNODATA);
    layoutIds.put(R.layout.recycler_on_air_product, LAYOUT_RECYCLERONAIRPRODUCT);
    layoutIds.put(R.layout.recycler_prod_detail_item, LAYOUT_RECYCLERPRODDETAILITEM);
    layoutIds.put(R.layout.recycler_product_expand, LAYOUT_RECYCLERPRODUCTEXPAND);
    layoutIds.put(R.layout.recycler_title_item, LAYOUT_RECYCLERTITLEITEM);
    layoutIds.put(R.layout.recycler_todays_item, LAYOUT_RECYCLERTODAYSITEM);
    layoutIds.put(R.layout.recycler_top_tab_banner, LAYOUT_RECYCLERTOPTABBANNER);
    layoutIds.put(R.layout.suggestion_layout, LAYOUT_SUGGESTIONLAYOUT);
    layoutIds.put(R.layout.top_new_activity, LAYOUT_TOPNEWACTIVITY);
    // After this block runs, layoutIds.get(R.layout.top_top_fragment) returns 19, which selects
    // the last case in getDataBinder.
    layoutIds.put(R.layout.top_top_fragment, LAYOUT_TOPTOPFRAGMENT);
  }

  /**
   * Returns a new one-element list on each call. The data binding runtime also consults the
   * mappers returned here, so layouts handled by the base-adapters mapper need no entries in
   * layoutIds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves in three steps: the layoutIds lookup, a tag check, then one case per internal
   * constant. Each case either returns a new binding or throws IllegalArgumentException, so null
   * comes back only for ids missing from layoutIds. For example, an id never put into layoutIds
   * gives 0, the if is skipped, the view's tag is never read and the method returns null. The
   * component argument goes unused. Each binding gets null in its component position or comes from
   * a single-argument constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Read once before the switch. For any known layout, a missing tag throws RuntimeException
      // here, while a non-null but wrong tag reaches the IllegalArgumentException of its case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each tag comparison calls equals on the string literal. A non-String tag, such as an
      // Integer, fails the match and leads to the case's IllegalArgumentException rather than a
      // ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_A01_03NOTICEBANNERITEMLAYOUT: {
          if("layout/a01_03_notice_banner_item_layout_0".equals(tag)) {
            // Requests 2 slots, and the index map supplied by BannerBinding decides which view id
            // lands in which slot. Here slot 0 holds the root FrameLayout and slot 1 the banner
            // image. The casts throw ClassCastException if the layout's views are of other types.
            Object[] mappedViews = ViewDataBinding.mapBindings(null, view, 2, null, BannerBinding.Companion.getIndexByViewId());
            ImageView bannerImage = (ImageView) mappedViews[1];
            BannerBinding binding = new BannerBinding(null, view, bannerImage);
            // -1L has all 64 bits set. It is applied before the tags are cleared, and
            // invalidateAll runs last, after the root tag is attached.
            binding.setDirtyFlags(-1L);
            ((FrameLayout) mappedViews[0]).setTag(null);
            // Cases using setRootTag store the binding through ViewDataBinding. The others call
            // view.setTag(R.id.dataBinding, binding) directly.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Reached for any non-null tag other than the exact expected string. The message
          // includes the received tag to show what was found instead.
          throw new IllegalArgumentException("The tag for a01_03_notice_banner_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_A01_03NOTICEITEMLAYOUT: {
          if("layout/a01_03_notice_item_layout_0".equals(tag)) {
            // This case does no mapping, flag setting or tag handling itself; all of it is left to
            // the NoticeItemBinding(View) constructor. The same holds for the other
            // single-argument cases below.
            return new NoticeItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for a01_03_notice_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_A0103NOTICELAYOUT: {
          if("layout/a01_03_notice_layout_0".equals(tag)) {
            // Fifteen slots, indices 0 to 14. Slot 0 is the NestedScrollView, and the constructor
            // receives ten of the views in its own parameter order, which differs from slot order.
            Object[] mappedViews = ViewDataBinding.mapBindings(null, view, 15, null, NotificationBinding.Companion.getIndexByViewId());
            ConstraintLayout noticeArea = (ConstraintLayout) mappedViews[9];
            RecyclerView noticeList = (RecyclerView) mappedViews[12];
            TextView noticeTitle = (TextView) mappedViews[11];
            View divider = (View) mappedViews[10];
            Button moreButton = (Button) mappedViews[8];
            ConstraintLayout importantArea = (ConstraintLayout) mappedViews[6];
            TextView importantTitle = (TextView) mappedViews[7];
            NestedScrollView scrollView = (NestedScrollView) mappedViews[0];
            Button importantMoreButton = (Button) mappedViews[5];
            ConstraintLayout bannerArea = (ConstraintLayout) mappedViews[3];
            TextView bannerTitle = (TextView) mappedViews[4];
            ConstraintLayout headerArea = (ConstraintLayout) mappedViews[1];
            RecyclerView bannerList = (RecyclerView) mappedViews[2];
            ProgressBar progressBar = (ProgressBar) mappedViews[14];
            FrameLayout progressFrame = (FrameLayout) mappedViews[13];
            NotificationBinding binding = new NotificationBinding(null, view, noticeArea, noticeList, divider,
                moreButton, importantArea, scrollView, importantMoreButton, bannerArea, bannerList, progressFrame);
            binding.setDirtyFlags(-1L);
            binding.scrollView.setTag(null);
            // Unlike the setRootTag cases, this stores the binding under the R.id.dataBinding key.
            // A keyed tag is kept apart from a view's plain tag, so this store does not touch the
            // value checked at the top of the method.
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for a01_03_notice_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_A01FEATUREEVENTITEM: {
          if("layout/a01_feature_event_item_0".equals(tag)) {
            // Seven slots, with the index map read from SearchResultItemBinding's static
            // VIEW_ID_MAP rather than a Companion getter. Slot 0 is the root LinearLayout, and
            // slots 1 to 6 feed the constructor.
            Object[] mappedViews = ViewDataBinding.mapBindings(null, view, 7, null, SearchResultItemBinding.VIEW_ID_MAP);
            TextView titleText = (TextView) mappedViews[2];
            TextView subText = (TextView) mappedViews[5];
            TextView noteText = (TextView) mappedViews[6];
            ImageView iconImage = (ImageView) mappedViews[3];
            ImageView eventImage = (ImageView) mappedViews[1];
            TextView detailText = (TextView) mappedViews[4];
            SearchResultItemBinding binding = new SearchResultItemBinding(null, view, titleText, subText, noteText,
                iconImage, eventImage, detailText);
            // This binding class exposes its flags setter as setMDirtyFlags. It still receives -1L
            // before the tags are cleared and invalidateAll runs.
            binding.setMDirtyFlags(-1L);
            ((LinearLayout) mappedViews[0]).setTag(null);
            // Besides slot 0, two more views reached through the binding's getters have their tags
            // cleared. Those getters must return non-null views here, or the setTag call throws
            // NullPointerException.
            binding.getOffRateTextView().setTag(null);
            binding.getProdTypeImageView().setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for a01_feature_event_item is invalid. Received: " + tag);
        }
        case  LAYOUT_A01TOPIMPORTANTNOTICETEXTVIEW: {
          if("layout/a01_top_important_notice_text_view_0".equals(tag)) {
            // With one slot and no index map, the array holds just the TextView at index 0, which
            // is passed straight to the constructor.
            TextView noticeText = (TextView) ViewDataBinding.mapBindings(null, view, 1, null, null)[0];
            CaptionBinding binding = new CaptionBinding(null, view, noticeText);
            binding.setMDirtyFlags(-1L);
            binding.getLabel().setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for a01_top_important_notice_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITKEYWORDLAYOUT: {
          if("layout/edit_key_word_layout_0".equals(tag)) {
            // Four slots. Only slot 0, the root LinearLayout, is passed on, and the binding
            // exposes it as binding.layout, whose tag is cleared next.
            Object[] mappedViews = ViewDataBinding.mapBindings(null, view, 4, null, EditKeyWordBinding.Companion.getSViewsWithIds());
            Button searchButton = (Button) mappedViews[3];
            MaxLengthEditText keyWordEdit = (MaxLengthEditText) mappedViews[1];
            ImageView clearImage = (ImageView) mappedViews[2];
            LinearLayout keyWordLayout = (LinearLayout) mappedViews[0];
            EditKeyWordBinding binding = new EditKeyWordBinding(null, view, keyWordLayout);
            binding.setDirtyFlags(-1L);
            binding.layout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for edit_key_word_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_H0101FAVORITEITEM: {
          if("layout/h0101_favorite_item_0".equals(tag)) {
            // Fourteen slots are mapped, and the constructor receives only the root view and 0.
            // The flags are then set by writing the mDirtyFlags field directly instead of through
            // a setter.
            Object[] mappedViews = ViewDataBinding.mapBindings(null, view, 14, null, ShopItemBinding.sIdIndexes);
            ImageView productImage = (ImageView) mappedViews[2];
            LinearLayout priceLayout = (LinearLayout) mappedViews[5];
            LinearLayout imageLayout = (LinearLayout) mappedViews[1];
            ProgressBar imageProgress = (ProgressBar) mappedViews[3];
            TextView labelText = (TextView) mappedViews[4];
            TextView priceText = (TextView) mappedViews[8];
            TextViewStrike originalPrice = (TextViewStrike) mappedViews[9];
            TextView discountText = (TextView) mappedViews[10];
            TextView taxText = (TextView) mappedViews[11];
            TextView nameText = (TextView) mappedViews[6];
            TextView pointText = (TextView) mappedViews[12];
            TextView codeText = (TextView) mappedViews[7];
            TextView statusText = (TextView) mappedViews[13];
            ShopItemBinding binding = new ShopItemBinding(null, view, 0);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) mappedViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for h0101_favorite_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTLISTITEM: {
          if("layout/product_list_item_0".equals(tag)) {
            // Twenty-four slots, indices 0 to 23. As in the favorite item case, the binding is
            // built from the root view and 0 alone, and slot 0's LinearLayout is the view whose
            // tag is cleared.
            Object[] mappedViews = ViewDataBinding.mapBindings(null, view, 24, null, ProductItemBinding.Companion.getIndexByViewId());
            FrameLayout overlayFrame = (FrameLayout) mappedViews[22];
            ImageView overlayImage = (ImageView) mappedViews[23];
            ImageView productImage = (ImageView) mappedViews[2];
            LinearLayout infoLayout = (LinearLayout) mappedViews[5];
            LinearLayout imageLayout = (LinearLayout) mappedViews[1];
            ProdIconLayout iconLayout = (ProdIconLayout) mappedViews[8];
            ProdIconLayout subIconLayout = (ProdIconLayout) mappedViews[9];
            ProgressBar imageProgress = (ProgressBar) mappedViews[4];
            TextView priceText = (TextView) mappedViews[12];
            TextViewStrike originalPrice = (TextViewStrike) mappedViews[13];
            TextView discountText = (TextView) mappedViews[14];
            TextView taxText = (TextView) mappedViews[15];
            TextView codeText = (TextView) mappedViews[11];
            TextView nameText = (TextView) mappedViews[6];
            TextView pointText = (TextView) mappedViews[16];
            TextView brandText = (TextView) mappedViews[10];
            TextView catchText = (TextView) mappedViews[7];
            TextView shippingText = (TextView) mappedViews[17];
            LinearLayout reviewLayout = (LinearLayout) mappedViews[18];
            RatingBar reviewRating = (RatingBar) mappedViews[19];
            TextView reviewCount = (TextView) mappedViews[21];
            TextView reviewScore = (TextView) mappedViews[20];
            ImageView badgeImage = (ImageView) mappedViews[3];
            ProductItemBinding binding = new ProductItemBinding(null, view, 0);
            binding.setDirtyFlags(-1L);
            ((LinearLayout) mappedViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for product_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERCATEGORYITEM: {
          if("layout/recycler_category_item_0".equals(tag)) {
            return new CategoryItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for recycler_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERONAIRNODATA: {
          if("layout/recycler_on_air_nodata_0".equals(tag)) {
            return new NowOnAirItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for recycler_on_air_nodata is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERONAIRPRODUCT: {
          if("layout/recycler_on_air_product_0".equals(tag)) {
            return new NowOnAirItemBinding2(view);
          }
          throw new IllegalArgumentException("The tag for recycler_on_air_product is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERPRODDETAILITEM: {
          if("layout/recycler_prod_detail_item_0".equals(tag)) {
            // Fourteen slots, taken from ProductItemBinding2's static VIEW_ID_MAP. All fourteen
            // views, slot 0 included, go to the constructor, and four of them are then fetched
            // back through getters to clear their tags.
            Object[] mappedViews = ViewDataBinding.mapBindings(null, view, 14, null, ProductItemBinding2.VIEW_ID_MAP);
            ImageView subImage = (ImageView) mappedViews[4];
            ImageView detailImage = (ImageView) mappedViews[1];
            LinearLayout ratingLayout = (LinearLayout) mappedViews[11];
            LinearLayout detailLayout = (LinearLayout) mappedViews[0];
            RatingBar ratingBar = (RatingBar) mappedViews[12];
            TextView ratingText = (TextView) mappedViews[10];
            TextView priceText = (TextView) mappedViews[5];
            TextView reviewCount = (TextView) mappedViews[13];
            TextView taxText = (TextView) mappedViews[6];
            TextView pointText = (TextView) mappedViews[9];
            TextView shippingText = (TextView) mappedViews[8];
            TextView detailText = (TextView) mappedViews[3];
            TextView noteText = (TextView) mappedViews[7];
            TextView detailTitle = (TextView) mappedViews[2];
            ProductItemBinding2 binding = new ProductItemBinding2(null, view, subImage, detailImage, ratingLayout,
                detailLayout, ratingBar, ratingText, priceText, reviewCount, taxText, pointText, shippingText,
                detailText, noteText, detailTitle);
            binding.setMDirtyFlags(-1L);
            binding.getProductImage().setTag(null);
            binding.getProdNoLayout().setTag(null);
            binding.getOffRateText().setTag(null);
            binding.getPriceText().setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for recycler_prod_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERPRODUCTEXPAND: {
          if("layout/recycler_product_expand_0".equals(tag)) {
            // Three slots: slot 0 is a LinearLayout, slot 1 a FrameLayout and slot 2 a TextView.
            // All three are handed to the constructor, after which binding.expandLayout has its
            // tag cleared.
            Object[] mappedViews = ViewDataBinding.mapBindings(null, view, 3, null, ProdExpandBinding.Companion.getSViewsWithIds());
            FrameLayout expandFrame = (FrameLayout) mappedViews[1];
            LinearLayout expandLayout = (LinearLayout) mappedViews[0];
            TextView expandText = (TextView) mappedViews[2];
            ProdExpandBinding binding = new ProdExpandBinding(null, view, expandFrame, expandLayout, expandText);
            binding.setDirtyFlags(-1L);
            binding.expandLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for recycler_product_expand is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERTITLEITEM: {
          if("layout/recycler_title_item_0".equals(tag)) {
            return new LabelBinding(view);
          }
          throw new IllegalArgumentException("The tag for recycler_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERTODAYSITEM: {
          if("layout/recycler_todays_item_0".equals(tag)) {
            return new TodaysProductBinding(view);
          }
          throw new IllegalArgumentException("The tag for recycler_todays_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERTOPTABBANNER: {
          if("layout/recycler_top_tab_banner_0".equals(tag)) {
            // Two slots, both passed to the constructor: slot 0 a FrameLayout and slot 1 an
            // ImageView. The tag of binding.bannerContainer is cleared afterwards.
            Object[] mappedViews = ViewDataBinding.mapBindings(null, view, 2, null, TopBannerBinding.Companion.getSViewsWithIds());
            FrameLayout bannerFrame = (FrameLayout) mappedViews[0];
            ImageView bannerImage = (ImageView) mappedViews[1];
            TopBannerBinding binding = new TopBannerBinding(null, view, bannerFrame, bannerImage);
            binding.setDirtyFlags(-1L);
            binding.bannerContainer.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for recycler_top_tab_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_SUGGESTIONLAYOUT: {
          if("layout/suggestion_layout_0".equals(tag)) {
            // Three slots. Only slot 0, the LinearLayout, goes to the constructor, and
            // binding.suggestionLayout then has its tag cleared.
            Object[] mappedViews = ViewDataBinding.mapBindings(null, view, 3, null, SuggestionLayoutBinding.Companion.getIndexByViewId());
            ListView suggestionList = (ListView) mappedViews[2];
            TextView suggestionTitle = (TextView) mappedViews[1];
            LinearLayout suggestionLayout = (LinearLayout) mappedViews[0];
            SuggestionLayoutBinding binding = new SuggestionLayoutBinding(null, view, suggestionLayout);
            binding.setDirtyFlags(-1L);
            binding.suggestionLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for suggestion_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPNEWACTIVITY: {
          if("layout/top_new_activity_0".equals(tag)) {
            // Passing the included-layouts table lets mapBindings put an included layout's binding
            // into the array, which is why slot 3 is cast to SuggestionLayoutBindingBase rather
            // than a View type. Twenty-two slots, indices 0 to 21, are requested.
            Object[] mappedViews = ViewDataBinding.mapBindings(null, view, 22, TopPageBinding.Companion.getIncludedLayouts(),
                TopPageBinding.Companion.getIndexByViewId());
            EditKeyWordLayout keyWordLayout = (EditKeyWordLayout) mappedViews[12];
            SuggestionLayoutBindingBase headerBinding = (SuggestionLayoutBindingBase) mappedViews[3];
            ViewFlipper noticeFlipper = (ViewFlipper) mappedViews[14];
            Button favoriteButton = (Button) mappedViews[7];
            LinearLayout buttonLayout = (LinearLayout) mappedViews[9];
            Button cartButton = (Button) mappedViews[8];
            Button menuButton = (Button) mappedViews[5];
            Button searchButton = (Button) mappedViews[6];
            TextView noticeText = (TextView) mappedViews[17];
            ImageView logoImage = (ImageView) mappedViews[11];
            TextView onAirTitle = (TextView) mappedViews[19];
            ConstraintLayout onAirLayout = (ConstraintLayout) mappedViews[10];
            TextView onAirTime = (TextView) mappedViews[18];
            TextView onAirName = (TextView) mappedViews[20];
            LinearLayout headerLayout = (LinearLayout) mappedViews[4];
            TextView tabTitle = (TextView) mappedViews[16];
            SmartTabLayout tabLayout = (SmartTabLayout) mappedViews[15];
            ViewPager viewPager = (ViewPager) mappedViews[21];
            ViewFlipper bannerFlipper = (ViewFlipper) mappedViews[13];
            TopPageBinding binding = new TopPageBinding(null, view, keyWordLayout, headerBinding, noticeFlipper,
                favoriteButton, buttonLayout, cartButton, menuButton, searchButton, noticeText, logoImage,
                onAirTitle, onAirTime, onAirName, tabTitle, tabLayout, viewPager, bannerFlipper);
            binding.setDirtyFlags(-1L);
            // Points the included binding's containingBinding back at this binding. The null check
            // skips the link when nestedBinding is null, so the rest of the setup still runs.
            ViewDataBinding included = binding.nestedBinding;
            if (included != null) {
              included.containingBinding = binding;
            }
            ((LinearLayout) mappedViews[0]).setTag(null);
            ((FrameLayout) mappedViews[1]).setTag(null);
            if (mappedViews[2] != null) {
              ListView suggestionList = (ListView) mappedViews[2];
            }
            // Slots 0 and 1 had their tags cleared above. setRootTag then attaches the binding,
            // and invalidateAll runs only after the nested binding has been linked.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for top_new_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPTOPFRAGMENT: {
          if("layout/top_top_fragment_0".equals(tag)) {
            // As in the other single-argument cases, all setup is left to the
            // TopPageBinding2(View) constructor.
            return new TopPageBinding2(view);
          }
          throw new IllegalArgumentException("The tag for top_top_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId. The switch covers all nineteen
    // internal constants, and each case returns or throws.
    return null;
  }

  /**
   * For a non-empty array whose layout id is known, the first view's tag is checked and a missing
   * tag throws. Apart from that, this method returns null for every input and builds no binding
   * from an array of root views.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // Returning here keeps views[0] from throwing ArrayIndexOutOfBoundsException on an empty
    // array. A null array would instead throw NullPointerException at this length check.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other roots in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Looks the tag up in LayoutTagMap.layoutTags and unboxes the Integer, returning 0 when there is
   * no entry. For example, a tag absent from the map gives 0, the same value layoutIds.get returns
   * for an unknown id. A map value that is not an Integer throws ClassCastException at the cast.
   */
  @Override
  public int getLayoutId(String tag) {
    final Integer tmpVal = (Integer) LayoutTagMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

}
