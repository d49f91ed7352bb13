/*
 * Enumerates the five push notification kinds the code distinguishes, including OTHER.
 */
package com.zennomex.entity;

public enum PushNotificationType {
    SUPPORT_ANSWER,
    ORDER_CHANGED,
    FISCAL_RECEIPT,
    DRIVER_CHAT_NEW_MESSAGE,
    OTHER
}
