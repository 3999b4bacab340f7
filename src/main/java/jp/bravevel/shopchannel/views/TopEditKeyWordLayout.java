/*
 * Adapts the keyword search field so it opens focused, with the keyboard up and a white
 * background, and shows the delete button only while there is text. Optional empty and non-empty
 * actions run on each text change. setOnCancelClick runs the inherited cancel before the given
 * action.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.core.rx.RxSchedulers;
import jp.bravevel.shopchannel.utils.ViewUtils;

public class TopEditKeyWordLayout extends EditKeyWordLayout{
	private RxSchedulers.Action emptyAction;
	private RxSchedulers.Action nonEmptyAction;

	public TopEditKeyWordLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		onFocusChange(keywordEdit, true);
		setDisplayingDeleteButton(true);

		findViewById(R.id.search_layout).setBackgroundResource(R.color.white_color);
		keywordEdit.requestFocus();
		// Posting defers showing the keyboard to a later turn of the UI thread, after the view has
		// been attached.
		keywordEdit.post(this::showKeyboard);
	}

	private void showKeyboard() {
		ViewUtils.showKeyboard(keywordEdit);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs on every edit, so the empty action fires again each time the text becomes or stays
		// empty.
		if(TextUtils.isEmpty(s)){
			deleteButton.setVisibility(GONE);
			if (emptyAction != null) {
				emptyAction.run();
			}
		}else{
			deleteButton.setVisibility(VISIBLE);
			if (nonEmptyAction != null) {
				nonEmptyAction.run();
			}
		}
		super.afterTextChanged(s);
	}

	public void setOnCancelClick(RxSchedulers.Action action) {
		// Replaces any earlier click listener on the cancel button.
		cancelButton.setOnClickListener(v -> onCancelClicked(action, v));
	}

	private void onCancelClicked(RxSchedulers.Action action, View v) {
		cancel();
		action.run();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);

	}
}
