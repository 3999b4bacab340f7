/*
 * Routes list item taps by mode; only mode 0 has an action, and other modes ignore the tap. In
 * mode 0 the target must be a J0101NoticeInfoListActivity, and a tap on a selectable row of its
 * noticeData opens J0102NoticeInfoDetailActivity for that notice.
 */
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

/**
 * onItemClick() をモードごとに振り分ける汎用リスナー
 */
public final class MultiItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Mode 0 (the only one the app creates) takes a J0101NoticeInfoListActivity; the dropdown
     * modes of the library's own text field and spinner are not the app's.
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

                ArrayList<ListRow> notices = activity.noticeData;
                // Guards against a null list and a position outside 0..size-1, such as position 5
                // when only 5 rows are loaded, which would otherwise throw.
                if ((notices != null) && (notices.size() > position) && (position >= 0)) {
                    ListRow row = notices.get(position);
                    if ((row != null) && row.isSelectable()) {
                        // A selectable row is cast to NoticeRow here, so any other selectable
                        // ListRow type makes the cast throw.
                        String NoticeRegNo = ((NoticeRow) row).noticeInfo.getNoticeRegNo();
                        Intent intent = new Intent();
                        // An empty or null registration number still opens the detail screen, only
                        // without the NoticeInfoNumber extra.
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
        }
    }
}
