/*
 * Renders an info block: a 32dp icon, top-aligned, beside a column of header, body text and the
 * optional parts, each shown only when its arguments are present. The link is styled text made
 * clickable, and it opens linkUrl through the platform URI handler.
 */
package com.braridex.point.features.home.homeoverview.indoorclimatemonitoring

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

/**
 * An information block of the indoor climate sheet: an icon beside a header, a text, an optional
 * footnote and an optional link that opens [linkUrl].
 */
@Composable
fun IndoorClimateInfo(
    icon: Painter,
    header: String,
    text: String,
    footnote: String? = null,
    linkText: String? = null,
    linkUrl: String? = null,
) {
    // The URI handler is read during composition, because the click lambda below is not composable
    // and cannot read composition locals.
    val uriHandler = LocalUriHandler.current
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Top alignment keeps the icon level with the header however long the text runs.
        Image(painter = icon, contentDescription = null, modifier = Modifier.size(32.dp))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = header, style = TextStyles.titleMedium)
            Text(text = text, style = TextStyles.bodyMedium.copy(color = Colors.textPrimary))
            // A null footnote places nothing, so no empty 4dp gap is left for it.
            footnote?.let {
                Text(text = it, style = TextStyles.bodySmall.copy(color = Colors.textSecondary))
            }
            // The link appears only when both linkText and linkUrl are non-null; either one alone
            // shows nothing.
            if (linkText != null && linkUrl != null) {
                Text(
                    text = linkText,
                    style = TextStyles.titleMedium.copy(color = Colors.checkedBackground),
                    modifier = Modifier.clickable { uriHandler.openUri(linkUrl) },
                )
            }
        }
    }
}
