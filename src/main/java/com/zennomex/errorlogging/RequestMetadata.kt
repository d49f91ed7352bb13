package com.zennomex.errorlogging

/**
 * Helpful information about failed request.
 *
 * All fields are optional.
 */
data class RequestMetadata(
    val method: String?,
    val url: String?
) {

    /**
     * For example, method GET with a null url gives "[method=GET]", and both null give
     * "[unknown]".
     */
    fun describe(): String = when {
        method != null && url != null -> "[method=$method url=$url]"
        method != null -> "[method=$method]"
        url != null -> "[url=$url]"
        else -> "[unknown]"
    }
}
