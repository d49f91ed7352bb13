/*
 * Maps a favorite-setting reply: the JSON keys "result" and "id_favorite" fill result and
 * favoriteId.
 */
package com.zennomex.api.entities

import com.zennomex.util.DialogUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SetFavoriteResultData(
    @Expose
    @SerializedName("result")
    var result: Int,
    @Expose
    @SerializedName("id_favorite")
    var favoriteId: String
) : BaseApiResponse() {

    /**
     * Computed on each read, so a later change to result is reflected; DialogUtils.isSuccess
     * decides what counts as success.
     */
    val isSuccessful: Boolean get() {
        return DialogUtils.isSuccess(result)
    }

}
