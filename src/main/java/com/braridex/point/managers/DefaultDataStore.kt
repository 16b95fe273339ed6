/*
 * Reads and writes boolean values by string key in one preferences DataStore named
 * default-data-store, reached through a Context extension. A composition local hands the wrapper
 * to Compose code and throws when no provider supplies one.
 */
package com.braridex.point.managers

import android.content.Context
import androidx.compose.runtime.compositionLocalOf
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultDataStore(private val context: Context) {
    fun getBoolean(key: String): Flow<Boolean> {
        val preferencesFlow = context.dataStore.data
        // A key that was never written reads as false, and the flow emits again after every edit
        // to the store.
        return preferencesFlow.map { preferences -> preferences[booleanPreferencesKey(key)] ?: false }
    }

    suspend fun setBoolean(key: String, value: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[booleanPreferencesKey(key)] = value
        }
    }

    companion object {
        /**
         * The property delegate keeps one store per process for this file name, so every
         * DefaultDataStore instance shares it.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "default-data-store")
    }
}

/**
 * Reading this outside a provider that sets a DefaultDataStore throws IllegalStateException.
 */
val LocalDefaultDataStoreProvider = compositionLocalOf<DefaultDataStore> {
    throw IllegalStateException("No DataStore provided ")
}
