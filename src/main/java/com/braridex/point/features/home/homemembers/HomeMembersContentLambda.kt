/*
 * Serves as either the dialog handler of the member details screen or the list builder of the
 * members screen, chosen by which public constructor is used. The private constructor pairs
 * caseIndex 0 with HomeMemberDetailsScreen and 1 with HomeMembersScreen, so the casts in invoke
 * always match the stored screen. The list case reads the screen's invitations, repository
 * members, paging state and load error each time it runs, and wires load-more back to
 * HomeMembersClickAction case 1.
 */
package com.braridex.point.features.home.homemembers

import androidx.compose.foundation.lazy.LazyListScope
import com.braridex.point.datamodels.hasNextPage
import com.braridex.point.features.compose.cardItems
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.pagedCardItems
import com.braridex.point.utils.SimpleDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Dialog handler of [HomeMemberDetailsScreen] and list content of [HomeMembersScreen].
 */
class HomeMembersContentLambda private constructor(
    val screen: Destination,
    val scope: CoroutineScope,
    val caseIndex: Int,
) : (Any) -> Unit {
    constructor(screen: HomeMemberDetailsScreen, scope: CoroutineScope) : this(screen, scope, 0)

    constructor(screen: HomeMembersScreen, scope: CoroutineScope) : this(screen, scope, 1)

    override fun invoke(argument: Any) {
        when (caseIndex) {
            0 -> {
                val dialog = argument as SimpleDialog
                val detailsScreen = screen as HomeMemberDetailsScreen
                scope.launch {
                    detailsScreen.handleDialog(dialog)
                }
            }

            else -> with(argument as LazyListScope) {
                val selfValue = screen as HomeMembersScreen
                // The invitations title and their cards are emitted only when there are pending
                // invitations; the subtitle, invite card and spacer below are always emitted.
                if (selfValue.pendingInvitations.isNotEmpty()) {
                    item(content = HomeMembersScreenComposables.titleLambda)

                    cardItems(selfValue.pendingInvitations.size) {
                        selfValue.PendingInvitationItem(it)
                    }
                }
                item(content = HomeMembersScreenComposables.subtitleLambda)
                cardItems(1) {
                    selfValue.InviteMemberItem()
                }
                item(content = HomeMembersScreenComposables.spacerLambda)
                // hasMore is true unless the paging state explicitly reports no next page, so a
                // null state still offers loading; a home missing from the map gives zero member
                // items.
                pagedCardItems(
                    itemCount = selfValue.homeMembersRepository.membersByHome[selfValue.homeId].orEmpty().size,
                    hasMore = selfValue.pagingState.value?.hasNextPage != false,
                    loadError = selfValue.loadError.value,
                    onLoadMore = HomeMembersClickAction(
                        caseIndex = 1,
                        owner = scope,
                        captured = selfValue,
                    )
                ) {
                    selfValue.MemberItem(it)
                }
            }
        }
    }
}
