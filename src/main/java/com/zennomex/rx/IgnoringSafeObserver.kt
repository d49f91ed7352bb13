package com.zennomex.rx

import io.reactivex.disposables.Disposable

/**
 * Наследник [SafeObserver], который игнорирует [onSubscribe] и [onComplete]
 */
abstract class IgnoringSafeObserver<T : Any> : SafeObserver<T>() {
    /**
     * Subclasses implement only handleNext and handleError. The subscription disposable is not
     * kept.
     */
    override fun handleSubscribe(d: Disposable) {}
    override fun handleComplete() {}
}
