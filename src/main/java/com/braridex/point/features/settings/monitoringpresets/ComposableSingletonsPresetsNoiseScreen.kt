/*
 * Keeps shared composable lambdas: a noise icon on a round white backdrop, and a centered generic
 * info line.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

object ComposableSingletonsPresetsNoiseScreen {
    /**
     * RoundedCornerShape(50) rounds each corner by half the size. The 8dp padding comes after the
     * background, so the icon sits inset within the white area.
     */
    val ImageLambda: @Composable () -> Unit = { Image(painter = painterResource(R.drawable.ic_noise), contentDescription = null, modifier = Modifier
        .background(color = Colors.white, shape = RoundedCornerShape(50))
        .padding(horizontal = 8.dp, vertical = 8.dp))
    }
    /**
     * The list argument is ignored, so the same generic info text is shown whatever is passed.
     */
    val ListTextLambda: @Composable (List<Pair<String, String>>) -> Unit = { Text(text = stringResource(R.string.generic_info), modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 16.dp), style = TextStyles.bodyLarge, textAlign = TextAlign.Center) }
}
