// Stand-in for the RxLife library: delivers an Observable's callbacks on the Android main thread
// and drops them once the LifecycleOwner (Activity or Fragment) is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.disposables.Disposable;

public final class RxLife {
    private RxLife() {
    }

    /** Subscribe on the main thread; the upstream is disposed on the owner's ON_DESTROY. */
    public static <T> ObservableConverter<T, Observable<T>> toMain(LifecycleOwner owner) {
        return upstream -> Observable.create(emitter -> {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
            Disposable work = upstream.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(emitter::onNext, emitter::tryOnError, emitter::onComplete);
            LifecycleEventObserver watcher = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event != Lifecycle.Event.ON_DESTROY) return;
                    work.dispose();
                    lifecycle.removeObserver(this);
                }
            };
            lifecycle.addObserver(watcher);
            emitter.setCancellable(() -> {
                work.dispose();
                lifecycle.removeObserver(watcher);
            });
        });
    }
}
