/*
 * Fills a lazy list with one PendingInvitationItem per invitation, giving each row the whole list,
 * its index and the shared selection state.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.braridex.point.datamodels.organization.OrganizationInvitation

internal class PendingInvitationsLazyListBuilder(
    private val invitations: List<OrganizationInvitation>,
    private val state: MutableState<OrganizationInvitation?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            // An empty invitation list adds no items.
            items(invitations.size) { index -> PendingInvitationItem(invitations, state, index) }
        }
    }
}
