/*
 * Marker interface with no methods, handed along with landing data requests.
 */
package ru.pelraro.libnotify.storage;

public interface ActivityCallback {

}
