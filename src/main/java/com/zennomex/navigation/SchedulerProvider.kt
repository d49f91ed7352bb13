/*
 * Abstracts which RxJava schedulers are used for io work and for main-thread work.
 */
package com.zennomex.navigation

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun io(): Scheduler
    fun mainThread(): Scheduler
}
