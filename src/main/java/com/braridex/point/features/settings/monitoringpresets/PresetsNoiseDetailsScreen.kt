/*
 * Builds two pieces of the noise preset settings UI: a call-assist row that only admins of a known
 * organization see, and a centered header with a pluralized station count. PresetSection reads the
 * full-screen dialog and bottom-sheet composition locals up front. When the feature model reports
 * the feature available, it passes a PresetsActions built from the navigation stack as the row's
 * tap handler. Otherwise it builds and invokes a PresetsActions from those locals on tap. Neither
 * function keeps state of its own; all input comes from parameters and composition locals.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.Organization
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.planIcon
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName

/**
 * Emits nothing when organization is null or lacks admin access; model defaults to the shared
 * FeatureAvailabilityModel instance, so a caller can pass another model to decide which branch
 * renders.
 */
@Composable
fun PresetSection(
    organization: Organization?,
    noisePreset: NoisePreset,
    navigationStack: NavigationStack,
    model: FeatureAvailabilityModel = FeatureAvailabilityModel.instance
) {
    // Both locals are read here, during composition, because CompositionLocal.current can only be
    // read in composable code and not inside the click lambda that later uses them.
    val stack = fullscreenDialogLocal.current
    val context = LocalBottomSheetLocal.current
    organization?.let { org ->
        if (org.hasAdminAccess) {
            if (model.isAvailable(FeatureName.CALL_ASSIST)) {
                // The trailing label follows the preset: with disturbance monitoring enabled it
                // offers turning it off, otherwise turning it on.
                DetailedRow(
                    title = stringResource(R.string.title_call_assist),
                    trailingText = stringResource(
                        if (noisePreset.isDisturbanceMonitoringEnabled) R.string.turn_off_safety_monitoring else R.string.turn_on_safety_monitoring
                    ),
                    isTrailingSpaceAllowed = true,
                    onTap = PresetsActions(2, navigationStack, org, noisePreset),
                )
            } else {
                // Without the feature the row offers the plan upgrade instead
                Row(
                    modifier = Modifier
                        .withOptionalClick {
                            // A new PresetsActions is built and invoked on every tap, using the
                            // locals captured during composition.
                            PresetsActions(3, stack, context, org).invoke()
                        }
                        .padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(stringResource(R.string.teams_settings_call_care), style = TextStyles.labelLarge)
                    planIcon()
                    // The weighted spacer takes the leftover width, pushing the chevron to the
                    // row's end after the label and plan icon.
                    Spacer(Modifier.weight(1f))
                    Image(
                        painter = painterResource(R.drawable.chevron_forward_24px),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }

            }
        }
    }
}

@Composable
fun CountHeader(count: Int) {
    val context = LocalContext.current
    val resources = context.resources

    Column {
        Row(modifier = Modifier.fillMaxWidth().wrapContentSize(Alignment.TopEnd).background(Color.White).padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically, ) {
            // Paired with the equally weighted spacer at the end, this splits the free space
            // evenly so the bell and text sit centered.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                modifier = Modifier.size(22.dp),
                painter = painterResource(R.drawable.ic_bell),
                contentDescription = "",
                colorFilter = ColorFilter.tint(
                    color = Colors.textPrimary
                )
            )
            // count is passed twice, first to pick the plural form and then as the format
            // argument, so in English 1 selects the singular entry and 3 the plural one.
            Text(
                resources.getQuantityString(
                    R.plurals.connected_disturbance_stations_number,
                    count,
                    count
                ),
                style = TextStyles.titleMedium
            )
            Spacer(modifier = Modifier.weight(1f))
        }
        // The 1 dp divider sits below the row inside the Column, separating the header from what
        // follows.
        Divider(color = Colors.selectedBorder, thickness = 1.dp)
    }
}
