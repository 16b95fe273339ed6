/*
 * Draws one settings row with an integration icon, a formatted title and a home name held at the
 * trailing edge. A forward arrow appears only when a click handler is given. Both clickability and
 * the arrow depend on onClick being non-null, so passing null gives a row that only displays.
 */
package com.braridex.point.features.settings.integrations

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
fun IntegrationLinkHomePickerRow(iconUrl: String, title: String, homeName: String, onClick: (() -> Unit)? = null) {
    // A null onClick disables the click modifier, and the empty lambda never runs; it only fills
    // the non-null parameter.
    Row(
        modifier = Modifier
            .clickable(enabled = onClick != null, onClick = onClick ?: {})
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IntegrationIcon(url = iconUrl, size = 24.dp)

        // Caps the title's height at three quarters of the space offered; a 40dp max height allows
        // at most 30dp. With one line and ellipsis, a long title is cut instead of wrapped.
        BoxWithConstraints {
            Text(
                text = stringResource(R.string.page_home_integration_link_home_picker_title, title),
                modifier = Modifier.heightIn(max = (this.maxHeight.value * 0.75).dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.titleMedium,
            )
        }

        // Because this box is weighted, Row measures it after the icon and title and gives it only
        // the leftover width. As a result, the home name is cut first.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd,
        ) {
            Text(
                text = homeName,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.bodyLarge.copy(color = Colors.checkedBackground),
            )
        }

        // The arrow is drawn only for a clickable row.
        if (onClick != null) {
            Image(
                painter = painterResource(id = R.drawable.arrow_forward),
                contentDescription = null,
            )
        }
    }
}
