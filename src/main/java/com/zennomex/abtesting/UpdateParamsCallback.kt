/*
 * Receives the outcome of a forced update: success, failure or cancellation.
 */
package com.zennomex.abtesting

/**
 * Результат [ABTest.forceUpdateParams].
 */
interface UpdateParamsCallback {

    fun onSuccess()

    fun onError(throwable: Throwable)

    fun onCancel()
}
