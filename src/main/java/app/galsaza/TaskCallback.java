package app.galsaza;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentResultListener;

import app.callback.ComponentProvider;
import app.callback.ResultListener;
import app.caption.CaptionReader;
import app.click.ClickListener;
import app.crash.NativeComponent;
import app.dialog.NoticeMailAppealDialog;
import app.dialog.OnShownListener;
import app.extractor.CaptionUtil;
import app.extractor.SampleTable;
import app.extractor.TimedDispatcher;
import app.handlers.CursorHandler;
import app.loading.LoadData;
import app.loading.LoadDetails;
import app.messaging.ActivityState;
import app.messaging.IntentHelper;
import app.messaging.PendingResult;
import app.metadata.MetadataEntries;
import app.metrics.EventTimestamp;
import app.tasks2.MetricsReporter;
import app.tasks2.MultiTypeHandler;
import app.metricsdata.DropReason;
import app.metricsdata.MetricsSnapshot;
import app.playback.DecoderStats;
import app.playback.SurfaceListenerEntry;
import app.player.LoadCallback;
import app.player.MediaInfo;
import app.player.PlaybackError;
import app.player.PlaybackSettings;
import app.player.TrackGroupInfo;
import app.scheduler.ChainNode;
import app.seek.TimeScaler;
import app.store.LocalEventStore;
import app.sync.DatabaseJob;
import app.transport.TransportInfo;
import app.ui2.MenuAction;
import app.upload.Uploader;
import app.util.DataBuffer;
import app.util.PlayerConstants;
import app.util.ResultCallback;
import app.work.DeferredTask;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity;
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroListActivity;
import jp.bravevel.shopchannel.views.A0102MenuView;

/**
 * kind selects the branch inside each method and the type that target must have there. A kind a
 * method does not list falls to that method's default branch, which still casts target. A
 * mismatched kind and target therefore throws ClassCastException.
 */
public final class TaskCallback implements OnShownListener, ResultListener, FragmentResultListener, TimedDispatcher, Continuation, OnCompleteListener, MenuAction, TimeScaler, ResultCallback, DatabaseJob
{


    public final int kind;

    public final Object target;

