/*
 * Binds one NoticeInfo to a notice list row that shows a NEW badge, a title and a localized
 * publish time. Callers fill the public noticeInfo and inflater fields before getView runs. The
 * holder stored as the view tag spares repeated lookups when the adapter reuses a view.
 */
package app.notification.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.NoticeInfo;

import app.common.DateUtils;

public final class NoticeRow implements ListRow {
    public NoticeInfo noticeInfo;
    public LayoutInflater inflater;

    @Override
    public int getViewType() {
        // Type 5 keeps notice rows from receiving views built by other row kinds.
        return 5;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        final NoticeHolder holder;
        View view = convertView;

        if (null == view) {
            holder = new NoticeHolder();
            view = inflater.inflate(R.layout.j0101_notice_info_list_item, null);
            // カラム設定
            holder.newTagView = view.findViewById(R.id.j0101_notice_info_tag_new_iv);
            holder.contentText = view.findViewById(R.id.j0101_notice_info_content_tv);
            holder.timeText = view.findViewById(R.id.j0101_notice_info_time_tv);
            view.setTag(holder);

        } else {

            holder = (NoticeHolder) view.getTag();
        }

        NoticeInfo notice = this.noticeInfo;

        // The badge shows only when the notice is unread ("0") and flagged for display ("1").
        // Every other combination hides it with GONE, so the row gives up the badge's space.
        if (notice.getNoticeAlrdyRdFlg().equalsIgnoreCase("0") && notice.getDispFlg().equalsIgnoreCase("1")) {
            // NEW 表示 ICO を表示する
            holder.newTagView.setVisibility(View.VISIBLE);

        } else {
            // NEW 表示 ICO を非表示にする
            holder.newTagView.setVisibility(View.GONE);
        }

        // コンテンツ設定
        holder.contentText.setText(notice.getTitleDisp());
        //タイムを取得し、UI用dateに編集
        holder.timeText.setText(DateUtils.localizeDateText(notice.getNoticePublicStDttm()));

        return view;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
