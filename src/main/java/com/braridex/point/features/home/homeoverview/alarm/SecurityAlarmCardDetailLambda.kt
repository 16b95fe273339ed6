/*
 * Shows the given Float as a whole number inside a centred headline string for the security alarm
 * card.
 */
package com.braridex.point.features.home.homeoverview.alarm

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

internal val SecurityAlarmCardDetailLambda: @Composable (Float) -> Unit = { text ->
    // Negative values are shown as 0
    val temp = if (text >= 0f) text else 0
    Text(
        text = stringResource(
            R.string.security_alarm_card_detail,
            String.format("%.0f", temp.toFloat())
        ),
        style = TextStyles.headlineSmall,
        textAlign = TextAlign.Center
    );
}
