/*
 * Declares the app's REST endpoints as a Retrofit interface. Each suspend method maps to one HTTP
 * verb and one relative path. @Path arguments fill the URL template, @Query and @QueryMap
 * arguments become query parameters, and @Body objects are serialized as the request body. A
 * Retrofit instance builds the implementation at runtime and resolves these relative paths against
 * its base URL. Methods that return a model type hand back the decoded body and throw on a non-2xx
 * status, while methods that return Response<Void> let the caller check the status without
 * decoding a body. Shared path templates and paging defaults sit in the companion object, so
 * related endpoints stay on one URL.
 */
package com.braridex.point.restservices

import com.braridex.point.datamodels.AggregatedNoiseAnalytics
import com.braridex.point.datamodels.CallAssistSubscription
import com.braridex.point.datamodels.CallAssistSubscriptionCost
import com.braridex.point.datamodels.DecisionsRequest
import com.braridex.point.datamodels.DecisionsResponse
import com.braridex.point.datamodels.EmailVerificationTypeBody
import com.braridex.point.datamodels.FireAndCOAlarmConfiguration
import com.braridex.point.datamodels.GuestCommunicationShortcodes
import com.braridex.point.datamodels.HomeEvent
import com.braridex.point.datamodels.HomeEventsResponse
import com.braridex.point.datamodels.HomeGroupsResponse
import com.braridex.point.datamodels.IncidentReportBody
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.NoisePresetsResponse
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.OrganizationMember
import com.braridex.point.datamodels.OrganizationMembersResponse
import com.braridex.point.datamodels.OrganizationReport
import com.braridex.point.datamodels.OrganizationsResponse
import com.braridex.point.datamodels.Profile
import com.braridex.point.datamodels.ProfilesResponse
import com.braridex.point.datamodels.ReferralsHistoryResponse
import com.braridex.point.datamodels.ReferralsRewardsResponse
import com.braridex.point.datamodels.ReferralsUserInfo
import com.braridex.point.datamodels.SmsRestrictedCountry
import com.braridex.point.datamodels.Task
import com.braridex.point.datamodels.TaskCategoriesResponse
import com.braridex.point.datamodels.TaskCreateBody
import com.braridex.point.datamodels.TaskUpdateBody
import com.braridex.point.datamodels.TasksResponse
import com.braridex.point.datamodels.TimeSeriesDataResponse
import com.braridex.point.datamodels.UpdateNoisePresetBody
import com.braridex.point.datamodels.UpdatePasswordRequest
import com.braridex.point.datamodels.User
import com.braridex.point.datamodels.UserSubscriptionResponse
import com.braridex.point.datamodels.device.EnrollToken
import com.braridex.point.datamodels.home.Alarm
import com.braridex.point.datamodels.home.CreateHomeEstimate
import com.braridex.point.datamodels.home.CreateUpdateGuestBody
import com.braridex.point.datamodels.home.DisturbanceMonitoring
import com.braridex.point.datamodels.home.EstimateForHomeCreationRequestBody
import com.braridex.point.datamodels.home.GuardAssistProvider
import com.braridex.point.datamodels.home.Guest
import com.braridex.point.datamodels.home.Guests
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.HomeTokensResponse
import com.braridex.point.datamodels.home.HomesResponse
import com.braridex.point.datamodels.home.IndoorClimateMonitoring
import com.braridex.point.datamodels.home.Occupancy
import com.braridex.point.datamodels.home.OccupancyResponse
import com.braridex.point.datamodels.home.OccupancyThresholdMapping
import com.braridex.point.datamodels.home.RefundTypeForHomeDeletionResponse
import com.braridex.point.datamodels.home.SmokingDetection
import com.braridex.point.datamodels.home.UpdateAlarmBody
import com.braridex.point.datamodels.home.UpdateDisturbanceMonitoringBody
import com.braridex.point.datamodels.home.UpdateHomeBody
import com.braridex.point.datamodels.home.UpdateIndoorClimateMonitoring
import com.braridex.point.datamodels.home.UpdateSmokingDetectionBody
import com.braridex.point.datamodels.home.WaterLeakDetection
import com.braridex.point.datamodels.integrations.IntegrationEntitiesResponse
import com.braridex.point.datamodels.integrations.IntegrationHomesResponse
import com.braridex.point.datamodels.integrations.IntegrationLink
import com.braridex.point.datamodels.integrations.IntegrationLinksResponse
import com.braridex.point.datamodels.integrations.IntegrationsResponse
import com.braridex.point.datamodels.integrations.UpdateIntegrationLinkBody
import com.braridex.point.datamodels.organization.AcceptOrganizationInvitationBody
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.datamodels.organization.OrganizationInvitationsResponse
import com.braridex.point.features.log.HomeEventFeedback
import com.braridex.point.managers.CodeVerificationTypeBody
import com.braridex.point.managers.CreateOrganizationInvitationBody
import com.braridex.point.managers.ExperimentalFlags
import com.braridex.point.managers.FeatureAvailabilityResponse
import com.braridex.point.managers.RequestEnrollTokenBody
import com.braridex.point.managers.UpdateOrganizationBody
import com.braridex.point.managers.UpdateOrganizationInvitationBody
import com.braridex.point.managers.UpdateOrganizationMemberBody
import com.braridex.point.managers.UpdateProfileBody
import com.braridex.point.managers.UpdateUserBody
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.DevicesResponse
import com.braridex.point.managers.device.UpdateDeviceBody
import com.braridex.point.managers.device.WaterLeakConfigBody
import com.braridex.point.managers.device.WaterLeakEnrollBody

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Defines interactions with the REST API using Retrofit
 */
