/*
 * Dagger factory that builds FeedbackRepositoryImpl from an ApiRepository and a ReasonsMapper,
 * each taken from its own provider.
 */
package com.zennomex.factories;

import com.zennomex.mapping.ReasonsMapper;
import com.zennomex.data.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestProcessorFactory implements Factory<FeedbackRepositoryImpl> {
    private final Provider<ApiRepository> networkProvider;
    private final Provider<ReasonsMapper> processorProvider;

    /**
     * Only stores the two providers. Nothing is resolved until get runs.
     */
    public RequestProcessorFactory(Provider<ApiRepository> networkProvider, Provider<ReasonsMapper> processorProvider) {
        this.networkProvider = networkProvider;
        this.processorProvider = processorProvider;
    }

    @Override
    public FeedbackRepositoryImpl get() {
        // Each call returns a new repository. The ApiRepository is resolved before the
        // ReasonsMapper because Java evaluates arguments left to right.
        return new FeedbackRepositoryImpl(this.networkProvider.get(), this.processorProvider.get());
    }

    public static RequestProcessorFactory create(Provider<ApiRepository> networkProvider, Provider<ReasonsMapper> processorProvider) {
        return new RequestProcessorFactory(networkProvider, processorProvider);
    }
}
