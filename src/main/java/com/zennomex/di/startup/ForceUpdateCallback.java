/*
 * Bridges the A/B testing update callback to an RxJava CompletableEmitter: success and cancel both
 * complete, and an error is passed on. Each handler first checks disposal, so nothing is emitted
 * after the subscriber has gone.
 */
package com.zennomex.di.startup;

import com.zennomex.abtesting.UpdateParamsCallback;

import io.reactivex.CompletableEmitter;

class ForceUpdateCallback implements UpdateParamsCallback {
  final CompletableEmitter emitter;

  ForceUpdateCallback(StartupTaskImpl startupTask, CompletableEmitter emitter) {
    this.emitter = emitter;
  }

  @Override
  public void onCancel() {
    if (!emitter.isDisposed()) {
      emitter.onComplete();
    }
  }

  @Override
  public void onError(Throwable th) {
    if (!emitter.isDisposed()) {
      emitter.onError(th);
    }
  }

  @Override
  public void onSuccess() {
    if (!emitter.isDisposed()) {
      emitter.onComplete();
    }
  }
}