interface MinutApiService {
    //region guests
    @GET("homes/{homeId}/guests")
    suspend fun getGuests(
        @Path("homeId") homeId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int = DEFAULT_OFFSET,
        @Query("checkin_filter") checkinFilter: String? = null,
        @Query("checkout_filter") checkoutFilter: String? = null,
        @Query("sort_options") sortOptions: String = DEFAULT_SORT_OPTIONS,
    ): Guests

    /**
     * Returns the raw OkHttp ResponseBody instead of a model, so no converter runs on the reply. A
     * non-2xx status still throws, because the return type is not wrapped in Response.
     */
    @DELETE("homes/{homeId}/guests/{guestId}")
    suspend fun deleteGuest(
        @Path("homeId") homeId: String,
        @Path("guestId") guestId: String,
    ): ResponseBody

    /**
     * POSTs to the same collection path that getGuests reads, so a newly created guest appears in
     * later paged reads of that list. The server's decoded Guest is returned, including whatever
     * fields it assigns.
     */
    @POST("homes/{homeId}/guests")
    suspend fun createGuest(
        @Path("homeId") homeId: String,
        @Body body: CreateUpdateGuestBody
    ): Guest

    @PUT("homes/{homeId}/guests/{guestId}")
    suspend fun updateGuest(
        @Path("homeId") homeId: String,
        @Path("guestId") guestId: String,
        @Body body: CreateUpdateGuestBody
    ): Guest
    //endregion

    //region user
    @GET(USER_PATH)
    suspend fun getUser(@Path("userId") userId: String): User

    /**
     * Goes to USER_PATH, the same URL getUser reads, so a successful PUT returns the same User
     * shape the app already displays.
     */
    @PUT(USER_PATH)
    suspend fun updateUser(
        @Path("userId") userId: String,
        @Body body: UpdateUserBody,
    ): User

    /**
     * Uses the same verb and URL template as updateUser. Only the serialized UpdatePasswordRequest
     * body tells the two requests apart.
     */
    @PUT(USER_PATH)
    suspend fun updatePassword(
        @Path("userId") userId: String,
        @Body body: UpdatePasswordRequest
    ): User

    /**
     * Scoped by organization, not by user, even though it sits among the user calls. The created
     * report comes back as an OrganizationReport.
     */
    @POST("organizations/{organizationId}/reports/incident")
    suspend fun createIncidentReport(
        @Path("organizationId") organizationId: String,
        @Body body: IncidentReportBody
    ): OrganizationReport

    /**
     * Returns Response<Void>, so an HTTP error does not throw here. Callers must check
     * isSuccessful() or the status code themselves to know whether the verification request was
     * accepted.
     */
    @POST("users/{userId}/verify")
    suspend fun verifyUserEmail(
        @Path("userId") userId: String,
        @Body body: EmailVerificationTypeBody
    ): Response<Void>

    /**
     * Posts to the /code sub-path of the same verify resource as verifyUserEmail, with a
     * CodeVerificationTypeBody instead of the email body. The outcome is again only visible
     * through the Response status.
     */
    @POST("users/{userId}/verify/code")
    suspend fun verifyUserCode(
        @Path("userId") userId: String,
        @Body body: CodeVerificationTypeBody
    ): Response<Void>
    //endregion

    //region profile
    @PATCH("profiles/{profileId}")
    suspend fun updateProfile(
        @Path("profileId") profileId: String,
        @Body body: UpdateProfileBody
    ): Profile

    /**
     * Both limit and offset have no defaults, so every caller must supply paging explicitly. For
     * example, limit 20 and offset 40 request the third page of 20.
     */
    @GET("organizations/{organizationId}/profiles")
    suspend fun getProfiles(
        @Path("organizationId") organizationId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): ProfilesResponse

    /**
     * Reuses the update body type for creation and posts to the top-level profiles path. Unlike
     * getProfiles, the URL carries no organization id.
     */
    @POST("profiles")
    suspend fun createProfile(
        @Body body: UpdateProfileBody
    ): Profile

    /**
     * Result is a bare Response<Void>. A failed delete surfaces only as a non-success status,
     * never as an exception from the call.
     */
    @DELETE("profiles/{profileId}")
    suspend fun deleteProfile(
        @Path("profileId") profileId: String
    ): Response<Void>
    //endregion

    // region organization
    @GET(ORGANIZATIONS_PATH)
    suspend fun getOrganizations(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap options: Map<String, String>
    ): OrganizationsResponse

