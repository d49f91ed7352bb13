package notify.lib.core.internal.gcm;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.ExecutionException;

import dagger.internal.Factory;
import javax.inject.Provider;

import ru.pelraro.notify.core.utils.Logger;

/**
 * Fetches the current push (registration) token from Firebase; null when there is none. Blocks, so it is
 * read on the SDK's worker thread only.
 */
public final class RegistrationModule implements Factory<String> {

    private final Provider<Context> contextProvider;

    private RegistrationModule(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static RegistrationModule create(Provider<Context> contextProvider) {
        return new RegistrationModule(contextProvider);
    }

    @Override
    public String get() {
        try {
            // Firebase is normally up already (its init provider); this sets it up when it isn't.
            FirebaseApp.initializeApp(contextProvider.get());
            return Tasks.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
        } catch (ExecutionException | IllegalStateException e) {
            Logger.error("RegistrationModule", "no push token", e);
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
