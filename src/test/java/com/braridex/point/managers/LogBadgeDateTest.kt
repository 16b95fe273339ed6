/*
 * Checks that the log badge date extension functions on SharedPreferences keep one date per home
 * id, so writing one home leaves another untouched.
 */
package com.braridex.point.managers

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LogBadgeDateTest {
    @Test
    fun badgeDateIsKeptPerHome() {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("APPLICATION_PREFERENCES", Context.MODE_PRIVATE)
        // A home that was never written reads back as null rather than as some default date.
        assertNull(prefs.getLogBadgeDate("home-1"))
        prefs.setLogBadgeDate("home-1", Date(1_700_000_000_000))
        prefs.setLogBadgeDate("home-2", Date(1_800_000_000_000))
        assertEquals(Date(1_700_000_000_000), prefs.getLogBadgeDate("home-1"))
        assertEquals(Date(1_800_000_000_000), prefs.getLogBadgeDate("home-2"))
    }
}
