/*
 * Provides a keyword search box with a suggestion list. It inflates an edit text plus delete and
 * cancel buttons, and acts as its own text watcher, editor-action, focus and suggestion-click
 * listener. Each edit clears the suggestion items and refreshes the list. While the suggestion
 * layout is visible, it also starts a shared search task with the new text. Events go to a
 * KeyWordListener: onSuggest on every change, onSubmit for a tapped suggestion, onTextChanged on
 * the search action, onOpen for over-length or blank input, onCollapse on focus and onReset on
 * collapse. setSuggestionLayout must be called before any suggestions show.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import jp.bravevel.shopchannel.utils.AppLog;

import app.ui.adapters.BaseItemAdapter;

import search.ActivityState;

import app.ui2.KeyWordClearListener;
import app.ui2.KeyWordListener;

import app.lifecycle.PlayerSession;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.views.common.MaxLengthEditText;

import util.AppUtils;

public class EditKeyWordLayout extends LinearLayout implements TextWatcher, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {
    private static final String TAG = "EditKeyWordLayout";
    public MaxLengthEditText searchEditText = null;
    public ListView suggestionList;
    public BaseItemAdapter adapter;
    public final View deleteButton;
    public final View cancelButton;
    public KeyWordListener listener;
    /**
     * This list is public and shared with the adapter. onItemClick reads its entries as RootItem,
     * and afterTextChanged clears it on each changed edit.
     */
    public final ArrayList items = new ArrayList();
    public ActivityState searchTask;
    /**
     * Holds the text from just before the current edit. It is written by beforeTextChanged so that
     * afterTextChanged can skip work when the text did not really change.
     */
    public String previousText;
    public boolean displayingDeleteButton;
    /**
     * Holds one icon id per item. The adapter keeps this same list, so refilling it updates the
     * icons without reassigning.
     */
    public final ArrayList iconList;
    public int maxLength;
    public ViewGroup suggestionLayout;
    public View sectionView;

    public EditKeyWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This limit of 254 applies until setMaxLength is called. It is the threshold
        // afterTextChanged checks.
        this.maxLength = 254;
        this.displayingDeleteButton = true;
        this.previousText = "";

        LayoutInflater.from(context).inflate(R.layout.edit_key_word_layout, this);

        this.searchEditText = findViewById(R.id.edit_key_word_et);
        this.searchEditText.addTextChangedListener(this);
        this.searchEditText.setOnEditorActionListener(this);
        this.searchEditText.setOnFocusChangeListener(this);

        this.deleteButton = findViewById(R.id.edit_key_word_iv_close);
        deleteButton.setOnClickListener(new KeyWordClearListener(this, 0));
        this.cancelButton = findViewById(R.id.edit_key_word_btn_cancel);
        cancelButton.setOnClickListener(new KeyWordClearListener(this, 1));

        this.iconList = new ArrayList();
    }

    public final void updateSuggestions() {
        // Does nothing until setSuggestionLayout has found suggestionList and sectionView.
        if (items != null && suggestionList != null && sectionView != null && searchEditText != null) {
            if (items.size() == 0) {
                sectionView.setVisibility(GONE);
            } else {
                sectionView.setVisibility(VISIBLE);
                // The icon list is rebuilt to match items. For example, 3 items give 3 copies of
                // the keyword icon.
                if (iconList != null) {
                    iconList.clear();
                    for (int i = 0; i < items.size(); ++i) {
                        iconList.add(R.drawable.img_list_keyword);
                    }
                }
            }
            // The list stays hidden while the box is empty, even if items has entries.
            if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                suggestionList.setVisibility(GONE);
            } else {
                suggestionList.setVisibility(VISIBLE);
            }
            // The adapter is created once and bound to the shared items and iconList lists, so
            // later calls only need notifyDataSetChanged.
            if (adapter == null) {
                adapter =
                        new BaseItemAdapter(getContext(), items, null, 0);
                adapter.iconResIds = iconList;
                adapter.emptyIconRes = R.drawable.img_list_keyword;
                suggestionList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onSuggest(s.toString());
        }
    }

    @Override
    public final void afterTextChanged(Editable charSequence) {
        if (searchEditText != null) {
            // Example with maxLength 254: at 255 characters the caret is put at 254 and onOpen is
            // called, ending here. With no listener, processing continues with the long text.
            if (charSequence.length() > maxLength) {
                searchEditText.setSelection(maxLength);
                if (listener != null) {
                    listener.onOpen();
                    return;
                }
            } else {
                searchEditText.setSelection(charSequence.length());
            }
            final String inputString = charSequence.toString();
            AppLog.e(TAG, "**************afterTextChanged: " + inputString);
            // An edit that leaves the text equal to what beforeTextChanged saw changes nothing
            // below.
            if (!TextUtils.equals(previousText, inputString)) {
                // Visibility を変更
                if (TextUtils.isEmpty(inputString) && displayingDeleteButton) {
                    deleteButton.setVisibility(GONE);
                } else {
                    deleteButton.setVisibility(VISIBLE);
                }
                // サジェストのリストをクリア
                if (items != null) {
                    items.clear();
                    updateSuggestions();
                }
                if (suggestionLayout != null && suggestionLayout.getVisibility() == VISIBLE && suggestionList != null) {
                    if (!TextUtils.isEmpty(inputString)) {
                        // The task is created once and reused for later edits. Its AtomicBoolean
                        // is both the monitor and the flag checked before starting.
                        if (searchTask == null) {
                            Context context = getContext();
                            PlayerSession callback = new PlayerSession(this, 6);
                            ActivityState task = new ActivityState(29, false);
                            task.lock = new AtomicBoolean();
                            task.context = context;
                            task.callback = callback;
                            searchTask = task;
                        }
                        ActivityState task = searchTask;
                        synchronized ((AtomicBoolean) task.lock) {
                            // When the flag is already true, the new query is stored on the task,
                            // but this method does not start another run.
                            task.query = inputString;
                            // 実行中でなければ検索を開始
                            if (!TextUtils.isEmpty(inputString) && !((AtomicBoolean) task.lock).get()) {
                                task.execute();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Saves the pre-edit text for the comparison in afterTextChanged.
        previousText = charSequence.toString();
        AppLog.e(TAG, "**************beforeTextChanged: " + charSequence);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // The size check keeps a click position beyond the current items from being read.
        if (items != null && items.size() > i && listener != null && searchEditText != null) {
            searchEditText.clearFocus();
            AppLog.d(TAG, "mEtSearch.clearFocus(): " + searchEditText.hasFocus());
            // Focus is cleared and the keyboard hidden before the tapped suggestion's name is
            // submitted.
            AppUtils.hideKeyboard(searchEditText.getWindowToken());
            String name = ((RootItem) items.get(i)).getName();
            listener.onSubmit(name);
        }
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 3 is the value of EditorInfo.IME_ACTION_SEARCH. Every search action returns true as
        // handled, and other actions return false.
        if (actionId == 3) {
            if (searchEditText != null && searchEditText.getText() != null) {
                String keyword = searchEditText.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    AppUtils.hideKeyboard(searchEditText.getWindowToken());
                    if (listener != null) {
                        // A whitespace-only keyword such as "  " goes to onOpen instead, unless
                        // maxLength is 0 or less. An empty box submits nothing at all.
                        if (!TextUtils.isEmpty(keyword.trim()) || maxLength <= 0) {
                            listener.onTextChanged(keyword);
                        } else {
                            listener.onOpen();
                            return true;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing here. Hiding is left to collapse and scheduleCancelHide.
        if (hasFocus) {
            if (cancelButton != null) {
                cancelButton.setVisibility(VISIBLE);
            }
            if (suggestionLayout != null) {
                suggestionLayout.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onCollapse();
                }
            }
            updateSuggestions();
        }
    }

    /**
     * サジェストを閉じて検索欄のフォーカスとキーボードを外します
     */
    public final void collapse() {
        if (suggestionLayout != null) {
            suggestionLayout.setVisibility(GONE);
        }
        if (searchEditText != null) {
            searchEditText.clearFocus();
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(GONE);
        }
        if (listener != null) {
            listener.onReset();
        }
        if (searchEditText != null) {
            AppUtils.hideKeyboard(searchEditText.getWindowToken());
        }
        // The layout takes focus itself after the edit text has released it.
        requestFocus();
    }


    public void setEditKeyWordListener(KeyWordListener listener) {
        this.listener = listener;
    }

    /**
     * With no edit text, neither the field limit nor the afterTextChanged threshold changes.
     * Otherwise both are set together.
     */
    public void setMaxLength(int maxLength) {
        if (this.searchEditText != null) {
            this.searchEditText.setMaxLength(maxLength);
            this.maxLength = maxLength;
        }
    }

    public void setEtSearchGravity(int gravity) {
        if (this.searchEditText != null) {
            this.searchEditText.setGravity(gravity);
        }
    }

    /**
     * The delete button is hidden at once whatever the flag's value. The flag only affects the
     * visibility choice in afterTextChanged.
     */
    public void setDisplayingDeleteButton(boolean isDisplayingDeleteButton) {
        displayingDeleteButton = isDisplayingDeleteButton;
        if (deleteButton != null) {
            deleteButton.setVisibility(View.GONE);
        }
    }

    public void setHint(String hint) {
        if (searchEditText != null) {
            searchEditText.setHint(hint);
        }
    }

    public void setText(String text) {
        if (searchEditText != null) {
            searchEditText.setText(text);
        }
    }

    /**
     * Looks up the section header and list inside the given layout. Taps on the layout itself go
     * to a KeyWordClearListener.
     */
    public void setSuggestionLayout(ViewGroup suggestionLayout) {
        this.suggestionLayout = suggestionLayout;
        if (suggestionLayout != null) {
            sectionView = this.suggestionLayout.findViewById(R.id.suggestion_layout_tv_section);
            suggestionList = this.suggestionLayout.findViewById(R.id.suggestion_layout_lv);
            if (suggestionList != null) {
                suggestionList.setOnItemClickListener(this);
            }
            this.suggestionLayout.setOnClickListener(new KeyWordClearListener(this, 2));
        }
    }

    /**
     * Hides the cancel button 400 ms later unless the field has the focus again, only while the
     * button is visible.
     * getHandler is null when the view is detached, so nothing is scheduled then.
     */
    public final void scheduleCancelHide() {
        if (cancelButton == null || cancelButton.getVisibility() != VISIBLE) {
            return;
        }
        Handler handler = getHandler();
        if (handler != null) {
            handler.postDelayed(() -> { if (!searchEditText.hasFocus()) cancelButton.setVisibility(GONE); }, 400L);
        }
    }
}
