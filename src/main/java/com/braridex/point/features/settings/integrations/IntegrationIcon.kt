/*
 * Shows a square integration logo loaded from a URL at a size the caller chooses, with rounded
 * corners, a faint outline and a white backing. A Coil image request feeds an async painter, and
 * the Image draws whatever that painter currently holds.
 */
package com.braridex.point.features.settings.integrations

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest

@Composable
fun IntegrationIcon(url: String, size: Dp) {
    // SVG icons need a dedicated decoder.
    val request = ImageRequest.Builder(LocalContext.current)
        .decoderFactory(SvgDecoder.Factory())
        .data(url)
        .build()
    // rememberAsyncImagePainter keeps the painter across recompositions, so the icon is not
    // created anew on each one.
    val painter = rememberAsyncImagePainter(request)
    val shape = remember {
        // The Int argument is a percentage of the size, so the corners scale with the icon: a 40
        // dp icon gets 6 dp corners. Remembering keeps one shape object for both the border and
        // the clip.
        RoundedCornerShape(15)
    }

    // The border comes before the clip, so it is not cut by the rounded shape, while the
    // background and the image are clipped to it. Border width example: on a density of 1 one
    // pixel is 1 dp, so the width is 1 dp; on a density of 3 a pixel is about 0.33 dp, so 0.5 dp
    // wins.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(size)
            // Faint black border, at least one pixel wide.
            .border(
                width = maxOf(0.5.dp, with(LocalDensity.current) { 1f.toDp() }),
                color = Color.Black.copy(alpha = 0.07f),
                shape = shape
            )
            // Clip the icon to the rounded shape.
            .clip(shape)
            .clipToBounds()
            // White background behind the icon.
            .background(Color.White),
    )
}
