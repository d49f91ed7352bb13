/*
 * Instance call response with an empty nested Config holder.
 */
package ru.pelraro.libnotify.requests.response;

import ru.pelraro.libnotify.requests.InstanceApiRequest;
import ru.pelraro.notify.core.utils.Gsonable;

public class InstanceApiResponse extends NotifyApiResponseBase<InstanceApiRequest> {
    public static final class Config implements Gsonable {
        /**
         * Private, so only reflection can create a Config.
         */
        private Config() {
        }
    }
}
