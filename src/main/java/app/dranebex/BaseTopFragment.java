/*
 * Fragment base that keeps the Context passed to onAttach in a public field and offers an empty,
 * overridable onReady hook.
 */
package app.dranebex;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseTopFragment extends Fragment {

    public Context context;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void onReady() {
    }
}
