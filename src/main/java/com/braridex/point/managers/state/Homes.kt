/*
 * Holds the home cache as a Compose state map by id, plus two paged lists, through a singleton.
 * Every mutation writes the map and then touches both lists via pageStates, so the map and lists
 * change together. removeHome and name changes empty the lists instead of editing them. Ordinary
 * updates patch the lists in place through PagedList.update. Pages appended to one list also merge
 * their homes into the map.
 */
package com.braridex.point.managers.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.HomesResponse
import com.braridex.point.utils.PagedList

class Homes {
    private val homesById =
        mutableStateOf<Map<String, Home>>(emptyMap())

    val pagedHomes: MutableState<PagedList<Home>> =
        mutableStateOf(PagedList.empty())

    val pagedHomesAlt: MutableState<PagedList<Home>> =
        mutableStateOf(PagedList.empty())

    /**
     * Lazy, so it is built only after both states exist, which keeps the loops covering both
     * lists.
     */
    val pageStates by lazy { listOf(pagedHomes, pagedHomesAlt) }

    fun removeHome(homeId: String) {
        // Removing an id that is not present leaves the map unchanged, but the lists are still
        // emptied.
        homesById.value = getHomesById() - homeId
        // Clear both lists
        for (pagedList in pageStates) {
            pagedList.value = PagedList.empty()
        }
    }

    /**
     * Forgets every home, e.g. when another organization is selected.
     */
    fun clear() {
        homesById.value = emptyMap()
        for (pagedList in pageStates) {
            pagedList.value = PagedList.empty()
        }
    }

    fun getHomesById(): Map<String, Home> {
        return homesById.value
    }

    fun updateHome(home: Home) {
        // Clear both lists if the homeName is changed
        val shouldClear = getHomesById()[home.id]?.let {
            // A home that is not yet cached gives false, so the lists are patched rather than
            // emptied.
            it.homeName != home.homeName
        } ?: false
        homesById.value = getHomesById() + Pair(home.id, home)
        for (pagedList in pageStates) {
            if (shouldClear) {
                pagedList.value = PagedList.empty()
            } else {
                pagedList.value = pagedList.value.update(home)
            }
        }
    }

    fun appendHomesPage(list: MutableState<PagedList<Home>>, response: HomesResponse) {
        list.value = list.value.appendPage(response.homes, response.paging)
        // Existing entries with the same key are overwritten by the page's homes.
        homesById.value += response.homes.map { home ->
            Pair(home.homeId, home)
        }
    }

    companion object {
        val instance = Homes()
    }
}
