/*
 * Draws a vertical strip of section labels taken from a ListView's SectionIndexer adapter, and
 * moves the list to the section under the finger. setListView has to be called first: it stores
 * the list, takes its adapter as the indexer and fills sections through loadSections. onDraw
 * spaces the labels evenly over the view height minus 10 pixels, and onTouchEvent maps the touch Y
 * onto the same spacing to pick a section index, then asks the indexer for that section's list
 * position.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import jp.bravevel.shopchannel.R;

public class AlphabetIndexSelector extends View {

	public final Paint paint;
	public String[] sections;
	public SectionIndexer indexer = null;
	public ListView listView;

	/**
	 * The paint is set up once here; centered alignment means the x passed to drawText is the
	 * middle of each label.
	 */
	public AlphabetIndexSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.d_top_item_foreground);

		paint = new Paint();
		paint.setColor(context.getColor(R.color.black_84888c));//change color text
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_12));//change font size here
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Does nothing until an indexer is set; each section object becomes its toString text, and
	 * invalidate redraws the strip.
	 */
	public final void loadSections() {
		if (indexer != null) {
			Object[] sectionObjects = indexer.getSections();
			sections = new String[sectionObjects.length];

			for (int i = 0; i < sectionObjects.length; i++) {
				sections[i] = sectionObjects[i].toString();
			}

			invalidate();
		}
	}

	@Override
	public final void onDraw(Canvas c) {
		if ((sections == null) || paint == null || c == null) return;

		// Example: a height of 410 with 26 sections gives (410 - 10) / 26 ≈ 15.4 px per label;
		// label i has its baseline at sectionHeight * (i + 1), so the first is at 15.4 and the
		// last at 400.
		float sectionHeight = (float) (this.getHeight() - 10) / sections.length;
		float paddingLeft = this.getMeasuredWidth() / 2;

		for (int i = 0; i < sections.length; i++) {
			c.drawText(String.valueOf(sections[i]), paddingLeft, (sectionHeight * i) + sectionHeight,
					paint);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (sections != null) {
			int y = (int) event.getY();
			// Uses the same 10-pixel reduction as onDraw so touches line up with labels; e.g. y =
			// 200 at height 410 with 26 sections gives 200 / 400 * 26 = 13, section 13.
			float sectionIndex = ((float) y / (float) (this.getHeight() - 10)) * sections.length;
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				// Fetches the indexer from the list adapter if it was not set yet, so listView
				// must already be set.
				if (indexer == null) {
					indexer = (SectionIndexer) listView.getAdapter();
				}
				int position = indexer.getPositionForSection((int) sectionIndex);
				// -1 means the indexer has no position for this section, and the current selection
				// is kept.
				if (position == -1) {
					return true;
				}
				listView.setSelection(position);
			}
		}
		// Returning true, including on ACTION_DOWN, makes Android keep sending the following MOVE
		// events to this view.
		return true;
	}

	/**
	 * A null list is ignored; the adapter must implement SectionIndexer, or the cast throws.
	 */
	public void setListView(ListView _listView) {
		if (_listView == null) return;
		listView = _listView;
		indexer = (SectionIndexer) listView.getAdapter();
		loadSections();
	}
}
