package app.callback;

/**
 * Callback that receives one Preset per call.
 */
public interface ResultListener {
	public void onResult(final Preset response);
}
