/*
 * Places two children in a row spread with SpaceBetween, so the avatar-and-name group sits at the
 * start and the value at the far end. onClick is the only callback, and it fires for a tap
 * anywhere on the row.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * A clickable full-width row with a profile image and an optional name on the left and an
 * optional single-line value on the right.
 */
@Composable
fun MemberRow(
    name: String? = null,
    profileName: String? = null,
    value: String? = null,
    valueIsError: Boolean = true,
    onClick: () -> Unit
) {
    // Modifier order matters here: clickable comes before padding, so the whole padded area, at
    // least 48dp tall, reacts to taps, and the 14dp side padding sits inside the tap target.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .indication(MutableInteractionSource(), null)
            .defaultMinSize(minHeight = 48.dp)
            .fillMaxWidth()
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The avatar is always drawn at 24dp and receives profileName even when it is null.
            initialsAvatar(size = 24.dp, name = profileName)
            Spacer(modifier = Modifier.width(8.dp))
            if (name != null) {
                // The name has no maxLines, so a long name may wrap, while the value below stays
                // on one line.
                Text(
                    text = name,
                    style = TextStyles.body,
                    color = Colors.textPrimary,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // This trailing spacer keeps an 8dp gap before the value even when no name is shown.
            Spacer(modifier = Modifier.width(8.dp))
        }
        if (value != null) {
            // valueIsError defaults to true, so the value shows in the error color unless the
            // caller passes false.
            Text(
                text = value,
                style = TextStyles.body,
                color = if (valueIsError) Colors.textError else Colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
