/*
 * Stores one-way boolean flags per key in a single Preferences DataStore and exposes them as
 * flows.
 */
package com.braridex.point.features.dashboard.onboarding

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OnboardingStore(private val context: Context) {
    companion object {
        /**
         * The delegate keeps one DataStore instance per process for this file name.
         */
        private val Context.dataStore by preferencesDataStore(name = "ONBOARDING_INTEGRATION_CTA_DECLINED")
    }

    /**
     * An unset key also reads true, so only hasOnboardingState can tell unset from set.
     */
    fun getOnboardingState(key: String): Flow<Boolean> = context.dataStore.data.map { preferences -> preferences[booleanPreferencesKey(key)] ?: true }

    fun hasOnboardingState(key: String): Flow<Boolean> = context.dataStore.data.map { preferences -> preferences.contains(
        booleanPreferencesKey(key)) }

    /**
     * Only ever writes true, so a flag never reverts.
     */
    suspend fun setOnboardingState(key: String) {
        context.dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(key)] = true
        }
    }
}
