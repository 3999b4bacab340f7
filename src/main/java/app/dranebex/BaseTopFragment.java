package app.dranebex;

import android.content.Context;

import androidx.fragment.app.l0_2;

/**
 * Base for the top fragments; keeps the attached context.
 */
public class BaseTopFragment extends l0_2 {

    public Context context;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // Stored so code can reach the host context after attach.
        this.context = context;
    }

    public void onReady() {
    }
}
