/*
 * Keeps a boolean per key in one Preferences DataStore file reached through the Context. Reads
 * return a Flow that emits again whenever the file changes, while writes and removals run as
 * suspend edits. A key with no stored value reads as true.
 */
package com.braridex.point.features.home.homeoverview

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class HomeUnmonitoredHeaderExpandedStateStore(
    private val context: Context,
) {
    /**
     * A header counts as expanded as long as no state is stored for its key.
     */
    fun getExpandedState(key: String): Flow<Boolean> =
        context.expandedStateDataStore.data.map { preferences ->
            preferences[booleanPreferencesKey(key)] ?: true
        }

    suspend fun setExpandedState(key: String, expanded: Boolean) {
        context.expandedStateDataStore.edit { preferences ->
            preferences[booleanPreferencesKey(key)] = expanded
        }
    }

    /**
     * Removing the entry, rather than writing true, makes getExpandedState fall back to its true
     * default.
     */
    suspend fun clearExpandedState(key: String) {
        context.expandedStateDataStore.edit { preferences ->
            preferences.remove(booleanPreferencesKey(key))
        }
    }

    private companion object {
        /**
         * Declaring the delegate once in the companion gives all instances one shared DataStore
         * for this file name.
         */
        private val Context.expandedStateDataStore: DataStore<Preferences>
            by preferencesDataStore(name = "home-unmonitored-header-expanded-state-store")
    }
}
