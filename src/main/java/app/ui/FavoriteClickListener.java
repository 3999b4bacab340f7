/*
 * Opens the product detail screen for a favorite-list item through the adapter's activity. Action
 * values 0, 1 and any other all lead to the same onClickItem call. That call does nothing when the
 * product's view flag is 0, and passes an empty code when the product id is empty.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import jp.bravevel.shopchannel.models.ProdInfo;

/**
 * お気に入り一覧のクリックリスナ。
 *
 * <p>商品詳細を開く。</p>
 */
public final class FavoriteClickListener implements View.OnClickListener {

  /** 処理分岐。 */
  public final int action;

  /** アダプタ。 */
  public final FavoriteAdapter adapter;

  /** 商品情報。 */
  public final ProdInfo product;

  /**
   * コンストラクタ。
   *
   * @param self アダプタ
   * @param item 商品情報
   * @param key 処理分岐
   */
  public FavoriteClickListener( FavoriteAdapter self, ProdInfo item, int key ) {
    action = key;
    adapter = self;
    product = item;
  }

  @Override
  public void onClick( View view ) {
    switch( action ) {
    case 0:
      onClickItem();
      break;
    case 1:
      onClickItem();
      break;
    default:
      onClickItem();
      break;
    }
  }

  /**
   * 商品クリック。
   *
   * <p>商品ページに遷移する。</p>
   * 
   */
  private void onClickItem() {
    ProdInfo target = product;
    if( target.getProdViewFlg() != 0 ) {
      String code = "";
      if( !TextUtils.isEmpty( target.getId() ) ) {
        code = target.getId();
      }
      // Without an attached activity the click is dropped.
      if( adapter.activity != null ) {
        adapter.activity.openProductDetail( code );
      }
    }
  }
}
