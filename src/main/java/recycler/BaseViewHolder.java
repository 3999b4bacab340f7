package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row holder that BaseAdapter2 creates and binds; each row's holder keeps its own views.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
