/*
 * Pill-shaped text labels in fixed color pairs, plus a round dot marker. Each label is a
 * single-line Text in labelLarge style, with a fully rounded background and 8 by 2 dp padding. The
 * status, error, success and label badges delegate to BorderedBadge, which adds a 1 dp outline
 * that is visible only when bordered is true. The remaining badges build their own Text with the
 * same shape and padding, and most of them show a fixed string resource.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.braridex.point.R

@Composable
fun HighlightBadge() {
    // Same colors and shape as TitleHighlightBadge, but with the fixed archived text instead of a
    // caller-supplied title.
    val title = stringResource(R.string.archived)
    Text(
        title,
        style = TextStyles.labelLarge,
        color = Colors.titleText,
        maxLines = 1,
        modifier = Modifier
            .background(color = Colors.paletteH, shape = RoundedCornerShape(50) )
            .padding(horizontal = 8.dp, vertical = 2.dp)
    )
}

@Composable
fun NeutralBadge() {
    // Unlike the other fixed-text badges, this one uses paletteB as its background.
    Text(
        text = stringResource(R.string.inactive),
        style = TextStyles.labelLarge,
        color = Colors.checkedBackground,
        maxLines = 1,
        modifier = Modifier
            .background(color = Colors.paletteB, shape = RoundedCornerShape(50) )
            .padding(horizontal = 8.dp, vertical = 2.dp)
    )
}

@Composable
fun TitleBadge(title: String) {
    Text(
        title,
        style = TextStyles.labelLarge,
        color = Colors.textPrimary,
        maxLines = 1,
        modifier = Modifier
            .background(color = Colors.paletteN, shape = RoundedCornerShape(50) )
            .padding(horizontal = 8.dp, vertical = 2.dp)
    )
}

@Composable
fun TitleHighlightBadge(title: String) {
    Text(
        title,
        style = TextStyles.labelLarge,
        color = Colors.titleText,
        maxLines = 1,
        modifier = Modifier
            .background(color = Colors.paletteH, shape = RoundedCornerShape(50) )
            .padding(horizontal = 8.dp, vertical = 2.dp)
    )
}

@Composable
fun WarningBadge() {
    // The only badge with white text, set on the titleText color that other badges use for their
    // text.
    Text(
        stringResource(R.string.urgent),
        style = TextStyles.labelLarge,
        color = Colors.white,
        maxLines = 1,
        modifier = Modifier
            .background(color = Colors.titleText, shape = RoundedCornerShape(50) )
            .padding(horizontal = 8.dp, vertical = 2.dp)
    )
}

@Composable
fun StatusBadge(activated: Boolean) {
    // The title, the text color and the background all switch together on activated, so an active
    // badge looks like LabelBadge and an inactive one uses paletteN; bordered is left at false, so
    // no outline shows.
    BorderedBadge(
        title = if (activated) stringResource(id = R.string.status_active) else stringResource(id = R.string.status_inactive),
        textColor = if (activated) Colors.titleText else Colors.textPrimary,
        background = if (activated) Colors.paletteH else Colors.paletteN,
    )
}

@Composable
fun BorderedBadge(title: String, textColor: Color, background: Color, bordered: Boolean = false) {
    // When bordered is false, the border is still drawn, but in a transparent color.
    Text(
        title,
        style = TextStyles.labelLarge,
        color = textColor,
        maxLines = 1,
        modifier = Modifier
            .background(color = background, shape = RoundedCornerShape(50))
            .border(width = 1.dp, color = if (bordered) textColor else Color.Transparent, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp)
    )
}

@Composable
fun ErrorBadge() {
    // Sets bordered to true, so the outline takes the paletteY text color.
    BorderedBadge(
        title = stringResource(R.string.error),
        textColor = Colors.paletteY,
        background = Colors.paletteX,
        bordered = true
    )
}

@Composable
fun SuccessBadge() {
    // Also outlined, in checkedBackground, over the same paletteH background that LabelBadge uses
    // without an outline.
    BorderedBadge(
        title = stringResource(R.string.success),
        textColor = Colors.checkedBackground,
        background = Colors.paletteH,
        bordered = true
    )
}

@Composable
fun LabelBadge(title: String) {
    BorderedBadge(
        title = title,
        textColor = Colors.titleText,
        background = Colors.paletteH,
    )
}

/**
 * A plain red dot of the given diameter, marking something unread or active.
 */
@Composable
fun UnreadBadge(size: Dp) {
    // The size is applied to both width and height, and CircleShape clips the background to a
    // circle of that diameter.
    Box(modifier = Modifier.size(size).background(Colors.error, CircleShape))
}
