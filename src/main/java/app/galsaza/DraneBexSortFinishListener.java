package app.galsaza;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexSortActivity;

public final class DraneBexSortFinishListener implements FragmentResultListener {
    public final DraneBexSortActivity activity;

    public DraneBexSortFinishListener(DraneBexSortActivity draneBexSortActivity) {
        this.activity = draneBexSortActivity;
    }

    /**
     * Closes the sort screen whenever a fragment result arrives; the Bundle and String arguments are ignored.
     */
    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle result) {
        int defaultValue = DraneBexSortActivity.DEFAULT_VALUE;
        this.activity.finish();
    }
}
