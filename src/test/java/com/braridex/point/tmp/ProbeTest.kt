package com.braridex.point.tmp

import com.braridex.point.AppDriver
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProbeTest {
    private val app = AppDriver()
    @After fun tearDown() = app.stop()

    @Test fun probe() {
        app.startSignedIn()
        app.idle(60)
        println("P1: " + app.shownTexts())
        app.tap("Settings")
        app.idle(60)
        println("P2: " + app.shownTexts())
        app.tap("Reports")
        app.idle(60)
        println("P3: " + app.shownTexts())
    }
}
