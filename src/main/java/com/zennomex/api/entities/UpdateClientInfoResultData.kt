package com.zennomex.api.entities

/**
 * Reply to updateclientinfo; the result code tells whether the change was saved.
 */
class UpdateClientInfoResultData : ResultIntData()
