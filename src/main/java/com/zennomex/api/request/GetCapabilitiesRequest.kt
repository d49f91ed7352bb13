/*
 * Names only the getcapabilities action and adds no fields of its own.
 */
package com.zennomex.api.request

class GetCapabilitiesRequest : WebRequest("getcapabilities")
