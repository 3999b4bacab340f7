package jp.bravevel.shopchannel.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose touches can be switched off: while a list screen loads its next page it sets
 * touchEnabled to false, and the list takes no touch until the response handler sets it back.
 */
public class TouchControllableRecyclerView extends RecyclerView {

    public boolean touchEnabled = true;

    public TouchControllableRecyclerView(Context context) {
        super(context);
    }

    public TouchControllableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchControllableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return touchEnabled && super.dispatchTouchEvent(event);
    }
}
