/*
 * Request body with an optional push token and install referrer, each with its own time, plus an
 * application id.
 */
package ru.pelraro.libnotify.requests;

import androidx.core.util.Pair;

import ru.pelraro.notify.core.utils.Gsonable;

class InstanceRequestData implements Gsonable {
    private String push_token;
    private Long push_token_time;
    private String install_referrer;
    private Long install_referrer_time;
    private String application_id;

    private InstanceRequestData() {
    }

    /**
     * A null pair leaves both its value and time fields null; the application id is stored as
     * given, including null.
     */
    InstanceRequestData(final Pair<String, Long> firstPair, final Pair<String, Long> secondPair, final String value) {
        if (firstPair != null) {
            push_token = firstPair.first;
            push_token_time = firstPair.second;
        }
        if (secondPair != null) {
            install_referrer = secondPair.first;
            install_referrer_time = secondPair.second;
        }
        application_id = value;
    }
}
