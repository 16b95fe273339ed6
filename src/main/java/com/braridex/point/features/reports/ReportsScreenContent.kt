/*
 * Builds the reports section: a divider and one row for downloading the report as CSV. The row's
 * click goes to a ReportsDownloadHandler that is remembered against the screen's inputs. That
 * handler receives the showUpgradePlanDialog state, which the UpgradePlanDialog at the bottom of
 * the Box reads. A plan icon marks the row when hasData is false.
 */
package com.braridex.point.features.reports

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.UpgradePlanDialog
import com.braridex.point.features.compose.planIcon
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.analytics.AnalyticsManager

import java.util.Date

/**
 * Shows a single "download as CSV" row and keeps the upgrade dialog beside it in the same Box, so
 * the dialog can be raised from the click handler without leaving the screen.
 */
@Composable
fun reportsScreen(
    organizationId: String,
    hasData: Boolean,
    home: Home?,
    customStartDate: Date? = null,
    customDays: Int? = null,
    customCsvUrl: String?,
    analyticsManager: AnalyticsManager = AnalyticsManager.instance,
    environment: BackendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager
) {
    // Read during composition and listed in the remember keys, so a different presenter builds a
    // new handler.
    val fullscreenDialogPresenter = fullscreenDialogLocal.current
    // remember returns the same state object on every recomposition, so a handler that is not
    // rebuilt still writes to the state the dialog below reads.
    val showUpgradePlanDialog = remember { mutableStateOf(false) }
    Box(modifier = Modifier) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // A 1 dp divider heads the section, and the 16 dp spacing separates it from the
            // download row.
            Divider(color = Colors.selectedBorder, thickness = 1.dp)

            // The keys leave out customCsvUrl, so a new URL alone does not rebuild the handler and
            // the old one keeps being used. Add it to the keys if the URL can change while the
            // screen is shown.
            val onDownloadCsvClick = remember(customDays, hasData, analyticsManager, organizationId, home, customStartDate, fullscreenDialogPresenter){
                // The handler is given the upgrade-dialog state, so it can open the dialog by
                // setting that state rather than by navigating away.
                ReportsDownloadHandler(analyticsManager, organizationId, hasData, organizationId, home, customStartDate, customDays, fullscreenDialogPresenter, showUpgradePlanDialog)
            }
            // The whole row, including the text, the optional icon and the chevron, is one click
            // target that invokes the remembered handler.
            Row(
                modifier = Modifier.clickable { onDownloadCsvClick.invoke() },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.download_as_csv_button_title),
                    style = TextStyles.titleMedium
                )
                // The plan icon appears only when hasData is false, which is the same flag the
                // handler receives.
                if (!hasData) {
                    planIcon()
                }
                // Takes the leftover width, so the chevron is pushed to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // Decorative chevron; the null description keeps it out of accessibility services.
                Image(
                    painter = painterResource(R.drawable.chevron_right_small_gray_icon),
                    contentDescription = null
                )
            }
        }

        // Placed after the Column inside the Box, so when it is shown it draws over the row.
        UpgradePlanDialog(
            visible = showUpgradePlanDialog,
            trigger = "Incident Report Download"
        )
    }
}
