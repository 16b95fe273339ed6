/*
 * Draws a full-width tappable card with an 80 dp icon beside a centred title and body text, inside
 * a white Material Button. The caller's modifier is extended with width, a background, a 1 dp
 * border and a clip, all using the same shape, and the result goes to the Button. onClick is
 * passed to the Button unchanged. Passing a different shape changes the background, the border and
 * the clip together.
 */
package com.braridex.point.features.devices.deviceinstall

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
fun DeviceButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int,
    titleText: String,
    bodyText: String,
    shape: RoundedCornerShape = RoundedCornerShape(6.dp),
    onClick: () -> Unit,
) {
    // This local modifier shadows the parameter, so the Button gets the caller's modifier with
    // these steps added after it. The background and border are both drawn with shape, and
    // clip(shape) comes last so that whatever the Button draws inside is cut to the same rounded
    // outline.
    val modifier = modifier
        .fillMaxWidth()
        .background(
            brush = Brush.linearGradient(
                colors = listOf(
                    Colors.white,
                    Colors.white,
                ),
            ),
            shape = shape,
        )
        .border(
            width = 1.dp,
            color = Colors.border,
            shape = shape,
        )
        .clip(shape)

    // backgroundColor is set to white so the button surface matches the white background painted
    // beneath it. Every other colour comes from ButtonDefaults.
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Colors.white,
        ),
    ) {
        // The full-width Box centres the Row, so when the icon and texts are narrower than the
        // card they sit in the middle rather than at the start.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // This value is used only for the Row's horizontal padding. The vertical padding of 24
            // dp is set inline.
            val horizontalPadding = 16.dp
            Row(
                modifier = Modifier.padding(
                    horizontal = horizontalPadding,
                    vertical = 24.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // contentDescription is null, so screen readers get only the two texts. The icon
                // is always drawn at 80 dp, whatever the drawable's own size.
                Image(painter = painterResource(id = iconResId), contentDescription = null, modifier = Modifier.size(80.dp))
                // The Column fills the width left after the icon and the 24 dp gap, and centres
                // both texts in that space.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The title and body use the same colour and differ only in text style.
                    Text(
                        text = titleText,
                        color = Colors.titleText,
                        style = TextStyles.titleLarge,
                    )
                    Text(
                        text = bodyText,
                        color = Colors.titleText,
                        style = TextStyles.bodyLarge,
                    )
                }
            }
        }
    }
}
