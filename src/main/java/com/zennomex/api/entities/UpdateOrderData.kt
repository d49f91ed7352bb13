package com.zennomex.api.entities

/**
 * Reply to updateorder; success is the absence of code and errors.
 */
class UpdateOrderData : BaseApiResponse()
