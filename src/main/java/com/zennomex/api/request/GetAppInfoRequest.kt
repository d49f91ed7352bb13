/*
 * Names only the getapplicationinfo action and adds no fields of its own.
 */
package com.zennomex.api.request

class GetAppInfoRequest : WebRequest("getapplicationinfo")
