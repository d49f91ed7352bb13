/*
 * Retrofit declarations for address lookup: favorites, recent address history, predefined
 * locations near a point, and reverse geocoding. Each call returns an RxJava Single or
 * Completable, and no request is made until it is subscribed. Because these return plain bodies
 * rather than Response wrappers, any non-2xx status reaches the subscriber as an error.
 */
package com.zennomex.data.network

import com.zennomex.api.entities.AddressDto
import com.zennomex.api.entities.LastAddressData
import com.zennomex.api.entities.PredefinedLocationsResponse
import com.zennomex.api.entities.ResultIntData
import com.zennomex.api.entities.ReverseGeocodeResponse
import com.zennomex.api.entities.SetFavoriteResultData
import com.zennomex.api.request.RemoveFavoriteAddressRequest
import com.zennomex.api.request.UpdateUserAddressHistoryRequest
import com.zennomex.location.LocationSource

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WsSearchApi {

    @GET("v2/getfavorites")
    fun getFavoriteAddresses(@Query("auth_token") authToken: String): Single<List<AddressDto>>

    /**
     * Every parameter is a non-null String, so all six are always sent. An empty string still goes
     * out, for example as pickup= with nothing after it.
     */
    @GET("v2/getuserhistory")
    fun getLastAddresses(
        @Query("auth_token") authToken: String,
        @Query("target") target: String,
        @Query("user") user: String,
        @Query("pickup") pickup: String,
        @Query("dropoff") dropoff: String,
        @Query("waypoints") waypoints: String
    ): Single<LastAddressData>

    @GET("predefinedlocations")
    fun getPredefinedLocations(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Single<PredefinedLocationsResponse>

    @POST("v2/removefavorite")
    fun removeFavoriteAddress(@Body orderRemoveRequest: RemoveFavoriteAddressRequest): Single<ResultIntData>

    /**
     * pointSource goes out as text from Retrofit's string conversion, which by default is
     * toString(). The Booleans go out as true or false.
     */
    @GET("v2/reversegeocode")
    fun reverseGeocode(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("max_pl_count") maxPlCount: Int,
        @Query("show_pl_address") showPlAddress: Boolean,
        @Query("point_source") pointSource: LocationSource,
        @Query("is_first") isFirst: Boolean
    ): Single<ReverseGeocodeResponse>

    /**
     * The address travels as the request body, while the token rides in the query string.
     */
    @POST("v2/setfavorite")
    fun setFavoriteAddress(
        @Body addressDto: AddressDto,
        @Query("auth_token") authToken: String
    ): Single<SetFavoriteResultData>

    @POST("v1/useraddresshistory")
    fun updateUserAddressHistory(@Body updateUserAddressHistoryBody: UpdateUserAddressHistoryRequest): Completable
}
