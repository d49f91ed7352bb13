/*
 * A throwable carrying a title and a text; only msg becomes its message.
 */
package com.zennomex.api.entities

class ApiInfoException(val title: String, val msg: String) : Throwable(msg)
