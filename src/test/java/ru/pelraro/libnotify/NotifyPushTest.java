package ru.pelraro.libnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import notify.component.NotifyFacade;
import notify.lib.core.internal.gcm.PreferenceStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import pro.taxi777.Taxi777.R;
import ru.pelraro.libnotify.ui.activities.ImageAndTextActivity;
import ru.pelraro.notify.core.gcm.GcmMessageHandlerService;
import ru.pelraro.notify.core.gcm.GcmProcessService;
import ru.pelraro.notify.core.utils.IntentProcessJobService;

/** J57: a notify push becomes the SDK's notification and its status report; a clock change reaches the SDK. */
@RunWith(RobolectricTestRunner.class)
public class NotifyPushTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        server.start(InetAddress.getByName("127.0.0.1"), Uri.parse(app.getString(R.string.libnotify_api_url)).getPort());
        // no Play services here: pushes count as working once the server has taken the instance
        PreferenceStore.setEnabled(app, true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void notifyPushIsShownAndItsStatusSent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"OK\"}"));
        Bundle push = new Bundle();
        push.putString("from", NotifyFacade.getLibnotifyServerId(app));
        push.putString("data", "{\"type\":\"NOTIFICATION\",\"ttl\":3600000,\"metadata\":{\"id\":\"n1\","
                + "\"callback_token\":\"cb1\",\"title\":\"Sale\",\"text\":\"Rides -20%\",\"landing\":\"ACTIVITY\","
                + "\"activity_id\":\"a1\"}}");

        Robolectric.buildService(GcmMessageHandlerService.class).create().get().onMessageReceived(new RemoteMessage(push));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmProcessService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GcmProcessService.class, started).create().startCommand(0, 1);

        RecordedRequest status = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no push status request", status);
        assertEquals("/notify/push_status", status.getPath());
        assertEquals("cb1", new JSONObject(status.getBody().readUtf8()).getString("callback_token"));

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Sale", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent landing = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ImageAndTextActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("n1", landing.getStringExtra("notification_id"));
        assertEquals("a1", landing.getStringExtra("activity_id"));
    }

    @Test
    public void timeChangeIsHandedToTheSdk() {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(IntentProcessJobService.class.getName(), jobs.get(0).getService().getClassName());
    }
}
