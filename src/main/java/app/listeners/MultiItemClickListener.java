package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import jp.bravevel.shopchannel.activity.J0101NoticeInfoListActivity;
import jp.bravevel.shopchannel.activity.J0102NoticeInfoDetailActivity;
import app.notification.list.ListRow;
import app.notification.list.NoticeRow;
import textfield.AutoCompleteEditor;
import widget.DropdownHost;
import widget.SpinnerPopup;

/**
 * onItemClick() をモードごとに振り分ける汎用リスナー
 */
public final class MultiItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * The type of target depends on mode: a J0101NoticeInfoListActivity for 0, an
     * AutoCompleteEditor for 1 and a SpinnerPopup for any other value. A mismatch throws
     * ClassCastException in onItemClick.
     */
    public final Object target;
    public final int mode;

    /**
     * コンストラクタ
     *
     * @param target 対象
     * @param mode 動作モード
     */
    public MultiItemClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(
        AdapterView parent,
        View view, int position, long id
    ) {
        switch (mode) {
            case 0: {
                J0101NoticeInfoListActivity activity =
                    (J0101NoticeInfoListActivity) target;

                ArrayList<ListRow> notices = activity.notices;
                // A null list or a position outside the list is ignored.
                if ((notices != null) && (notices.size() > position) && (position >= 0)) {
                    ListRow row = notices.get(position);
                    if ((row != null) && row.isSelectable()) {
                        // Selectable rows are read as NoticeRow, so a selectable row of any other
                        // type would fail this cast.
                        String NoticeRegNo = ((NoticeRow) row).notice.getNoticeRegNo();
                        Intent intent = new Intent();
                        // The detail screen still opens without a registration number; only the
                        // extra is left out.
                        if (!TextUtils.isEmpty(NoticeRegNo)) {
                            intent.putExtra("NoticeInfoNumber", NoticeRegNo);
                        }
                        intent.setClass(activity.getApplicationContext(),
                                        J0102NoticeInfoDetailActivity.class);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            case 1: {

                AutoCompleteEditor editor = (AutoCompleteEditor) target;
                DropdownHost dropDownList = editor.dropDown;

                // 位置が無い場合はドロップダウンで選択中の項目を使う
                Object item;
                // A negative position means no row was passed. The dropdown's selected item is
                // used only while its popup is showing.
                if (position < 0) {
                    item = dropDownList.popupWindow.isShowing() ? dropDownList.listView.getSelectedItem() : null;
                } else {
                    item = editor.getAdapter().getItem(position);
                }

                // The text is set before the editor's own listener runs, so that listener sees the
                // chosen value.
                editor.setText(AutoCompleteEditor.resolveItem(editor, item), false);

                AdapterView.OnItemClickListener dropDownItemClickListener = editor.getOnItemClickListener();
                if (dropDownItemClickListener != null) {

                    // If the popup is hidden, the fallback values are a null view, position -1 and
                    // id Long.MIN_VALUE.
                    if (view == null || position < 0) {

                        view = dropDownList.popupWindow.isShowing() ? dropDownList.listView.getSelectedView() : null;

                        position = dropDownList.popupWindow.isShowing() ? dropDownList.listView.getSelectedItemPosition() : -1;

                        id = dropDownList.popupWindow.isShowing() ? dropDownList.listView.getSelectedItemId() : Long.MIN_VALUE;
                    }
                    dropDownItemClickListener.onItemClick(dropDownList.listView, view, position, id);
                }
                // This runs last because the fallback above reads the selection while the popup is
                // still showing.
                dropDownList.dismiss();
                break;
            }
            default: {
                SpinnerPopup popup = (SpinnerPopup) target;
                AdapterView parentView = popup.ownerView;

                parentView.setSelection(position);

                // The selection is set first. The click is forwarded only when the owner has a
                // listener, and its id comes from the popup's adapter.
                if (parentView.getOnItemClickListener() != null) {
                    parentView.performItemClick(view, position, popup.adapter.getItemId(position));
                }
                popup.dismiss();
                break;
            }
        }
    }
}
