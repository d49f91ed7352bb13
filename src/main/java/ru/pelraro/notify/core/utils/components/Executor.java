package ru.pelraro.notify.core.utils.components;

import android.os.Message;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import notify.component.NotifyTaskQueue;

/**
 * The SDK's one worker thread. Messages and tasks run on it one at a time, in the order they came; a message
 * is handed to the task queue, which is resolved only when the first one runs.
 */
public final class Executor {

    private final Provider<NotifyTaskQueue> queueProvider;
    private volatile ThreadPoolExecutor worker;

    Executor(Provider<NotifyTaskQueue> queueProvider) {
        this.queueProvider = queueProvider;
    }

    /**
     * Creates the worker thread; the task queue that owns this executor calls it once, with its thread
     * config's name and its handlers.
     */
    public synchronized void start(final String threadName, final Thread.UncaughtExceptionHandler uncaughtHandler,
                                   RejectedExecutionHandler rejectedHandler) {
        if (worker != null) {
            return;
        }
        worker = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                runnable -> {
                    Thread thread = new Thread(runnable, threadName);
                    thread.setUncaughtExceptionHandler(uncaughtHandler);
                    return thread;
                }, rejectedHandler);
    }

    public void post(Message message) {
        worker.execute(new MessageTask(message));
    }

    public void execute(Runnable task) {
        worker.execute(task);
    }

    /**
     * Drops the messages of this kind that wait and have not run yet.
     */
    public void remove(int what) {
        worker.getQueue().removeIf(task -> task instanceof MessageTask && ((MessageTask) task).message.what == what);
    }

    private final class MessageTask implements Runnable {
        final Message message;

        MessageTask(Message message) {
            this.message = message;
        }

        @Override
        public void run() {
            queueProvider.get().handleMessage(message);
        }
    }
}
