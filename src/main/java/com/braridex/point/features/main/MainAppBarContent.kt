/*
 * Builds a top app bar inside a column aligned to the top start, with a transparent background and
 * no elevation. The navigation slot holds an icon button wrapping a small box. In that box, a 30
 * dp initials avatar sits at the centre start, and a 20 dp profile image is stacked at the bottom
 * end corner. The title is a single line in the titleLarge style. The actions come from the empty
 * mainAppBarLambda.
 */
package com.braridex.point.features.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.initialsAvatar
import com.braridex.point.features.compose.profileImage

private val mainAppBarContent: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The test tag sits on the whole bar, not on the icon button, so UI tests that look it up
        // get the full app bar.
        TopAppBar(
            title = {
                Text(text = "", maxLines = 1, style = TextStyles.titleLarge)
            },
            modifier = Modifier.testTag("Open navigation drawer"),
            navigationIcon = {
                IconButton(onClick = { mainAppBarIconCoroutine }) {
                    // Padding comes before the size, so it lies outside the 40 dp width: the box
                    // takes 12 + 40 = 52 dp horizontally, and the avatar and badge are laid out in
                    // the inner 40 by 34 dp.
                    Box(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .width(40.dp)
                            .height(34.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The name is null here, so the avatar gets no initials text.
                        initialsAvatar(
                            size = 30.dp,
                            name = null
                        )

                        // Box children draw in order, so this badge box is drawn over the avatar,
                        // pinned to the bottom end corner of the 40 by 34 area.
                        Box(
                            modifier = Modifier.align(Alignment.BottomEnd)
                        ) {
                            profileImage(
                                size = 20.dp,
                                url = ""
                            )
                        }
                    }
                }
            },
            actions = mainAppBarLambda,
            backgroundColor = Color.Transparent,
            elevation = 0.dp
        )
    }
}
