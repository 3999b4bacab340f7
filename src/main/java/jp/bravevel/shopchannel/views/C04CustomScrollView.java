/*
 * A ScrollView with a lock. While scrollable is false, onInterceptTouchEvent returns false, so
 * drags that start on child views go to the children instead of scrolling. With the default true,
 * it intercepts just as ScrollView does.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class C04CustomScrollView extends ScrollView {

	// true if we can scroll (not locked)
	// false if we cannot scroll (locked)
	private boolean scrollable = true;

	public C04CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public C04CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrollable) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
    	// The lock is not checked here, so touches the scroll view receives directly are still
    	// handled by ScrollView.
    	return super.onTouchEvent(ev);
	}

	/**
	 * Takes effect from the next touch event that passes through onInterceptTouchEvent.
	 */
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
}
