/*
 * Header view that inflates the d0201_header_listview layout into itself from either constructor,
 * keeping the context only for the inflater.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import jp.bravevel.shopchannel.R;

public class D0201HeaderView extends LinearLayout {

	private Context context;
	
	public D0201HeaderView(Context context) {
		// Passes a null AttributeSet, so headers created in code go through the same inflation as
		// ones created from XML.
		super(context, null);
		this.context = context;
		
		inflateLayout();
	}

	public D0201HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		inflateLayout();
	}

	private void inflateLayout() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.d0201_header_listview, this);
		
		LinearLayout viewMoreButton = (LinearLayout) findViewById(R.id.d02d05_ll_view_all_program);
	}
}
