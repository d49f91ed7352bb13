/*
 * Two plain constants, DEFAULT and DISABLED, with no behaviour attached.
 */
package notify.component;

public enum StateMode {
    DEFAULT,
    DISABLED
}
