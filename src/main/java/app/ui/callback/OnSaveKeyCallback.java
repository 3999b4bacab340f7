/*
 * Single-method interface, so an implementation can be supplied as a lambda or method reference.
 */
package app.ui.callback;

import android.os.Bundle;

/**
 * {@link Bundle} とキー文字列を受け取るコールバック。
 */
public interface OnSaveKeyCallback {
	void onSaveKey(Bundle outState, String saveKey);
}
