/*
 * Enumerates the two driver contact actions, SEND_CAME_OUT and CALL_DRIVER.
 */
package com.zennomex.entity;

public enum DriverContactAction {
    SEND_CAME_OUT,
    CALL_DRIVER,
}
