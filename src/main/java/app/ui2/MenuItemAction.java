/*
 * Deferred menu step that refreshes the menu and then opens a page for its MenuItem, titled with
 * the item name. Mode 0 opens the item's own URL, and the other modes open fixed site pages.
 */
package app.ui2;

import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.views.A0102MenuView;

public final class MenuItemAction implements MenuAction {

    public final A0102MenuView view;
    public final MenuItem item;
    public final int mode;

    public MenuItemAction(A0102MenuView view, MenuItem item, int mode) {
        this.mode = mode;
        this.view = view;
        this.item = item;
    }

    @Override
    public void execute() {
        final A0102MenuView self = this.view;
        final MenuItem item = this.item;

        switch (mode) {
            case 0: {
                self.refreshMenu();
                self.openUrl(item.getUrl(), item.getName());
                break;
            }
            case 1: {
                self.refreshMenu();
                // These templates hold %s in the host position and are passed to openBravevelPage
                // unformatted. They lead to the wish-list brand, payment and mail setting pages.
                self.openBravevelPage("https://%s/sp/user/wishlistbrand/list?il=APmenu&ic=WishListBrand", item.getName());
                break;
            }
            case 2: {
                self.refreshMenu();
                self.openBravevelPage("https://%s/sp/MbrInfRegChgInitChg.do?il=APmenu&ic=payment#payment", item.getName());
                break;
            }
            default: {
                self.refreshMenu();
                self.openBravevelPage("https://%s/sp/MailSettingInit.do?il=APmenu&ic=mail", item.getName());
                break;
            }
        }
    }
}
