/*
 * Fcm payload for a fiscal receipt, with HTML and PDF URLs and an optional name.
 */
package com.zennomex.entity

data class FcmFiscalReceiptData(
    val htmlUrl: String,
    val pdfUrl: String,
    val name: String?
) : FcmData()
