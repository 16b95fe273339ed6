/*
 * Draws the fixed body of the automatic-alarm upsell dialog on a white rounded card. From top to
 * bottom it shows a centred large icon, a row of small icon, title and badge, a description, and
 * an OK button, with fixed spacers between them. It takes no parameters and holds no state. All
 * text comes from string resources and all styling from the shared Colors and TextStyles.
 */
package com.braridex.point.features.home.homeoverview.alarm

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.NeutralBadge
import com.braridex.point.features.compose.TextStyles

@Composable
internal fun AutoAlarmIntroDialogContent() {
    // The background is applied before the padding, so the white shape covers the padded area and
    // the 24/32 dp insets sit inside it. The Int argument is a percentage, so each corner is 12%
    // of the shorter side.
    Column(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(12))
            .padding(horizontal = 24.dp, vertical = 32.dp)
    ) {
        // The full-width Box is what centres the 80 dp image, since the Column itself aligns its
        // children to the start.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_premium_alarm_big),
                contentDescription = "",
                modifier = Modifier.size(80.dp)
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
        // spacedBy puts 8 dp between the icon, the title and the badge, and packs them from the
        // start.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Size is applied before background, so the circle is drawn behind the icon at exactly
            // 32 dp.
            Image(
                painter = painterResource(id = R.drawable.ic_auto_alarm),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp)
                    .background(Colors.checkedBackground, CircleShape)
            )
            Text(
                text = stringResource(R.string.autoalarm_upsell_title),
                style = TextStyles.headlineSmall
            )
            NeutralBadge()
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.autoalarm_upsell_description),
            style = TextStyles.bodyLarge,
            color = Colors.titleText
        )
        Spacer(modifier = Modifier.height(40.dp))
        // This composable itself attaches no action to the OK button.
        PrimaryButton(
            title = stringResource(R.string.ok),
            onClick = {}
        )
    }
}
