/*
 * Renders a broadcast program as a list row: category, start time, name, event detail, a cast and
 * guest line whose names are tappable spans, a play or alarm button chosen by view division, and
 * an on-air background. getView reuses the ProgramRowHolder stored in the view tag and reloads the
 * fields from program on each bind. The whole row opens the program detail screen only when
 * isSelectable allows it. The listener field must be assigned before a view is first inflated,
 * because it is attached only at that point.
 */
package app.notification.list;

import app.listeners.ProgramListClickListener;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProgramCast;
import jp.bravevel.shopchannel.models.ProgramGuest;
import jp.bravevel.shopchannel.models.ProgramInfo;

import jp.bravevel.shopchannel.utils.AppLog;
import android.content.Intent;
import jp.bravevel.shopchannel.activity.D03ProgramDetailActivity;

/**
 * 番組情報行
 */
public final class ProgramInfoRow implements ListRow {
    public final ProgramInfo program;
    public final LayoutInflater inflater;
    public final Context context;

    /**
     * Attached to the function button only when a new view is inflated, so assigning it later does
     * not reach views that already exist.
     */
    public ProgramListClickListener listener;

    public ProgramInfoRow(Context context, LayoutInflater inflater, ProgramInfo program) {
        this.program = program;
        this.inflater = inflater;
        this.context = context;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        final ProgramRowHolder holder;
        View view = convertView;
        if (null == view) {
            AppLog.e(ProgramInfoRow.class.toString(), "getView with convertView = null");
            holder = new ProgramRowHolder();
            view = inflater.inflate(R.layout.d05_program_list_item, null);
            holder.rowLayout = view.findViewById(R.id.linearLayoutProgramRow);
            holder.categoryText = view.findViewById(R.id.d02_list_item_category_tv);
            holder.timeText = view.findViewById(R.id.d02_list_item_time_tv);
            holder.eventDetailText = view.findViewById(R.id.d02_list_item_event_dtl_tv);
            holder.nameText = view.findViewById(R.id.d02_list_item_name_tv);
            holder.arrowView = view.findViewById(R.id.d02_list_item_arrow_iv);
            holder.functionButton = view.findViewById(R.id.d02_list_item_function_ib);
            holder.castGuestText = view.findViewById(R.id.textViewCastGuest);

            if (listener != null) {
                holder.functionButton.setOnClickListener(listener);
            }
            view.setTag(holder);
        } else {
            holder = (ProgramRowHolder) view.getTag();
        }

        // Retagged on every bind, since a recycled button would otherwise still carry the program
        // of the row it last showed.
        holder.functionButton.setTag(program);
        // Without a context, only the button tag and the background below are updated, and the
        // texts and visibilities keep whatever the reused view held.
        if (context != null) {

            // カラム設定
            holder.categoryText.setText(program.getProgramCategory());
            // 時間
            holder.timeText.setText(program.getBroadcastStartTimeDisp());
            // 番組名
            holder.nameText.setText(program.getProgramName());

            // キャスト
            if (program.getProgramCasts().isEmpty() && program.getProgramGuests().isEmpty()) {
                holder.castGuestText.setVisibility(View.GONE);
            } else {
                holder.castGuestText.setVisibility(View.VISIBLE);

                ArrayList<ProgramCast> castList = program.getProgramCasts();
                ArrayList<ProgramGuest> guestList = program.getProgramGuests();

                // キャスト一覧
                StringBuilder castText = new StringBuilder();
                // The three lists run in parallel: entry i holds the start and end offsets of the
                // i-th name in castText and that person's staff ID, with casts first and guests
                // after.
                ArrayList<Integer> splitterStartIndex = new ArrayList<>();
                ArrayList<Integer> splitterEndIndex = new ArrayList<>();
                ArrayList<String> splitterStaffId = new ArrayList<>();

                if (castList != null && !castList.isEmpty()) {
                    castText.append(context.getString(R.string.cast));
                    castText.append("：");
                    // キャスト名とスタッフIDを詰める
                    for (int i = 0; i < castList.size(); i++) {
                        // Offsets are taken just before and just after appending the name, so each
                        // span covers only the name, not the label or the comma. For example, if
                        // the cast label plus "：" is 3 characters and the first name is "Ann", the
                        // span runs from 3 to 6.
                        splitterStartIndex.add(castText.length());
                        castText.append(castList.get(i).name);
                        splitterEndIndex.add(castText.length());
                        splitterStaffId.add(castList.get(i).staffId);

                        // 最後のキャスト以外は読点をつける
                        if (i < castList.size() - 1) {
                            castText.append(context.getString(R.string.ideographic_comma));
                        }
                    }
                }

                if (guestList != null && !guestList.isEmpty()) {
                    // A full-width space separates the guest part only when a cast part comes
                    // before it.
                    if (!castText.toString().isEmpty()) {
                        castText.append("　");
                    }
                    castText.append(context.getString(R.string.guest));
                    castText.append("：");
                    // ゲスト名とスタッフIDを詰める
                    for (int i = 0; i < guestList.size(); i++) {
                        splitterStartIndex.add(castText.length());
                        castText.append(guestList.get(i).name);
                        splitterEndIndex.add(castText.length());
                        splitterStaffId.add(guestList.get(i).staffId);

                        // 最後のゲスト以外は読点をつける
                        if (i < guestList.size() - 1) {
                            castText.append(context.getString(R.string.ideographic_comma));
                        }
                    }
                }

                // Because of this trailing space, the last name's span never ends at the very end
                // of the text.
                castText.append(" ");

                // textにスタッフIDをキャストリンクを設定
                SpannableString spannableString = new SpannableString(castText);

                for (int i = 0; i < splitterStaffId.size(); i++) {
                    // スタッフIDがセットされている時のみリンク設定
                    String staffId = splitterStaffId.get(i);
                    // Names whose staff ID is null or empty stay plain text. Their offsets are
                    // still recorded, so index i stays aligned across all three lists.
                    if (!TextUtils.isEmpty(staffId)) {
                        spannableString.setSpan(new PerformerLinkSpan(this, staffId, 1), splitterStartIndex.get(i),
                                splitterEndIndex.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                holder.castGuestText.setText(spannableString);
                holder.castGuestText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // 各行クリック時の遷移表示
            if (1 == program.getVideoLinkDispFlg()) {
                holder.arrowView.setVisibility(View.VISIBLE);
            } else {
                holder.arrowView.setVisibility(View.INVISIBLE);
            }

            // イベント
            if (program.getEventDtl() == null || program.getEventDtl().equalsIgnoreCase("")) {
                holder.eventDetailText.setVisibility(View.GONE);
            } else {
                holder.eventDetailText.setVisibility(View.VISIBLE);
                holder.eventDetailText.setText(program.getEventDtl());
            }

            // ステータスにより、ICO 設定
            switch (program.getProgramViewDiv()) {
                case 0:
                    holder.functionButton.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    holder.functionButton.setVisibility(View.VISIBLE);
                    holder.functionButton.setImageResource(R.drawable.d_d02_play_btn);
                    break;
                case 3:
                    holder.functionButton.setVisibility(View.VISIBLE);
                    holder.functionButton.setImageResource(R.drawable.d_d02_alarm_btn);
                    break;
            }

            if (isSelectable()) {
                // A tap starts the detail screen with the program under the "ex program info"
                // extra. The else branch clears the listener, so a view reused from a selectable
                // row stops being clickable.
                holder.rowLayout.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), D03ProgramDetailActivity.class).putExtra("ex program info", program)));
                holder.rowLayout.setClickable(true);
                holder.rowLayout.setFocusable(true);
            } else {
                holder.rowLayout.setOnClickListener(null);
                holder.rowLayout.setClickable(false);
                holder.rowLayout.setFocusable(false);
            }
        }

        // Set outside the context check, so it runs on every bind. Division 2 gets the on-air
        // colour and any other value gets white, which also resets a reused on-air row.
        int colorResource = (program.getProgramViewDiv() == 2)
                ? R.color.d02_program_on_air_background : R.color.white_color;
        view.setBackgroundResource(colorResource);

        return view;
    }

    /**
     * Selectability follows the same video-link flag that shows the arrow, so the arrow appears on
     * exactly the rows that open the detail screen.
     */
    @Override
    public boolean isSelectable() {
        // 動画リンク表示フラグが立っている場合のみ選択可能
        return program != null && program.getVideoLinkDispFlg() == 1;
    }
}
