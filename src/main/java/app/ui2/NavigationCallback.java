/*
 * Navigation hooks: start menu activity; show sale, search, wish list, history, cart, menu, top.
 */
package app.ui2;

import android.view.View;

public interface NavigationCallback {
    void startMenuActivity(View view);
    void showSale();
    void showSearch();
    void showWishList();
    void showHistory();
    void showCart();
    void showMenu();
    void showTop();
}
