package ru.pelraro.libnotify.storage;

import ru.pelraro.libnotify.gcm.NotifyGcmMessage;
import ru.pelraro.notify.core.utils.Gsonable;

class NotifyLogicData implements Gsonable {
    private NotifyLogicData() {
        LogicState state = LogicState.INITIAL;
    }

    /**
     * Built per NotifyGcmMessage; the no-argument constructor stays private.
     */
    NotifyLogicData(NotifyGcmMessage message) {
        LogicState state = LogicState.INITIAL;
    }
}
