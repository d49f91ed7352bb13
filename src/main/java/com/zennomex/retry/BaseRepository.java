package com.zennomex.retry;

import com.zennomex.util.DisposableUtilsKt;

import e.a.b_2;
import e.a.j0.c_2;

import k.a.a_2;

public abstract class BaseRepository {
    private c_2 initDisposable;
    /**
     * This is set by markStopped and never reset. After the first delivered load,
     * stopInitialization no longer disposes anything.
     */
    private volatile boolean stopped;

    protected void setInitDisposable(c_2 disposable) {
        this.initDisposable = disposable;
    }

    public b_2 stopInitialization() {
        return b_2.x(() -> {
            a_2.a("Stop repository initialization");
            // Only an initialization that has not completed yet is disposed
            if (!BaseRepository.this.stopped) {
                DisposableUtilsKt.disposeIfActive(BaseRepository.this.initDisposable);
            }
            // This is cleared even when nothing was disposed, so a repeated stop finds no
            // disposable left.
            BaseRepository.this.initDisposable = null;
            return b_2.i();
        });
    }

    protected synchronized void markStopped() {
        this.stopped = true;
    }
}
