package com.zennomex.api.request

/**
 * A body with no fields: it is sent as {}.
 */
class EmptyRequest
