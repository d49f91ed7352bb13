/*
 * Four plain constants with no fields or behaviour of their own.
 */
package notify.component;

public enum NetworkPolicy {
    DEFAULT,
    WIFI_ONLY,
    CELLULAR_IF_NOT_METERED,
    DISABLED
}