    /**
     * The literal template equals ORGANIZATION_PATH. Changing that constant will not move this GET
     * along with the PATCH and DELETE that use it.
     */
    @GET("organizations/{organizationId}")
    suspend fun getOrganization(
        @Path("organizationId") organizationId: String,
    ): Organization

    /**
     * Posts to ORGANIZATIONS_PATH, the same collection getOrganizations pages through, and shares
     * UpdateOrganizationBody with updateOrganization.
     */
    @POST(ORGANIZATIONS_PATH)
    suspend fun createOrganization(
        @Body body: UpdateOrganizationBody
    ): Organization

    /**
     * PATCH on ORGANIZATION_PATH, with the same body type used for creation.
     */
    @PATCH(ORGANIZATION_PATH)
    suspend fun updateOrganization(
        @Path("organizationId") organizationId: String,
        @Body body: UpdateOrganizationBody
    ): Organization

    /**
     * Shares ORGANIZATION_PATH with updateOrganization, so both always address the same resource
     * for a given organizationId.
     */
    @DELETE(ORGANIZATION_PATH)
    suspend fun deleteOrganization(
        @Path("organizationId") organizationId: String,
    ): Response<Void>

    /**
     * Read-only lookup keyed only by organization. It takes no paging or filter parameters.
     */
    @GET("organizations/{organizationId}/feature_availability")
    suspend fun getFeatureAvailability(
        @Path("organizationId") organizationId: String
    ): FeatureAvailabilityResponse
    //endregion

    //region organization members
    @GET("organizations/{organizationId}/members")
    suspend fun getOrganizationMembers(
        @Path("organizationId") organizationId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap options: Map<String, String>
    ): OrganizationMembersResponse

    /**
     * Lists invitations addressed to a user through USER_INVITATIONS_PATH. Unlike the
     * organization-side listing it accepts no QueryMap, so only paging can be applied.
     */
    @GET(USER_INVITATIONS_PATH)
    suspend fun getUserInvitations(
        @Path("userId") userId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): OrganizationInvitationsResponse

    /**
     * Shares ORGANIZATION_INVITATIONS_PATH with createOrganizationInvitation. Each entry in
     * options is appended as its own query parameter after limit and offset.
     */
    @GET(ORGANIZATION_INVITATIONS_PATH)
    suspend fun getOrganizationInvitations(
        @Path("organizationId") organizationId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap options: Map<String, String>
    ): OrganizationInvitationsResponse

    /**
     * POST to the same collection that getOrganizationInvitations reads. The created invitation is
     * returned decoded.
     */
    @POST(ORGANIZATION_INVITATIONS_PATH)
    suspend fun createOrganizationInvitation(
        @Path("organizationId") organizationId: String,
        @Body body: CreateOrganizationInvitationBody
    ): OrganizationInvitation

    /**
     * Addresses one invitation inside an organization by both ids. Changes are sent as a PATCH.
     */
    @PATCH("organizations/{organizationId}/invitations/{invitationId}")
    suspend fun updateOrganizationInvitation(
        @Path("organizationId") organizationId: String,
        @Path("invitationId") invitationId: String,
        @Body body: UpdateOrganizationInvitationBody
    ): OrganizationInvitation

    /**
     * PATCHes the top-level invitations path with no id in the URL, so which invitation is
     * accepted is determined entirely by the AcceptOrganizationInvitationBody.
     */
    @PATCH("invitations")
    suspend fun acceptOrganizationInvitation(
        @Body body: AcceptOrganizationInvitationBody
    ): OrganizationInvitation

    /**
     * Partial update of one member, addressed by organization and member id. Returns the member as
     * the server now holds it.
     */
    @PATCH("organizations/{organizationId}/members/{memberId}")
    suspend fun updateOrganizationMember(
        @Path("organizationId") organizationId: String,
        @Path("memberId") memberId: String,
        @Body body: UpdateOrganizationMemberBody
    ): OrganizationMember

    /**
     * Removes one invitation. The outcome is visible only through the Response status.
     */
    @DELETE("organizations/{organizationId}/invitations/{invitationId}")
    suspend fun deleteOrganizationInvitation(
        @Path("organizationId") organizationId: String,
        @Path("invitationId") invitationId: String
    ): Response<Void>

    /**
     * Removes a member from the organization. Like other Response<Void> calls, an HTTP error does
     * not throw here.
     */
    @DELETE("organizations/{organizationId}/members/{memberId}")
    suspend fun deleteOrganizationMember(
        @Path("organizationId") organizationId: String,
        @Path("memberId") memberId: String
    ): Response<Void>
    //endregion

    //region home members
    @GET("organizations/{organizationId}/homes/{homeId}/members")
    suspend fun getHomeMembers(
        @Path("organizationId") organizationId: String,
        @Path("homeId") homeId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap options: Map<String, String>
    ): OrganizationMembersResponse

    /**
     * Home-scoped counterpart of updateOrganizationMember. It reuses the same body and result
     * types, but the URL nests the member under a home.
     */
    @PATCH("organizations/{organizationId}/homes/{homeId}/members/{memberId}")
    suspend fun updateHomeMember(
        @Path("organizationId") organizationId: String,
        @Path("homeId") homeId: String,
        @Path("memberId") memberId: String,
        @Body body: UpdateOrganizationMemberBody
    ): OrganizationMember

