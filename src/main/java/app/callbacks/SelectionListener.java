package app.callbacks;

import jp.bravevel.shopchannel.models.SubProdInfo;

/**
 * Passes a colour or size pick up the chain C02ColorSizeLayout -> C02PartCNormalLayout -> C02ProductPartC:
 * the picked row position (colour row or size row), and the resolved variant where the layout has one.
 */
public interface SelectionListener {
    void onPositionChanged(int position, boolean isColor);

    default void onItemSelected(SubProdInfo subProdInfo) {
    }
}
