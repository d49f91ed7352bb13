/*
 * Has no fields of its own. It only passes "getPromoCards" to WebRequest.
 */
package com.zennomex.api.request

class PromoCardsRequest : WebRequest("getPromoCards")
