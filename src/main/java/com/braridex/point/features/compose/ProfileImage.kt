/*
 * Builds avatar pieces: a circular picture loaded from a url over a placeholder, a rounded square
 * showing the first letter of a name, and a 40dp composite that puts the user's small avatar over
 * the organization's initials.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.LocalImageLoader
import com.braridex.point.R
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.User

@Composable
fun profileImage(
    size: Dp,
    url: String
) {
    // Both layers share the circle clip. The placeholder is drawn first, so it stays visible under
    // the loaded image until that image paints, or if it never does.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.profile_placeholder),
            contentDescription = null,
            modifier = Modifier.size(size)
        )

        // Crop scaling fills the whole circle with the loaded picture and cuts off whatever
        // overflows.
        AsyncImage(
            model = url,
            contentDescription = "Profile image",
            imageLoader = LocalImageLoader.current,
            modifier = Modifier
                .fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun initialsAvatar(
    size: Dp,
    name: String?,
    highlighted: Boolean = false
) {
    // Only the first character is shown; a null or empty name gives empty text on the colored
    // square.
    val initial = name?.firstOrNull()?.toString() ?: ""

    val backgroundColor = if (highlighted) Colors.accentBackground else Colors.avatarBackground
    val textColor = if (highlighted) Color.White else Colors.avatarText

    Box(
        modifier =
            Modifier
                .size(size)
                .background(backgroundColor, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Text size is 60% of the box size, so a 24dp avatar gets 14.4sp text and an 18dp one gets
        // 10.8sp.
        Text(
            text = initial,
            style =
                TextStyle(
                    color = textColor,
                    fontSize = (size.value * 0.6).sp,
                    fontFamily =
                        FontFamily(
                            Font(R.font.icomoon)
                        )
                )
        )
    }
}

/**
 * The avatar that opens the drawer on tab roots: the organization's initials, with the user's
 * picture (or initials) overlapping its lower end.
 */
@Composable
fun OrganizationAvatars(organization: Organization?, currentUser: User?) {
    Box(modifier = Modifier.size(40.dp)) {
        initialsAvatar(size = 32.dp, name = organization?.name)
        // The 18dp badge sits at the bottom-end corner and is shifted 4dp further out, overlapping
        // the 32dp organization avatar.
        Box(modifier = Modifier.align(Alignment.BottomEnd).offset(x = 4.dp, y = 4.dp)) {
            val url = currentUser?.profileImageUrl
            // Without an image url, including when currentUser is null, the badge falls back to
            // highlighted initials from the user's full name.
            if (url != null) profileImage(size = 18.dp, url = url) else initialsAvatar(size = 18.dp, name = currentUser?.fullname, highlighted = true)
        }
    }
}
