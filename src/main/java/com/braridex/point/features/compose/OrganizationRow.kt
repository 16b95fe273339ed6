/*
 * Draws one organization entry for a selectable list. A tap anywhere on the row calls onClick, and
 * the selected flag passed in by the caller decides whether a checkmark appears, so the row keeps
 * no state of its own.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.Organization

@Composable
fun organizationRow(
    organization: Organization,
    selected: Boolean,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the padded area is part of the tap target.
    Row(
        modifier =
            Modifier
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        initialsAvatar(
            size = 24.dp,
            name = organization.name,
            highlighted = false
        )

        // weight(1f) gives the name all the width left after the avatar and the checkmark slot, so
        // a long name is cut to one line with an ellipsis instead of pushing the checkmark off.
        Text(
            text = organization.name,
            style = TextStyles.bodyLarge,
            color = Colors.titleText,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The 16dp slot is kept even when the row is not selected, so the name's width does not
        // change when selection toggles.
        Box(
            modifier = Modifier.size(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            if (selected) {
                Image(
                    painter = painterResource(id = R.drawable.checkmark_icon),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
