package app.galsaza;

import android.os.Bundle;

import androidx.fragment.app.r1_2;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexSortActivity;

public final class DraneBexSortFinishListener implements r1_2 {
    public final DraneBexSortActivity activity;

    public DraneBexSortFinishListener(DraneBexSortActivity draneBexSortActivity) {
        this.activity = draneBexSortActivity;
    }

    /**
     * Closes the sort screen whenever f is called; the Bundle and String arguments are ignored.
     */
    @Override // androidx.fragment.app.r1_2
    public final void f(Bundle result, String str) {
        int defaultValue = DraneBexSortActivity.DEFAULT_VALUE;
        this.activity.finish();
    }
}
