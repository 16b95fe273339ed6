/*
 * Retrofit endpoints returning RxJava Observables: updating a user, listing events, managing
 * scheduled alarm rules per home and guest communication rules per organization, reading
 * shortcodes and templates, enrolling the app and registering push tokens. Each Observable issues
 * its request only when subscribed. Path parameters are inserted URL-encoded into relative paths.
 */
package com.braridex.point.restservices

import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.datamodels.GuestCommunicationRules
import com.braridex.point.datamodels.GuestCommunicationShortcodes
import com.braridex.point.datamodels.GuestCommunicationTemplates
import com.braridex.point.datamodels.HomeEventsResponse
import com.braridex.point.datamodels.User
import com.braridex.point.datamodels.device.EnrollToken
import com.braridex.point.datamodels.home.ScheduledAlarmRule
import com.braridex.point.datamodels.home.ScheduledAlarmRules
import com.braridex.point.managers.CreateGuestCommunicationBody
import com.braridex.point.managers.CreateUpdateRuleBody
import com.braridex.point.managers.RequestEnrollTokenBody
import com.braridex.point.managers.UpdateUserBody
import com.braridex.point.managers.fcm.FCMTokenBody
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The deprecation sits on the interface, so the compiler flags every use of any method here.
 */
@Deprecated("All endpoints should be moved into MinutService")
interface RestService {

    /**
     * Sends UpdateUserBody by PUT to the user's path and emits the User decoded from the reply.
     */
    @PUT("users/{userId}")
    fun updateUser(
        @Path("userId") userId: String,
        @retrofit2.http.Body body: UpdateUserBody
    ): Observable<User>

    @GET("events")
    fun getEvents(
        @Query("start_at") startAtDateString: String?,
        @Query("end_at") endAtDateString: String?,
        @Query("order") order: String
    ): Observable<HomeEventsResponse>

    /**
     * Emits the rules of one home wrapped in ScheduledAlarmRules.
     */
    @GET("homes/{homeId}/alarm/rules")
    fun getAlarmRules(@Path("homeId") homeId: String): Observable<ScheduledAlarmRules>

    /**
     * Both delete calls emit the raw ResponseBody, so no model is decoded from the reply.
     */
    @DELETE("homes/{homeId}/alarm/rules/{ruleId}")
    fun deleteAlarmRule(@Path("homeId") homeId: String, @Path("ruleId") ruleId: String): Observable<ResponseBody>

    @POST("homes/{homeId}/alarm/rules")
    fun createAlarmRule(
        @Path("homeId") homeId: String,
        @retrofit2.http.Body body: CreateUpdateRuleBody
    ): Observable<ScheduledAlarmRule>

    /**
     * Alarm rule updates use PUT with the create body type, while guest communication rule updates
     * below use PATCH.
     */
    @PUT("homes/{homeId}/alarm/rules/{ruleId}")
    fun updateAlarmRule(
        @Path("homeId") homeId: String,
        @Path("ruleId") ruleId: String,
        @retrofit2.http.Body body: CreateUpdateRuleBody
    ): Observable<ScheduledAlarmRule>

    @GET("organizations/{organizationId}/guest_communication/rules")
    fun getGuestCommunicationRules(@Path("organizationId") organizationId: String): Observable<GuestCommunicationRules>

    @DELETE("organizations/{organizationId}/guest_communication/rules/{ruleId}")
    fun deleteGuestCommunicationRule(
        @Path("organizationId") organizationId: String,
        @Path("ruleId") ruleId: String
    ): Observable<ResponseBody>

    /**
     * Guest communication rules are scoped by organization id rather than home id.
     */
    @POST("organizations/{organizationId}/guest_communication/rules")
    fun createGuestCommunicationRule(
        @Path("organizationId") organizationId: String,
        @retrofit2.http.Body body: CreateGuestCommunicationBody
    ): Observable<GuestCommunicationRule>

    @PATCH("organizations/{organizationId}/guest_communication/rules/{ruleId}")
    fun updateGuestCommunicationRule(
        @Path("organizationId") organizationId: String,
        @Path("ruleId") ruleId: String,
        @retrofit2.http.Body body: CreateGuestCommunicationBody
    ): Observable<GuestCommunicationRule>

    /**
     * Shortcodes and templates take no id and are fetched from unscoped paths.
     */
    @GET("guest_communication/shortcodes")
    fun getGuestCommunicationShortcodes(): Observable<GuestCommunicationShortcodes>

    @GET("guest_communication/rule_templates")
    fun getGuestCommunicationTemplates(): Observable<GuestCommunicationTemplates>

    @POST("applications/enroll")
    fun requestEnrollToken(@retrofit2.http.Body body: RequestEnrollTokenBody): Observable<EnrollToken>

    /**
     * The reply is decoded into Any, so callers get no typed model.
     */
    @POST("applications/users/{userId}/push_tokens")
    fun registerPushToken(@Path("userId") userId: String, @retrofit2.http.Body body: FCMTokenBody): Observable<Any>
}
