/*
 * Holds the selected organization as Compose state, saves it in app preferences, and builds
 * navigation for it. Setting an organization creates a new navigation stack for each of the five
 * bottom tabs, each rooted at that tab's screen for the organization, and switches to the
 * dashboard tab. Setting null empties the stacks. The selected tab and a pending screen selection
 * intent are also observable state. Other code, such as ProfilesRepository, watches
 * selectedOrganizationId to drop data from the previous organization.
 */
package com.braridex.point.managers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.dashboard.DashboardScreen
import com.braridex.point.features.home.homeslist.HomesListScreen
import com.braridex.point.features.main.BottomNavigationTab
import com.braridex.point.features.main.ScreenSelectionIntent
import com.braridex.point.features.reports.ReportsScreen
import com.braridex.point.features.settings.SettingsScreen
import com.braridex.point.features.taskManagement.TasksScreen
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes

class Router {
    companion object {
        val instance = Router()
    }

    val sharedPreferencesManager = SharedPreferencesManager
    val organizationsRepository = OrganizationsRepository.instance

    /**
     * Backing state, so reads of selectedOrganizationId are tracked by Compose and snapshotFlow.
     */
    private val selectedOrganizationIdState: MutableState<String?> = mutableStateOf(null)
    var selectedOrganizationId: String?
        get() = selectedOrganizationIdState.value
    set(value) {
        // The id is saved under LAST_SELECTED_ORGANIZATION, and null removes that key. apply
        // writes the preferences asynchronously.
        if (value != null) {
            // Save the last selected organization
            val preferences = SharedPreferencesManager.getAppPreferences().edit()
            preferences.putStringPair("LAST_SELECTED_ORGANIZATION" to value)
            preferences.apply()
        } else {
            val preferences = SharedPreferencesManager.getAppPreferences().edit()
            preferences.remove("LAST_SELECTED_ORGANIZATION")
            preferences.apply()
        }
        // Cached homes and devices of another organization go at once, before a screen of the new one loads its own.
        if (value != selectedOrganizationIdState.value) { Homes.instance.clear(); Devices.instance.clear() }
        // With no organization there are no stacks; selectedTab keeps its last value.
        if (value == null) {
            navigationStacks = mapOf()
        } else {
            // Setting the same non-null id again still rebuilds every stack and resets the tab, so
            // any pushed screens are lost.
            val dashboardNavigationStack = NavigationStack()
            dashboardNavigationStack.push(
                DashboardScreen(
                navigationStack = dashboardNavigationStack,
                organizationId = value
            )
            )
            val homesListNavigationStack = NavigationStack()
            homesListNavigationStack.push(
                HomesListScreen(
                navigationStack = homesListNavigationStack,
                organizationId = value
            )
            )
            val reportsNavigationStack = NavigationStack()
            reportsNavigationStack.push(
                ReportsScreen(
                navigationStack = reportsNavigationStack,
                organizationId = value
            )
            )
            val tasksNavigationStack = NavigationStack()
            tasksNavigationStack.push(
                TasksScreen(
                navigationStack = tasksNavigationStack,
                organizationId = value
            )
            )
            val settingsNavigationStack = NavigationStack()
            settingsNavigationStack.push(
                SettingsScreen(
                navigationStack = settingsNavigationStack,
                organizationId = value
            )
            )
            navigationStacks = mapOf(
                BottomNavigationTab.DASHBOARD to dashboardNavigationStack,
                BottomNavigationTab.HOMES to homesListNavigationStack,
                BottomNavigationTab.REPORTS to reportsNavigationStack,
                BottomNavigationTab.TASKS to tasksNavigationStack,
                BottomNavigationTab.SETTINGS to settingsNavigationStack,
            )
            // Switching organization always lands on the dashboard.
            selectedTab = BottomNavigationTab.DASHBOARD
        }
        // Written last, so observers woken by this change already find the new stacks and tab in
        // place.
        selectedOrganizationIdState.value = value
    }

    /**
     * Plain field, not snapshot state; it is replaced only in the organization setter.
     */
    var navigationStacks: Map<BottomNavigationTab, NavigationStack> = mapOf()
    var selectedTab: BottomNavigationTab by mutableStateOf(BottomNavigationTab.DASHBOARD)
    fun resetTabStack(tab: BottomNavigationTab) {
        val stack = navigationStacks[tab]
        // Does nothing for a tab without a stack or with an empty stack.
        if (stack != null && stack.currentStack.isNotEmpty()) {
            // Passes one less than the stack size, for example 3 for a stack of 4 screens.
            stack.pop(stack.currentStack.size - 1)
        }
    }

    /**
     * Null until some caller sets an intent.
     */
    var screenSelectionIntent: ScreenSelectionIntent? by mutableStateOf(null)
}
