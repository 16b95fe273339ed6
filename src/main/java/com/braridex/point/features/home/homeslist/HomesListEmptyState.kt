/*
 * Two composables for an empty home list. HomesListEmptyState fills the shared EmptyStateView with
 * an image, title, message and a button, and passes the caller's callback through unchanged.
 * EmptyStateText shows one centred line from the room_list_only_responder_text string.
 */
package com.braridex.point.features.home.homeslist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.EmptyStateView

/**
 * Holds no state, and the button click is handed straight to onClickCreate.
 */
@Composable
fun HomesListEmptyState(
    onClickCreate: () -> Unit
) {
    EmptyStateView(
        imageRes = R.drawable.ic_emptyhome,
        titleRes = R.string.home_list_empty_title,
        messageRes = R.string.home_list_empty_text,
        buttonTextRes = R.string.home_list_empty_cta_button,
        onClick = onClickCreate
    )
}

/**
 * Padding comes before fillMaxWidth, so the text spans the full width left inside the 16 dp side
 * insets.
 */
@Composable
fun EmptyStateText() {
    Text(
        text = stringResource(R.string.room_list_only_responder_text),
        color = Colors.textPrimary,
        textAlign = TextAlign.Center,
        style = TextStyles.titleMedium,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .fillMaxWidth()
    )
}
