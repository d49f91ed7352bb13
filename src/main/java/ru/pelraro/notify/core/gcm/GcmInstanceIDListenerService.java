/*
 * Handles a push token refresh: it runs the base handler, logs the event, then calls
 * NotifyFacade.startGcm with this service as the context.
 */
package ru.pelraro.notify.core.gcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

import notify.component.NotifyFacade;

import ru.pelraro.notify.core.utils.Logger;

public class GcmInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        Logger.info("GcmIDService", "token refresh");

        NotifyFacade.startGcm(this);
    }
}
