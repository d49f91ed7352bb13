/*
 * Inherits all of PreOrder and passes "getprice" as its method name.
 */
package com.zennomex.api.request

class GetPriceRequest : PreOrder(requestMethod = "getprice")
