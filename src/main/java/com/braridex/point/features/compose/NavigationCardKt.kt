/*
 * Renders a rounded card with a title row that has an optional icon, and a second row holding an
 * optional small icon, a subtitle of up to three lines and a caller content slot. A chevron sits
 * at the trailing edge. A click hands the card's type string to the caller's handler, so one
 * handler can serve many cards.
 */
package com.braridex.point.features.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R

@Composable
fun NavigationCard(
	@DrawableRes icon:Int? = null,
	title: String,
	@DrawableRes trailingIcon: Int? = null,
	subtitle: String? = null,
	content: @Composable (() -> Unit)? = null,
	color: Color = Colors.white,
	enabled: Boolean = true,
	type : String,
	modifier: Modifier,
	onClick: (String) -> Unit
) {
	// Remembered per onClick and type, so the same lambda instance is reused across recompositions
	// until either changes.
	val action = remember(onClick, type) { { onClick(type) } }
	val shape = RoundedCornerShape(8.dp)
	// Order matters: background and clip share the 8 dp shape, click handling sits inside the
	// clip, and padding comes last so the 16 dp inset stays part of the clickable area. When
	// disabled, takeIf hands null to withOptionalClick.
	val cardModifier = modifier
		.background(color, shape)
		.clip(shape)
		.withOptionalClick(action.takeIf { enabled })
		.padding(16.dp)
	Box(
		modifier = cardModifier
	) {
		Row(
			modifier = Modifier.fillMaxWidth(),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.spacedBy(8.dp)
		) {
			// Weight 1 lets the text column take all width left over after the chevron.
			Column(
				modifier = Modifier.weight(1f),
				horizontalAlignment = Alignment.Start,
				verticalArrangement = Arrangement.spacedBy(8.dp)
			) {
				Row(
					verticalAlignment = Alignment.CenterVertically,
					horizontalArrangement = Arrangement.spacedBy(8.dp)
				) {
					icon?.let {
						Image(
							painter = painterResource(icon),
							contentDescription = null,
							colorFilter = ColorFilter.tint(Colors.titleText)
						)
					}
					Text(
						text = title,
						color = Colors.titleText,
						style = TextStyles.titleMedium,
					)
				}
				Row(
					modifier = Modifier.align(Alignment.Start),
					verticalAlignment = Alignment.CenterVertically,
					horizontalArrangement = Arrangement.spacedBy(8.dp)
				) {
					// Despite its name, trailingIcon is drawn at 16 dp before the subtitle, not
					// after it.
					trailingIcon?.let {
						Image(
							painter = painterResource(it),
							contentDescription = null,
							modifier = Modifier.size(16.dp),
							colorFilter = ColorFilter.tint(Colors.textPrimary)
						)
					}

					subtitle?.let {
						Text(
							text = it,
							color = Colors.textPrimary,
							style = TextStyles.bodyMedium,
							minLines = 1,
							maxLines = 3
						)
					}
					// The content slot is placed in the same row, after the subtitle.
					content?.invoke()

					Spacer(modifier = Modifier.weight(1f))
				}
			}

			// The enabled flag decides whether the chevron is shown and whether the card takes
			// clicks.
			if (enabled) {
				Image(
					painter = painterResource(R.drawable.ic_chevron_right),
					contentDescription = null,
					modifier = Modifier.size(24.dp),
					alignment = Alignment.CenterEnd
				)
			}
		}

	}
}
