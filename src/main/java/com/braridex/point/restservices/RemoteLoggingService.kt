/*
 * Posts a list of JSON log objects to the host root and emits the bodiless Response through an
 * Observable.
 */
package com.braridex.point.restservices

import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface RemoteLoggingService {
    @POST("/")
    fun sendLogs(@Body logs: List<JsonObject>): Observable<retrofit2.Response<Void>>
}