    /**
     * Removes a member from one home only. The organization membership path is left untouched by
     * this request.
     */
    @DELETE("organizations/{organizationId}/homes/{homeId}/members/{memberId}")
    suspend fun removeHomeMember(
        @Path("organizationId") organizationId: String,
        @Path("homeId") homeId: String,
        @Path("memberId") memberId: String
    ): Response<Void>
    //endregion

    //region home
    @GET(HOMES_PATH)
    suspend fun getHomes(
        @Path("organizationId") organizationId: String,
        @Query("limit") limit: Int = DEFAULT_LIMIT,
        @Query("offset") offset: Int = DEFAULT_OFFSET,
        @Query("sort") sort: String = DEFAULT_SORT,
        @QueryMap options: Map<String, String> = emptyMap(),
    ): HomesResponse

    /**
     * Reads a single home at HOME_PATH, the same template that updateHome and deleteHome use.
     */
    @GET(HOME_PATH)
    suspend fun getHome(
        @Path("organizationId") organizationId: String,
        @Path("homeId") homeId: String,
    ): Home

    /**
     * Creates under HOMES_PATH, the collection getHomes pages through, with the same body type as
     * updateHome.
     */
    @POST(HOMES_PATH)
    suspend fun createHome(
        @Path("organizationId") organizationId: String,
        @Body body: UpdateHomeBody,
    ): Home

    /**
     * PATCH on HOME_PATH, so only the fields present in UpdateHomeBody's serialized form are sent.
     */
    @PATCH(HOME_PATH)
    suspend fun updateHome(
        @Path("organizationId") organizationId: String,
        @Path("homeId") homeId: String,
        @Body body: UpdateHomeBody,
    ): Home

    /**
     * Deletes the home at HOME_PATH. getHomeDeletionRefundType reads a sibling resource under this
     * same path.
     */
    @DELETE(HOME_PATH)
    suspend fun deleteHome(
        @Path("organizationId") organizationId: String,
        @Path("homeId") homeId: String,
    ): Response<Void>

    /**
     * Every parameter except organizationId has a default. Calling it with only an id sends
     * activated=false, limit=300 and offset=0. The nullable expiry, sort and order arguments are
     * left out of the URL while they are null, because Retrofit skips null query values.
     */
    @GET("organizations/{organizationId}/home_tokens")
    suspend fun getHomeTokens(
        @Path("organizationId") organizationId: String,
        @Query("activated") activated: Boolean = false,
        @Query("limit") limit: Int = 300,
        @Query("offset") offset: Int = 0,
        @Query("expires_before") expiresBefore: String? = null,
        @Query("expires_after") expiresAfter: String? = null,
        @Query("sort") sort: String? = null,
        @Query("order") order: String? = null,
    ): HomeTokensResponse

    /**
     * Paged with required limit and offset, plus free-form filters through options.
     */
    @GET("organizations/{organizationId}/homegroups")
    suspend fun getHomeGroups(
        @Path("organizationId") organizationId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap options: Map<String, String>
    ): HomeGroupsResponse

    /**
     * GET on HOME_DELETION_PATH. For organization o1 and home h1 the URL becomes
     * organizations/o1/homes/h1/delete_refund. This call only reads the refund type; it does not
     * delete anything.
     */
    @GET(HOME_DELETION_PATH)
    suspend fun getHomeDeletionRefundType(
        @Path("organizationId") organizationId: String,
        @Path("homeId") homeId: String
    ): RefundTypeForHomeDeletionResponse
    //endregion

    //region devices
    @GET("devices/{deviceId}")
    suspend fun getDevice(
        @Path("deviceId") deviceId: String
    ): Device

    /**
     * Defaults to 60 per page (DEFAULT_PAGE_SIZE), not DEFAULT_LIMIT, and sorts by home_name.
     * options has no default and comes before sort, so callers must always pass a map, even an
     * empty one, and must name sort to override it.
     */
    @GET("organizations/{organizationId}/devices")
    suspend fun getOrganizationDevices(
        @Path("organizationId") organizationId: String,
        @Query("limit") limit: Int = DEFAULT_PAGE_SIZE,
        @Query("offset") offset: Int = DEFAULT_OFFSET,
        @QueryMap options: Map<String, String>,
        @Query("sort") sort: String = HOME_NAME_KEY,
    ): DevicesResponse

    /**
     * Uses PUT on the same devices/{deviceId} URL that getDevice and deleteDevice address, and
     * returns the stored Device.
     */
    @PUT("devices/{deviceId}")
    suspend fun updateDevice(
        @Path("deviceId") deviceId: String,
        @Body body: UpdateDeviceBody
    ): Device

    /**
     * Declares no return type, so nothing is read back from the reply. Success is only implied by
     * the call completing without an exception.
     */
    @DELETE("devices/{deviceId}")
    suspend fun deleteDevice(
        @Path("deviceId") deviceId: String
    )
    //endregion

