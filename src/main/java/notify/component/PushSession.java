/*
 * Package-private type constructed from a Context and a NotifyModule.ServiceConfig, built through
 * PushSessionFactory.
 */
package notify.component;

import android.content.Context;

final class PushSession {
    PushSession(Context context, NotifyModule.ServiceConfig serviceConfig) {
    }
}
