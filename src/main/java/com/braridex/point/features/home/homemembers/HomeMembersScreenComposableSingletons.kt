/*
 * Holds the fixed items of the members list as lambdas with a LazyItemScope receiver, so each can
 * be handed straight to a lazy list item. Both titles use the same padding: 16 dp at the sides, 24
 * dp above and 8 dp below. The spacer adds 16 dp of height.
 */
package com.braridex.point.features.home.homemembers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

internal object HomeMembersScreenComposableSingletons {

    /**
     * Quantity 2 is passed, so the plural form for two is always shown, whatever the real member
     * count.
     */
    val membersTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            pluralStringResource(R.plurals.home_members_title, 2),
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp, bottom = 8.dp),
            style = TextStyles.headlineSmall
        )
    }

    val invitationsTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.home_members_invitations_title),
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp, bottom = 8.dp),
            style = TextStyles.headlineSmall
        )
    }

    val spacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}
