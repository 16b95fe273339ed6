/*
 * Renders a collapsible section: a full-width clickable header row with the title and a caret,
 * above content shown or hidden by one boolean state. Clicking the row flips that state, which
 * drives both the caret rotation and the AnimatedVisibility around the content, so the two always
 * change together.
 */
package com.braridex.point.features.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import kotlinx.coroutines.launch

@Composable
fun WarningHeader(
    title : String,
    contentColor : Color,
    backgroundColor : Color,
    content : @Composable () -> Unit,
) {
    // Starts as true, so the content is visible on first composition; because this is plain
    // remember, the value resets to expanded whenever this composable leaves and re-enters
    // composition.
    val contentVisibility = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The click lambda is remembered keyed on scope, so recompositions reuse one instance;
        // because clickable comes before padding, the tap target covers the whole coloured row,
        // padding included.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor, RectangleShape)
                .clickable(onClick = remember(scope) {
                    {
                        // Toggles the content visibility from the composition's coroutine scope
                        scope.launch { contentVisibility.value = !contentVisibility.value }
                    }
                })
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = contentColor,
                style = TextStyles.titleLarge,
            )
            // Expanded maps to 180f and collapsed to 0f, so the caret_down image points up while
            // content is shown and down while hidden, animating between the two on each toggle.
            val rotationAngle by animateFloatAsState(
                targetValue = if (contentVisibility.value) 180f else 0f,
            )
            Image(
                painter = painterResource(R.drawable.caret_down),
                contentDescription = null,
                modifier = Modifier.rotate(
                    rotationAngle
                )
            )
        }
        // On show the content fades in and grows in height; on hide it fades and shrinks, then
        // leaves composition once the exit animation ends.
        AnimatedVisibility(
            visible = contentVisibility.value,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            content()
        }
    }
}
