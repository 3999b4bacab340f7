/*
 * Handles a click on one color/size cell. It marks that position as the only selected flag in the
 * adapter's list and refreshes the adapter. It then tells the adapter's layout either which
 * sub-item was chosen (display modes 3 and 4) or that the position changed, passing the
 * smooth-scroll setting.
 */
package app.ui;

import android.view.View;

import jp.bravevel.shopchannel.views.C02ColorSizeLayout;

/**
 * カラー／サイズ選択リストのクリックリスナ。
 * 
 * <p>クリックされたセルの選択状態を更新して、選択結果をレイアウトに通知する。</p>
 * 
 */
public final class ColorSizeClickListener implements View.OnClickListener {

  /** アダプタ。 */
  public final ColorSizeAdapter adapter;

  /** 表示位置。 */
  public final int position;

  /** スムーズスクロールの有無。 */
  public final boolean smoothScroll;

  /**
   * コンストラクタ。
   * 
   * @param adapter アダプタ
   * @param position 表示位置
   * @param smooth スムーズスクロールの有無
   */
  public ColorSizeClickListener( ColorSizeAdapter adapter, int position, boolean smooth ) {
    this.adapter = adapter;
    this.position = position;
    smoothScroll = smooth;
  }

  @Override
  public void onClick( View view ) {
    // 選択状態を示すコレクションの更新。
    if( position >= 0 ) {
      // A position past the end of the flag list, e.g. 5 with 3 flags, skips the selection update,
      // but the layout below is still notified.
      if( adapter.selectedFlags != null && adapter.selectedFlags.size() > position ) {
        for( int i = 0; i < adapter.selectedFlags.size(); i++ ) {
          if( i != position ) {
            adapter.selectedFlags.set( i, false );
          } else {
            adapter.selectedFlags.set( position, true );
          }
        }
        // データ変更通知。
        adapter.notifyDataSetChanged();
      }
    }

    C02ColorSizeLayout layout = adapter.colorSizeLayout;
    if( layout != null ) {
      if( adapter.displayMode == 3 || adapter.displayMode == 4 ) {
        layout.onItemSelected( adapter.getSubItem( position ) );
      } else {
        layout.onPositionChanged( position, smoothScroll );
      }
    }
  }

}
