package app.navigation;

import app.listener.NavigationListener;

/**
 * A module of the KARTE SDK found by ServiceLoader; KarteApp keeps it among its named modules.
 */
public interface Navigable extends Named {

    /**
     * このハンドラの名前を返します。
     * @return このアクションの名前
     */
    String getName();


    /**
     * ハンドラが有効かどうかを返します。
     * @return 有効ならtrue
     */
    boolean isEnabled();

    
    /**
     * ハンドラがルーティングする相対URLを返します。
     * @return このアクションの相対URL
     */
    String getRoute();

    /**
     * 移動先アクションのイベントリスナーをセットします。
     * @param listener イベントリスナー
     */
    void setListener(NavigationListener listener);
    
}
