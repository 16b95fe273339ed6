/*
 * Hosts the add-home flow in its own navigation stack. When it appears, it pushes the initial
 * screen, and the box draws the stack's content inside safe-drawing insets over the palette
 * background. The stack and closeCallback are handed to the initial screen, and the screens shown
 * here pass both on to each screen they push.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import kotlin.Unit

class AddHomeFlow(
    private val closeCallback: (homeId: String?) -> Unit
) : Destination {

    /**
     * Created for each AddHomeFlow instance, so every flow starts from its own stack.
     */
    private val navigationStack = NavigationStack()

    @Composable
    override fun Content() {

        OnAppear {
            navigationStack.push(
                AddHomeInitialScreen(
                    navigationStack,
                    closeCallback
                )
            )
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.paletteL)
                .safeDrawingPadding()
        ) {
            navigationStack.Content()
        }
    }
}
