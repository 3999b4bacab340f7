/*
 * Builds a vertical table in code: each category adds a title TextView followed by two-cell rows,
 * with a content's title in the left cell and its body in the right. addCategories walks every
 * inner list of every category, while addFirstCategory shows at most the first two items of the
 * first inner list. Both append to the existing children, and nothing in this class removes views,
 * so a second call stacks another table below.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.TableCellTextView;

import java.util.ArrayList;
import java.util.List;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.StoneCategory;
import jp.bravevel.shopchannel.models.StoneContent;

/**
 * 比較表をテーブルで表示するビュー
 */
public class StoneTableView
		extends LinearLayout
{

	////
	////	コンストラクタ
	////


	public StoneTableView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}



	////
	////	メソッド
	////


	/** 封入物を追加します */
	public final void addCategories(ArrayList categories)
	{
		// レイアウトの設定
		LayoutParams params
				= new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Orientation and size are set before the emptiness check, so an empty list still leaves
		// the view vertical and full width. categories must not be null, since size() is called on
		// it.
		setOrientation(VERTICAL);
		setLayoutParams(params);

		// チェック
		if (!(categories.size() > 0))
			return;

		// カテゴリ別
		for (int category = 0; category < categories.size(); category++)
		{
			// カテゴリ名
			StoneCategory stoneCategory = (StoneCategory) categories.get(category);
			setTitle(stoneCategory);

			// 内容の配列。2次元配列で1番目は列、2番目は横展開コンテンツ
			List<List<StoneContent>> stoneCategories = stoneCategory.getStoneTabList();

			// A null or empty tab list adds only the title. Within each inner list, index 0 gets
			// the top margin, so every inner list starts a separated group.
			if (stoneCategories != null && stoneCategories.size() > 0)
			{
				// コンテンツをすべて表示
				// コンテンツ列別
				for (int i = 0; i < stoneCategories.size(); i++)
				{
					// コンテンツリスト
					List<StoneContent> stoneContents = stoneCategories.get(i);

					// チェック
					if (stoneContents == null || stoneContents.size() <= 0)
						continue;

					// コンテンツ横展開別
					for (int j = 0; j < stoneContents.size(); j++)
					{
						// コンテンツ(行ごと)
						StoneContent stoneContent = stoneContents.get(j);

						// 行を追加
						addContentRow(stoneContent, j);
					}
				}
			}
		}
	}



	/** 封入物の最初のカテゴリを追加します */
	public final void addFirstCategory(StoneCategory category)
	{
		// レイアウトの設定
		LayoutParams params
				= new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		setOrientation(VERTICAL);
		setLayoutParams(params);

		// カテゴリ名
		setTitle(category);


		// This guard keeps the get(0) below in range. For example, five contents in the first list
		// still yield just two rows, indices 0 and 1.
		if (category.getStoneTabList() == null || category.getStoneTabList().size() <= 0)
			return;

		// 内容の配列。2次元配列で1番目は列、2番目は横展開コンテンツ
		List<List<StoneContent>> stoneCategories = category.getStoneTabList();

		// 最初の列のみを表示
		// コンテンツ列別
		for (int i = 0; i < 1; i++)
		{
			// コンテンツリスト
			List<StoneContent> stoneContents = stoneCategories.get(i);

			// チェック
			if (stoneContents == null || stoneContents.size() <= 0)
				continue;

			// コンテンツ横展開別(最大2個まで)
			for (int j = 0; j < Math.min(stoneContents.size(), 2); j++)
			{
				// コンテンツ(行ごと)
				StoneContent stoneContent = stoneContents.get(j);

				// 行を追加
				addContentRow(stoneContent, j);
			}
		}

	}



	/* カテゴリ名をセットして表示します */
	private void setTitle(StoneCategory stoneCategory)
	{
		// タイトルテキスト
		String titleText = "";

		// Each present name is prefixed with a newline, so a category with both names shows an
		// empty first line, then the product name, then the detail name. With neither name, an
		// empty TextView is still added.
		if (!TextUtils.isEmpty(stoneCategory.getStoneProductName()))
		{
			titleText += "\n";
			titleText += stoneCategory.getStoneProductName();
		}

		if (!TextUtils.isEmpty(stoneCategory.getStoneDetailName()))
		{
			titleText += "\n";
			titleText += stoneCategory.getStoneDetailName();
		}

		TextView titleTextView = new TextView(getContext());
		titleTextView.setText(titleText);

		titleTextView.setTextColor
				(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black_434343));

		addView(titleTextView);
	}



	/** 行を追加します（line == 0 なら上に余白を付ける） */
	public final void addContentRow(StoneContent stoneContent, int line)
	{
		// 行の１番目かどうか
		boolean isFirstLine = (line == 0) ? true : false;

		LinearLayout layout = new LinearLayout(getContext());

		// Layout margins are in pixels, not dp, so the 20-pixel gap looks different across screen
		// densities.
		LayoutParams params
				= new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// 1番目の行は上に20の余白
		if (isFirstLine)
			params.topMargin = 20;

		layout.setLayoutParams(params);

		// Title と content の２列
		layout.setWeightSum(2.0f);

		// The two cells split the row according to the weight sum of 2 and whatever weights their
		// own layout params carry.
		TableCellTextView leftCell = new TableCellTextView(getContext(), true);

		leftCell.setTextForRow(stoneContent.getStoneTitle());
		layout.addView(leftCell);

		TableCellTextView rightCell = new TableCellTextView(getContext(), false);

		rightCell.setTextForRow(stoneContent.getStoneBody());
		layout.addView(rightCell);

		addView(layout);
	}
	
	
}
