/*
 * Names only the getclientinfo action and adds no fields of its own.
 */
package com.zennomex.api.request

class GetClientInfoRequest : WebRequest("getclientinfo")