    // region enrollment
    @POST("applications/enroll")
    suspend fun requestEnrollToken(
        @Body body: RequestEnrollTokenBody
    ): EnrollToken

    /**
     * The enrollment reply is decoded as a Device, so the caller gets the enrolled device directly
     * without a follow-up getDevice.
     */
    @POST("enroll/water_leak_detection")
    suspend fun enrollWaterLeakDetection(
        @Body body: WaterLeakEnrollBody
    ): Device
    //endregion

    //region alarms
    @PUT("homes/{homeId}/alarm/silence")
    suspend fun silenceAlarm(@Path("homeId") homeId: String): Alarm

    /**
     * A PUT with no body. The verb and path alone trigger the action, and the resulting Alarm
     * state is returned.
     */
    @PUT("homes/{homeId}/alarm/escalate_now")
    suspend fun escalateAlarmNow(@Path("homeId") homeId: String): Alarm

    /**
     * Like the other alarm action calls it sends no body. The updated Alarm reflects the cancelled
     * escalation.
     */
    @PUT("homes/{homeId}/alarm/cancel_escalation")
    suspend fun cancelAlarmEscalation(
        @Path("homeId") homeId: String
    ): Alarm

    /**
     * Unlike the action endpoints above, this PATCHes the alarm resource itself with an
     * UpdateAlarmBody.
     */
    @PATCH("homes/{homeId}/alarm")
    suspend fun updateAlarm(
        @Path("homeId") homeId: String,
        @Body body: UpdateAlarmBody
    ): Alarm

    //endregion

    // region ionc
    @PATCH("homes/{homeId}/indoor_climate_monitoring")
    suspend fun updateIndoorClimateMonitoring(
        @Path("homeId") homeId: String,
        @Body indoorNoiseSettings: UpdateIndoorClimateMonitoring
    ): IndoorClimateMonitoring
    // endregion

    //region disturbance
    @PATCH("homes/{homeId}/disturbance_monitoring")
    suspend fun updateDisturbanceMonitoring(
        @Path("homeId") homeId: String,
        @Body disturbanceMonitoring: UpdateDisturbanceMonitoringBody
    ): DisturbanceMonitoring

    /**
     * Sends the same UpdateDisturbanceMonitoringBody as updateDisturbanceMonitoring, but as a PUT
     * to /disturbance instead of a PATCH to /disturbance_monitoring. The two hit different
     * resources.
     */
    @PUT("homes/{homeId}/disturbance")
    suspend fun updateDisturbance(
        @Path("homeId") homeId: String,
        @Body disturbanceMonitoring: UpdateDisturbanceMonitoringBody
    ): DisturbanceMonitoring
    // endregion

    // region smoking
    @PATCH("homes/{homeId}/smoking_detection")
    suspend fun updateSmokingDetection(
        @Path("homeId") homeId: String,
        @Body smokingDetectionSettings: UpdateSmokingDetectionBody
    ): SmokingDetection
    // endregion

    // region water leak
    @PATCH("homes/{homeId}/water_leak_detection")
    suspend fun updateWaterLeakDetection(
        @Path("homeId") homeId: String,
        @Body body: WaterLeakConfigBody
    ): WaterLeakDetection
    // endregion

    // region occupancy
    @PATCH("homes/{homeId}/occupancy_detection")
    suspend fun updateOccupancyDetection(
        @Path("homeId") homeId: String,
        @Body occupancySettings: Occupancy
    ): OccupancyResponse

    @GET("occupancy/homes/{home_id}")
    suspend fun getOccupancyTimeSeries(
        @Path("home_id") homeId: String,
        @Query("start_at") startAt: String,
        @Query("end_at") endAt: String,
        @Query("time_resolution") timeResolution: Int?,
        @Query("format") format: String,
        @Query("include_min_max") includeMinMax: Boolean,
        @Query("null_fill") nullFill: Boolean
    ): TimeSeriesDataResponse

    // endregion

    //region noise profiles
    @GET("organizations/{organizationId}/profiles/noise")
    suspend fun getNoiseProfiles(
        @Path("organizationId") organizationId: String,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int,
        @QueryMap options: Map<String, String> = emptyMap()
    ): NoisePresetsResponse


    /**
     * Fetches one noise preset by organization and profile id.
     */
    @GET("organizations/{organizationId}/profiles/noise/{profileId}")
    suspend fun getNoiseProfile(
        @Path("organizationId") organizationId: String,
        @Path("profileId") profileId: String,
    ): NoisePreset

    /**
     * The sync_with_indoor_threshold flag is a required query parameter sent alongside the JSON
     * body. It has no default, so every creation states it explicitly.
     */
    @POST("organizations/{organizationId}/profiles/noise")
    suspend fun createNoiseProfile(
        @Path("organizationId") organizationId: String,
        @Body body: UpdateNoisePresetBody,
        @Query("sync_with_indoor_threshold") syncWithIndoorThreshold: Boolean
    ): NoisePreset

