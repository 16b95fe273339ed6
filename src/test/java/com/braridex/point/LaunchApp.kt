/*
 * Starts the app once against the test backend and waits for the intro's Log in text. It prints
 * the backend's address and the shown texts, draws the window into a PNG file and stops. It runs
 * as a JUnit test so that Robolectric can host the activity.
 */
package com.braridex.point

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): `mvn -B test -Dtest=LaunchApp` starts the stand-in backend, launches
 * MainActivity under Robolectric pointed at it, prints what the first screen shows and saves it as
 * target/start-screen.png. Not a test (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val app = AppDriver().start()
        app.waitFor("Log in")
        println("Backend stand-in: ${app.backend.apiUrl}")
        println("Screen shows: ${app.shownTexts()}")
        // NATIVE graphics mode lets the decor view draw real pixels into a bitmap of its laid-out
        // size.
        val view = app.activity.get().window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        app.stop()
    }
}
