/*
 * Renders rounded card containers for Compose screens. Card draws its content in a 12dp rounded
 * box with a fill colour, an optional whole-card click through withOptionalClick and a border that
 * shows only when enabled. It can then place a caption under the box. InfoCard and ContentCard are
 * thin wrappers that fill in Card's parameters. The caption takes one of two forms: the title
 * followed by the learn_more string as clickable text when onClick is given, otherwise plain
 * caption text.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.braridex.point.R

@Composable
fun Card(title: String? = null,
         onClick: (() -> Unit)? = null, colorValue: Color = Colors.white, enabled: Boolean = false, alignment: Alignment.Horizontal = Alignment.Start, onCardClick: (() -> Unit)? = null, modifier: Modifier = Modifier.padding(horizontal = 16.dp), content: @Composable () -> Unit) {

    // One shape is shared by the background, the clip and the border, so all three round the same
    // corners.
    val shape = RoundedCornerShape(12.dp)
    // The 4dp spacing separates the box from the caption. Because the box fills the width,
    // alignment positions only the caption.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = alignment) {
        // The caller's modifier comes first, so the default 16dp horizontal padding sits outside
        // the fill. Passing any modifier replaces that padding rather than adding to it. The clip
        // follows the background, so whatever the later modifiers and the content draw stays
        // inside the rounded corners. When enabled is false the border is still drawn, but in
        // transparent colour.
        Box(
            modifier = modifier
                .background(colorValue, shape = shape)
                .fillMaxWidth()
                .clip(shape)
                .withOptionalClick(onCardClick)
                .border(
                    width = 1.dp,
                    color = if(enabled) Colors.selectedBorder else Color.Transparent,
                    shape = shape)
        ) {
            content()
        }

        // A null title leaves the column with only the box.
        title?.let {
            // This let block ends in ClickableText, which returns Unit, so its result is never
            // null. The plain Text after ?: is therefore shown only when onClick is null.
            onClick?.let { onclick ->
                val prefix = buildAnnotatedString {
                    // The title and learn_more get separate span styles, both recoloured to
                    // textPrimary. The appended space keeps them apart, so a title "Fees" is
                    // followed by a space and then the learn_more string.
                    withStyle(
                        style = TextStyles.bodyMedium.copy(
                            color = Colors.textPrimary
                        ).toSpanStyle()
                    ) {
                        append(title)
                        append(" ")
                    }
                    withStyle(
                        style = TextStyles.bodyLargeAccent.copy(
                            color = Colors.textPrimary
                        ).toSpanStyle()
                    ) {
                        // stringResource can be called here because buildAnnotatedString and
                        // withStyle are inline and run during composition.
                        append(stringResource(id = R.string.learn_more))
                    }
                }

                // The click offset is ignored; any click on the text calls onClick
                ClickableText(
                    text = prefix,
                    modifier = Modifier.padding(horizontal = 32.dp),
                    onClick = { _ -> onclick() },
                )

            } ?: Text(
                text = title,
                modifier = Modifier.padding(horizontal = 32.dp),
                style = TextStyles.bodyMedium.copy(color = Colors.captionText)
            )
        }
    }
}

/**
 * Shows a titled notice: an info icon and a title in a row, with optional body text below, inside
 * a Card filled with cardBackground and with no caption. The modifier argument goes to the inner
 * column, not the card. The card gets a bare Modifier, so it has no outer 16dp padding.
 */
@Composable
fun InfoCard(title: String, string: AnnotatedString?, modifier: Modifier) {
    Card(content = {
        Column(modifier = modifier
            .fillMaxWidth()
            .padding(16.dp), horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With a null contentDescription, accessibility services treat the icon as
                // decorative.
                Image(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp))
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 4.dp),
                    style = TextStyles.titleMedium.copy(color = Colors.titleText))
                // The weighted spacer takes the width left in the row after the icon and title,
                // keeping both at the start.
                Spacer(modifier = Modifier.weight(1f, true))
            }
            // When string is null, only the header row is drawn, without the 8dp gap.
            string?.let {
                Text(text = string,
                    modifier = Modifier.padding(top = 8.dp),
                    style = TextStyles.bodyMedium.copy(color = Colors.textPrimary))
            }
        }
    }, colorValue = Colors.cardBackground, modifier = Modifier)
}

/** A card without caption whose whole content takes [onClick] when given. */
@Composable
fun ContentCard(onClick: (() -> Unit)? = null, content: @Composable () -> Unit) {
    // With every other parameter at its default, the card is white, has 16dp horizontal padding,
    // no visible border and no caption.
    Card(onCardClick = onClick, content = content)
}
