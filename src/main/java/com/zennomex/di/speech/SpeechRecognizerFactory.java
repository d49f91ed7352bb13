/*
 * Creates SpeechRecognizerHandler objects that combine an Android SpeechRecognizer with a
 * ResourceProvider and an ErrorLogger. Only the providers are held, so the recognizer is obtained
 * when get() runs rather than when the factory is built.
 */
package com.zennomex.di.speech;

import android.speech.SpeechRecognizer;

import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SpeechRecognizerFactory implements Factory<SpeechRecognizerHandler> {
    /**
     * Whatever this provider returns is passed to the handler as is, so creating and configuring
     * the SpeechRecognizer belongs to the provider binding.
     */
    private final Provider<SpeechRecognizer> recognizerProvider;
    private final Provider<ResourceProvider> schedulerProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;

    public SpeechRecognizerFactory(Provider<SpeechRecognizer> recognizerProvider, Provider<ResourceProvider> schedulerProvider,
                                   Provider<ErrorLogger> errorLoggerProvider
    ) {
        this.recognizerProvider = recognizerProvider;
        this.schedulerProvider = schedulerProvider;
        this.errorLoggerProvider = errorLoggerProvider;
    }

    public static SpeechRecognizerFactory create(Provider<SpeechRecognizer> recognizerProvider, Provider<ResourceProvider> schedulerProvider,
                                                 Provider<ErrorLogger> errorLoggerProvider
    ) {
        return new SpeechRecognizerFactory(recognizerProvider, schedulerProvider, errorLoggerProvider);
    }

    @Override
    public SpeechRecognizerHandler get() {
        // Every call yields a separate handler, but whether handlers share one SpeechRecognizer
        // depends on the provider bound for it.
        return new SpeechRecognizerHandler(recognizerProvider.get(), schedulerProvider.get(), errorLoggerProvider.get());
    }
}
