/*
 * Draws one report entry as a row with 16 dp padding. The left column holds a bell icon with the
 * noise report title, and the description sits below them. A chevron image sits on the right. The
 * column is weighted, so it takes the width the chevron and the gap leave. Children are centered
 * vertically, so the chevron lines up with the middle of the text block rather than its top.
 */
package com.braridex.point.features.reports

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

internal object ReportsScreenLambda1 {
    /**
     * The padding, arrangement and alignment are built first and then passed to Row. Spacing of 16
     * dp separates the text column from the chevron.
     */
    val instance: @Composable () -> Unit = {
        val modifier = Modifier
            .padding(16.dp)

        val horizontalArrangement = Arrangement
            .spacedBy(16.dp)

        val verticalAlignment = Alignment
            .CenterVertically

        Row(
            modifier = modifier,
            verticalAlignment = verticalAlignment,
            horizontalArrangement = horizontalArrangement
        ) {
            // weight(1f, true) makes the column take the width that remains after the 24 dp
            // chevron and the 16 dp gap are measured. Without it, a long description could take
            // the whole row and squeeze the chevron out.
            Column(
                modifier = Modifier.weight(1f, true),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Title row: bell icon followed by the issue title
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The SrcIn tint keeps only the drawable's shape and paints it in
                    // Colors.paletteUpperF, which replaces the bell's own colors. The null
                    // contentDescription marks the icon as decorative for accessibility services.
                    Image(
                        painter = painterResource(R.drawable.clarity_bell_solid),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(
                            color = Colors.paletteUpperF,
                            blendMode = BlendMode.SrcIn
                        )
                    )
                    Text(
                        text = stringResource(R.string.noise_report_issue_title),
                        style = TextStyles.titleLarge,
                        textAlign = TextAlign.Start
                    )
                }
                // Unlike the title, this text sets an explicit color, Colors.textPrimary. The
                // column's 8 dp spacing separates it from the title row.
                Text(
                    text = stringResource(R.string.noise_report_issue_description),
                    color = Colors.textPrimary,
                    style = TextStyles.bodyMedium,
                    textAlign = TextAlign.Start
                )
            }
            // Only the height is fixed at 24 dp. The width is left to the painter's intrinsic
            // size. A null contentDescription keeps this image out of accessibility output.
            Image(
                painter = painterResource(R.drawable.uil_angle_right),
                contentDescription = null,
                modifier = Modifier.height(24.dp)
            )
        }
    }
}