    /**
     * PATCH with the same body type as creation. Unlike createNoiseProfile, it sends no
     * sync_with_indoor_threshold flag.
     */
    @PATCH("organizations/{organizationId}/profiles/noise/{profileId}")
    suspend fun updateNoiseProfile(
        @Path("organizationId") organizationId: String,
        @Path("profileId") profileId: String,
        @Body body: UpdateNoisePresetBody,
    ): NoisePreset

    /**
     * Removes a noise preset. The outcome is available only through the Response status.
     */
    @DELETE("organizations/{organizationId}/profiles/noise/{profileId}")
    suspend fun deleteNoiseProfile(
        @Path("organizationId") organizationId: String,
        @Path("profileId") profileId: String,
    ): Response<Void>

    /**
     * Takes no arguments, and the reply is decoded as a bare JSON array into a List instead of a
     * wrapper response.
     */
    @GET("guest_communication/sms_restrictions")
    suspend fun getSmsRestrictedCountries(): List<SmsRestrictedCountry>

    /**
     * PATCHes the fire_and_co_alarm sub-resource of a profile but returns the whole Profile.
     * Callers can refresh every profile field from the reply.
     */
    @PATCH("profiles/{profileId}/fire_and_co_alarm")
    suspend fun updateFireAndCoAlarm(
        @Path("profileId") profileId: String,
        @Body config: FireAndCOAlarmConfiguration
    ): Profile
    //endregion

    //region tasks
    @GET("organizations/{organizationId}/tasks")
    suspend fun getTasks(
        @Path("organizationId") organizationId: String,
        @Query("limit") limit: Int = DEFAULT_LIMIT,
        @Query("offset") offset: Int = DEFAULT_OFFSET,
        @QueryMap options: Map<String, String> = emptyMap(),
    ): TasksResponse

    /**
     * POSTs to the same collection getTasks pages through, which defaults to DEFAULT_LIMIT (30)
     * per page.
     */
    @POST("organizations/{organizationId}/tasks")
    suspend fun createTask(
        @Path("organizationId") organizationId: String,
        @Body body: TaskCreateBody
    ): Task

    /**
     * The literal categories segment sits where updateTask and deleteTask put a task id. The
     * server has to tell that segment apart from an id.
     */
    @GET("organizations/{organizationId}/tasks/categories")
    suspend fun getTaskCategories(
        @Path("organizationId") organizationId: String,
    ): TaskCategoriesResponse

    /**
     * Partial update of one task, with a TaskUpdateBody that differs from the creation body type.
     */
    @PATCH("organizations/{organizationId}/tasks/{taskId}")
    suspend fun updateTask(
        @Path("organizationId") organizationId: String,
        @Path("taskId") taskId: String,
        @Body body: TaskUpdateBody
    ): Task

    /**
     * Deletes one task. Failures show up only in the returned Response.
     */
    @DELETE("organizations/{organizationId}/tasks/{taskId}")
    suspend fun deleteTask(
        @Path("organizationId") organizationId: String,
        @Path("taskId") taskId: String
    ): Response<Void>
    //endregion

    //region events
    @GET("organizations/{organizationId}/events")
    suspend fun getOrganizationEvents(
        @Path("organizationId") organizationId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("icon_file_type") iconFileType: String
    ): HomeEventsResponse

    @GET("organizations/{organization_id}/homes/{home_id}/events/{home_event_id}")
    suspend fun getHomeEvent(
        @Path("organization_id") organizationId: String,
        @Path("home_id") homeId: String,
        @Path("home_event_id") homeEventId: String
    ): HomeEvent

    /**
     * Defaults to 20 events per page and png icons. eventType is omitted from the query while it
     * is null, which leaves event types unfiltered.
     */
    @GET("homes/{homeId}/events")
    suspend fun getHomeEvents(
        @Path("homeId") homeId: String,
        @Query("limit") limit: Int = 20,
        @Query("offset") offset: Int = DEFAULT_OFFSET,
        @Query("event_type") eventType: String? = null,
        @Query("icon_file_type") iconFileType: String = "png"
    ): HomeEventsResponse

    /**
     * Posts a HomeEventFeedback for one event. The reply carries no body, so only its status is
     * useful.
     */
    @POST("homes/{homeId}/events/{homeEventId}/feedback")
    suspend fun createHomeEventFeedback(
        @Path("homeId") homeId: String,
        @Path("homeEventId") homeEventId: String,
        @Body body: HomeEventFeedback
    ): Response<Void>

    //endregion

    // region communication
    @GET("homes/{homeId}/guest_communication/shortcodes")
    suspend fun getGuestCommunicationShortcodes(
        @Path("homeId") homeId: String
    ): GuestCommunicationShortcodes
    // endregion

    //region subscriptions
    @GET(USER_SUBSCRIPTION_PATH)
    suspend fun getUserSubscription(): UserSubscriptionResponse
    //endregion

    //region integrations
    @GET(INTEGRATIONS_PATH)
    suspend fun getIntegrations(
        @Query("owner_id") organizationId: String,
        @Query("owner_type") ownerType: String
    ): IntegrationsResponse

