/*
 * Passes an API response through unchanged when it reports no errors, and otherwise turns it into
 * an ApiInfoException.
 */
package com.zennomex.data.network

import com.zennomex.api.entities.ApiInfoException
import com.zennomex.api.entities.BaseApiResponse
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

class ApiResponseChecker(resourceUtils: ResourceProvider) {

    private val commonErrorTitle = resourceUtils.getString(R.string.title_common_error)
    private val unknownErrorMessage =
        resourceUtils.getString(R.string.message_unknown_api_exception)

    /**
     * The title and message each fall back on their own to the localized defaults, which are read
     * once at construction, whenever addInfo or that field is null.
     */
    fun <T : BaseApiResponse> validate(response: T): T =
        if (!response.hasErrors()) response
        else throw ApiInfoException(
            title = response.addInfo?.title ?: commonErrorTitle,
            msg = response.addInfo?.message ?: unknownErrorMessage
        )
}
