/*
 * Collects StaticLayout options in public fields and turns them into a layout in build(). The
 * constructor sets defaults: the whole text, normal alignment, unlimited lines, no extra spacing,
 * normal hyphenation, padding included and no ellipsis. Callers then adjust fields and call
 * build(). build() can overwrite the end and alignment fields, so a reused builder carries those
 * changes into later builds.
 */
package app.text.layout;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import app.dispatch.EventDispatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class StaticLayoutBuilder {
	public CharSequence text;
	public final TextPaint paint;
	public final int width;
	/**
	 * Exclusive end index of the text to lay out; build() lowers it to the text length when it
	 * runs past it.
	 */
	public int end;
	public Layout.Alignment alignment;
	public boolean rtl;
	public int maxLines;
	public TextUtils.TruncateAt ellipsizeAt;
	public float spacingAdd;
	public float spacingMult;
	public int hyphenationFrequency;
	public boolean includePad;
	public EventDispatcher layoutHelper;

	public StaticLayoutBuilder(CharSequence text, TextPaint paint, int width) {
		this.text = text;
		this.paint = paint;
		this.width = width;
		end = text.length();
		alignment = Layout.Alignment.ALIGN_NORMAL;
		maxLines = Integer.MAX_VALUE;
		spacingAdd = 0.0F;
		spacingMult = 1.0F;
		hyphenationFrequency = StaticLayout.HYPHENATION_FREQUENCY_NORMAL;
		includePad = true;
		ellipsizeAt = null;
	}

	public final StaticLayout build() {
		if (text == null) {
			text = "";
		}
		// A negative width is clamped to 0, so obtain() never receives a negative line width.
		int lineWidth = Math.max(0, width);
		CharSequence text = this.text;
		int result;

		// Single-line layouts are ellipsized to the line width before building. The shortened copy
		// is kept only in the local text, and this.text keeps the original.
		if (maxLines == 1) {
			result = lineWidth;
			text = TextUtils.ellipsize(text, paint, result, ellipsizeAt);
		}
		int textLength = text.length();
		// Ellipsizing can shorten the text, so end must be clamped. For example, a 50-char text
		// cut to 20 chars lowers end from 50 to 20, which keeps obtain() within the text's bounds.
		end = Math.min(textLength, end);
		if (rtl && maxLines == 1) {
			alignment = Layout.Alignment.ALIGN_OPPOSITE;
		}
		final int start = 0;
		StaticLayout.Builder lb = StaticLayout.Builder.obtain(text, start, end, paint, lineWidth);
		lb.setAlignment(alignment);
		lb.setIncludePad(includePad);
		lb.setTextDirection(rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
		if (ellipsizeAt != null) {
			lb.setEllipsize(ellipsizeAt);
		}
		lb.setMaxLines(maxLines);
		// Line spacing is applied only when it differs from the defaults of 0 added and a 1.0
		// multiplier.
		if (spacingAdd != 0 || spacingMult != 1.0f) {
			float additional = spacingAdd;
			float multiplier = spacingMult;
			lb.setLineSpacing(additional, multiplier);
		}
		if (maxLines > 1) {
			int frequency = hyphenationFrequency;
			lb.setHyphenationFrequency(frequency);
		}
		EventDispatcher helper = layoutHelper;
		if (helper != null) {
			TextInputLayout textInputLayout = (TextInputLayout) helper.target;
			int strategy = textInputLayout.I.getBreakStrategy();
			lb.setBreakStrategy(strategy);
		}
		return lb.build();
	}
}
