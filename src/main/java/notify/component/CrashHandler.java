/*
 * One callback receiving a thread and a throwable, shaped like Thread.UncaughtExceptionHandler but
 * not extending it.
 */
package notify.component;

public interface CrashHandler {
    void uncaughtException(Thread thread, Throwable th);
}
