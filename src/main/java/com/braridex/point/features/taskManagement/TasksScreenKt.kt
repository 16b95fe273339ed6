/*
 * Compose building blocks for the task screens: a one-line filter menu row with a check mark for
 * the selected choice, and a heading block for task details.
 */
package com.braridex.point.features.taskManagement

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

@Composable
internal fun TasksFilterMenuItem(title: String, selected: Boolean, onClick: () -> Unit) {
	DropdownMenuItem(
		onClick = onClick,
		contentPadding = PaddingValues(16.dp),
	) {
		// The weighted title takes the width left over, pushing the check box to the end of the
		// row.
		Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
			Text(
				text = title,
				style = TextStyles.bodyLarge,
				modifier = Modifier.weight(1f),
				maxLines = 1,
			)
			// The 16dp box is laid out even when not selected, so titles line up whether or not a
			// check is shown.
			Box(modifier = Modifier.size(16.dp)) {
				if (selected) {
					Image(
						painter = painterResource(id = R.drawable.ic_check),
						contentDescription = "Selection indicator",
						modifier = Modifier.fillMaxSize(),
					)
				}
			}
		}
	}
}

/**
 * The head of a task's details: the heading, and the subheading under it when there is one. In a
 * dialog the header keeps the dialog's own padding.
 */
@Composable
internal fun TaskHeader(title: String, subheading: String?, isDialog: Boolean) {
	// Horizontal padding drops to 0dp in a dialog; vertical padding stays 16dp either way.
	Column(
		modifier = Modifier.padding(horizontal = if (isDialog) 0.dp else 16.dp, vertical = 16.dp),
		verticalArrangement = Arrangement.spacedBy(8.dp),
	) {
		Text(text = title, style = TextStyles.headlineSmall)
		// A null or empty subheading adds no second Text, and so no 8dp gap under the title.
		if (!subheading.isNullOrEmpty()) {
			Text(text = subheading, style = TextStyles.bodyMedium)
		}
	}
}
