/*
 * Draws one full-width line of centered, localized text with the app's primary text color and
 * large body style. As an extension on LazyItemScope, it can only be called from within a lazy
 * list item.
 */
package com.braridex.point.features.organization

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
internal fun LazyItemScope.OrganizationsListItemContent() {
    Text(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .fillMaxWidth(),
        text = stringResource(2131887343),
        textAlign = TextAlign.Center,
        color = Colors.textPrimary,
        style = TextStyles.bodyLarge
    )
}
