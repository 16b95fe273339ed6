/*
 * Keeps one composable lambda that draws the invitation email description string as body-large
 * text. As a val in an object, the same lambda instance is reused every time it is passed.
 */
package com.braridex.point.features.home.homemembers

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

internal object HomeInvitationEmailScreenComposableSingletons {

    val description: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.home_members_invitation_email_description),
            style = TextStyles.bodyLarge
        )
    }
}
