/*
 * Retrofit endpoints: autocomplete sends the text as input, and geocode sends a place id as
 * place_id.
 */
package com.braridex.point.restservices

import retrofit2.http.GET
import retrofit2.http.Query

interface GooglePlacesService {

  @GET("/maps/api/place/autocomplete/json")
  suspend fun autocomplete(@Query("input") query: String): GooglePlacesAPIResponse

  @GET("/maps/api/geocode/json")
  suspend fun geocode(@Query("place_id") placeId: String): GoogleGeocodingAPIResponse
}
