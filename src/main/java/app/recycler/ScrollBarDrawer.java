package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The state of a list's scroll bars, updated by ListScrollListener as the list scrolls: whether
 * each bar is needed, its thumb's centre and length, and the visibility state (0 hidden, 1 shown).
 */
public final class ScrollBarDrawer {
    public final RecyclerView recyclerView;
    public final int minimumRange;
    public int viewWidth;
    public int viewHeight;
    public boolean needVerticalScrollbar;
    public boolean needHorizontalScrollbar;
    public int verticalThumbCenterY;
    public int verticalThumbHeight;
    public int horizontalThumbCenterX;
    public int horizontalThumbWidth;
    public int state;

    public ScrollBarDrawer(RecyclerView recyclerView, int minimumRange) {
        this.recyclerView = recyclerView;
        this.minimumRange = minimumRange;
    }

    public void setState(int state) {
        this.state = state;
        recyclerView.invalidate();
    }
}
