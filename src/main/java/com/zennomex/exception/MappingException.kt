/*
 * Exception carrying only a message; no cause can be attached.
 */
package com.zennomex.exception

class MappingException(message: String) : Exception(message)
