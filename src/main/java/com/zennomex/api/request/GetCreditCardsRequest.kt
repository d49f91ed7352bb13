/*
 * Names only the getcards action and adds no fields of its own.
 */
package com.zennomex.api.request

class GetCreditCardsRequest : WebRequest("getcards")
