/*
 * Runnable that performs one action on the target view, chosen by the mode fixed at construction.
 * Modes 0 and 1 both ask the InputMethodManager from the target's own Context to show the soft
 * keyboard for that view: mode 0 passes SHOW_IMPLICIT and mode 1 passes no flags. Any other mode
 * only makes the view clickable again.
 */
package app.text.layout;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import jp.bravevel.shopchannel.MyApplication;

/**
 * 指定 {@link View} に対してソフトキーボードを表示する、またはクリック可能に戻す処理です。
 */
public final class DelayedKeyboardTask implements Runnable {
	public final int mode;
	public final View target;

	public DelayedKeyboardTask(int mode, View target) {
		super();
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				ContextCompat.getSystemService(target.getContext(), InputMethodManager.class)
					.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
				break;
			case 1:
				InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(target, 0);
				break;
			default:
				// アプリケーションの Context を参照する（値は使われない）
				Context appContext = MyApplication.context;
				target.setClickable(true);
		}
	}
}
