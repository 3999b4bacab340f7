package app.text.layout;

import android.text.TextWatcher;

/**
 * {@link TextWatcher} のラッパークラスです。<br>
 * {@link #onTextChanged(CharSequence, int, int, int)} は何もしないため、<br>
 * {@link #afterTextChanged(android.text.Editable)} を利用してください。
 */
public abstract class TextWatcherAdapter implements TextWatcher {
	/**
	 * @see TextWatcher#beforeTextChanged(CharSequence, int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	/**
	 * @see TextWatcher#onTextChanged(CharSequence, int, int, int)
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
