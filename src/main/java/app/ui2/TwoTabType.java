/*
 * Tab positions TabClickListener passes to TwoTabView.selectTab: left, right.
 */
package app.ui2;

public enum TwoTabType {
    /** 左側のタブの場合 */
    FirstTab,
    /** 右側のタブの場合 */
    SecondTab
}