    public TaskCallback(Object target, int kind)
    {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * eventTime is accepted but not stored.
     */
    public TaskCallback(EventTimestamp eventTime, Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only loadData is kept. Kind 24 is not listed in dispatchResult, so it reaches the final
     * branch, which copies dataType into ioErrorType.
     */
    public TaskCallback(EventTimestamp eventTime, LoadDetails loadDetails, LoadData loadData, IOException error, boolean wasCanceled)
    {
        this.kind = 24;
        this.target = loadData;
    }

    @Override
    public void onShown()
    {
        // Kind 0 expects a host that is a DraneBexStylingDetailsActivity. Every other kind casts
        // the host to DraneBexStylingListActivity. Both pass "04".
        switch(this.kind)
                {
                case 0:
                DraneBexStylingDetailsActivity activity1 = (DraneBexStylingDetailsActivity)((ClickListener)this.target).host;
                NoticeMailAppealDialog.show(activity1.getSupportFragmentManager(), "04", null);
                return;
                default:
                DraneBexStylingListActivity activity2 = (DraneBexStylingListActivity)((ClickListener)this.target).host;
                NoticeMailAppealDialog.show(activity2.getSupportFragmentManager(), "04", null);
                return;
            }

    }

    @Override
    public void dispatchResult(Object obj)
    {
                 // Kinds 16 to 20 call a LoadCallback, and 22 and 23 update a MetricsReporter.
                 // Kind 21 and any unlisted kind fall to the LoadData branch below.
                 switch(this.kind)
                {
                    case 16:
                    final MediaInfo trackGroup = (MediaInfo)target;
                ((LoadCallback)obj).onInfoChanged(trackGroup);
                return;

            case 17:
                final TrackGroupInfo trackSelections = (TrackGroupInfo)target;
                ((LoadCallback)obj).onTracksChanged(trackSelections);
                return;

            case 18:
                final MetadataEntries icyHeaders = (MetadataEntries)target;
                ((LoadCallback)obj).onMetadata(icyHeaders);
                return;

            case 19:
                final SurfaceListenerEntry entry = (SurfaceListenerEntry)target;
                ((LoadCallback)obj).onInfoChanged(entry.owner.pageCategory);
                return;

            case 20:
                final PlaybackSettings metadata = (PlaybackSettings)target;
                ((LoadCallback)obj).onParametersChanged(metadata);
                return;

            case 22:
                final PlaybackError mediaSourceEventListenerList = (PlaybackError)target;
                ((MetricsReporter)obj).pendingError = mediaSourceEventListenerList;
                return;

            case 23:
                final DecoderStats decoderCounters = (DecoderStats)target;
                final MetricsReporter reporter = (MetricsReporter)obj;
                // Counts are added to the totals, not replaced, so every call accumulates.
                reporter.droppedCount += decoderCounters.droppedBuffers;
                reporter.renderedCount += decoderCounters.renderedBuffers;
                return;
        }

        final LoadData quality = (LoadData) target;
        ((MetricsReporter)obj).ioErrorType = quality.dataType;
        return;
        
    }

    @Override
    public void execute()
    {
        
        Object obj = target;
        ((A0102MenuView)obj).refreshMenu();
        return;
    }

    @Override
    public void dispatchTimed(long timeUs, DataBuffer buffer) {
        // target is cast before the switch, so every kind must carry a CaptionReader. Kind 12 uses
        // consume; all others use consumeBuffered.
        final CaptionReader reader = (CaptionReader)this.target;
        switch (this.kind) {
            case 12:
                CaptionUtil.consume(timeUs, buffer, reader.outputs);
                return;
            default:
                CaptionUtil.consumeBuffered(timeUs, buffer, reader.outputs);
                return;
        }
    }

    @Override
    public long scaleTime(long timeUs) {
        SampleTable wavDurationScaledimpl = (SampleTable)this.target;
        // Microseconds become a sample index clamped to [0, count - 1]. Example: rate 44100 and
        // timeUs 500000 give 22050; with count 1000 the result is 999.
        return PlayerConstants.constrain((timeUs * wavDurationScaledimpl.rate) / 1000000L, 0L, wavDurationScaledimpl.count - 1L);
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle)
    {
        final FenbetroListActivity fenbetroListActivity = ((FenbetroListActivity) target);
        fenbetroListActivity.finish();
    }

    @Override
    public void onResult(ComponentProvider importantResult) {
        final NativeComponent breadcrumbSource = (NativeComponent)target;
        // Level 3 is Log.DEBUG, so the line is written only when this tag is loggable at debug.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // importantResult.get() must yield a NativeComponent, or the cast throws.
        breadcrumbSource.available.set((NativeComponent)importantResult.get());
        return;
    }


    @Override
    public Object runDatabaseJob(){
        final int kind = this.kind;
        // Each branch runs in its own transaction. setTransactionSuccessful is reached only when
        // the work completes, so an exception rolls everything back in endTransaction.
        switch(kind)
                {
        case 25: {
            // 破棄イベント数を集計する
            final LocalEventStore store = (LocalEventStore)target;
            final ActivityState state = new ActivityState(9, false);
            state.source = null;
            state.target = new ArrayList<>();
            state.value = null;
            state.label = "";
            final HashMap map = new HashMap<>();
            final SQLiteDatabase database = store.openDatabase();
            database.beginTransaction();
            MetricsSnapshot snapshot;
            try {
                snapshot = (MetricsSnapshot) LocalEventStore.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        new String[0]), new CursorHandler(store, map, state, 9));
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return snapshot;
        }

        case 26: {
            // 保持期間を過ぎたイベントを破棄として記録し削除する
            final LocalEventStore store = (LocalEventStore)target;
            // Example: time 10,000,000 and maxAgeMs 7,000,000 give a cutoff of 3,000,000. An event
            // at 2,999,999 is dropped; one at 3,000,000 stays.
            final long cutoff = store.clock.getTime() - store.config.maxAgeMs;
            final SQLiteDatabase database = store.openDatabase();
            database.beginTransaction();
            int delete;
            try {
                String[] args = {String.valueOf(cutoff)};
                // Drops are recorded per transport before the delete and inside the same
                // transaction, so both see the same rows. The same args array serves both
                // statements.
                Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args);
                try {
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                    }
                } finally {
                    // Closed even when recordDropped throws.
                    cursor.close();
                }
                delete = database.delete("events", "timestamp_ms < ?", args);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // The number of deleted rows, or 0 when nothing was older than the cutoff.
            return delete;
        }

        case 27: {
            // 送信済みメトリクスを消去し、送信時刻を記録する
            final LocalEventStore store = (LocalEventStore)((Uploader)target).metricsStore;
            final SQLiteDatabase database = store.openDatabase();
            database.beginTransaction();
            try {
                // Clearing the counters and stamping the upload time commit together or not at
                // all.
                database.compileStatement("DELETE FROM log_event_dropped").execute();
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return null;
        }

        default: {
            final ActivityState state = (ActivityState)target;
            // Every transport the store returns is scheduled with 1 and false; an empty result
            // schedules nothing.
            for (TransportInfo transport : (Iterable<TransportInfo>) ((LocalEventStore)state.source).inTransaction(new MultiTypeHandler(3))) {
                ((ChainNode)state.target).schedule(transport, 1, false);
            }
            return null;
        }

        }



    }

    @Override
    public void onComplete(Task task){

        // Kind 7 completes the intent and kind 8 resolves a PendingResult. Any other kind cancels
        // a ScheduledFuture without interrupting it if it is already running.
        switch (this.kind){
            case 7:
                final Intent implicitDeepLink = (Intent) target;
                IntentHelper.complete(implicitDeepLink);
                return;
            case 8:
                final PendingResult timeoutFirebaseInAppHandlerScheduledExecutorService = (PendingResult)target;
                // trySetResult does nothing if the completion is already set, so a repeat call is
                // harmless.
                timeoutFirebaseInAppHandlerScheduledExecutorService.completion.trySetResult(null);
                return;

        }
        
        final ScheduledFuture futureToCancel = (ScheduledFuture)target;
        futureToCancel.cancel(false);

    }

    @Override
    public Object then(Task task) throws Exception {

        // Kind 5 counts the latch down once, and kind 14 returns the deferred call's result. Any
        // other kind runs target as a Runnable and returns an already-completed Task.
        switch (this.kind){
            case 5:
                final CountDownLatch countDownLatchDismissOldTask = (CountDownLatch) target;
                countDownLatchDismissOldTask.countDown();
                return null;
            case 6:
                // An IOException that failed the task is rethrown directly by getResult.
                Bundle response = (Bundle)task.getResult(IOException.class);

                String token;
                if (response == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                // Checked in order: registration_id, then unregistered, then error, and the first
                // non-null value wins. An error of "RST" becomes INSTANCE_ID_RESET, and any other
                // error string is thrown as is. A bundle holding none of these is logged and
                // treated as SERVICE_NOT_AVAILABLE.
                token = response.getString("registration_id");
                if (token != null) {
                    return token;
                }
                String str;
                str = response.getString("unregistered");
                if (str != null) {
                    return str;
                }
                String error = response.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }

                if (error != null) {
                    throw new IOException(error);
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + response, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            case 14:
                final DeferredTask widgetTask = (DeferredTask) target;
                return widgetTask.call();

        }

        Runnable runnable = (Runnable) target;
        runnable.run();
        return Tasks.forResult(null);
    }

}
