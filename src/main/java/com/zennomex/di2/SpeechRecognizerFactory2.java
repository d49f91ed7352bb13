/*
 * Supplies an Android SpeechRecognizer by passing the Context resolved from the stored provider to
 * SpeechRecognizerFactory.createSpeechRecognizer. That is a separate class from this one despite
 * the similar name. The provider is read only when get() runs.
 */
package com.zennomex.di2;

import android.content.Context;
import android.speech.SpeechRecognizer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SpeechRecognizerFactory2 implements Factory<SpeechRecognizer> {
    private final Provider<Context> contextProvider;

    public SpeechRecognizerFactory2(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    /**
     * If createSpeechRecognizer returns null, this throws NullPointerException with the message
     * below instead of injecting null.
     */
    public static SpeechRecognizer provideSpeechRecognizer(Context context) {
        return (SpeechRecognizer) Preconditions.checkNotNull(SpeechRecognizerFactory.createSpeechRecognizer(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SpeechRecognizer get() {
        return provideSpeechRecognizer((Context) this.contextProvider.get());
    }

    public static SpeechRecognizerFactory2 create(Provider<Context> provider) {
        return new SpeechRecognizerFactory2(provider);
    }
}
