/*
 * Shows a reports screen with a noise report download card and a feedback card, and works as a
 * Destination on a NavigationStack. Tapping download starts a coroutine from the composition's
 * scope. That coroutine records an analytics event, asks the API to create a NOISE report for
 * organizationId, and opens the returned URL through the platform URI handler. The scroll
 * position, the nullable error dialog holder and the downloading flag are fields of the instance
 * rather than remembered values. The UI reads them, and downloadNoiseReport writes the last two.
 * Back press pops the navigation stack.
 */
package com.braridex.point.features.settings.reports

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.CreateOrganizationReportBody
import com.braridex.point.datamodels.OrganizationReportType
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SecondaryButton
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.restservices.ApiManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class ReportsScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String
) : Destination {

    private val apiService = ApiManager.shared.apiService()
    private val analytics = AnalyticsManager.shared

    /**
     * Kept as a field, so the position lasts as long as this destination object. The same state
     * drives the column's scrolling and the isScrolled flag passed to Screen.
     */
    private val scrollState = ScrollState(0)
    /**
     * A non-null value is what SimpleAlertDialog shows. The only write here is the failure branch
     * of downloadNoiseReport.
     */
    private val errorDialog = mutableStateOf<ErrorDialog?>(null)
    /**
     * Backed by Compose state, so writes made inside the coroutine recompose the download button.
     * It is false whenever no request is in progress.
     */
    private var downloading by mutableStateOf(false)

    /**
     * Ends in one of three ways: the report URL is opened, an error dialog is set, or nothing
     * happens when cancelled. In all three, downloading is reset afterwards.
     */
    private suspend fun downloadNoiseReport(uriHandler: UriHandler) {
        analytics.trackEvent(
            name = "Report Download Clicked",
            object_parameters = mapOf(
                "type" to "basic_noise"
            )
        )
        // Set before the network call so the button turns disabled and shows loading while the
        // request suspends.
        downloading = true
        // Cancellation is caught ahead of Throwable, so leaving the screen mid-request shows no
        // error. Any other failure, from the API call or from openUri, becomes FailedToCreate.
        try {
            val response = apiService.createOrganizationReport(
                organizationId = organizationId,
                body = CreateOrganizationReportBody(
                    type = OrganizationReportType.NOISE
                )
            )
            // Reached only after the API call returns. If openUri throws, the Throwable branch
            // reports it the same way as a failed request.
            uriHandler.openUri(response.url)
        } catch (e: CancellationException) {
            // ignore Exception
        } catch (e: Throwable) {
            errorDialog.value = ErrorDialog.FailedToCreate(e)
        }
        // Both catch blocks swallow their exception, so this line runs after success, failure and
        // cancellation alike. The button is therefore re-enabled in every case.
        downloading = false
    }

    @Composable
    override fun Content() {
        // LocalUriHandler is a composition local, so it is read here during composition and handed
        // to the suspend function.
        val uriHandler = LocalUriHandler.current
        // The scope belongs to this composition. When Content leaves the composition, a running
        // download is cancelled and ends in the CancellationException branch.
        val scope = rememberCoroutineScope()
        // The error dialog is placed in Screen's button slot, so it is composed whenever the
        // screen is.
        Screen(
            title = stringResource(R.string.com_point_info_noise_reports),
            "Reports",
            scrollState = scrollState.isScrolled().value,
            onBackPressed = { navigationStack.pop() },
            button = {
                SimpleAlertDialog(errorDialog)
            }
        ) {
            // Scrolls with the field scrollState, which keeps the header's scrolled flag in step
            // with this column.
            Column(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .verticalScroll(state = scrollState),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Noise Report Section
                Card(shadow = true) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.noise_report_header_drawable),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth()
                        )
                        Column(
                            modifier = Modifier.padding(horizontal = 24.dp, vertical = 32.dp),
                            verticalArrangement = Arrangement.spacedBy(24.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = stringResource(R.string.com_point_report_noise_title),
                                    textAlign = TextAlign.Start,
                                    style = TextStyles.titleLarge
                                )
                                Text(
                                    text = stringResource(R.string.com_point_report_noise_description),
                                    textAlign = TextAlign.Start,
                                    style = TextStyles.bodyLarge.copy(Colors.textSecondary)
                                )
                            }
                            // Both enabled and loading follow downloading, so while a request runs
                            // the button shows progress and ignores taps.
                            PrimaryButton(
                                title = stringResource(id = R.string.com_api_verbs_download),
                                enabled = !downloading,
                                loading = downloading
                            ) {
                                // onClick is not a suspend lambda, so the download is launched on
                                // the remembered scope instead of being called directly.
                                scope.launch {
                                    downloadNoiseReport(uriHandler)
                                }
                            }
                        }
                    }
                }
                // Feedback Section
                Card {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(R.string.com_point_started_feedback_title),
                                textAlign = TextAlign.Start,
                                style = TextStyles.titleMedium
                            )
                            Text(
                                text = stringResource(R.string.com_point_started_feedback_description),
                                textAlign = TextAlign.Start,
                                style = TextStyles.bodyMedium.copy(Colors.textSecondary)
                            )
                        }
                        SecondaryButton(
                            title = stringResource(R.string.com_point_send_us_feedback)
                        ) {
                            // Sent with null parameters, while the download event carries a type
                            // parameter.
                            analytics.trackEvent(
                                name = "Report Feedback Clicked",
                                null
                            )
                            // Opens a fixed feedback address. Unlike the download path, any
                            // exception from openUri is not caught here.
                            uriHandler.openUri(uri = "https://feedback.example/reports")
                        }
                    }
                }
            }
        }
    }
}
