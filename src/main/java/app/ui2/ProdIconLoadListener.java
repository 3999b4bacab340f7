/*
 * Glide callbacks that load a layout's product icons one by one and place them in wrapped rows.
 * Success and failure both hide the progress bar and call loadIcon(index + 1), so the next load
 * starts only after this one ends. On success the icon is sized to itemHeight and its width is
 * stored in iconWidths. rowStartList, every child's margins and the layout height are then
 * recomputed from all stored widths.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import jp.bravevel.shopchannel.views.ProdIconImageView;
import jp.bravevel.shopchannel.views.ProdIconLayout;

public final class ProdIconLoadListener implements RequestListener
{
    // 画像をロード中のプログレス
    public final ProgressBar progressBar;
    // アイコンを並べるレイアウト
    public final ProdIconLayout layout;
    // 商品アイコンのインデックス
    public final int index;
    // 商品アイコンのイメージ
    public final ProdIconImageView iconView;

    public ProdIconLoadListener(ProdIconLayout layout, ProgressBar progressBar, ProdIconImageView iconView, int index) {
        this.layout = layout;
        this.progressBar = progressBar;
        this.iconView = iconView;
        this.index = index;
    }

    @Override
    public boolean onLoadFailed(GlideException loadError, Object model, Target loadRequest, boolean isFirstResource) {
        // On failure the progress is hidden and the next icon is requested, so the loading
        // chain continues.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        this.layout.loadIcon(index + 1);
        // Returning false lets Glide go on to the target's own failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Object drawable, Object nullable, Target loadRequest, DataSource dataSource, boolean isFirstResource) {
        final Drawable bitmapDrawable = (Drawable) drawable;
        // イメージの高さを取得する(画面の一列の高さでイメージの高さを決めるため)
        final int layoutItemHeight = this.layout.itemHeight;
        // プログレスを非表示
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (iconView.getScaleType() != ImageView.ScaleType.FIT_XY)
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        // アスペクト比を保って幅を計算
        final ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        lp.height = layoutItemHeight;
        // Example: a 200x100 drawable with itemHeight 60 gets width 200*60/100 = 120. The division
        // truncates, and an intrinsic height of 0 throws ArithmeticException.
        lp.width = bitmapDrawable.getIntrinsicWidth() * layoutItemHeight / bitmapDrawable.getIntrinsicHeight();
        // 高さを適用後の幅を設定
        iconView.setLayoutParams(lp);
        // 画像の幅のリストを更新
        final ArrayList widthList = this.layout.iconWidths;
        // Stored widths include a 10-pixel gap, so 120 becomes 130. A width of 0 stays 0, and an
        // index outside the list is not stored.
        if (index < widthList.size())
            widthList.set(index, lp.width != 0 ? lp.width + 10 : lp.width);
        // 各行の先頭インデックスを計算
        final ArrayList rowStarts = this.layout.rowStartList;
        rowStarts.clear();
        rowStarts.add(0);
        final int count = widthList.size();
        int rowWidth = 0;
        // A new row starts at the icon that pushes the running sum past layoutWidth, and that
        // icon's width starts the new sum. Example: widths 130, 130, 130 with layoutWidth 300 give
        // 130, 260, then 390 > 300, so rowStartList becomes [0, 2].
        for (int w = 0; w < count; w++) {
            rowWidth += (Integer) widthList.get(w);
            if (rowWidth > this.layout.layoutWidth) {
                rowStarts.add(w);
                rowWidth = (Integer) widthList.get(w);
            }
        }
        // レイアウト全体の高さを行数から設定
        final int rowHeight = layoutItemHeight + 10;
        final ViewGroup.LayoutParams layoutLp = this.layout.getLayoutParams();
        // Example: two rows with itemHeight 60 give 2 * 70 = 140.
        layoutLp.height = rowStarts.size() * rowHeight;
        this.layout.setLayoutParams(layoutLp);
        // topの長さを設定
        for (int w = 0; w < count; w++) {
            int rowStart = 0;
            for (int r = rowStarts.size() - 1; r >= 0; r--) {
                final int start = (Integer) rowStarts.get(r);
                if (w >= start) {
                    rowStart = start;
                    break;
                }
            }
            // An icon's row is the last row start not greater than w, and left is the sum of the
            // widths before w in that row. In the example, icon 1 gets left 130 and top 0, and
            // icon 2 gets left 0 and top 70.
            int left = 0;
            for (int x = rowStart; x < w; x++) {
                if (x < widthList.size() && widthList.get(x) != null)
                    left += (Integer) widthList.get(x);
            }
            final ViewGroup child = (ViewGroup) this.layout.getChildAt(w);
            if (child != null) {
                // Children must be ViewGroups with FrameLayout.LayoutParams, or these casts throw.
                final FrameLayout.LayoutParams childLp = (FrameLayout.LayoutParams) child.getLayoutParams();
                childLp.topMargin = rowStarts.indexOf(rowStart) * rowHeight;
                childLp.leftMargin = left;
                child.setLayoutParams(childLp);
            }
        }
        // 次のアイコンをロード
        this.layout.loadIcon(index + 1);
        // Returning false lets Glide set the drawable on the target as usual.
        return false;
    }
}
