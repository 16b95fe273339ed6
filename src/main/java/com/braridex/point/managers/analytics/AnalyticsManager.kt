/*
 * Sends user identity, screen and event analytics to Segment, but only when the backend
 * environment is production. One shared instance reads the user and organization repositories.
 * segmentAnalytics must be assigned before identify, trackEvent or trackScreen runs in production,
 * and before identify in every environment, since identify sets its enabled flag either way. Track
 * calls merge caller properties into a context built from a stored preference, homeCount and the
 * current user, then convert that map to JSON.
 */
package com.braridex.point.managers.analytics

import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.User
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.ServerEnvironment
import com.braridex.point.managers.SharedPreferencesManager
import com.braridex.point.managers.UserRepository
import com.braridex.point.utils.findIdentifiable
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.ScreenEvent
import com.segment.analytics.kotlin.core.compat.Builders
import io.reactivex.disposables.CompositeDisposable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import timber.log.Timber

class AnalyticsManager {
    companion object {
        /**
         * Shared instance; its repository fields are read once, when it is created.
         */
        val instance = AnalyticsManager()
    }

    private val userRepository = UserRepository.instance
    private val organizationsRepository = OrganizationsRepository.instance
    private val backendEnvironmentConfigurationManager =
        BackendEnvironmentConfigurationManager

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var segmentAnalytics: com.segment.analytics.kotlin.core.Analytics
    var disposables: CompositeDisposable? = null
    /**
     * Set from outside; it drives the customer segment in every event context, and the default 0
     * maps to NOT_ASSIGNED.
     */
    var homeCount = 0

    fun isProduction() = backendEnvironmentConfigurationManager.environment ==
            ServerEnvironment.PRODUCTION


    /**
     * In production this enables Segment and identifies by userId with traits from
     * TraitsBuilderAction; otherwise it only sets enabled to false.
     */
    fun identify(user: User, extraData: Map<String, Any?>? = null) {
        if (isProduction()) {
            segmentAnalytics.enabled = true
            segmentAnalytics.identify(user.userId, Builders.buildJsonObject(TraitsBuilderAction(user, extraData)))
        } else
            segmentAnalytics.enabled = false
    }

    private fun buildContext(map: Map<String, Any?>?): JsonObject {
        val subscription =
            SharedPreferencesManager.getAppPreferences().getString("LAST_SELECTED_ORGANIZATION", null) ?: ""
        val organization: Organization? =
            findIdentifiable(subscription, this.organizationsRepository.organizations)
        val user = userRepository.getUserState()

        return buildMap<String, Any?> {
            put(
                "customer_size",
                mapOf(
                    "number_of_homes" to this@AnalyticsManager.homeCount,
                    "customer_segment" to when {
                        // Buckets homeCount, e.g. 12 falls in 6..19 and is sent as small_pm;
                        // counts above 499 become enterprise.
                        homeCount == 0 -> CustomerSegment.NOT_ASSIGNED
                        homeCount in 1..5 -> CustomerSegment.CORE_HOST
                        homeCount in 6..19 -> CustomerSegment.SMALL_PM
                        homeCount in 20..99 -> CustomerSegment.MID_PM
                        homeCount in 100..499 -> CustomerSegment.LARGE_PM
                        else -> CustomerSegment.ENTERPRISE
                    }.toString().lowercase()
                )
            )
            put(
                "organization",
                mapOf(
                    "id" to subscription,
                    "plan" to organization?.currentPlan.toString().lowercase(),
                    "user_role" to organization?.userRole.toString().lowercase()
                )
            )
            put("subscription", mapOf("status" to user?.subscriptionStatus.toString().lowercase()))
            // Caller properties are added last, so a key such as organization replaces the built
            // value.
            if (map != null)
                putAll(map)
        }.toJsonObject()


    }

    fun trackEvent(s: String, map: Map<String, Any?>? = null) {
        // Outside production nothing is logged or sent.
        if (!isProduction())
            return
        Timber.e("Track event $s with properties ${map?.entries?.joinToString(", ")}")
        segmentAnalytics.track(s, buildContext(map))
    }

    fun trackScreen(s: String, map: Map<String, Any?>? = null) {
        if (!isProduction())
            return
        Timber.e("Track screen $s with properties ${map?.entries?.joinToString(", ")}")
        val properties = buildContext(map)
        // Wraps the name with an empty second argument and the merged properties, then passes the
        // event to process.
        segmentAnalytics.process(ScreenEvent(s, "", properties))
    }

    // Strings, numbers, booleans and nested maps become JSON; other values are skipped.
    private fun Map<String, Any?>.toJsonObject(): JsonObject =
        JsonObject(buildMap<String, JsonElement> {
            // mapKeys only serves to visit every entry; the map it returns is discarded, and
            // results land in the builder through put.
            this@toJsonObject.mapKeys {
                // Nested maps are cast unchecked and converted recursively, so their keys are
                // treated as strings.
                when (val value = it.value) {
                    is String -> put(it.key, JsonPrimitive(value))
                    is Number -> put(it.key, JsonPrimitive(value))
                    is Boolean -> put(it.key, JsonPrimitive(value))
                    is Map<*, *> -> put(it.key, (value as Map<String, Any?>).toJsonObject())
                    else -> print("")
                }
            }
        })
}
