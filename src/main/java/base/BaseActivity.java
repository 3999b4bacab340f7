package base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import app.ui2.KeyWordListener;
import jp.bravevel.shopchannel.params.SearchProdParams;
import version.VersionChecker;

/**
 * The top screen's base: the frame (app.listeners.BaseActivity) with the header's keyword box
 * (focus starts a search, a submitted keyword or a tapped suggestion opens the search results
 * with preview 4), the optional-update check run once the screen is created, and the subjects
 * the top screen waits on before it shows its dialogs and follows a deep link.
 */
public abstract class BaseActivity extends app.listeners.BaseActivity implements KeyWordListener {
    public final VersionChecker versionChecker = new VersionChecker();
    /** The tab contents (banners) have loaded. */
    public final BehaviorSubject<Boolean> tabContentSubject = BehaviorSubject.createDefault(false);
    /** The top screen is shown and ready. */
    public final BehaviorSubject<Boolean> topReadySubject = BehaviorSubject.createDefault(false);
    /** The optional-update check and its dialog are over. */
    public final BehaviorSubject<Boolean> versionCheckedSubject = BehaviorSubject.createDefault(false);
    public Runnable pendingAction;
    public boolean isPaused;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The top screen sets its layout without the frame's (applyDefaultLayout false) but carries
        // the frame's drawer and side menu in it: from here on the frame's menu finds them.
        applyDefaultLayout = true;
        versionChecker.context = this;
        startVersionCheck();
    }

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
    }

    /** Public, so that the result callbacks of the top screen's launchers can hand results on. */
    @Override
    public void handleActivityResult(int resultCode, Intent data) {
    }

    public void startVersionCheck() {
    }

    public void afterVersionCheck() {
    }

    public void onVersionChecked() {
        versionCheckedSubject.onNext(true);
    }

    public void onSearchStart() {
    }

    public void onSearchEnd() {
    }

    public void onCloseSearch() {
    }

    /** The deep link "menu": the side menu opens. */
    public void openMenu(boolean animate) {
        toggleMenu(animate);
    }

    public void setupHeader() {
        refreshTitleBar();
    }

    public void loadHeaderBadge() {
        setCartCount();
    }

    /** The keyword box got the focus. */
    @Override
    public void onCollapse() {
        onSearchStart();
    }

    /** The keyword box was closed. */
    @Override
    public void onReset() {
        onSearchEnd();
    }

    @Override
    public void onTextChanged(String keyword) {
        startSearch(keyword);
    }

    @Override
    public void onSubmit(String keyword) {
        startSearch(keyword);
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onSuggest(String text) {
    }

    public void startSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SearchProdParams params = new SearchProdParams();
        params.setKeyWord(keyword);
        params.setPreview(4);
        startActivity(new Intent().setClassName(getApplicationContext(), "jp.bravevel.shopchannel.activity.B0601SearchResultActivity")
                .putExtra("EX_SEARCH_PROD_PARAMS", params));
    }
}
