/*
 * States a stored notification record can hold; NotifyLogicData starts each record at INITIAL.
 */
package ru.pelraro.libnotify.storage;

public enum LogicState {
    INITIAL, WAITING_FOR_CONTENT, WAITING_FOR_EVENT,
    READY, NOTIFIED, LANDED, COMPLETED
}
