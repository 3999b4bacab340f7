package app.notification.list;

import android.widget.TextView;

/**
 * 日付ヘッダのビュー.
 */
public final class ProgramDayViewHolder {

    /** 日付テキスト. */
    public TextView timeText;

}
