/*
 * Gives Compose UI tests a host: Robolectric builds a bare ComponentActivity and runs it through
 * setup to resumed, then sets the given content and returns the controller for later lifecycle
 * steps.
 */
package com.braridex.point.features.compose

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Starts a plain ComponentActivity under Robolectric and shows [content] in it. */
fun hostCompose(content: @Composable () -> Unit): ActivityController<ComponentActivity> =
    Robolectric.buildActivity(ComponentActivity::class.java).setup().also {
        it.get().setContent(content = content)
    }
