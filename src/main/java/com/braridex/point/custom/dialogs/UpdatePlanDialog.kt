/*
 * A full-screen dialog fragment whose Compose content offers a plan upgrade. The read-more option
 * is shown only when the user owns the selected organization, and it opens the billing URI with
 * ACTION_VIEW. Each start records a screen view tagged with the model's trigger and the user's
 * email. Only a user cancel, such as back or an outside touch, emits CANCEL on actionRelay.
 * Closing from the content and the dismiss on pause emit nothing.
 */
package com.braridex.point.custom.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.jakewharton.rxrelay2.PublishRelay
import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.features.compose.UpgradePlanDialogContent
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.utils.findIdentifiable

class UpdatePlanDialog(
    val model: UpgradePlanModel
) : DialogFragment() {

    val analyticsManager = AnalyticsManager.instance
    val userRepository = UserRepository.instance
    val router = Router.instance
    val actionRelay: PublishRelay<PremiumFeatureDialogAction> = PublishRelay.create();


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MinutTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = ComposeView(requireContext())

        view.setContent {
            // The organization is read inside setContent, so ownership reflects router state at
            // composition time. A missing organization counts as not owner.
            val selectedOrganization = findIdentifiable(
                router.selectedOrganizationId,
                router.organizationsRepository.organizations
            )
            val isOwner = selectedOrganization != null && selectedOrganization.userRole == MemberRole.OWNER

            // The two lambdas follow showReadMore by position. The first closes the dialog and the
            // second launches the billing page.
            UpgradePlanDialogContent(
                showReadMore = isOwner,
                { this@UpdatePlanDialog.dismiss() },
                { startActivity(Intent(Intent.ACTION_VIEW, BackendEnvironmentConfigurationManager.buildBillingUri())) }
            )
        }
        return view
    }

    override fun onPause() {
        // The dialog is dismissed before super.onPause(), so it never survives a pause.
        this.dismiss()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // With no user state, an empty email string is sent rather than dropping the key.
        val email = userRepository.getUserState()?.email ?: ""
        analyticsManager.trackScreen(
            "Update Plan Dialog",
            mapOf("trigger" to model.trigger, "email" to email)
        )
    }

    /**
     * This is reached only through cancellation, not through dismiss(), so the close lambda and
     * onPause never emit here.
     */
    override fun onCancel(dialog: DialogInterface) {
        actionRelay.accept(PremiumFeatureDialogAction.CANCEL)
    }
}
