/*
 * Names the two tab slots of a two-tab layout, each carrying a fixed integer index: FirstTab 0,
 * SecondTab 1.
 */
package jp.bravevel.shopchannel.models;

public enum TwoTabPosition {

    /** Tabの位置=第一Tab */
    FirstTab(0),
    /** Tabの位置=第二Tab */
    SecondTab(1);

    private int mTabPosition;

    TwoTabPosition(int tabPosition) {
        mTabPosition = tabPosition;
    }

    /**
     * Tabポジションを返す
     *
     * @return Tabポジション
     */
    public int getTwoTabPosition() {
        return mTabPosition;
    }
}
