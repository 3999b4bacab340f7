/*
 * Measures a string's width with its own anti-aliased TextPaint and caches the result.
 * measureWidth recomputes only while isChanged is true, then clears the flag. Later calls
 * therefore return the cached width, whatever string is passed, until isChanged is set again. A
 * null string measures as 0. The host view is held through a WeakReference, so this object does
 * not keep it reachable.
 */
package app.text.layout;

import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

import app.text.font.FontCallback;
import app.widget.FontUpdateListener;
import app.widget.TextHost;

/**
 * 文字幅の計算を担います.
 */
public final class TextWidthMeasurer {
	public WeakReference<TextHost> view;
	public final TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	public final FontUpdateListener fontUpdateListener = new FontUpdateListener(this, 1);

	public float width;
	public boolean isChanged = true;
	public FontCallback fontCallback;

	public TextWidthMeasurer(TextHost view) {
		this.view = new WeakReference<>(view);
	}

	public final float measureWidth(String t) {
		if (!isChanged) return width;

		width = t == null ? 0 : p.measureText((CharSequence) t, 0, t.length());
		if (t != null) {
			float top = p.getFontMetrics().ascent;
			// アセンダーの絶対値を求める（結果は使われない）
			Math.abs(top);
		}

		isChanged = false;
		return width;
	}
}
