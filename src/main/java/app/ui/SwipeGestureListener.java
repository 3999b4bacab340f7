/*
 * Passes each touch on a view to a GestureDetector created with the application context. The
 * detector's callback is given this listener, so it can reach the adapter and pager held here.
 * onTouch returns whatever the detector reports, so whether the event is consumed depends on the
 * detector.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.gestures.SwipeGestureCallback;
import jp.bravevel.shopchannel.MyApplication;

public final class SwipeGestureListener implements View.OnTouchListener {

  public final SearchImagePagerAdapter mAdapter;
  public final ViewPager mPager;
  public final GestureDetector mDetector;

  /**
   * ViewPager へのタッチイベントをジェスチャ検出に渡すリスナを生成します。
   *
   * @param adapter アダプタ
   * @param pager タッチ操作を捉える ViewPager
   */
  public SwipeGestureListener( SearchImagePagerAdapter adapter, ViewPager pager ) {
    mAdapter = adapter;
    mPager = pager;
    mDetector = new GestureDetector( MyApplication.context, new SwipeGestureCallback( this ) );
  }

  @Override
  public boolean onTouch( View v, MotionEvent event ) {
    return mDetector.onTouchEvent( event );
  }

}
