/*
 * Returns the app's private preferences file named APPLICATION_PREFERENCES, opened from the
 * application context on each call.
 */
package com.braridex.point.managers

import android.content.Context
import android.content.SharedPreferences
import com.braridex.point.base.BaseApplication

object SharedPreferencesManager {

    /**
     * Android caches SharedPreferences per file name, so repeated calls hand back the same
     * instance.
     */
    fun getAppPreferences(): SharedPreferences {
        BaseApplication.applicationState.let {
            return BaseApplication.appContext.getSharedPreferences(
                "APPLICATION_PREFERENCES",
                Context.MODE_PRIVATE
            )
        }
    }
}
