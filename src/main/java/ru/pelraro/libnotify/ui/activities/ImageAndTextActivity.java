/*
 * Screen that shows a notification landing with a title, rich text, an image, a logo, three button
 * slots and a close control. onCreate reads notification_id and activity_id from the launching
 * intent, quits when either is missing, and asks the notify facade for the notification's data.
 * Lifecycle events go to the same facade as bus messages carrying both ids: open on every start,
 * dismiss when the user closes the screen by button or back, and landing closed on destroy
 * otherwise. The closedByUser flag ties these together, so dismiss and closed are not both
 * reported.
 */
package ru.pelraro.libnotify.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.makeramen.roundedimageview.RoundedImageView;

import notify.component.NotifyFacade;
import pro.taxi777.Taxi777.R;

import java.lang.ref.WeakReference;

import ru.pelraro.libnotify.storage.ActivityCallback;
import ru.pelraro.notify.core.utils.ApiEvents.ApiEvent;
import ru.pelraro.notify.core.utils.ApiEvents.MessageBusUtils;
import ru.pelraro.notify.core.utils.BundleUtils;
import ru.pelraro.notify.core.utils.Logger;

public class ImageAndTextActivity extends AppCompatActivity {
    /**
     * Handed to the data request in onCreate; it is built at construction, before any view exists.
     */
    private final ActivityCallback callback = new WeakActivityHolder(this);
    private RoundedImageView imageView;
    private ImageView logoView;
    private TextView titleTextView;
    private TextView richTextView;
    private Button[] buttons;
    private ImageButton closeButton;
    private RelativeLayout closeButtonRegion;
    /**
     * Set by the close controls and by back; onDestroy skips the landing-closed message when it is
     * true.
     */
    private boolean closedByUser = false;
    private String notificationId;
    private String activityId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_and_text);
        final Handler uiHandler = new Handler();

        closeButton = findViewById(R.id.closeButton);
        logoView = findViewById(R.id.logoView);
        imageView = findViewById(R.id.imageView);
        richTextView = findViewById(R.id.richTextView);

        // Three fixed slots, matching the three button views in the layout.
        buttons = new Button[3];
        buttons[0] = findViewById(R.id.button0);
        buttons[1] = findViewById(R.id.button1);
        buttons[2] = findViewById(R.id.button2);
        titleTextView = findViewById(R.id.titleTextView);
        richTextView = findViewById(R.id.richTextView);
        closeButtonRegion = findViewById(R.id.closeButtonRegion);

        final Intent intent = getIntent();
        // A missing intent or id ends the screen before any listener or request is set up.
        if (intent == null) {
            Logger.debug("ImageAndTextActivity", "Null intent is not allowed");
            finish();
            return;
        }
        Logger.infoFormatted("ImageAndTextActivity", "create with %s", BundleUtils.toDebugString(intent.getExtras()));

        notificationId = intent.getStringExtra("notification_id");
        activityId = intent.getStringExtra("activity_id");
        // Both ids must be non-empty because every bus message carries them; onDestroy repeats
        // this check, so a screen that quits here reports nothing on destroy.
        if (TextUtils.isEmpty(notificationId) || TextUtils.isEmpty(activityId)) {
            Logger.debug("ImageAndTextActivity", "Empty notificationId or activityId are not allowed");
            finish();
            return;
        }

        final View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Set before finish so that onDestroy does not also report a landing-closed event.
                closedByUser = true;
                NotifyFacade.receiveMessage(ImageAndTextActivity.this,
                        MessageBusUtils.createMessage(ApiEvent.NOTIFY_MANAGER_DISMISS_ACTION, ImageAndTextActivity.this.getArguments()));
                finish();
            }
        };

        closeButton.setOnClickListener(closeListener);
        closeButtonRegion.setOnClickListener(closeListener);

        NotifyFacade.receiveMessage(this, MessageBusUtils.createRequestMessage(ApiEvent.NOTIFY_MANAGER_REQUEST_DATA,
                notificationId, callback));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing is reported only when the user did not dismiss the landing explicitly
        if (!closedByUser && !TextUtils.isEmpty(notificationId) && !TextUtils.isEmpty(activityId)) {
            NotifyFacade.receiveMessage(this, MessageBusUtils.createMessage(ApiEvent.NOTIFY_MANAGER_LANDING_CLOSED, getArguments()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closedByUser = true;
        NotifyFacade.receiveMessage(ImageAndTextActivity.this,
                MessageBusUtils.createMessage(ApiEvent.NOTIFY_MANAGER_DISMISS_ACTION, getArguments()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every start, so returning to the screen reports another open.
        NotifyFacade.receiveMessage(this, MessageBusUtils.createMessage(ApiEvent.NOTIFY_MANAGER_OPEN_ACTION, getArguments()));
    }

    /**
     * Builds a new Bundle on each call from the current ids, which may be null or empty if
     * onCreate quit early.
     */
    private Bundle getArguments() {
        final Bundle data = new Bundle();
        data.putString("notification_id", notificationId);
        data.putString("activity_id", activityId);
        return data;
    }

    final static class WeakActivityHolder implements ActivityCallback {

        private WeakActivityHolder(final ImageAndTextActivity activity) {
            final WeakReference<ImageAndTextActivity> anchor = new WeakReference<>(activity);
        }
    }
}
