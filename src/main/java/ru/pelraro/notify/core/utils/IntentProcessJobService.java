package ru.pelraro.notify.core.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * From Android O on, where a background app may not start services: the same hand-over as
 * IntentProcessService, run as queued job work.
 */
public class IntentProcessJobService extends JobIntentService {

    private static final int JOB_ID = 0x6e6f7469;

    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, IntentProcessJobService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        IntentProcessService.process(this, intent);
    }
}
