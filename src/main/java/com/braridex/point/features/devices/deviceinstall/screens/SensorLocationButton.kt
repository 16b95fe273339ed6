/*
 * Draws a full-width, card-like button with an illustration above a title and a subtitle, and
 * calls onClick when it is tapped. Background, border and clip all use the same shape, so the
 * corners match. Content padding is removed, so the image can reach the button's edges. The
 * caller's modifier is applied to the Button and also reused on the inner Column and on both Text
 * elements, so any size or padding passed in is repeated at each of those levels.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
fun SensorLocationButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    title: String,
    subtitle: String,
    shape: RoundedCornerShape = RoundedCornerShape(6.dp),
    onClick: () -> Unit
) {
    // The two-stop gradient uses the same white at both ends, so it paints a plain white fill
    // clipped to the shape. The Button's own backgroundColor is also set to white to match it.
    Button(
        onClick = { onClick() },
        modifier = modifier
            .padding(0.dp)
            .fillMaxWidth()
            .background(
                Brush.horizontalGradient(
                    listOf(
                        Colors.white,
                        Colors.white
                    )
                ), shape
            )
            .border(1.dp, Colors.paletteN, shape)
            .clip(shape),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Colors.white
        ),
        contentPadding = PaddingValues()
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ContentScale.Fit scales the drawable to fit inside the 160dp-high, full-width box
            // without cropping, so the aspect ratio is kept. A null contentDescription marks the
            // image as decorative for accessibility services.
            Image(
                painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(0.dp)
                    .height(160.dp)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit,
            )
            // The title is start-aligned with a 16dp inset on each side and sits 5dp below the
            // image.
            Text(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 5.dp, end = 16.dp, bottom = 0.dp),
                text = title,
                textAlign = TextAlign.Start,
                style = TextStyles.headlineLarge,
            )
            // The subtitle uses the same side inset, and its 16dp bottom padding forms the card's
            // lower margin.
            Text(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 5.dp, end = 16.dp, bottom = 16.dp),
                text = subtitle,
                style = TextStyles.bodyLarge,
            )
        }
    }
}
