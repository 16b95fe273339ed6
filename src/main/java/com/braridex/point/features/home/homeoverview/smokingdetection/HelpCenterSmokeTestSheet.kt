/*
 * Shows a static help sheet with a small illustration, a title, a caption and the instruction
 * text, stacked and centred in one column. It holds no state and makes no calls, so it renders the
 * same each time it is shown.
 */
package com.braridex.point.features.home.homeoverview.smokingdetection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination

/**
 * Help sheet opened from the smoking detection sheet's "smoke test instructions" link: how to test
 * smoking detection with a burning or smoking object.
 */
class HelpCenterSmokeTestSheet : Destination {
    @Composable
    override fun Content() {
        // Items are spaced 12dp apart and centred horizontally inside 24dp of padding on the sheet
        // background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.sheetBackground)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image is decorative, so it has no content description and screen readers skip
            // it.
            Image(
                painter = painterResource(id = R.drawable.smoking_detection_info_sheet),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
            Text(text = stringResource(R.string.smoke_test_instructions), style = TextStyles.titleLarge)
            // The caption and the body share the caption colour and differ only in text style.
            Text(
                text = stringResource(R.string.before_you_test),
                style = TextStyles.labelLarge,
                color = Colors.captionText,
            )
            Text(
                text = stringResource(R.string.use_our_icon_burning_smoking),
                style = TextStyles.bodyMedium,
                color = Colors.captionText,
            )
        }
    }
}
