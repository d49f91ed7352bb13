/*
 * Message-only exception; unlike the errorlogging NetworkException, it takes no cause.
 */
package com.zennomex.exception

class NetworkException(message: String) : Exception(message)