    /**
     * The organizationId argument is sent as owner_id, paired with a caller-supplied owner_type.
     * This is the same owner pair the other integration calls send.
     */
    @GET("integrations/{integrationId}/links")
    suspend fun getIntegrationLinks(
        @Path("integrationId") integrationId: String,
        @Query("owner_id") organizationId: String,
        @Query("owner_type") ownerType: String
    ): IntegrationLinksResponse

    /**
     * Defaults owner_type to organization, limit to 10, sort to name and sort_order to asc.
     * homeIds is one comma-joined string and is dropped while null, as is linkStatus. options has
     * no default, so a map must always be passed.
     */
    @GET("integrations/{integrationId}/homes")
    suspend fun getIntegrationHomes(
        @Path("integrationId") integrationId: String,
        @Query("owner_id") organizationId: String,
        @Query("owner_type") ownerType: String = ORGANIZATION_OWNER_TYPE,
        @Query("limit") limit: Int = 10,
        @Query("offset") offset: Int = DEFAULT_OFFSET,
        @Query("sort") sort: String = DEFAULT_SORT,
        @Query("home_ids") homeIds: String? = null, //homeId1,homeId2,...
        @Query("sort_order") sortOrder: String = ASC_SORT_ORDER,
        @Query("link_status") linkStatus: String? = null,
        @QueryMap options: Map<String, String>
    ): IntegrationHomesResponse

    /**
     * Creates a link for the owner given by the owner_id and owner_type query parameters. The link
     * data travels in the body.
     */
    @POST("integrations/{integrationId}/links")
    suspend fun createIntegrationLink(
        @Path("integrationId") integrationId: String,
        @Query("owner_id") organizationId: String,
        @Query("owner_type") ownerType: String,
        @Body body: UpdateIntegrationLinkBody
    ): IntegrationLink

    /**
     * Uses PUT on a single link, with the owner identified through query parameters as in
     * createIntegrationLink.
     */
    @PUT("integrations/{integrationId}/links/{linkId}")
    suspend fun updateIntegrationLink(
        @Path("integrationId") integrationId: String,
        @Path("linkId") linkId: String,
        @Query("owner_id") organizationId: String,
        @Query("owner_type") ownerType: String,
        @Body body: UpdateIntegrationLinkBody
    ): IntegrationLinksResponse

    /**
     * Removes a link. The owner query pair must match the one used when the link was created,
     * since it is part of the request.
     */
    @DELETE("integrations/{integrationId}/links/{linkId}")
    suspend fun deleteIntegrationLink(
        @Path("integrationId") integrationId: String,
        @Path("linkId") linkId: String,
        @Query("owner_id") organizationId: String,
        @Query("owner_type") ownerType: String
    ): Response<Void>

    /**
     * Same owner query pair as the other integration reads. It needs no paging arguments.
     */
    @GET("integrations/{integrationId}/entities")
    suspend fun getIntegrationEntities(
        @Path("integrationId") integrationId: String,
        @Query("owner_id") organizationId: String,
        @Query("owner_type") ownerType: String
    ): IntegrationEntitiesResponse
    //endregion

    //region response service
    @GET("response_service/providers")
    suspend fun getGuardAssistProviders(): List<GuardAssistProvider>

    /**
     * Declares no return type. Callers learn of success only by the call returning without an
     * exception.
     */
    @DELETE("homes/{homeId}/response_service/dispatch")
    suspend fun cancelResponseServiceDispatch(
        @Path("homeId") homeId: String
    )
    //endregion

    //region call assist
    @GET("call_assist/users/{userId}/subscription")
    suspend fun getCallAssistSubscription(
        @Path("userId") userId: String
    ): CallAssistSubscription

    /**
     * Sends the full CallAssistSubscription object as the PATCH body and returns the server's
     * version of it.
     */
    @PATCH("call_assist/users/{userId}/subscription")
    suspend fun updateCallAssistSubscription(
        @Path("userId") userId: String,
        @Body subscription: CallAssistSubscription
    ): CallAssistSubscription

    /**
     * Takes no user or organization id. The estimate request carries nothing beyond the path
     * itself.
     */
    @GET("subscriptions/estimate/call_assist")
    suspend fun getCallAssistSubscriptionCost(): CallAssistSubscriptionCost
    //endregion

    //region referrals
    @GET("referrals/user_info")
    suspend fun getReferralsUserInfo(): ReferralsUserInfo

    /**
     * Paged with required limit and offset and no defaults, like getReferredUsers.
     */
    @GET("referrals/rewards")
    suspend fun getReferralRewards(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): ReferralsRewardsResponse

    /**
     * Same paging contract as getReferralRewards, against the referred users listing.
     */
    @GET("referrals/referred_users")
    suspend fun getReferredUsers(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): ReferralsHistoryResponse
    //endregion

    //region alerting
    @POST("users/{user_id}/decisions")
    suspend fun createDecisions(
        @Path("user_id") userId: String,
        @Body decisionRequest: DecisionsRequest
    ): Response<Void>

