/*
 * Describes a navigation destination that shows the crowd-risk explanation: a large title and a
 * body paragraph, both read from string resources, stacked left-aligned with 8dp between them
 * inside 20dp side padding and 32dp top and bottom padding.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination

class CrowdRiskBottomInfoSheet : Destination {

    @Composable
    override fun Content() {
        Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 32.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(id = R.string.crowd_risk_what_is), style = TextStyles.titleLarge)
            // The body sets the title text colour explicitly, while the heading above relies on
            // its text style alone.
            Text(text = stringResource(id = R.string.crowd_risk_what_is_desc), style = TextStyles.bodyLarge, color = Colors.titleText)
        }
    }
}
