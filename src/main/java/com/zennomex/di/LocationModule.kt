/*
 * Supplies the reactive location provider. provideProviderConfiguration builds a configuration
 * that retries after a suspended connection, and provideLocationProvider combines that
 * configuration with a Context into a new provider on each call.
 */
package com.zennomex.di

import android.content.Context
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import pl.charmas.android.reactivelocation2.ReactiveLocationProviderConfiguration

class LocationModule {

    fun provideLocationProvider(
        context: Context,
        providerConfiguration: ReactiveLocationProviderConfiguration
    ): ReactiveLocationProvider {
        return ReactiveLocationProvider(context, providerConfiguration)
    }

    fun provideProviderConfiguration(): ReactiveLocationProviderConfiguration {
        return ReactiveLocationProviderConfiguration
            .builder()
            .setRetryOnConnectionSuspended(true)
            .build()
    }
}
