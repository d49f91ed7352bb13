/*
 * Connection levels that ContextStore derives from network state and a socket check.
 */
package com.zennomex.network

enum class ConnectionState {
    NO_CONNECTION,
    NO_INTERNET_CONNECTION,
    CONNECTING,
    CONNECTED,
}
