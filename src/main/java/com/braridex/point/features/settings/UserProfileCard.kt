/*
 * Draws a full-width tappable row with an optional 48 dp avatar and one or two lines of text.
 */
package com.braridex.point.features.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.profileImage
import com.braridex.point.managers.UserRepository

/**
 * The signed-in user's card in the drawer: avatar, name and an optional second line (the plan);
 * a tap opens the account settings. Without an avatar url the current user's picture is shown.
 */
@Composable
fun UserProfileCard(
    avatarImageUrl: String?,
    mainText: String,
    smallText: String?,
    userRepository: UserRepository? = null,
    onClick: () -> Unit,
) {
    // clickable is applied before padding, so the 16 dp inset is part of the tap area. The avatar
    // uses avatarImageUrl, otherwise the repository user's profileImageUrl. With no url and no
    // repository, or a null url from the repository, no image is drawn and the texts take its
    // place.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        (avatarImageUrl ?: userRepository?.getUserState()?.profileImageUrl)?.let { profileImage(48.dp, it) }
        Column {
            Text(mainText, style = TextStyles.titleMedium)
            smallText?.let { Text(it, style = TextStyles.bodyMedium) }
        }
    }
}
