/*
 * Draws a divider above a tappable row of body text, plan icon and trailing arrow. A tap runs a
 * remembered action built from the fullscreen dialog presenter, the analytics manager and the
 * organization id. The action object is rebuilt only when one of those three inputs changes, so
 * recompositions from other causes reuse the same instance.
 */
package com.braridex.point.features.settings.callassist

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.planIcon
import com.braridex.point.managers.analytics.AnalyticsManager

/**
 * Settings row that opens the Call Assist activation flow; the whole row is the tap target, not
 * just the arrow.
 */
@Composable
fun CallAssistActivation(
    organizationId: String,
    analyticsManager: AnalyticsManager = AnalyticsManager.instance,
) {
    // Read from the composition, so the action receives whichever presenter the enclosing screen
    // provides at this point in the tree.
    val fullscreenDialogPresenter = fullscreenDialogLocal.current

    // Keyed on all three inputs so a new presenter, analytics manager or organization builds a
    // fresh click action instead of reusing one bound to stale values.
    val onClick = remember(analyticsManager, fullscreenDialogPresenter, organizationId) {
        // Selector 1 picks the activation branch of the shared action type; the success screen
        // passes 0 for its own branch.
        CallAssistSuccessAction(
            1,
            fullscreenDialogPresenter,
            analyticsManager,
            organizationId
        )
    }

    Box {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Divider sits inside the spaced column, so the 16dp gap also separates it from the
            // row.
            Divider(color = Colors.selectedBorder, thickness = 1.dp)
            // The click modifier covers the whole row, including the weighted spacer, so a tap in
            // the empty gap between icon and arrow also runs the action.
            Row(
                modifier = Modifier.clickable(onClick = { onClick.invoke() }),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.settings_call_assist_body),
                    style = TextStyles.body
                )
                // Placed before the spacer, so the icon stays next to the body text rather than
                // moving to the trailing edge with the arrow.
                planIcon()
                // Filled weight pushes the arrow to the trailing edge however short the body text
                // is.
                Spacer(modifier = Modifier.weight(1f, true))
                // A null content description leaves this arrow out of accessibility, so the body
                // text alone describes the row.
                Image(
                    painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null
                )
            }
        }
    }
}
