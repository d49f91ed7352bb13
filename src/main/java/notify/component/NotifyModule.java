package notify.component;

import android.content.Context;

import java.util.concurrent.RejectedExecutionHandler;

import pro.taxi777.Taxi777.BuildConfig;
import pro.taxi777.Taxi777.R;
import ru.pelraro.notify.core.utils.ErrorReporter;

/**
 * What the notify component is built from: the application context (once initialize has run), the service
 * and thread configs and the worker's handlers.
 */
public final class NotifyModule {

    private volatile Context context;
    private volatile ServiceConfig serviceConfig;
    private final ThreadConfig threadConfig = new ThreadConfig();

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Null until initialize has run.
     */
    public Context context() {
        return context;
    }

    public ServiceConfig serviceConfig() {
        if (serviceConfig == null) {
            synchronized (this) {
                if (serviceConfig == null) {
                    serviceConfig = new ServiceConfig(context);
                }
            }
        }
        return serviceConfig;
    }

    /**
     * Usable before initialize.
     */
    public ThreadConfig threadConfig() {
        return threadConfig;
    }

    /**
     * A task that throws on the worker thread is reported, and the worker goes on with a new thread.
     */
    public Thread.UncaughtExceptionHandler uncaughtHandler() {
        return (thread, throwable) -> ErrorReporter.logException("NotifyCore", "uncaught exception in " + thread.getName(), throwable);
    }

    /**
     * A task the worker refuses (it has been shut down) is reported and dropped.
     */
    public RejectedExecutionHandler rejectedHandler() {
        return (task, executor) -> ErrorReporter.logException("NotifyCore", "task rejected: " + task, null);
    }

    public static final class ServiceConfig {
        private final Context context;
        private final String apiUrl;

        ServiceConfig(Context context) {
            this.context = context;
            this.apiUrl = context.getString(R.string.libnotify_api_url);
        }

        public Context getContext() {
            return context;
        }

        /**
         * Base URL of the notify server's API, ending in "/"; each request adds its method name.
         */
        public String getApiUrl() {
            return apiUrl;
        }
    }

    public static final class ThreadConfig {

        ThreadConfig() {
        }

        public boolean isDebugEnabled() {
            return BuildConfig.DEBUG;
        }

        public String getThreadName() {
            return "NotifyCore";
        }
    }
}
