/*
 * Renders one registered-condition notice as a list row. getView inflates a row or reuses one,
 * pads its content section when mode is 1, and splits the item's condition string on a separator
 * resource into a label and a value. It also wires the delete icon to the host. All state comes
 * from the constructor and is final, so a row always binds the same item, and the host is reached
 * only through its onDeleteClick callback.
 */
package app.notification.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.D04ProgramNotificationActivity;
import jp.bravevel.shopchannel.models.NotificationItem;

import listeners.ListActionListener;
import util.AppUtils;

public final class ConditionNoticeRow implements ListRow {
    public final LayoutInflater inflater;
    /**
     * Declared as ListActionListener but filled from a D04ProgramNotificationActivity, so that
     * activity must implement this interface for the constructor to compile.
     */
    public final ListActionListener host;
    public final Context context;
    public final int mode;
    public final NotificationItem item;

    public ConditionNoticeRow(Context context, LayoutInflater inflater, NotificationItem item,
                              D04ProgramNotificationActivity host, int mode) {
        this.context = context;
        this.item = item;
        this.inflater = inflater;
        this.host = host;
        this.mode = mode;
    }

    @Override
    public int getViewType() {
        // The fixed type 4 tells the adapter that this row's views fit only other condition-notice
        // rows, which the ProgramItemViews cast of the tag below depends on.
        return 4;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        final ProgramItemViews holder;
        if (null == convertView) {
            holder = new ProgramItemViews();
            convertView = inflater.inflate(R.layout.d04_condition_notice_item, null);
            holder.badgeSection = convertView.findViewById(R.id.d04_condtion_notice_item_ll_content);
            holder.timeText = convertView.findViewById(R.id.d04_condtion_notice_item_tv_type);
            holder.titleText = convertView.findViewById(R.id.d04_condtion_notice_item_tv_key);
            holder.thumbnail = convertView.findViewById(R.id.d04_condtion_notice_item_iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ProgramItemViews) convertView.getTag();
        }

        // The margin resets to 0 on each bind, so a recycled view that came from a mode-1 row
        // loses its extra top padding.
        int margin = 0;
        if (mode == 1) {
            // マージンサイズ取得
            margin = context.getResources().getDimensionPixelSize(R.dimen.d04_condition_notice_margin_top);
        }

        // コンテンツ
        holder.badgeSection.setPadding(0, margin, 0, 0);

        // Only the first two split parts are shown. For example, "A", the separator and "B" give
        // "A : " and "B". With fewer than two parts, both text views are left blank.
        AppUtils.setText(holder.timeText, "");
        AppUtils.setText(holder.titleText, "");
        // Clearing both fields first keeps a reused view from showing an earlier item's condition
        // when this item's string is empty or has no separator.
        if (!TextUtils.isEmpty(item.getRegCondition()) && null != context) {
            // テキストの区切り設定
            ArrayList<String> array = AppUtils.split(item.getRegCondition(),
                    context.getString(R.string.d04_character_between_keyword));

            if (array.size() > 1) {
                // テキストを設定する
                String str = array.get(0);
                // An empty first part leaves timeText blank instead of showing a bare " : ".
                if (!TextUtils.isEmpty(str)) {
                    str = str + " : ";

                    // 1つ目テキスト設定
                    AppUtils.setText(holder.timeText, str);
                }
                // 2つ目テキスト設定
                AppUtils.setText(holder.titleText, array.get(1));
            }
        }

        // 条件通知の削除ICON
        holder.thumbnail.setOnClickListener(v -> host.onDeleteClick(mode));

        return convertView;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