    // the default limit is 100
    @GET("users/{user_id}/decisions")
    suspend fun getDecisions(
        @Path("user_id") userId: String,
        @Query("limit") limit: Int = 100,
        @Query("offset") offset: Int = 0,
        @Query("decisions") decisions: List<String>
    ): DecisionsResponse
    //endregion

    //region places
    @POST("organizations/{organizationId}/estimates/create_home_estimate")
    suspend fun createHomeEstimate(
        @Path("organizationId") organizationId: String,
        @Body requestBody: EstimateForHomeCreationRequestBody,
    ): CreateHomeEstimate
    //endregion

    //region occupancy threshold mapping
    @GET("occupancy/capacity_threshold_mapping")
    suspend fun getOccupancyThresholdMappings(): List<OccupancyThresholdMapping>
    //endregion

    //region experimental flags
    @GET("flags")
    suspend fun getExperimentalFlags(
        @Query("organization_id") organizationId: String,
        @Query("user_id") userId: String?,
        @Query("device_id") deviceId: String?
    ): ExperimentalFlags
    //endregion

    //region noise analytics
    @GET("organizations/{organizationId}/analytics/aggregated_group/noise_events_by_date")
    suspend fun getAggregatedNoiseEvents(
        @Path("organizationId") organizationId: String,
        @Query("from") from: String?,
        @Query("to") to: String?,
        @Query("resolution") resolution: String?
    ): AggregatedNoiseAnalytics
    //endregion

    // region time series
    @GET("devices/{deviceId}/{sensorType}")
    suspend fun getDeviceTimeSeries(
        @Path("deviceId") deviceId: String,
        @Path("sensorType") sensorType: String,
        @Query("start_at") startAt: String,
        @Query("end_at") endAt: String,
        @Query("format") format: String = "compact",
        @Query("time_resolution") timeResolution: Int?,
        @Query("include_min_max") includeMinMax: Boolean = true,
        @Query("null_fill") nullFill: Boolean? = true,
    ): TimeSeriesDataResponse
    // endregion

    companion object {
        /**
         * Default page size for getOrganizationDevices only. It is kept separate from
         * DEFAULT_LIMIT, so devices page at 60 while homes and tasks page at 30.
         */
        private const val DEFAULT_PAGE_SIZE = 60
        /**
         * Default starting offset, so calls that omit offset begin at the first record.
         */
        private const val DEFAULT_OFFSET = 0
        /**
         * Sort key that DEFAULT_SORT aliases.
         */
        private const val NAME_KEY = "name"
        /**
         * Default sort for getHomes and getIntegrationHomes. Changing NAME_KEY changes both.
         */
        private const val DEFAULT_SORT = NAME_KEY
        /**
         * A JSON object sent as the sort_options query value for getGuests. Retrofit URL-encodes
         * the braces and quotes. As written, it sorts by checkinTime in ascending order.
         */
        private const val DEFAULT_SORT_OPTIONS = "{\"order\":\"asc\",\"key\":\"checkinTime\"}"
        /**
         * Default sort key for getOrganizationDevices.
         */
        private const val HOME_NAME_KEY = "home_name"
        /**
         * Default owner_type for getIntegrationHomes. The other integration calls require the
         * caller to pass it.
         */
        private const val ORGANIZATION_OWNER_TYPE = "organization"
        /**
         * Default sort_order for getIntegrationHomes.
         */
        private const val ASC_SORT_ORDER = "asc"

        /**
         * Public page size used as the default limit by getHomes and getTasks. Being public, it
         * can also be read outside this interface.
         */
        const val DEFAULT_LIMIT = 30

        /**
         * Annotation arguments must be compile-time constants, so these paths are const val.
         * Public ones can also be reused by code outside this interface.
         */
        const val ORGANIZATIONS_PATH = "organizations"
        /**
         * Shared by updateOrganization and deleteOrganization.
         */
        const val ORGANIZATION_PATH = "organizations/{organizationId}"
        /**
         * Used by getUserInvitations.
         */
        const val USER_INVITATIONS_PATH = "users/{userId}/invitations"
        /**
         * Shared by the organization invitation list and create calls.
         */
        const val ORGANIZATION_INVITATIONS_PATH = "organizations/{organizationId}/invitations"

        /**
         * Collection path for getHomes and createHome.
         */
        private const val HOMES_PATH = "organizations/{organizationId}/homes"
        /**
         * Single-home path shared by getHome, updateHome and deleteHome, and the base for
         * HOME_DELETION_PATH.
         */
        private const val HOME_PATH = "organizations/{organizationId}/homes/{homeId}"
        private const val HOME_DELETION_PATH = HOME_PATH + "/delete_refund"
        /**
         * Shared by getUser, updateUser and updatePassword. All three must pass a userId for the
         * {userId} placeholder.
         */
        const val USER_PATH = "users/{userId}"
        /**
         * Used by getUserSubscription. The path contains no placeholder, so that call takes no id
         * at all.
         */
        const val USER_SUBSCRIPTION_PATH = "chargebee/subscriptions"

        /**
         * Base path for getIntegrations, which selects the owner only through query parameters.
         */
        const val INTEGRATIONS_PATH = "integrations"
    }
}
