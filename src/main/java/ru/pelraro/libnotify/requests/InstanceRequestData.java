package ru.pelraro.libnotify.requests;

import androidx.core.util.Pair;

import ru.pelraro.notify.core.utils.Gsonable;

class InstanceRequestData implements Gsonable {
    private InstanceRequestData() {
    }

    /**
     * Either pair may be null and is then skipped, so callers may pass one, both or neither.
     */
    InstanceRequestData(final Pair<String, Long> firstPair, final Pair<String, Long> secondPair, final String value) {
        if (firstPair != null) {
            String first = firstPair.first;
            Long second = firstPair.second;
        }
        if (secondPair != null) {
            String first = secondPair.first;
            Long second = secondPair.second;
        }
    }
}
