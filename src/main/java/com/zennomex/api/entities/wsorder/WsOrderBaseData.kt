package com.zennomex.api.entities.wsorder

/**
 * Base of the payloads the order socket sends; the "action" of the envelope picks the subclass.
 */
abstract class WsOrderBaseData
