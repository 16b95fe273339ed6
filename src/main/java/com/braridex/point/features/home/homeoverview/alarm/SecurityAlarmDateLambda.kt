package com.braridex.point.features.home.homeoverview.alarm

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.utils.formatCountdown

/**
 * The Float (seconds) is given to formatCountdown and its result fills the alarm-off card
 * string. Font and size are set here rather than through TextStyles.
 */
internal val SecurityAlarmDateLambda: @Composable (Float) -> Unit = { text ->
    Text(
        text = stringResource(R.string.security_alarm_card_alarm_off, formatCountdown(text)),
        color = Colors.checkedBackground,
        fontSize = 15.sp,
        fontFamily = FontFamily(
            Font(R.font.rubrik_sdg)
        )
    );
}
