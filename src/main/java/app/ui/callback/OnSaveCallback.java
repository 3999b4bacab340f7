package app.ui.callback;

import android.os.Bundle;

/**
 * {@link Bundle} を受け取るコールバック。
 */
public interface OnSaveCallback {
	/**
	 * Called with the bundle to save into; implementations write their values into outState.
	 */
	void onSave(Bundle outState);
}
