/*
 * Pairs a push message with its processing state, which both constructors set to INITIAL.
 */
package ru.pelraro.libnotify.storage;

import ru.pelraro.libnotify.gcm.NotifyGcmMessage;
import ru.pelraro.notify.core.utils.Gsonable;

class NotifyLogicData implements Gsonable {
    /**
     * Stays null when the record is built through the private constructor.
     */
    NotifyGcmMessage message;
    LogicState state;

    private NotifyLogicData() {
        state = LogicState.INITIAL;
    }

    NotifyLogicData(NotifyGcmMessage message) {
        this.message = message;
        state = LogicState.INITIAL;
    }
}
