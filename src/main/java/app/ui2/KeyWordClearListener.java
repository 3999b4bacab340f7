/*
 * Click handler for a keyword input layout whose mode is fixed at construction: mode 0 clears the
 * text, and any other mode collapses the layout.
 */
package app.ui2;

import android.view.View;

import jp.bravevel.shopchannel.views.EditKeyWordLayout;

public final class KeyWordClearListener implements View.OnClickListener {
    public final EditKeyWordLayout keyWordLayout;
    public final int mode;

    public KeyWordClearListener(EditKeyWordLayout keyWordLayout, int mode) {
        this.mode = mode;
        this.keyWordLayout = keyWordLayout;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // クリアボタンのとき
            case 0: {
                final EditKeyWordLayout self = this.keyWordLayout;

                // テキストクリアイベント
                self.searchEditText.setText("");

                // サジェスト表示中の場合
                if (self.suggestionLayout != null && self.suggestionLayout.getVisibility() == View.VISIBLE)
                    return;
                // Reached only when no suggestion list is visible, and a null listener makes the
                // clear silent.
                if (self.listener == null) return;
                self.listener.onTextChanged("");
                break;
            }
            // Mode 1 and every other value collapse the layout alike.
            case 1: {
                this.keyWordLayout.collapse();
                break;
            }
            default: {
                this.keyWordLayout.collapse();
            }
        }
    }
}
