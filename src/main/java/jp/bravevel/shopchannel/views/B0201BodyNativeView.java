/*
 * Builds the search tab's native body: it inflates a fixed layout, wires a banner, three
 * recommendation images, a brand entry and nine category tiles to one click handler, and starts a
 * category list request. Only the constructor that takes a B0201BodyItem inflates and wires
 * anything; the two-argument one just calls super. Each click passes a shared gate on
 * B0201SearchActivity first. It then either starts an activity chosen by the tapped view's id or,
 * for a category tile, hands the tile's index and any fetched banner image to CategoryNavigator.
 */
package jp.bravevel.shopchannel.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0201SearchActivity;
import jp.bravevel.shopchannel.activity.B0401CategoryBrandActivity;
import jp.bravevel.shopchannel.activity.D0101ProgramOnAirActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.core.api.ApiClient;
import jp.bravevel.shopchannel.core.api.service.CategoryService;
import jp.bravevel.shopchannel.core.helper.CategoryNavigator;
import jp.bravevel.shopchannel.core.helper.RxSchedulers;
import jp.bravevel.shopchannel.models.B0201BodyItem;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.top.model.Banner;
import jp.bravevel.shopchannel.top.model.CategoryModel;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.utils.AppLog;

import k.a.a_2;

public class B0201BodyNativeView extends LinearLayout implements View.OnClickListener{

	private Context context;

	private B0201BodyItem bodyItem;

	private String TAG = "B0201BodyNativeView";

	/**
	 * Set only when the category request returns a non-empty list, and null until then; onClick
	 * falls back to an empty banner while it is null.
	 */
	private List<Banner> categoryBanners;

	public B0201BodyNativeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * bodyItem must not be null, since initViews reads its banner flag at once. The layout has to
	 * be inflated before initViews, because every lookup there goes through findViewById on this
	 * view.
	 */
	public B0201BodyNativeView(Context context, AttributeSet attrs,
			int defStyle, B0201BodyItem bodyItem) {
		super(context, attrs, defStyle);
		this.context = context;
		this.bodyItem = bodyItem;

		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.b02_01_body_native, this, true);

