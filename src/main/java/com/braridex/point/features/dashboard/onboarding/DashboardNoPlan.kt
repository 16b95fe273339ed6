/*
 * Shows the screen for an organization without a plan: headings, the signed-in user's email with a
 * link that clears the session, and two buttons at the bottom. The outlined button pushes the
 * HaveNotWeChoose info sheet through the bottom-sheet local. The primary button opens the account
 * upgrade page of the current backend environment in an external activity, then logs an analytics
 * event. The repository, environment configuration and session manager are held as fields so the
 * composable and its click handlers share them.
 */
package com.braridex.point.features.dashboard.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.OutlinedButton
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.UserSessionManager

/**
 * A Destination whose Content is drawn by the navigation host; each instance takes its
 * dependencies from shared singletons when it is created.
 */
internal class DashboardNoPlan : Destination {

    val userRepository: UserRepository =
        UserRepository.instance
    /**
     * The configuration manager is referenced as an object, not through an instance property; its
     * environment is read only inside the purchase click handler.
     */
    val backendEnvironmentConfigurationManager: BackendEnvironmentConfigurationManager =
        BackendEnvironmentConfigurationManager
    val userSessionManager: UserSessionManager =
        UserSessionManager.instance

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Used only to show the info sheet as a new destination on the bottom-sheet stack.
        val screenLocal = LocalBottomSheetLocal.current
        // The app-state local provides the trackEvent call made after the purchase page is
        // launched.
        val analyticsManager = LocalAppState.current

        // Padding comes before verticalScroll, so the 16dp sides and 48dp top sit outside the
        // scrolling area and stay in place while the content scrolls.
        val modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 48.dp)
            .verticalScroll(rememberScrollState())

        Column(
            modifier,
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.start_per_month_description22),
                style = TextStyles.headlineLarge,
            )
            Text(
                text = stringResource(id = R.string.start_per_month_description1),
                style = TextStyles.bodyLarge.copy(
                    color = Colors.textPrimary
                ),
            )

            // Groups the plan title and its description with 4dp spacing instead of the outer
            // column's 24dp.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(id = R.string.start_per_month_description12),
                    style = TextStyles.titleMedium.copy(
                        color = Colors.textPrimary
                    ),
                )

                Text(
                    text = stringResource(id = R.string.start_per_month_description2),
                    style = TextStyles.bodyMedium.copy(
                        color = Colors.textPrimary
                    ),
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Read during composition; if no user is returned or it has no email, the text
                // below shows an empty string.
                val user = userRepository.getUserState()

                Text(
                    text = user?.email ?: "",
                    style = TextStyles.bodyLarge.copy(
                        color = Colors.textPrimary
                    ),
                )

                // A divider 1dp wide and 21dp tall acts as a vertical separator between the email
                // and the change link.
                androidx.compose.material.Divider(
                    color = Colors.selectedBorder,
                    modifier = Modifier.size(width  = 1.dp, height = 21.dp)
                )

                // fillMaxWidth takes the rest of the row's width, so the tap area runs past the
                // visible text to the row's end.
                Text(
                    modifier = Modifier.fillMaxWidth().clickable {
                        // The click only clears the session; no navigation happens in this
                        // handler.
                        userSessionManager.clearSession()
                    },
                    text = stringResource(id = R.string.menu_setup_profile_change),
                    style = TextStyles.bodyLargeAccent
                        .copy(fontSize = 16.sp),
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(bottom = 64.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each click creates a new HaveNotWeChoose instance and shows it on the
                // bottom-sheet stack.
                OutlinedButton(
                    title = stringResource(id = R.string.onboarding_organization_data_have_not_we_choose),
                    onClick = {
                        screenLocal.showDestination(HaveNotWeChoose())
                    }
                )

                // The purchase URL is built on every click from the current backend environment's
                // web app, so an environment switch takes effect without recomposing.
                PrimaryButton(
                    title = stringResource(id = R.string.start_per_month_description32),
                    onClick = {
                        val environment = backendEnvironmentConfigurationManager.environment
                        val url = environment.webAppUrl + "/Account/UpgradeAccount"

                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        analyticsManager.trackEvent("Open Company Purchase", null)
                    },
                )
            }
        }
    }
}

/** Why the organization has no plan yet: the info sheet the no-plan screen opens. */
internal class HaveNotWeChoose : Destination {
    @Composable
    override fun Content() {
        // The sheet's title uses the same string as the button that opens it, so the label and the
        // heading always match.
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(text = stringResource(id = R.string.onboarding_organization_data_have_not_we_choose), style = TextStyles.titleMedium)
            // The explanatory body text sits 16dp below the title, inside the sheet's 24dp
            // padding.
            Text(text = stringResource(id = R.string.dashboard_no_plan_info), style = TextStyles.bodyMedium)
        }
    }
}
