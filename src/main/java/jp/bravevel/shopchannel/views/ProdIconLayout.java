/*
 * Places product icons in a grid inside a FrameLayout using absolute margins, then loads their
 * images with Glide. setProdIcons sorts the list and calls layoutIcons. layoutIcons hides every
 * child, waits for a measured width when needed, and works out the column count. It then reuses or
 * inflates one item view per icon and positions it by row and column. Each item's image view
 * carries its progress bar as its tag until loadIcon takes it. loadIcon starts the Glide request
 * for one index, and layoutIcons begins with index zero.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui2.ProdIconLoadListener;

import com.bumptech.glide.Glide;

import app.listeners.LayoutListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdIcon;

import util.AppUtils;

public class ProdIconLayout extends FrameLayout {
    public final int itemHeight;
    public final int itemWidth;
    public final LayoutInflater inflater;
    public int layoutWidth;
    public int columns;
    /**
     * Rebuilt on every layoutIcons call and indexed the same way as prodIcons.
     */
    public final ArrayList<ProdIconImageView> iconViews = new ArrayList<>();
    public final ArrayList<String> iconTitles = new ArrayList<>();
    /**
     * Filled with itemWidth once per icon in setProdIcons.
     */
    public final ArrayList<Integer> iconWidths = new ArrayList<>();
    public final ArrayList<Integer> rowStartList = new ArrayList<>();
    public List<ProdIcon> prodIcons;

    public ProdIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = (int) context.getResources().getDimension(R.dimen.prod_icon_width);
        itemHeight = (int) context.getResources().getDimension(R.dimen.prod_icon_height);
        inflater = LayoutInflater.from(context);
    }

    public final void layoutIcons() {
        // A null or empty list hides the whole layout.
        if (prodIcons == null || prodIcons.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // 既存のビューを一旦全部非表示に
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
        // 幅が確定していなければレイアウト後に再実行
        if (getWidth() == 0) {
            ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new LayoutListener(this, 3));
            return;
        } else {
            layoutWidth = getWidth();
        }
        // 一段に入るアイコンの個数を求める
        int itemWidth = this.itemWidth;
        // The column count is computed only once, and later calls keep it even if the width
        // changes. Example: width 1080 and itemWidth 200 give 5 columns.
        if (columns == 0) {
            columns = getWidth() / itemWidth;
        }
        final int columns = this.columns;

        iconViews.clear();
        if (prodIcons != null && prodIcons.size() != 0) {
            setVisibility(VISIBLE);
            for (int index = 0; index < prodIcons.size(); index++) {
                // When the width is smaller than one item, columns is 0 and every index is
                // skipped, so no icon is placed.
                if (this.columns == 0)
                    continue;
                // 項目が対象ではないときスキップ
                if (prodIcons == null || prodIcons.size() <= index)
                    continue;
                // 列。一列の最大要素数に、現在表示する要素の個数がいくつ入るか
                int columnPosition = index % columns;
                // 行。{column}ずつ列に並び、現在の要素がどの行に入るか
                int rowPosition = index / columns;

                ViewGroup layout = (ViewGroup) getChildAt(columnPosition);
                // Children are matched to icons by index, so only the positions past the current
                // child count are inflated.
                if (index < getChildCount()) {
                    layout = (ViewGroup) getChildAt(index);
                } else {
                    layout = (ViewGroup) inflater.inflate(R.layout.prod_icon_img_item, null);
                    addView(layout);
                }
                layout.setVisibility(View.VISIBLE);
                LayoutParams layoutParams = (LayoutParams) layout.getLayoutParams();
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.height = itemHeight;
                layoutParams.leftMargin = columnPosition * itemWidth;
                layoutParams.topMargin = rowPosition * layoutParams.height;
                layoutParams.gravity = Gravity.TOP;
                layout.setLayoutParams(layoutParams);

                final ProdIconImageView prodIconImageView = (ProdIconImageView) layout.getChildAt(0);
                final ProgressBar progressBar = (ProgressBar) layout.getChildAt(1);
                // The progress bar rides on the image view's tag so loadIcon can reach it from the
                // image view alone.
                prodIconImageView.setTag(progressBar);

                iconViews.add(index, prodIconImageView);
            }
            //アイコンのロード開始
            loadIcon(0);
        }
    }

    public final void loadIcon(int index) {
        if (iconViews == null || prodIcons == null)
            return;
        // Out-of-range indices return quietly, so a request for the index past the last icon ends
        // without error.
        if (prodIcons.size() <= index || iconViews.size() <= index)
            return;

        final ProdIconImageView imageView = iconViews.get(index);
        final ProgressBar progressBar = imageView.getTag() instanceof ProgressBar ? (ProgressBar) imageView.getTag() : null;
        // The tag is cleared once it is read, so the bar is handed to the load listener only once
        // per layout.
        imageView.setTag(null);

        Glide.with(this).load(AppUtils.toImageUrl(prodIcons.get(index).getIconImg()))
                .listener(new ProdIconLoadListener(this, progressBar, imageView, index))
                .into(imageView);
    }

    public void setProdIcons(List<ProdIcon> prodIcons) {
        iconWidths.clear();
        // A null argument leaves an empty list, so layoutIcons hides the layout.
        this.prodIcons = new ArrayList<>();
        if (prodIcons != null) {
            // The caller's list is kept and sorted in place by ProdIcon's natural order, so the
            // caller sees the new order too.
            this.prodIcons = prodIcons;
            for (int i = 0; i < prodIcons.size(); i++) {
                iconWidths.add(Integer.valueOf(itemWidth));
            }
            Collections.sort(this.prodIcons);
        }

        layoutIcons();
    }
}
