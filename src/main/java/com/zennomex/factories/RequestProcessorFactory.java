package com.zennomex.factories;

import com.zennomex.mapping.ReasonsMapper;
import com.zennomex.data.network.ApiRepository;

import d.b.c_2;

import f.a.a_2;

/**
 * get() returns a new FeedbackRepositoryImpl each time, passing networkProvider's result first and
 * then processorProvider's, which holds a ReasonsMapper.
 */
public final class RequestProcessorFactory implements c_2<FeedbackRepositoryImpl> {
    private final a_2<ApiRepository> networkProvider;
    private final a_2<ReasonsMapper> processorProvider;

    public RequestProcessorFactory(a_2<ApiRepository> networkProvider, a_2<ReasonsMapper> processorProvider) {
        this.networkProvider = networkProvider;
        this.processorProvider = processorProvider;
    }

    @Override
    public FeedbackRepositoryImpl get() {
        return new FeedbackRepositoryImpl(this.networkProvider.get(), this.processorProvider.get());
    }

    public static RequestProcessorFactory create(a_2<ApiRepository> networkProvider, a_2<ReasonsMapper> processorProvider) {
        return new RequestProcessorFactory(networkProvider, processorProvider);
    }
}
