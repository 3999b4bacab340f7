/*
 * A TextView that, while strike is on, draws a red line through the middle of each text line after
 * the normal text. updateStrike sets the flag and, when the end is to be fixed, measures the arrow
 * text so the line stops short of it. onDraw then ends every later line at the x found for the
 * first line that gives a positive end.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import jp.bravevel.shopchannel.utils.AppLog;

import jp.bravevel.shopchannel.R;

public class TextViewStrike
	extends AppCompatTextView
{
	public final String tag = "TextViewStrike";
    public final Paint strikePaint;
	public final Rect textBounds;
	// 固定した線の終端
	public float lastStrikeX = 0;
	// 矢印の幅と余白
	public float strikeWidth = 0;
	// 文字と線の間のスペース
	public float strikeSpace = 0;
	// 線の終端を固定するかどうか
	public static boolean needStrike;
	// このビューで線の終端を固定するかどうか
	private boolean fixStrikeEnd;
	// 取消線を表示する
	public boolean strike;
	// 矢印の文字列
	public final String arrowText;
	
	
	
	public TextViewStrike(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		arrowText = getResources().getString(R.string.common_arrow);
		strikeSpace = getResources().getDimension(R.dimen.text_strike_space);
	    strikePaint = new Paint();
	    strikePaint.setColor(context.getColor(R.color.double_price_color_red));
	    strikePaint.setStrokeWidth(getResources().getDimension(R.dimen.text_strike_height));
	    textBounds = new Rect();
	}



	////
	////	メソッド
	////
	

	/**
	 * テキスト赤線の制御
	 * 
	 * @param textSize テキストサイズ
	 * @param hideStrike 取消線を表示するかどうか
	 */
	public final void updateStrike(int textSize, boolean hideStrike, boolean needStrike)
	{
	    strike = hideStrike;
	    if (!strike)
	        return;
	    // needStrike is static and shared; this view's fixed-end behaviour is kept in fixStrikeEnd.
	    TextViewStrike.needStrike = needStrike;
	    fixStrikeEnd = needStrike;
	    // When the end is not fixed, strikeWidth is not recomputed, yet onDraw still subtracts its
	    // current value, which is 0 until first measured.
	    if (!fixStrikeEnd)
	        return;
		lastStrikeX = 0;
		// 矢印の表示幅を取得
	    TextPaint textPaint = new TextPaint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	    textPaint.setTextSize(textSize);
	    textPaint.getTextBounds(arrowText, 0, arrowText.length(), textBounds);
		// textBounds serves here only for the measurement, and onDraw overwrites it for each line.
		// For example, a 24px-wide arrow plus a 6px space gives a strikeWidth of 30.
		strikeWidth = textBounds.width() + strikeSpace;
	    String num = "is need strike " + TextViewStrike.needStrike +
				"\narrow:" + arrowText + " ===> " + strikeWidth;
        AppLog.d(tag, num);
	}

	
	////
	////	描画
	////
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onDraw(Canvas canvas)
	{
		// スーパークラスの描画
		super.onDraw(canvas);

		int lineCount = getLineCount();
		// 文字の線を引く
		if (strike) {
			float oldBaseLine = 0;
			// 文字行の処理
			for (int cnt = 0; cnt < lineCount; cnt++) {
				// getLineBounds fills textBounds with this line's box and returns its baseline.
				// The line is drawn at the box's vertical middle, and the fallback formula is used
				// only when the box has no height.
				int baseLine = getLineBounds(cnt, textBounds);
				int lineHeight = textBounds.height();
				String msg = "base line: " + baseLine + "\nleft: " + textBounds.left
						+ "\nright: " + textBounds.right + "\n line height: " + lineHeight;
				AppLog.d(tag, msg);
				if (lineHeight > 0)
					oldBaseLine = textBounds.top + (lineHeight / 2);
				else
					oldBaseLine = (baseLine + 1) * 2.0f / 3.0f + oldBaseLine;
				float right = textBounds.right;
				if (right > getWidth())
					right = getWidth();
				// Example: a right edge of 300 in a 280-wide view is clamped to 280, and
				// subtracting a strikeWidth of 30 gives 250. That value is stored, so every later
				// line also ends at 250. A result of 0 or less is not stored, so the next line
				// recomputes.
				if (fixStrikeEnd && lastStrikeX > 0) {
					right = lastStrikeX;
				} else {
					right = right - strikeWidth;
					if (fixStrikeEnd)
						lastStrikeX = right;
				}
                AppLog.i(tag, "right: " + right + " === " + getWidth() +
                        "\noldBaseLine: " + oldBaseLine);
                canvas.drawLine(textBounds.left, oldBaseLine, right, oldBaseLine, strikePaint);
            }
        }
	}

	public void setStrike(boolean isStrike)
	{
		strike = isStrike;
	}

}
