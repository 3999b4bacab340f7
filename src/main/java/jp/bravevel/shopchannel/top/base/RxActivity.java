/*
 * Pushes an event into lifecycleSubject from each of six lifecycle callbacks, and lifecycle()
 * hands that subject to subclasses. CREATE, START and RESUME are emitted after the super call.
 * PAUSE, STOP and DESTROY are emitted before it, so each leaving event goes out before the base
 * class runs its own teardown.
 */
package jp.bravevel.shopchannel.top.base;

import android.os.Bundle;

import jp.bravevel.shopchannel.activity.BaseSearchActivity;

/**
 * ライフサイクルイベントを通知する基底Activity
 *
 */
public abstract class RxActivity extends BaseSearchActivity {

    /**
     * Created once per activity instance and fed only by the callbacks below.
     */
    private final e.b.k0.a_2<d.f.a.e.a_2> lifecycleSubject = e.b.k0.a_2.e();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lifecycleSubject.onNext(d.f.a.e.a_2.CREATE);
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(d.f.a.e.a_2.DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(d.f.a.e.a_2.PAUSE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        lifecycleSubject.onNext(d.f.a.e.a_2.RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();

        lifecycleSubject.onNext(d.f.a.e.a_2.START);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(d.f.a.e.a_2.STOP);
        super.onStop();
    }

    // ライフサイクルに紐づけたトランスフォーマを返す
    public final <T> d.f.a.b_2<T> lifecycle() {
        return d.f.a.e.c_2.a(lifecycleSubject);
    }
}
