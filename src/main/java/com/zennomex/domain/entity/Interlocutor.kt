package com.zennomex.domain.entity

/**
 * The driver the rider chats with: name, car, car number and phone.
 */
data class Interlocutor(
    val name: String,
    val car: String,
    val carNumber: String,
    val phone: String
)
