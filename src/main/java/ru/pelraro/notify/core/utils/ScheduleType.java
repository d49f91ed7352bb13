/*
 * Two schedule modes: a single run or repeated runs.
 */
package ru.pelraro.notify.core.utils;

public enum ScheduleType {
    ONCE,
    PERIODIC
}
