/*
 * Runs the notify SDK's push path against a local BackendServer. The FCM data built by
 * backend.notifyPush goes to GcmMessageHandlerService, which must start GcmProcessService. The
 * test then runs that service by hand with the recorded Intent. It checks the status report the
 * backend received and the single notification posted, with its landing intent. A second test
 * broadcasts a clock change and expects the SDK to queue exactly one job.
 */
package ru.pelraro.libnotify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import notify.component.NotifyFacade;
import notify.lib.core.internal.gcm.PreferenceStore;
import pro.taxi777.Taxi777.R;
import ru.pelraro.libnotify.ui.activities.ImageAndTextActivity;
import ru.pelraro.notify.core.gcm.GcmMessageHandlerService;
import ru.pelraro.notify.core.gcm.GcmProcessService;
import ru.pelraro.notify.core.utils.IntentProcessJobService;

/** J57: a notify push becomes the SDK's notification and its status report; a clock change reaches the SDK. */
@RunWith(RobolectricTestRunner.class)
public class NotifyPushTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // the backend stand-in, on the port the SDK's notify server URL names
        backend = new BackendServer().start(Uri.parse(app.getString(R.string.libnotify_api_url)).getPort());
        // no Play services here: pushes count as working once the server has taken the instance
        PreferenceStore.setEnabled(app, true);
    }

    /**
     * The backend binds a fixed port taken from the URL resource, so it must be shut down after
     * each test, or the next start would fail to bind that port.
     */
    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void notifyPushIsShownAndItsStatusSent() throws Exception {
        String data = backend.notifyPush("NOTIFICATION", "Sale", "Rides -20%", "ACTIVITY", "a1");
        // The notification id sits in the push JSON under metadata.id, and the reports and the
        // landing intent are matched against it.
        String id = new JSONObject(data).getJSONObject("metadata").getString("id");
        Bundle push = new Bundle();
        // The push's sender is the server id that NotifyFacade gives, and its payload is the whole
        // JSON string under data.
        push.putString("from", NotifyFacade.getLibnotifyServerId(app));
        push.putString("data", data);

        Robolectric.buildService(GcmMessageHandlerService.class).create().get().onMessageReceived(new RemoteMessage(push));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmProcessService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services and does not run them, so the recorded Intent
        // is started by hand with flags 0 and start id 1.
        Robolectric.buildService(GcmProcessService.class, started).create().startCommand(0, 1);

        // The status report may reach the backend over HTTP after startCommand returns, so this
        // polls every 50 ms for up to 10 s. If nothing arrives, the assertion below fails on an
        // empty list.
        for (long end = System.currentTimeMillis() + 10_000; backend.notifyReports(id).isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertEquals(List.of("push_status"), backend.notifyReports(id));

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Sale", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent landing = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ImageAndTextActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(id, landing.getStringExtra("notification_id"));
        assertEquals("a1", landing.getStringExtra("activity_id"));
    }

    @Test
    public void timeChangeIsHandedToTheSdk() {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Receivers for the broadcast run on the main looper, which Robolectric keeps paused until
        // it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(IntentProcessJobService.class.getName(), jobs.get(0).getService().getClassName());
    }
}
