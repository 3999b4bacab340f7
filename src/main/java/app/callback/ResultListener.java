package app.callback;

/**
 * Callback that receives one ResultEvent per call.
 */
public interface ResultListener {
	public void onResult(final ResultEvent response);
}
