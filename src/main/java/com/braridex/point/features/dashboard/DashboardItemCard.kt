package com.braridex.point.features.dashboard

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

/**
 * One alert card of the dashboard grid: its title and how many homes are in that state. selected
 * highlights a card with homes to show; a card is enabled (tappable) once its count has loaded.
 */
@Composable
fun DashboardItemCard(item: DashboardItem, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = Modifier
            .fillMaxWidth()
            .background(if (selected) Colors.lightRed else Colors.white, shape)
            .border(1.dp, Colors.selectedBorder, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(12.dp)
    ) {
        Text(text = stringResource(item.titleRes()), style = TextStyles.labelMedium, color = Colors.textSecondary)
        if (enabled) {
            Text(text = item.count().toString(), style = TextStyles.headlineSmall, color = Colors.titleText)
        } else {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        }
    }
}

@StringRes
private fun DashboardItem.titleRes(): Int = when (this) {
    is DashboardItem.NoiseEvent -> R.string.dashboard_card_noise
    is DashboardItem.CrowdEvent -> R.string.dashboard_card_crowd
    is DashboardItem.SmokingDetectedEvent -> R.string.dashboard_card_smoking
    is DashboardItem.FireAndCOEvent -> R.string.dashboard_card_fire_co
    is DashboardItem.IndoorClimateEvent -> R.string.dashboard_card_indoor_climate
    is DashboardItem.WaterLeakEvent -> R.string.dashboard_card_water_leak
    is DashboardItem.Offline -> R.string.dashboard_card_offline
    is DashboardItem.LowBattery -> R.string.dashboard_card_low_battery
}

// The cards of the grid; each opens its filtered list (DashboardFilterNavigation mode).

@Composable
fun Offline(value: DashboardScreen) =
    DashboardItemCard(value.offlineEvent.value, value.offlineEvent.value.count() > 0, !value.offlineLoading.value, DashboardFilterNavigation(value, 0)::invoke)

@Composable
fun LowBattery(value: DashboardScreen) =
    DashboardItemCard(value.lowBatteryEvent.value, value.lowBatteryEvent.value.count() > 0, !value.lowBatteryLoading.value, DashboardFilterNavigation(value, 1)::invoke)

@Composable
fun DisturbanceNoise(value: DashboardScreen) =
    DashboardItemCard(value.noiseEvent.value, value.noiseEvent.value.count() > 0, !value.noiseLoading.value, DashboardFilterNavigation(value, 2)::invoke)

@Composable
fun Crowd(value: DashboardScreen) =
    DashboardItemCard(value.crowdEvent.value, value.crowdEvent.value.count() > 0, !value.crowdLoading.value, DashboardFilterNavigation(value, 3)::invoke)

@Composable
fun SmokingDetected(value: DashboardScreen) =
    DashboardItemCard(value.smokingEvent.value, value.smokingEvent.value.count() > 0, !value.smokingLoading.value, DashboardFilterNavigation(value, 4)::invoke)

@Composable
fun FireCrime(value: DashboardScreen) =
    DashboardItemCard(value.fireAndCoEvent.value, value.fireAndCoEvent.value.count() > 0, !value.fireAndCoLoading.value, DashboardFilterNavigation(value, 5)::invoke)

@Composable
fun IndoorClimate(value: DashboardScreen) =
    DashboardItemCard(value.indoorClimateEvent.value, value.indoorClimateEvent.value.count() > 0, !value.indoorClimateLoading.value, DashboardFilterNavigation(value, 6)::invoke)

@Composable
fun WaterLeak(value: DashboardScreen) =
    DashboardItemCard(value.waterLeakEvent.value, value.waterLeakEvent.value.count() > 0, !value.waterLeakLoading.value, DashboardFilterNavigation(value, 7)::invoke)
