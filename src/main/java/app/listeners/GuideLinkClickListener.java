/*
 * Clickable text span that opens web pages from the posting screens, chosen by kind. The owner
 * must be C0403PostConfirmActivity for kinds 0 and 1 and C0402PostFormActivity otherwise, or the
 * cast throws ClassCastException.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import app.text.span.TouchableLinkSpan;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.activity.C0402PostFormActivity;
import jp.bravevel.shopchannel.activity.C0403PostConfirmActivity;

public final class GuideLinkClickListener extends TouchableLinkSpan {
    public final int kind;
    public final BaseActivity owner;

    public GuideLinkClickListener(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View widget) {
        switch (kind) {
            case 0:
                C0403PostConfirmActivity c0403PostConfirmActivity = (C0403PostConfirmActivity) owner;
                // The pattern is passed with its %s placeholder unfilled; the static
                // openWebViewLink receives it together with the clicked widget.
                C0403PostConfirmActivity.openWebViewLink(c0403PostConfirmActivity, widget, "https://%s/sp/cmn/e/guide/32-2");
                return;
            case 1:
                C0403PostConfirmActivity c0403PostConfirmActivity2 = (C0403PostConfirmActivity) owner;
                C0403PostConfirmActivity.openWebViewLink(c0403PostConfirmActivity2, widget, "https://%s/sp/cmn/e/guide/32-1");
                return;
            default:
                // Proceeds only when ViewFinder.isClickAllowed(2000L) returns true; otherwise the
                // click does nothing.
                if (ViewFinder.isClickAllowed(2000L)) {
                    C0402PostFormActivity c0402PostFormActivity = (C0402PostFormActivity) owner;
                    c0402PostFormActivity.openWebLink((TextView) c0402PostFormActivity.binding3.childView, "https://%s/sp/InquiryInit.do");
                    return;
                }
                return;
        }
    }
}
