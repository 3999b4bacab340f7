package click;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Click listener whose kind picks the action: 7 closes the dialog fragment it was made with (the
 * notice-mail appeal's close icon).
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
                ((DialogFragment) target).dismiss();
                break;
        }
    }
}
