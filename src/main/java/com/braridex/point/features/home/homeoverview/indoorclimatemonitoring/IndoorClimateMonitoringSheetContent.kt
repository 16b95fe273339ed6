/*
 * Builds a centered sheet: a title row of a tinted icon, the title and a beta badge, then a body
 * column with the body text and, when a sensor name is given, one clickable metadata line. That
 * line joins the sensor name and an optional value in two span styles, and a tap opens location
 * through the URI handler.
 */
package com.braridex.point.features.home.homeoverview.indoorclimatemonitoring

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.braridex.point.R
import com.braridex.point.features.compose.TitleBadge
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

/**
 * A reusable sheet layout for Indoor Climate Monitoring features
 */
@Composable
fun IndoorClimateMonitoringSheet(
    icon: Painter,
    title: String,
    body: String,
    sensorName: String? = null,
    value: String? = null,
    location: String? = null
) {
    // Read here because the click lambda below is not composable and cannot read composition
    // locals.
    val uriHandler = LocalUriHandler.current

    // Children are centered and spaced 16dp apart: the title row, then the body column.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Title Row (Icon + Title + Beta Label)
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tint recolors the icon with the title text color, whatever colors the painter
            // has.
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(Colors.titleText)
            )
            Text(
                text = title,
                style = TextStyles.titleMedium
            )
            // The beta badge always uses the smoking detection label, whatever title is passed.
            TitleBadge(title = stringResource(R.string.smoking_detection_beta_label))
        }

        // Body Text
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The body text comes first; the metadata line below exists only when sensorName is
            // non-null, so a value or location passed without a sensor name is never shown.
            Text(
                text = body,
                style = TextStyles.bodyMedium.copy(color = Colors.textPrimary),
            )

            // Metadata (Conditional)
            if(sensorName != null) {
                // With sensorName "Kitchen" and value "12 ppm", the line reads "Kitchen 12 ppm",
                // with the caption style for the name and the 12sp accent style for the value;
                // with value null it is "Kitchen " alone.
                val metadataText = buildAnnotatedString {
                    withStyle(style = TextStyles.labelMedium.copy(
                        color = Colors.captionText
                    ).toSpanStyle()) {
                        // The trailing space keeps the sensor name apart from the value that may
                        // follow it.
                        append("$sensorName ")
                    }
                    if(value != null) {
                        // The value uses the accent style at a fixed 12sp so it lines up with the
                        // caption-sized sensor name.
                        withStyle(style = TextStyles.bodyLargeAccent.copy(
                            fontSize = 12.sp,
                            color = Colors.captionText
                        ).toSpanStyle()) {
                            append(value)
                        }
                    }
                }

                // The whole line is clickable, but taps do nothing when location is null.
                ClickableText(
                    text = metadataText,
                    onClick = {
                        if (location != null) {
                            // The tapped character offset is ignored, so the name and value parts
                            // open the same location.
                            uriHandler.openUri(location)
                        }
                    }
                )
            }
        }
    }
}
