/*
 * Presents a bottom sheet for one home that switches smoking detection off or on and explains how
 * to test it. Content draws two control buttons. Each tap launches onClickedControlState in a
 * coroutine tied to the composition. That method sends the chosen state to the API, writes the
 * returned value back into the shared Homes store and dismisses the sheet; on failure it records
 * an error that SimpleAlertDialog shows. The suspend handler and the composable share three
 * mutable states, so each write recomposes the sheet. The current state drawn on the icons is read
 * fresh from Homes on every recomposition, not cached in this class.
 */
package com.braridex.point.features.home.homeoverview.smokingdetection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.home.SmokingDetection
import com.braridex.point.datamodels.home.SmokingDetectionState
import com.braridex.point.datamodels.home.UpdateSmokingDetectionBody
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.features.home.homeoverview.IndoorOnlyRow
import com.braridex.point.features.home.homeoverview.MonitoringControlButton
import com.braridex.point.managers.Router
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

import kotlinx.coroutines.launch

/**
 * homeId keys every lookup in Homes and the update request sent by onClickedControlState.
 */
class SmokingDetectionSheet(
    val organizationId: String,
    val homeId: String,
) : Destination {

    /**
     * Homes is read on each recomposition through smokingDetection and written after a successful
     * update.
     */
    private val homes: Homes = Homes.instance
    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    val router: Router = Router.instance
    val analyticsManager: AnalyticsManager = AnalyticsManager.instance

    /**
     * Computed getter, evaluated again on every access. It is null when the home is missing from
     * the store or has no smokingDetection; in that case neither button shows its subtracted icon
     * and turning on is refused.
     */
    private val smokingDetection: SmokingDetection?
        get() = homes.getHomesById()[homeId]?.smokingDetection

    /**
     * Holds the state being requested, or null while idle, and decides which button shows its
     * spinner. For example, tapping Turn on sets ON, so only the ON button's loading flag is true
     * until the request ends.
     */
    private val controlState = mutableStateOf<SmokingDetectionState?>(null)
    /**
     * While true, both buttons are disabled, so a second tap cannot start a parallel update.
     */
    private val isUpdating = mutableStateOf(false)
    /**
     * Non-null means an error dialog is pending; Content hands this state holder to
     * SimpleAlertDialog.
     */
    private val errorState = mutableStateOf<ErrorDialog.FailedToUpdate?>(null)

    /**
     * Must run in a coroutine because the API call suspends. The steps are: guard, mark loading,
     * request, store the result, dismiss, then reset the flags. Any throwable ends in errorState,
     * so callers never see an exception.
     */
    private suspend fun onClickedControlState(
        newState: SmokingDetectionState,
        sheetPresenter: BottomSheetDialogPresenter
    ) {
        // Turning on is only possible while smoking detection is available
        if (newState == SmokingDetectionState.ON && smokingDetection?.available != true)
            // `available != true` treats both null and false as unavailable. The early return
            // leaves every state untouched, so nothing visibly happens. Turning off has no such
            // guard.
            return
        // Set before the network call so the spinner and disabled buttons appear at once.
        controlState.value = newState
        isUpdating.value = true
        try {
            // The server's response, not newState, becomes the stored value. This local name
            // shadows the property of the same name.
            val smokingDetection = apiService.updateSmokingDetection(
                homeId, UpdateSmokingDetectionBody(newState)
            )
            // If the home has left the store meanwhile, the response is dropped, yet the sheet is
            // still dismissed.
            homes.getHomesById()[homeId]?.let { home ->
                homes.updateHome(
                    home.copy(smokingDetection = smokingDetection)
                )
            }
            // Reached only after a successful request. On failure the sheet stays open behind the
            // error dialog.
            sheetPresenter.dismissBottomSheet()
        } catch (error: Throwable) {
            // Any failure, including cancellation of the launching scope, is stored here and
            // surfaced by SimpleAlertDialog at the end of Content.
            errorState.value = ErrorDialog.FailedToUpdate(error)
        }
        // Runs after both the success and the failure path, so the buttons are enabled again and
        // the spinner cleared, even after dismissal.
        controlState.value = null
        isUpdating.value = false
    }

    @Composable
    override fun Content() {
        // Captured by the click lambdas to dismiss the sheet and to show HelpCenterSmokeTestSheet.
        val sheetPresenter = LocalBottomSheetLocal.current
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        // This scope is cancelled when Content leaves the composition, which also cancels an
        // update still in flight.
        val coroutineScope = rememberCoroutineScope()
        // Sends a screen-view event with the screen name and no extra properties.
        OnAppear {
            analyticsManager.trackScreen(
                "Smoking Detection Control",
                null
            )
        }
        // These two caption styles are used both as whole-Text styles and, through toSpanStyle, as
        // spans that mix plain and accented text in one string.
        val captionMediumTextStyle = TextStyles.bodyMedium.copy(color = Colors.captionText)
        val captionAccentTextStyle = TextStyles.bodyLargeAccent.copy(color = Colors.captionText)
        // The outer column paints paletteL behind the white rounded card and keeps content clear
        // of system bars through safeDrawingPadding.
        Column(
            modifier = Modifier
                .background(Colors.paletteL, shape = RectangleShape)
                .safeDrawingPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .background(Color.White, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.smoking_detection_modal_headline),
                        textAlign = TextAlign.Center,
                        style = TextStyles.headlineSmall,
                    )
                    IndoorOnlyRow()
                }
                Text(
                    text = stringResource(R.string.smoking_detection),
                    textAlign = TextAlign.Center,
                    style = TextStyles.bodyLarge,
                    color = Colors.captionText
                )
                // The off button sits on the left and the on button on the right, spread across
                // the full width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    MonitoringControlButton(
                        painter = if (smokingDetection?.state == SmokingDetectionState.OFF) {
                            painterResource(id = R.drawable.ic_eye_closed_subtracted)
                        } else painterResource(id = R.drawable.ic_eye_closed),
                        title = stringResource(R.string.action_turn_off),
                        loading = controlState.value == SmokingDetectionState.OFF,
                        enabled = !isUpdating.value,
                        onClick = {
                            coroutineScope.launch {
                                onClickedControlState(
                                    SmokingDetectionState.OFF,
                                    sheetPresenter
                                )
                            }
                        }
                    )
                    MonitoringControlButton(
                        painter = if (smokingDetection?.state == SmokingDetectionState.ON) {
                            painterResource(id = R.drawable.ic_eye_subtracted)
                        } else painterResource(id = R.drawable.ic_eye),
                        title = stringResource(R.string.action_turn_on),
                        loading = controlState.value == SmokingDetectionState.ON,
                        enabled = !isUpdating.value,
                        onClick = {
                            coroutineScope.launch {
                                onClickedControlState(
                                    SmokingDetectionState.ON,
                                    sheetPresenter
                                )
                            }
                        }
                    )
                }
            }
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // A plain lead-in in the medium caption style, followed by the link text in the
                // accent style.
                val supportPageText = buildAnnotatedString {
                    withStyle(captionMediumTextStyle.toSpanStyle()) {
                        append(stringResource(R.string.for_more_information_visit_our))
                        append(" ")
                    }
                    withStyle(captionAccentTextStyle.toSpanStyle()) {
                        append(stringResource(R.string.support_page))
                    }
                }
                Text(
                    text = supportPageText,
                    modifier = Modifier.clickable {
                        // Hands the support page address to the platform URI handler, which opens
                        // it outside the app.
                        uriHandler.openUri("https://support.example/smoking-detection")
                    }
                )
                Text(
                    text = stringResource(R.string.thanks_for_submitting_smoking_detection),
                    style = TextStyles.bodyMedium,
                    color = Colors.captionText
                )
                Divider(color = Colors.paletteR, thickness = 0.7.dp)
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.before_you_test),
                        style = TextStyles.labelLarge,
                        color = Colors.captionText
                    )
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A fixed 16dp box holds the bullet, so wrapped lines of the text beside
                        // it stay indented.
                        Text(
                            modifier = Modifier.size(16.dp),
                            text = "•",
                            style = captionMediumTextStyle
                        )
                        val smokingText = buildAnnotatedString {
                            append(stringResource(R.string.use_our_icon_burning_smoking))
                            append(" ")
                            withStyle(captionAccentTextStyle.toSpanStyle()) {
                                append(stringResource(R.string.smoke_test_instructions))
                            }
                        }
                        // The character offset passed to onClick is ignored, so a tap anywhere in
                        // the text opens HelpCenterSmokeTestSheet through the same presenter.
                        ClickableText(
                            text = smokingText,
                            style = captionMediumTextStyle,
                            onClick = {
                                sheetPresenter.showDestination(HelpCenterSmokeTestSheet())
                            }
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            modifier = Modifier.size(16.dp),
                            text = "•",
                            style = captionMediumTextStyle
                        )
                        val mobileAppText = buildAnnotatedString {
                            append(stringResource(R.string.this_option_is_also_available_on_the))
                            append(" ")
                            withStyle(captionAccentTextStyle.toSpanStyle()) {
                                append(stringResource(R.string.home_overview_menu_mobile_app))
                            }
                        }
                        // As with the row above, any tap in the text opens the mobile app's store
                        // listing through the URI handler.
                        ClickableText(
                            text = mobileAppText,
                            style = captionMediumTextStyle,
                            onClick = {
                                uriHandler.openUri("https://apps.apple.com/app/id0000000000")
                            }
                        )
                    }
                }
            }
            // Bottom spacing below the information section.
            Spacer(modifier = Modifier.height(24.dp))
        }
        // Placed outside the sheet's column so the dialog is not part of the sheet layout. It
        // receives the state holder rather than its value, so it reacts whenever
        // onClickedControlState sets an error.
        SimpleAlertDialog(errorState)
    }
}
