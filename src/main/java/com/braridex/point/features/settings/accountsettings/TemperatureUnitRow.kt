/*
 * Draws a settings row with a temperature unit label at the start and a two-segment
 * Celsius/Fahrenheit toggle at the end. The caller owns the selected unit and passes it in.
 * Tapping a segment only reports the new unit through onChange, so the highlight moves once the
 * caller recomposes with that unit. An already selected segment ignores taps. A unit that is
 * neither Celsius nor Fahrenheit leaves both segments unhighlighted, and tapping either reports
 * its unit.
 */
package com.braridex.point.features.settings.accountsettings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.braridex.point.R
import com.braridex.point.datamodels.TemperatureUnit
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
fun TemperatureUnitRow(
    unit: TemperatureUnit,
    onChange: (TemperatureUnit) -> Unit
) {
    // The outer row is 48dp tall with 16dp side padding, and SpaceBetween pushes the label to the
    // start and the toggle to the end.
    Row(
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier,
            text = stringResource(id = R.string.account_settings_temperature_unit),
            style = TextStyles.titleMedium
        )
        // Clipping to 8dp rounded corners before the 1dp border makes the square segment
        // backgrounds follow the rounded outline at the toggle's ends.
        Row(
            modifier = Modifier
                .height(32.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(
                    width = 1.dp,
                    color = Colors.checkedBackground,
                    shape = RoundedCornerShape(8.dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Keyed on unit and onChange, so the lambda is rebuilt when either changes; without
            // the keys it would keep comparing against the first unit it saw and calling the first
            // onChange.
            val celsiusAction = remember(unit, onChange) {
                { if (unit != TemperatureUnit.CELSIUS) onChange(TemperatureUnit.CELSIUS) }
            }
            // Click handling and background come before padding in the chain, so both cover the
            // 16dp side padding and the full 32dp height from fillMaxHeight.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable(onClick = celsiusAction)
                    .background(
                        color = if (unit == TemperatureUnit.CELSIUS) {
                            Colors.checkedBackground
                        } else Color.White,
                        shape = RectangleShape
                    )
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.temperature_celsius),
                    color = if (unit == TemperatureUnit.CELSIUS) {
                        Color.White
                    } else Colors.checkedBackground,
                    style = TextStyles.titleLarge.copy(
                        fontSize = 15.sp
                    )
                )
            }
            // Mirrors the Celsius action: with unit CELSIUS a tap here calls onChange(FAHRENHEIT),
            // while with FAHRENHEIT it does nothing.
            val fahrenheitAction = remember(unit, onChange) {
                { if (unit != TemperatureUnit.FAHRENHEIT) onChange(TemperatureUnit.FAHRENHEIT) }
            }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable(onClick = fahrenheitAction)
                    .background(
                        color = if (unit == TemperatureUnit.FAHRENHEIT) {
                            Colors.checkedBackground
                        } else Color.White,
                        shape = RectangleShape
                    )
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.temperature_fahrenheit),
                    color = if (unit == TemperatureUnit.FAHRENHEIT) {
                        Color.White
                    } else Colors.checkedBackground,
                    style = TextStyles.titleLarge.copy(
                        fontSize = 15.sp
                    )
                )
            }
        }
    }
}
