/*
 * Lets a repository cancel a background initialization. A subclass stores its Disposable with
 * setInitDisposable, and stopInitialization disposes it unless markStopped has already set the
 * flag.
 */
package com.zennomex.retry;

import com.zennomex.util.DisposableUtilsKt;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public abstract class BaseRepository {
    private Disposable initDisposable;
    private volatile boolean stopped;

    protected void setInitDisposable(Disposable disposable) {
        this.initDisposable = disposable;
    }

    public Completable stopInitialization() {
        return Completable.fromCallable(() -> {
            Timber.d("Stop repository initialization");
            // Only an initialization that has not completed yet is disposed
            if (!BaseRepository.this.stopped) {
                DisposableUtilsKt.disposeIfActive(BaseRepository.this.initDisposable);
            }
            // Cleared in every case, so a repeated call finds nothing to dispose.
            BaseRepository.this.initDisposable = null;
            return Completable.complete();
        });
    }

    protected synchronized void markStopped() {
        this.stopped = true;
    }
}
