/*
 * Wires the support logging chain. SupportLogger builds the Logger from the context, a LogUploader
 * and TimeUtils, and DriverInfoLogger2 wraps that Logger to serve as DriverInfoLogger, so both
 * rest on the same uploader. Error logging stands apart as a CrashlyticsErrorLogger built with no
 * dependencies.
 */
package com.zennomex.di

import android.content.Context
import com.zennomex.data.network.ApiRepository
import com.zennomex.errorlogging.CrashlyticsErrorLogger
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorreporting.LogUploader
import com.zennomex.errorreporting.Logger
import com.zennomex.errorreporting.SupportLogger
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.logger.DriverInfoLogger
import com.zennomex.logger.DriverInfoLogger2

class LoggingModule2 {

    fun provideDriverInfoLogger(logger: Logger): DriverInfoLogger = DriverInfoLogger2(logger)

    fun provideErrorLogger(): ErrorLogger = CrashlyticsErrorLogger()

    fun provideLogCollector(
        context: Context,
        logUploader: LogUploader,
        timeUtils: TimeUtils
    ): Logger =
        SupportLogger(context, logUploader, timeUtils)

    // The network client itself serves as the log uploader.
    fun provideLogUploader(networkClient: ApiRepository): LogUploader = networkClient

}
