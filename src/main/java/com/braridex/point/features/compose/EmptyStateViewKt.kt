/*
 * Draws a full-screen, vertically centred empty state: an illustration whose lower part fades into
 * the screen background, a centred title and message from string resources, and an optional
 * button. The button appears only when both a label resource and a click handler are passed.
 */
package com.braridex.point.features.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
internal fun EmptyStateView(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes buttonTextRes: Int? = null,
    onClick: (() -> Unit)? = null,
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Colors.screenBackground),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {

        // The top spacer is 48dp and the bottom one 24dp, so under centred arrangement the whole
        // group sits 12dp below the true centre.
        Spacer(modifier = Modifier.size(48.dp))

        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .graphicsLayer {
                    // Scaling in the graphics layer enlarges the drawing by 20% about its centre
                    // without changing the measured size. The image can spill past its 70% width
                    // and into the spacers without moving them, and the fade drawn below is in the
                    // same layer, so it is scaled too.
                    scaleX = 1.2f
                    scaleY = 1.2f
                }
                .drawWithContent {
                    // Content is drawn first so the gradient lies on top. An infinite endY ends
                    // the gradient at the bottom edge, so a 300px-tall image stays clear down to
                    // 120px and is fully background-coloured at 300px.
                    drawContent()
                    // Fade the lower part of the illustration into the background
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Colors.screenBackground
                            ),
                            startY = size.height * 0.4f,
                            endY = Float.POSITIVE_INFINITY
                        )
                    )
                }
        )

        Spacer(modifier = Modifier.size(8.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {

            Text(
                text = stringResource(titleRes),
                style = TextStyles.title,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.size(16.dp))

            // Padding is applied before the 80% width, so in a 328dp column the text gets 0.8 ×
            // (328 − 32) = 236.8dp.
            Text(
                text = stringResource(messageRes),
                style = TextStyles.body.copy(color = Colors.textPrimary),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(0.8f),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.size(24.dp))

            // The 24dp spacer above stays even when no button is drawn. PrimaryButton, 60% wide,
            // appears only if both buttonTextRes and onClick are non-null.
            buttonTextRes?.let { text ->
                onClick?.let {
                    PrimaryButton(
                        title = stringResource(text),
                        modifier = Modifier.fillMaxWidth(fraction = 0.6f),
                        onClick = { onClick() }
                    )
                }
            }

        }

        Spacer(modifier = Modifier.size(24.dp))

    }
}
