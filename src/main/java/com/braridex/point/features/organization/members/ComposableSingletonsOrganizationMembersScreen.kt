/*
 * Supplies composable lambdas with a LazyItemScope receiver, so each can serve as item content in
 * a lazy list: two section headers and a spacer.
 */
package com.braridex.point.features.organization.members

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

/**
 * The plural text is resolved with a fixed quantity of 2, so the form chosen for two is shown. The
 * OptIn marker permits the experimental Compose UI API in use. The chained paddings add up to 16dp
 * on each side, 24dp above and 8dp below.
 */
@OptIn(ExperimentalComposeUiApi::class)
val membersOwnerHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = pluralStringResource(R.plurals.organization_members_owner_title, 2),
        modifier = Modifier.padding(horizontal = 16.dp)
            .padding(top = 24.dp, bottom = 8.dp),
        style = TextStyles.headlineSmall
    )
}

/**
 * Uses the same padding chain as the owner header, so both titles line up.
 */
val membersSubtitleHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.organization_members_members_subtitle),
        modifier = Modifier.padding(horizontal = 16.dp)
        .padding(top = 24.dp, bottom = 8.dp),
        style = TextStyles.headlineSmall
    )
}

/**
 * Takes up a blank 16dp square as a list item.
 */
val membersBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.size(16.dp))
}
