/*
 * Shows a screen where the user picks one of two purchase types and then confirms the choice. The
 * choice is held in remembered Compose state. Both selectable rows write to that state, and the
 * Confirm button reads it to enable itself. The button then passes the state holder on to the
 * confirm action. A separate help button calls the injected unitAndDeviceAction directly, without
 * looking at the selection.
 */
package com.braridex.point.features.home.homeslist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.SecondaryButton
import com.braridex.point.features.compose.SelectableRowWithIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination

/**
 * The callbacks come from whoever builds this destination. Within this content,
 * unitAndDeviceAction is connected only to the help-purchasing button.
 */
class PurchaseTypeSheet(
    @JvmField val unitAndDeviceAction: () -> Unit,
    @JvmField val rowSelectionCallback: () -> Unit,
) : Destination {

    @Composable
    override fun Content() {
        // The URI handler is read during composition because composition locals cannot be read
        // inside a click lambda. It is then handed to the confirm action.
        val uriHandler = LocalUriHandler.current
        // The selection starts as null, so Confirm stays disabled until a row is tapped. remember
        // keeps the selection across recompositions, but it is lost if the content leaves
        // composition or the activity is recreated.
        val selectedState = remember { mutableStateOf<PurchaseType?>(null) }
        // Delegating to the same state object lets the row lambdas assign to selected directly,
        // while the holder itself can still be passed on.
        var selected by selectedState

        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is limited to two lines, and any overflow ends in an ellipsis.
            Text(
                text = stringResource(R.string.PurchaseType_Title),
                modifier = Modifier.padding(top = 32.dp, bottom = 64.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyles.headlineLarge
            )
            Column(
                modifier = Modifier.padding(bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                // A row counts as selected when the shared value equals its type, so tapping one
                // row deselects the other. This row sets UNIT_AND_DEVICE.
                SelectableRowWithIndicator(stringResource(R.string.PurchaseType_UnitAndDevice_Title), stringResource(R.string.PurchaseType_UnitAndDevice_Subtitle), isSelected = selected == PurchaseType.UNIT_AND_DEVICE, background = Colors.paletteL, onClick = { selected = PurchaseType.UNIT_AND_DEVICE })
                // This row sets PurchaseType.JUST_UNIT.
                SelectableRowWithIndicator(stringResource(R.string.PurchaseType_JustDevice_Title), stringResource(R.string.PurchaseType_JustDevice_Subtitle), isSelected = selected == PurchaseType.JUST_UNIT, background = Colors.paletteL, onClick = { selected = PurchaseType.JUST_UNIT })
            }
            SecondaryButton(onClick = unitAndDeviceAction, title = stringResource(R.string.PurchaseType_HelpPurchasing))

            Spacer(modifier = Modifier.size(8.dp))
            // Confirm is enabled once any type is chosen. The state holder is passed instead of
            // its current value, so the action is not fixed to the selection seen at composition.
            // The sheet and uriHandler are passed along with it.
            PrimaryButton(title = stringResource(R.string.Confirm), onClick = PurchaseTypeConfirmAction(this@PurchaseTypeSheet, uriHandler, selectedState), enabled = selected != null, modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 64.dp))

        }
    }
}
