/*
 * Shows a header with a title and description above a lazy list of invitations. The caller owns
 * the selection holder and the scroll state, and every row reads and writes that one holder, so
 * tapping any row changes the shared selection.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.features.compose.TextStyles

@Composable
fun PendingInvitationsHeader() {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            text = stringResource(R.string.organizationOnboarding__pendingInvitations__screen_title),
            style = TextStyles.titleMedium
        )
        Text(
            text = stringResource(R.string.organizationOnboarding__pendingInvitations__screen_description),
            style = TextStyles.bodyMedium
        )
    }
}

@Composable
fun PendingInvitations(
    invitations: List<OrganizationInvitation>,
    selectedInvitation: MutableState<OrganizationInvitation?>,
    listState: LazyListState
) {
    // The caller's LazyListState keeps the scroll position outside this composable.
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        state = listState
    ) {
        // Items are identified by position only: each row looks up its invitation by index, and an
        // empty list shows no rows.
        items(invitations.size) { index ->
            PendingInvitationItem(invitations, selectedInvitation, index)
        }
    }
}
