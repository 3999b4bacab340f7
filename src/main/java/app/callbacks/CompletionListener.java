/*
 * Callback interface whose single method receives an ExpandClickListener when invoked.
 */
package app.callbacks;

import expand.ExpandClickListener;

public interface CompletionListener {
    void onComplete(ExpandClickListener listener);
}
