/*
 * Renders a navigation sheet that explains the fire and CO alarm feature for one home and shows
 * whether automated tests are switched on for it. The status comes from isFireAndCOEnabled, which
 * joins the home found by homeId to its profile. Content calls that check to pick both the badge
 * and the status description. The layout is a white card of stacked sections above a footnote that
 * sits on the palette background.
 */
package com.braridex.point.features.home.homeoverview.fireandco

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TitleBadge
import com.braridex.point.features.compose.TitleHighlightBadge
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.home.homeoverview.HomeMonitoringCardPreview
import com.braridex.point.features.home.homeoverview.IndoorOnlyRow
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.state.Homes
import com.braridex.point.utils.findById

/**
 * homeId selects the home whose profile drives the shown status, and Content is the override that
 * draws the sheet for this destination.
 */
class FireAndCOSheet(organizationId: String, val homeId: String): Destination {

    /**
     * Both shared instances are held only as references and are queried afresh on every status
     * check.
     */
    private val homes = Homes.instance
    private val profilesRepository = ProfilesRepository.instance

    /**
     * Returns true only when the home exists, its profile is found by findById, and that profile's
     * fireAndCOAlarmConfiguration has isAutomatedTestsEnabled set to true. A missing home passes a
     * null profile id to findById. A null profile, a null configuration or a false flag all give
     * false, through the safe calls and the == true comparison on the nullable Boolean.
     */
    private fun isFireAndCOEnabled(): Boolean {
        val profiles = profilesRepository.getProfiles()
        val home = homes.getHomesById()[homeId]
        val profile = findById(home?.profileId, profiles)

        return profile?.fireAndCOAlarmConfiguration?.isAutomatedTestsEnabled == true;
    }

    @Composable
    override fun Content() {
        // The background comes before the padding modifiers, so the palette color also fills the
        // 24dp bottom padding and the safe drawing insets around the content.
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .background(color = Colors.paletteL)
                .padding(bottom = 24.dp)
                .safeDrawingPadding()
        ) {
            // A white card holds every section except the footnote, with 24dp between its four
            // sections: the heading group, the illustration, the preview card and the status
            // group.
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(24.dp),
                modifier = Modifier
                    .background(color = Color.White)
                    .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 24.dp)
            ) {
                // The 4dp inner spacing keeps the title and IndoorOnlyRow tight together, while
                // the description sits 16dp below them.
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(
                            text = stringResource(id = R.string.home_fire_co_title),
                            style = TextStyles.headlineSmall,
                            textAlign = TextAlign.Center
                        )
                        IndoorOnlyRow()
                    }
                    Text(
                        text = stringResource(id = R.string.home_fire_co_description),
                        style = TextStyles.bodyLarge,
                        color = Colors.captionText,
                        textAlign = TextAlign.Center
                    )
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // The image reuses the fire_and_co string as its accessibility description,
                    // the same text shown in the label beneath it.
                    Image(
                        painter = painterResource(id = R.drawable.illu_alarm_configuration_pickit),
                        contentDescription = stringResource(id = R.string.fire_and_co),
                        modifier = Modifier.size(82.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.fire_and_co),
                        style = TextStyles.titleLarge
                    )
                }
                HomeMonitoringCardPreview()
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(text = stringResource(id = R.string.home_fire_co_switch), style = TextStyles.titleLarge)
                        // The badge style follows the status: a highlighted badge when enabled and
                        // a plain badge when disabled.
                        if (isFireAndCOEnabled()) {
                            TitleHighlightBadge(stringResource(id = R.string.enabled))
                        } else {
                            TitleBadge(stringResource(id = R.string.disabled))
                        }
                    }
                    // The description is picked by the same check as the badge above, choosing
                    // between the enabled and disabled texts.
                    Text(
                        text = stringResource(id = if (isFireAndCOEnabled()) R.string.home_fire_co_enabled_description else R.string.home_fire_co_disabled_description),
                        style = TextStyles.bodyLarge,
                        color = Colors.textPrimary,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The footnote sits outside the white card on the palette background, at full width
            // with 24dp horizontal insets.
            Text(
                text = stringResource(id = R.string.home_fire_co_footnote),
                style = TextStyles.bodyMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            )
        }
    }
}
