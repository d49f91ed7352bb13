/*
 * A singleton SchedulerProvider that returns RxJava's shared io scheduler and the Android
 * main-thread scheduler.
 */
package com.zennomex.navigation

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object DefaultSchedulerProvider : SchedulerProvider {

    override fun io(): Scheduler = Schedulers.io()
    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