		initViews();

	}

	private void initViews(){

		if(bodyItem.getTodayBannerDisplay()){
			// the banner is only clickable while it is shown
			findViewById(R.id.b02_01_image_banner).setOnClickListener(this);
			findViewById(R.id.b02_01_image_banner).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.b02_01_image_banner).setVisibility(View.GONE);
		}

		findViewById(R.id.b02_01_image_recommend1).setOnClickListener(this);
		findViewById(R.id.b02_01_image_recommend2).setOnClickListener(this);
		findViewById(R.id.b02_01_image_recommend3).setOnClickListener(this);

		((TextView)findViewById(R.id.b02_01_include_brand).findViewById(R.id.b02_01_text_search)).setText(context.getString(R.string.B02_01_MenuItemBrand));
		((TextView)findViewById(R.id.b02_01_include_category).findViewById(R.id.b02_01_text_search)).setText(context.getString(R.string.B02_01_MenuItemCategory));
		// The brand and category entries share one included layout, so the same child ids are
		// looked up under each include. Only the brand entry keeps its icon and gets a click
		// listener.
		findViewById(R.id.b02_01_include_brand).findViewById(R.id.b02_01_image_search).setVisibility(View.VISIBLE);
		findViewById(R.id.b02_01_include_category).findViewById(R.id.b02_01_image_search).setVisibility(View.GONE);
		findViewById(R.id.b02_01_include_brand).setOnClickListener(this);

		// Tile order must match the top_category array and the index mapping in onClick: tile01 is
		// index 0 and tile09 is index 8, so the array needs at least nine entries.
		bindCategoryItem(R.id.b02_01_include_category01, R.drawable.ico_cate_jewely, context.getResources().getStringArray(R.array.top_category)[0]);
		bindCategoryItem(R.id.b02_01_include_category02, R.drawable.ico_cate_fashion, context.getResources().getStringArray(R.array.top_category)[1]);
		bindCategoryItem(R.id.b02_01_include_category03, R.drawable.ico_cate_shoes, context.getResources().getStringArray(R.array.top_category)[2]);
		bindCategoryItem(R.id.b02_01_include_category04, R.drawable.ico_cate_cosme, context.getResources().getStringArray(R.array.top_category)[3]);
		bindCategoryItem(R.id.b02_01_include_category05, R.drawable.ico_cate_beauty, context.getResources().getStringArray(R.array.top_category)[4]);
		bindCategoryItem(R.id.b02_01_include_category06, R.drawable.ico_cate_interior, context.getResources().getStringArray(R.array.top_category)[5]);
		bindCategoryItem(R.id.b02_01_include_category07, R.drawable.ico_cate_consumer_electronics, context.getResources().getStringArray(R.array.top_category)[6]);
		bindCategoryItem(R.id.b02_01_include_category08, R.drawable.ico_cate_gourmet, context.getResources().getStringArray(R.array.top_category)[7]);
		bindCategoryItem(R.id.b02_01_include_category09, R.drawable.ico_cate_ticket, context.getResources().getStringArray(R.array.top_category)[8]);
		// A RuntimeException while building or starting the request is logged, so view
		// construction still finishes.
		try {
			getCategoryImageList();
		} catch (final RuntimeException e) {
			AppLog.error(TAG, Log.getStackTraceString(e));
		}
	}

	private void setCategories(CategoryModel categoryModel)throws Exception{
		categoryBanners = categoryModel.getCategories();
	}

	/**
	 * Fills one tile's icon and label and routes its clicks to onClick, which tells the tiles
	 * apart by the include's id.
	 */
	private void bindCategoryItem(int id, int drawableId, String str){
		View v = findViewById(id);

		ImageView image = (ImageView) v.findViewById(R.id.b02_01_image_category);
		TextView text = (TextView) v.findViewById(R.id.b02_01_text_category);

		image.setImageResource(drawableId);
		text.setText(str);

		v.setOnClickListener(this);
    }

	@SuppressLint("CheckResult")
	private void getCategoryImageList() {
		// The first lambda throws when the list is null or empty. The second stores the list
		// through setCategories, and the third only logs, so nothing here changes categoryBanners
		// on failure.
		new ApiClient.Builder(context, "https://www.store.example/").build().create(CategoryService.class).getCategories().d(RxSchedulers.applySchedulers())
				.h(categoryModel -> {
					if (categoryModel.getCategories() == null || categoryModel.getCategories().isEmpty()) {
						throw new RuntimeException();
					}
				}).n(categoryModel -> setCategories(categoryModel), err -> {
					a_2.d("init data").a("categories banner fail");
				});
	}

	@Override
	public void onClick(View v) {
		// The first tap passes and disables further clicks through B0201SearchActivity; any tap
		// while clicks are disabled is dropped before anything else runs.
		if (B0201SearchActivity.isClickEnabled()) {
			B0201SearchActivity.disableClick();
		} else {
			return;
		}

		Intent it = null;
		int idx = -1;
		SearchProdParams searchParams = null;
		String title = "";
		int id = v.getId();

		// Maps a category tile to index 0 to 8. Every other view keeps idx at -1 and skips the
		// CategoryNavigator step at the end.
		if (id == R.id.b02_01_include_category01){
			idx = 0;
		} else if (id == R.id.b02_01_include_category02){
			idx = 1;
		} else if (id == R.id.b02_01_include_category03){
			idx = 2;
		} else if (id == R.id.b02_01_include_category04){
			idx = 3;
		} else if (id == R.id.b02_01_include_category05){
			idx = 4;
		} else if (id == R.id.b02_01_include_category06){
			idx = 5;
		} else if (id == R.id.b02_01_include_category07){
			idx = 6;
		} else if (id == R.id.b02_01_include_category08){
			idx = 7;
		} else if (id == R.id.b02_01_include_category09){
			idx = 8;
		}

		if (id == R.id.b02_01_image_banner) {
			it = new Intent(context, TopTabViewPagerActivity.class);
			// CLEAR_TOP returns to an existing TopTabViewPagerActivity in the stack instead of
			// starting another one.
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			it.putExtra("customAction", "todayScroll");
		} else {
			if (id == R.id.b02_01_include_brand){
				it = new Intent(getContext().getApplicationContext(), B0401CategoryBrandActivity.class);
			} else if (id == R.id.b02_01_image_recommend1){
				// First recommendation: a product search with preview 0, fixed condition and icon
				// codes, and sort 0. The title is a string resource with its newlines stripped, so
				// "A\nB" becomes "AB".
				SearchProdParams params= new SearchProdParams();
				it = new Intent(getContext(),SearchProductActivity.class);

				params.setPreview(0);
				{
					params.setWebcondId("kikanP");
				}
				{
					params.setIcon("000009");
				}

				params.setSort(String.valueOf(0));
				title = getContext().getString(R.string.A01_01_recommend);
				title = title.replace("\n", "");
				searchParams = params;

			} else if (id == R.id.b02_01_image_recommend2){
				// The second recommendation opens the on-air program screen with no extras.
				it = new Intent(getContext(), D0101ProgramOnAirActivity.class);
			} else if (id == R.id.b02_01_image_recommend3){
				// The third recommendation builds the same kind of search but sets no sort, and
				// uses its title as the resource gives it.
				SearchProdParams params= new SearchProdParams();
				it = new Intent(getContext(),SearchProductActivity.class);

				params.setPreview(0);
				{
					params.setWebcondId("newA");
				}
				{
					params.setIcon("000001");
				}
				title = getContext().getString(R.string.B02_01_MenuItemNew);
				searchParams = params;
			}
			// category items start no activity here; they are opened through CategoryNavigator below
		}

		// Extras are attached only when set. searchParams is null and the title is empty for the
		// banner, brand and program targets, so those intents carry only what was set above.
		if(it!=null){
			if (searchParams!=null) {
				it.putExtra("EX_SEARCH_PROD_PARAMS", searchParams);
			}
			if (!TextUtils.isEmpty(title)){
				it.putExtra("EX_TITLE_BAR", title);
			}

			context.startActivity(it);
		}
		// The banner image is taken from the fetched list by the same index and stays empty when
		// the list is missing or too short; idx 8 with a six-entry list passes "".
		if(-1<idx){
			String banner = "";

			if(categoryBanners!=null && !categoryBanners.isEmpty()){
				if (categoryBanners!=null && !categoryBanners.isEmpty()){
					if (idx < categoryBanners.size()){
						banner =  categoryBanners.get(idx).getImage();
					}
				}
			}
			CategoryNavigator.openCategory(v, idx, banner);
		}
	}
}
