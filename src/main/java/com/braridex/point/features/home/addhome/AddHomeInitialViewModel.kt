/*
 * Loads what a Compose screen needs before adding a home, exposing each result as observable
 * state. loadData refreshes the selected organization, user and feature flags, starts a home-group
 * refresh beside the main work, then fetches either home tokens (plus a purchase estimate when
 * there are none) or, for owners, additional home costs. isLoading is true while loadData's main
 * coroutine runs and is set false on each of its normal exits. The private fetch helpers catch and
 * log their own failures, leaving earlier state in place.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braridex.point.datamodels.AdditionalHomeCosts
import com.braridex.point.datamodels.HomeGroup
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.SubscriptionStatus
import com.braridex.point.datamodels.home.HomeToken
import com.braridex.point.datamodels.home.HomeTokenPurchaseEstimate
import com.braridex.point.datamodels.home.OrganizationEstimateHomeTokenPurchase
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.HomeGroupsFilter
import com.braridex.point.managers.HomeGroupsRepository
import com.braridex.point.managers.NoOrganizationSelectedError
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserRepository
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.findById
import kotlinx.coroutines.launch
import timber.log.Timber

class AddHomeInitialViewModel : ViewModel() {

    private val featureAvailabilityModel = FeatureAvailabilityModel
    private val apiService = ApiManager.getService()
    private val userRepository = UserRepository
    private val homeGroupsRepository = HomeGroupsRepository
    private val backendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager
    private val organizationsRepository = OrganizationsRepository
    private val router = Router
    
    val selectedHomeGroup = mutableStateOf<HomeGroup?>(null)
    val isCreatingHome = mutableStateOf(false)
    val isSubmitting = mutableStateOf(false)
    val additionalHomeCosts = mutableStateOf<AdditionalHomeCosts?>(null)
    val homeTokens = mutableStateOf<List<HomeToken>?>(null)
    val homeTokenPurchaseEstimate = mutableStateOf<HomeTokenPurchaseEstimate?>(null)
    val isLoading = mutableStateOf(true)
    /**
     * Set to ReactivatePlan by loadData when the selected organization's subscription is
     * NON_RENEWING, otherwise cleared to null.
     */
    val reactivatePlanDialog = mutableStateOf<ReactivatePlanDialog.ReactivatePlan?>(null)

    /**
     * Requests page 0 of the selected organization's tokens; with no organization selected,
     * NoOrganizationSelectedError is thrown, caught below and logged, so homeTokens keeps its old
     * value.
     */
    private suspend fun fetchHomeTokens() {
        try {
            val organizationId = router.getSelectedOrganizationId() ?: throw NoOrganizationSelectedError
            val result = apiService.getHomeTokens(organizationId, 0)
            // A null list fails the isEmpty check below, so no estimate is requested.
            homeTokens.value = result.homeTokens
            // Only ask for a purchase estimate when the organization has no home tokens
            if (homeTokens.value?.isEmpty() == true) {
                val purchaseOrganizationId = router.getSelectedOrganizationId() ?: throw NoOrganizationSelectedError
                val estimateResult = apiService.estimateHomeTokenPurchase(OrganizationEstimateHomeTokenPurchase(purchaseOrganizationId))
                homeTokenPurchaseEstimate.value = estimateResult.estimate
            }
        } catch (error: Throwable) {
            Timber.a("Failed to get home tokens: $error")
        }
    }

    private suspend fun fetchAdditionalHomeCost() {
        try {
            // Returns without a request when there is no user or user id, leaving
            // additionalHomeCosts unchanged.
            val user = userRepository.getUser() ?: return
            val userIdentifier = user.userId ?: return
            val result = apiService.getAdditionalHomeCosts(userIdentifier)
            additionalHomeCosts.value = result
        } catch (error: Throwable) {
            Timber.a("Failed to get additional costs: $error")
        }
    }

    /**
     * Called by loadData after fetchOrganization has run for the selected id.
     */
    private fun getSelectedOrganization(): Organization? =
        findById(router.getSelectedOrganizationId(), organizationsRepository.getOrganizations())

    fun loadData() {
        viewModelScope.launch {
            isLoading.value = true

            // With no organization selected, the fetch is skipped.
            router.getSelectedOrganizationId()?.let {
                organizationsRepository.fetchOrganization(it)
            }
            reactivatePlanDialog.value =
                if (getSelectedOrganization()?.subscriptionStatus == SubscriptionStatus.NON_RENEWING) {
                    ReactivatePlanDialog.ReactivatePlan
                } else {
                    null
                }

            // These refreshes run before the feature checks below, which read
            // featureAvailabilityModel.
            userRepository.refresh()
            featureAvailabilityModel.refresh()

            // Runs as a separate coroutine, so isLoading does not wait for the home-group fetch.
            viewModelScope.launch {
                refreshHomeGroups()
            }

            // isLoading must be reset before this early return, or it would stay true.
            if (!featureAvailabilityModel.isAvailable(FeatureName.CREATE_HOME)) {
                isLoading.value = false
                return@launch
            }
            // Tokens and additional costs are alternatives; members who are not OWNER get neither
            // when tokens are unavailable.
            if (featureAvailabilityModel.isAvailable(FeatureName.HOME_TOKENS)) {
                fetchHomeTokens()
            } else {
                if (getSelectedOrganization()?.role == MemberRole.OWNER) {
                    fetchAdditionalHomeCost()
                }
            }
            isLoading.value = false
        }
    }

    private suspend fun refreshHomeGroups() {
        try {
            homeGroupsRepository.fetchHomeGroups(300, HomeGroupsFilter.WhereIAmAdmin)
        } catch (error: Throwable) {
            // The error itself is not included in the log message.
            Timber.a("Failed to get home groups")
        }
    }
}
