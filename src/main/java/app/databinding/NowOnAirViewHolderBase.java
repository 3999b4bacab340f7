/*
 * Abstract binding base holding only a mutable nowOnAir item; its constructor passes all three
 * arguments straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import jp.bravevel.shopchannel.top.model.NowOnAirItem;

public abstract class NowOnAirViewHolderBase extends androidx.databinding.ViewDataBinding {
    public NowOnAirItem nowOnAir;

    public NowOnAirViewHolderBase(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
