/*
 * Logs a card tap with the card's type, then opens either an in-app screen or the card's URI. The
 * in-app path runs only when openInApp is true and the type is "members" or "referrals". Each
 * in-app branch builds a new NavigationStack, pushes one screen that holds that same stack, and
 * hands the stack to the presenter.
 */
package com.braridex.point.features.dashboard

import android.content.Context
import android.content.Intent
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.organization.members.OrganizationInvitationRolePickerScreen
import com.braridex.point.features.settings.referrals.ReferralsScreen
import com.braridex.point.managers.analytics.AnalyticsManager

class ExplorationCardClickAction(
    val analyticsManager: AnalyticsManager,
    val card: ExplorationCardState,
    val openInApp: Boolean,
    val organizationId: String,
    val presenter: FullscreenDialogPresenter,
    val context: Context
) : Function0<Unit> {
    override fun invoke() {
        analyticsManager.trackEvent(
            "Onboarding Exploration Card Clicked",
            mapOf("type" to card.type)
        )

        if (openInApp && card.type == "members") {
            val stack = NavigationStack()
            stack.push(
                OrganizationInvitationRolePickerScreen(
                    stack,
                    organizationId
                )
            )
            presenter.show(stack, null)
        } else if (openInApp && card.type == "referrals") {
            val stack = NavigationStack()
            stack.push(
                ReferralsScreen(
                    stack,
                    true
                )
            )
            presenter.show(stack, null)
        } else {
            // Any other type, or openInApp false, sends an ACTION_VIEW intent for card.uri through
            // the given context.
            val intent = Intent(Intent.ACTION_VIEW, card.uri)
            context.startActivity(intent)
        }
    }
}
