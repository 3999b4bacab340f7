package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows are BaseViewHolder subclasses.
 */
public abstract class BaseAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {
}
