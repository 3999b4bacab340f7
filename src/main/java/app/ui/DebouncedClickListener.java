/*
 * Click listener bound to one row position of an ExpandableCategoryAdapter. Mode 0 toggles that
 * row's expansion, any other mode toggles its check state, and either way the adapter is told to
 * redraw. Taps that arrive while ViewFinder.isClickAllowed(500L) refuses are dropped, not queued.
 */
package app.ui;

import android.view.View;

import app.text.span.ViewFinder;

public final class DebouncedClickListener implements android.view.View.OnClickListener {


    /**
     * The position is fixed here, so a listener must be rebuilt when rows shift.
     */
    public DebouncedClickListener(ExpandableCategoryAdapter forkedAdapter, int position, int mode){
        this.mode = mode;
        holderAdapter = forkedAdapter;
        this.position = position;
    }



    @Override
    public final void onClick(View v){
        switch (mode){

            case 0:


                ExpandableCategoryAdapter adapter = holderAdapter;

                // 連打防止
                if(ViewFinder.isClickAllowed(500L)){
                    adapter.toggleExpand(position);
                    adapter.notifyDataSetChanged();
                }
                break;

            default:


                ExpandableCategoryAdapter otherAdapter = holderAdapter;

                if(ViewFinder.isClickAllowed(500L)){
                    otherAdapter.toggleCheck(position);
                    otherAdapter.notifyDataSetChanged();
                }
                break;


        }

    }

    public final int mode;

    public final ExpandableCategoryAdapter holderAdapter;
    public final int position;


}
