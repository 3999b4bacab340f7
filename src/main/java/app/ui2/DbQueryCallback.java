/*
 * A single class serves three callback roles, chosen by kind and by which interface method is
 * called. onResult passes index to a LoadCallback. queryRows fills the target list with rows from
 * a database table. setStateFromView applies index as a side sheet state. The second constructor
 * fixes kind 4 with an ArrayList target, and that target is the one queryRows casts.
 */
package app.ui2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.view.View;

import app.data.BindingData;
import app.data.LoadCallback;
import app.data.SourceHolder;
import app.dispatch.AppLogHolder;
import app.dispatch.DispatchSource;
import app.query.QueryListener;
import app.result.ResultCallback;
import app.state.StateListener;
import app.stream.ScopedStream;
import text.TextBuilder;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;

public final class DbQueryCallback implements ResultCallback, StateListener, QueryListener {
    /**
     * Read as a row limit by queryRows, as a sheet state by setStateFromView and as a position by
     * onResult.
     */
    public final int index;
    public final int kind;
    public final Object target;

    public DbQueryCallback(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }

    @Override // app.result.ResultCallback
    public void onResult(Object obj) {
        switch (this.kind) {
            case 1: {
                ScopedStream scopedStream = (ScopedStream) this.target;
                LoadCallback loadCallback = (LoadCallback) obj;
                SourceHolder source = scopedStream.source;
                loadCallback.onValueChanged(this.index);
                return;
            }
            // Every kind except 1 takes this branch, so for those kinds the target must be a
            // BindingData or the cast throws ClassCastException.
            default:
                ((LoadCallback) obj).onDataChanged((BindingData) this.target, this.index);
                return;
        }
    }

    @Override // app.query.QueryListener
    public boolean queryRows(SQLiteDatabase sQLiteDatabase) {
        boolean z;
        Cursor cursor;
        ArrayList arrayList = (ArrayList) this.target;
        int i = this.index;
        // A null database returns false and leaves the list untouched.
        if (sQLiteDatabase == null) {
            return false;
        }
        try {
            // Reads at most "index" rows, oldest first.
            cursor = sQLiteDatabase.query("TB_AEP_DATA_ENTITY", new String[]{"timestamp", "uniqueIdentifier", "data"}, null, null, null, null, "id ASC", String.valueOf(i));
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ContentValues contentValues = new ContentValues();
                        // Each row becomes its own ContentValues, keyed by the column names
                        // timestamp, uniqueIdentifier and data.
                        DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
                        arrayList.add(contentValues);
                    } while (cursor.moveToNext());
                }
                String.format("query - Successfully read %d rows from table.", Integer.valueOf(arrayList.size()));
                Object logService = AppLogHolder.instance.logger;
                // The result is true even when no rows were read.
                z = true;
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (SQLiteException e) {
            e.getLocalizedMessage();
            Object logService = AppLogHolder.instance.logger;
            z = false;
        }
        return z;
    }

    @Override // app.state.StateListener
    public boolean setStateFromView(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        int i = this.index;
        // States 1 and 2 (dragging and settling) are refused with IllegalArgumentException before
        // the behavior is touched.
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException(TextBuilder.concat(i == 1 ? "DRAGGING" : "SETTLING", " should not be set externally.", new StringBuilder("STATE_")));
        }
        // setState applies the state directly, or after the layout pass that is pending on the
        // sheet's view.
        sideSheetBehavior.setState(i);
        // Every other value is accepted, and judging its validity is left to setState.
        return true;
    }

    public DbQueryCallback(DispatchSource source, int i, ArrayList arrayList) {
        this.kind = 4;
        this.index = i;
        this.target = arrayList;
    }
}
