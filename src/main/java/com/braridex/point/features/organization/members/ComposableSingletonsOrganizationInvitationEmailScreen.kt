/*
 * Stores a composable lambda that shows the invite-member explanation text in the bodyLarge style.
 */
package com.braridex.point.features.organization.members

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

/**
 * stringResource reads the text during composition, so it follows the current locale.
 */
val invitationEmailExplanation: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.organization_invite_member_explanation),
        style = TextStyles.bodyLarge
    )
}
