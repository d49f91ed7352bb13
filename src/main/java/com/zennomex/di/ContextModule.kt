/*
 * Supplies context-bound and app-wide helpers: the application context, a foreground tracker, the
 * scheduler provider, the current map factory, an onboarding manager and a Picasso instance. The
 * constructor keeps only the application context. Most factories build their result from the
 * arguments passed in rather than from module state.
 */
package com.zennomex.di

import android.content.Context
import com.zennomex.abtesting.ABTest
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.logger.AmplitudeLoggerInitializer
import com.zennomex.logger.AppLogger
import com.zennomex.map.MapFactory
import com.zennomex.map.MapFactoryHolder
import com.zennomex.navigation.DefaultSchedulerProvider
import com.zennomex.navigation.SchedulerProvider
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs
import com.zennomex.presentation.onboarding.OnboardingManager
import com.zennomex.util.ForegroundTracker
import com.zennomex.util.ForegroundTrackerImpl
import com.zennomex.util.ResourceProvider
import com.squareup.picasso.Picasso

class ContextModule(context: Context) {

    private val appContext: Context

    init {
        // Keeping applicationContext instead of the given context means the module does not keep
        // an Activity alive if one is passed in.
        this.appContext = context.applicationContext
    }

    fun getAppContext(): Context {
        return appContext
    }

    @JvmName("createContextLogger") internal fun createContextLogger(context: Context): AmplitudeLoggerInitializer {
        return AmplitudeLoggerInitializer(context)
    }

    fun provideAppUtils(errorLogger: ErrorLogger): ForegroundTracker {
        return ForegroundTrackerImpl(errorLogger)
    }

    /**
     * Returns the DefaultSchedulerProvider object itself, so every caller shares one instance.
     */
    fun provideStaticResources(): SchedulerProvider {
        return DefaultSchedulerProvider
    }

    /**
     * Reads MapFactoryHolder.mapFactory at call time, so the result is whatever factory the holder
     * has when this is asked.
     */
    fun provideMapProvider(): MapFactory {
        return MapFactoryHolder.mapFactory
    }

    fun provideOnboardingPresenter(
        clientPrefs: ClientPrefs,
        appPrefs: AppPrefs,
        resourceUtils: ResourceProvider,
        abTest: ABTest,
        analytics: AppLogger
    ): OnboardingManager {
        return OnboardingManager(
            clientPrefs,
            appPrefs,
            resourceUtils,
            abTest,
            analytics
        )
    }

    /**
     * Picasso.with returns the library's global instance, so the context passed in only matters
     * when that instance is first created.
     */
    fun providePicasso(context: Context): Picasso {
        return Picasso.with(context)
    }
}
