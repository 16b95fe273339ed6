/*
 * Renders the step where the user chooses where the sensor goes, as two large image buttons
 * stacked in the middle of the screen. SensorLocationContent builds both buttons from fixed string
 * and drawable resources. Each button's click handler creates an InstallWhereToMountEventPublisher
 * from the bus and a fixed number and invokes it straight away. SensorLocationButton only draws
 * the card and forwards the click; it holds no state and never touches the bus, so the choice
 * leaves this file only through rxBus.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.rxkotlin.RxBus

/**
 * Full-width card button showing an image, a title and a subtitle, with a 1.dp border in the given
 * shape.
 */
@Composable
fun SensorLocationButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String,
    shape: RoundedCornerShape = RoundedCornerShape(6.dp),
    onClick: () -> Unit
) {
    // The background and border colours are fixed, so every location button looks the same; a
    // caller can change only the shape and the modifier.
    val backgroundColor = Colors.white


    val borderColor = Colors.border





    // The background is painted as a gradient of one colour and the button's own backgroundColor
    // is set to the same value, so the fill stays uniform; clip comes last so the ripple is cut to
    // the rounded shape drawn by the border.
    Button(
        modifier = modifier.padding(horizontal = 0.dp, vertical = 0.dp).fillMaxWidth()
        .background(brush = Brush.horizontalGradient(listOf(backgroundColor,
        backgroundColor)), shape = shape).border(1.dp, borderColor,
        shape).clip(shape),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
        onClick = remember(onClick) { { onClick() } }
    ) {
        // The caller's modifier is reused on the inner Column and both Texts, so padding or size
        // passed in by the caller also applies to each of them, not only to the Button.
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image has a fixed 160.dp height and ContentScale.Fit, so wide artwork shrinks to
            // fit inside that band rather than being cropped; it has no content description
            // because the title text beside it carries the meaning.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null, contentScale = ContentScale.Fit,
                modifier = Modifier.padding(horizontal = 0.dp, vertical =
                0.dp).height(160.dp).fillMaxWidth().align(Alignment.CenterHorizontally)
            )
            // Title and subtitle share the same 16dp side insets and 5dp top gap; only the
            // subtitle adds 16dp at the bottom, which gives the card its lower margin.
            Text(
                modifier = modifier.fillMaxWidth().padding(start = 16.dp, top = 5.dp, end =
                16.dp),
                text = title,
                textAlign = TextAlign.Start,
                style = TextStyles.headlineLarge
            )
            // The subtitle keeps the default text alignment, while the title above sets Start
            // explicitly.
            Text(
                modifier = modifier.fillMaxWidth().padding(start = 16.dp, top = 5.dp, end =
                16.dp, bottom = 16.dp),
                text = subtitle,
                style = TextStyles.bodyLarge

            )
        }
    }
}

/**
 * Shows the two location choices; each click publishes the location through
 * InstallWhereToMountEventPublisher, 0 (indoors) for cabinet or 1 (outdoors) for countertop.
 */
@Composable
fun SensorLocationContent(rxBus: RxBus) {

    // The two weighted spacers in the Column share the leftover height equally, keeping the pair
    // of buttons vertically centred.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
    ) {
        // spacedBy puts 16dp between every pair of children, spacers included. For example, the
        // zero-height spacer between the buttons still sits between two 16dp gaps, so the buttons
        // end up 32dp apart.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = {

                Spacer(
                    modifier = Modifier.weight( 1f)
                )

                val firstTitle = stringResource(R.string.install_sensor_location_cabinet_title)
                val firstSubtitle = stringResource(R.string.install_sensor_location_cabinet_subtitle)
                SensorLocationButton(
                    iconRes = R.drawable.img_cabinet,
                    title = firstTitle,
                    subtitle = firstSubtitle,
                    onClick = { InstallWhereToMountEventPublisher(rxBus, 0).invoke() }
                )

                Spacer(
                    modifier = Modifier.height(0.dp)
                )

                val secondTitle = stringResource(R.string.install_sensor_location_countertop_title)
                val secondSubtitle =
                    stringResource(R.string.install_sensor_location_countertop_subtitle)
                SensorLocationButton(
                    iconRes = R.drawable.img_countertop,
                    title = secondTitle,
                    subtitle = secondSubtitle,
                    onClick = { InstallWhereToMountEventPublisher(rxBus, 1).invoke() }
                )

                Spacer(
                    modifier = Modifier.weight( 1f)
                )

            }
        )
    }
}
