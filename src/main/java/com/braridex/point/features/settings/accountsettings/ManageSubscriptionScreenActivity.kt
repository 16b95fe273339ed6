/*
 * Shows the billing page in a Compose web view hosted inside a view-binding layout. The billing
 * URI is built once per activity instance. The screen's navigation button closes the activity. The
 * web view receives the router's selected organization and the shared session manager.
 */
package com.braridex.point.features.settings.accountsettings

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.res.stringResource

import com.braridex.point.R
import com.braridex.point.databinding.ManageSubscriptionScreenBinding
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.WebviewScreen
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.analytics.AnalyticsManager

import kotlin.LazyThreadSafetyMode

class ManageSubscriptionScreenActivity : AppCompatActivity() {

    /**
     * NONE skips locking, which holds up because the binding is first read in onCreate on the main
     * thread, so inflation happens there.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ManageSubscriptionScreenBinding.inflate(layoutInflater)
    }
    private val router: Router = Router.instance
    private val userSessionManager = UserSessionManager.instance

    /**
     * Computed during construction, before onCreate runs, so each new activity instance builds its
     * own URI.
     */
    private val subscriptionUrl: Uri = BackendEnvironmentConfigurationManager.buildBillingUri()
    private val navigationStack = NavigationStack()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.composeView.setContent {
            Screen(
                title = stringResource(R.string.minut_web_subscription),
                analyticsScreenName = "Manage Subscription",
                backgroundColor = Colors.white,
                onNavigationClick = ::finish,
            ) {
                // A null selected organization becomes an empty string, so the web view always
                // receives a non-null id.
                WebviewScreen(
                    url = subscriptionUrl.toString(),
                    navigationStack = navigationStack,
                    organizationId = router.selectedOrganizationId
                        ?: "",
                    userSessionManager = userSessionManager)
            }
        }
    }
}
