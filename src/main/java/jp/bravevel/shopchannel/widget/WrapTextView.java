/*
 * A TextView that puts hard line breaks into its text so each line fits the current width, using
 * an InputFilter installed by both constructors. It caches the last text and buffer type given to
 * setText and returns that unwrapped text from getText and length. It sets the text again on
 * attach and on any bounds-changing layout so the filter runs against the new width, and until the
 * view has a width the filter returns the text unchanged.
 */
package jp.bravevel.shopchannel.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class WrapTextView extends TextView {
	
	private CharSequence text;
	private TextView.BufferType bufferType;

	@SuppressWarnings("unused")
	public WrapTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setFilters(new InputFilter[] { new LineWrapFilter(this) });
	}

	@SuppressWarnings("unused")
	public WrapTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[] { new LineWrapFilter(this) });
	}
	
	/**
	 * Returns the text as passed to setText, without the newlines the filter inserted.
	 */
	@Override
	public CharSequence getText() {
		return text;
	}
	
	@Override
	public int length() {
		return text.length();
	}
	
	@Override
	protected void onAttachedToWindow() {
	  setText(text, bufferType);
	  super.onAttachedToWindow();
	}
	
	/**
	 * The text is set again on each layout that changes the bounds so that wrapping is
	 * recomputed against the current width.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	  if (changed) {
	    setText(text, bufferType);
	  }
	  super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// A null text is cached as "" so length() and the later re-sets never see null, while
		// super still receives the original argument.
		this.text = text == null ? "" : text;
		this.bufferType = type;
		super.setText(text, bufferType);
	}
	
	private class LineWrapFilter implements InputFilter {
			 
			private final TextView view;
			 
			public LineWrapFilter(TextView view) {
			  this.view = view;
			}
			 
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
			  Spanned dest, int dstart, int dend) {
			 
			  int viewWidth = view.getWidth();
			 
			  if (viewWidth <= 0) {
			    return source;
			  }
			 
			  TextPaint paint = view.getPaint();
			  int padding = view.getCompoundPaddingLeft() + view.getCompoundPaddingRight();
			 
			  SpannableStringBuilder ssb = new SpannableStringBuilder(source);
			  int a = start;
			  int index = 0;
			  // Variable a marks the current line start and index counts inserted newlines, which
			  // shifts positions in ssb. If 10 characters fit, the first break is inserted at 10
			  // and the next, found at i=20, goes in at 21.
			  for (int i = start; i < end; ++i) {
				if (android.text.Layout.getDesiredWidth(source, a, i + 1, paint)
						> viewWidth - padding) {
					int modifier = 0;
					// If the overflowing character is closing punctuation and the line already
					// spans more than two characters, the break moves one position earlier so the
					// previous character wraps with it.
					if (i - a > 1) {
						char c = source.charAt(i);
						// break one character earlier so the punctuation does not start a line
						if (c == '」' || c == ')' ||
							c == '）' || c == '、' ||
							c == '。' || c == ',' || c == '・') {
							modifier = -1;
						}
					}
					ssb.insert(i + index + modifier, "\n");
					++index;
					a = i + modifier;
				} else if (source.charAt(i) == '\n') {
					a = i;
				}
			  }
			 
			  return ssb;
			}
	}

}
