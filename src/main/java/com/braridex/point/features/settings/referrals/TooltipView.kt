/*
 * Shows a static tooltip page with a title and a message, each looked up from the string resource
 * ids it is given. The two texts are stacked at the start edge with fixed padding and 24 dp
 * between them.
 */
package com.braridex.point.features.settings.referrals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination

/**
 * Both values must be string resource ids, because stringResource resolves them on each
 * composition.
 */
class TooltipView(val titleRes: Int, val messageRes: Int)
	: Destination
{
	@Composable
	override fun Content()
	{
		Column(Modifier.padding(top = 48.dp).padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(24.dp), horizontalAlignment = Alignment.Start) {
			Text(stringResource(id = this@TooltipView.titleRes), style = TextStyles.titleLarge)
			Text(stringResource(id = this@TooltipView.messageRes), style = TextStyles.bodyLarge.copy(color = Colors.textPrimary), textAlign = TextAlign.Start)

			// Adds a fixed 300 dp of empty space below the message.
			Spacer(Modifier.size(300.dp))
		}
	}
}
