/*
 * Clickable, underlined span for a performer name. A click records an analytics action and opens
 * the profile details screen for profileId. kind picks the owner type and the event values: 0
 * expects a ProgramDetailItem and is throttled by ViewFinder.canClick, while any other kind
 * expects a ProgramInfoRow and opens immediately.
 */
package app.notification.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.dialog.StringParamMap;
import app.text.span.ViewFinder;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity;

/**
 * 出演者リンク.
 */
public final class PerformerLinkSpan extends ClickableSpan {

    public final String profileId;

    /**
     * Cast to ProgramDetailItem for kind 0 and to ProgramInfoRow otherwise; only its context is
     * used, to start the activity.
     */
    public final ListRow owner;

    public final int kind;

    /**
     * コンストラクタ.
     *
     * @param owner 所有者
     * @param profileId プロフィールID
     */
    public PerformerLinkSpan(final ListRow owner, final String profileId, final int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.profileId = profileId;
    }

    @Override
    public void onClick(final View view) {
        switch (this.kind) {
            case 0:
                ProgramDetailItem item = (ProgramDetailItem) owner;
                Context context = item.context;

                // A false result drops the click before any analytics or navigation.
                if (!ViewFinder.canClick(500L)) {
                    return;
                }

                AbstractMap pos = new StringParamMap();
                pos.put("prop37", "ss_programlist_performer");
                pos.put("prop38", "ss_poster");
                AnalyticsTracker.trackAction(
                        "ss_programlist_performer",
                        pos);
                context.startActivity(
                        new Intent(context, DraneBexProfileDetailsActivity.class)
                                .putExtra("profileId", profileId)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            default:

                // This branch has no canClick check, and the analytics action is sent before the
                // owner cast, so an owner of the wrong type still records the event before the
                // ClassCastException.
                AbstractMap pos2 = new StringParamMap();
                pos2.put("prop37", "ss_programsearchlist_performer");
                pos2.put("prop38", "ss_poster");
                AnalyticsTracker.trackAction(
                        "ss_programsearchlist_performer",
                        pos2);
                ProgramInfoRow item2 = (ProgramInfoRow) owner;
                Context context2 = item2.context;

                Intent intent2 = new Intent(context2, DraneBexProfileDetailsActivity.class);
                intent2.putExtra("profileId", profileId);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context2.startActivity(intent2);
                break;
        }
    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        switch (this.kind) {
            case 0:
                textPaint.setUnderlineText(true);
                break;
            default:
                textPaint.setUnderlineText(true);
                break;
        }
    }
}
