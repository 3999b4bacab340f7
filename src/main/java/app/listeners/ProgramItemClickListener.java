package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.notification.list.ListRow;
import app.notification.list.ProgramDetailItem;
import app.notification.list.ProgramInfoRow;
import jp.bravevel.shopchannel.activity.D03ProgramDetailActivity;
import jp.bravevel.shopchannel.models.ProgramInfo;

/**
 * Opens the program detail screen for a tapped search result.
 */
public final class ProgramItemClickListener implements AdapterView.OnItemClickListener {
    public final BaseProgramSearchActivity host;

    public ProgramItemClickListener(BaseProgramSearchActivity baseProgramSearchActivity) {
        this.host = baseProgramSearchActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ListRow listRow;
        // The row is the list's item at i (the search results, or a guide page's programmes past its
        // header). Header and footer rows and rows that are not selectable are ignored.
        Object item = adapterView.getItemAtPosition(i);
        if ((item instanceof ListRow) && (listRow = (ListRow) item).isSelectable()) {
            Intent intent = new Intent(this.host.getApplicationContext(), D03ProgramDetailActivity.class);
            // Guide and search result rows send their programme.
            if (listRow instanceof ProgramDetailItem || listRow instanceof ProgramInfoRow) {
                ProgramInfo programInfo = listRow instanceof ProgramInfoRow ? ((ProgramInfoRow) listRow).program
                        : ((ProgramDetailItem) listRow).programInfo;
                if (programInfo != null) {
                    intent.putExtra("ex program info", programInfo);
                }
            }
            this.host.returningFromFilter = true;
            this.host.startActivity(intent);
        }
    }
}
