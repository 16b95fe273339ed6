/*
 * Renders the feedback screen body in one of three states taken from the view model: an error
 * panel with a retry button, a centred spinner while loading, or the feedback form. The form has
 * an optional event card, three radio rows that write the chosen answer into screen.feedbackType,
 * and a text field backed by screen.feedbackText, with a send button floating above it. Taps only
 * change screen state or launch coroutines in the caller's scope. Retry runs
 * FeedbackScreenRefreshOnResumeContent, which reloads through viewModel.refreshData, and send
 * calls screen.sendFeedback.
 */
package com.braridex.point.features.log

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.braridex.point.datamodels.EventType
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.RadioButtonRow
import com.braridex.point.features.compose.SecondaryButton
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.managers.DefaultDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun bodyContent(
    viewModel: FeedbackScreenViewModel,
    screen: FeedbackScreen,
    scope: CoroutineScope,
    dataStore: DefaultDataStore,
    presenter: FullscreenDialogPresenter,
    organizationIdText: String?,
    eventIdText: String?,
) {
    // The error check comes first, so the error panel wins even while isLoading is still true.
    if (viewModel.showError.value) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(2131886645), color = Colors.titleText, style = TextStyles.heading)
                val retryText = stringResource(2131887515)
                // remember keeps the same lambda across recompositions until scope, screen or
                // viewModel changes, and each tap launches a new refresh coroutine in the given
                // scope.
                val onRetry: () -> Unit = remember(scope, screen, viewModel) {
                    { scope.launch(block = FeedbackScreenRefreshOnResumeContent(screen, viewModel)) }
                }
                SecondaryButton(retryText, onClick = onRetry)
            }
        }
    } else if (viewModel.isLoading.value) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Colors.primary,
                strokeWidth = 2.dp,
            )
        }
    } else {
        // This branch is reached only with no error and loading false. The content scrolls with
        // screen.scrollState. The floating send button gets hasFeedbackType, which is false while
        // feedbackType is null, along with screen.loading. Its remembered onSend launches
        // screen.sendFeedback with screen.eventId, the data store and the presenter.
        InputLayoutWithFloatingAction(
            screen.scrollState,
            floatingAction = {
                val sendText = stringResource(2131887750)
                val loading = screen.loading.value
                val hasFeedbackType = screen.feedbackType.value != null
                val onSend: () -> Unit = remember(screen, viewModel, scope, dataStore, presenter) {
                    { scope.launch { screen.sendFeedback(screen.eventId, dataStore, presenter) } }
                }
                PrimaryButton(sendText, hasFeedbackType, loading, Modifier.padding(horizontal = 16.dp), onSend)
            },
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                // The event card appears only when both texts are non-null; if either is missing,
                // the form starts directly with the question heading.
                if (organizationIdText != null && eventIdText != null) {
                    Card(modifier = Modifier.padding(bottom = 16.dp)) {
                        Row(
                            modifier = Modifier.padding(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The fixed 24dp box keeps the text column in the same place whether
                            // or not there is an icon; with a null icon URL the box stays empty.
                            Box(modifier = Modifier.size(24.dp)) {
                                val iconUrl = viewModel.event?.userRepresentation?.icon
                                if (iconUrl != null) {
                                    // Coil loads the icon with its memory cache disabled, so the
                                    // image is neither read from nor stored in memory and comes
                                    // from the disk cache or network on each new request. The
                                    // placeholder drawable shows until loading finishes.
                                    val painter = rememberAsyncImagePainter(
                                        ImageRequest.Builder(LocalContext.current)
                                            .data(iconUrl)
                                            .memoryCachePolicy(CachePolicy.DISABLED)
                                            .build(),
                                        placeholder = painterResource(2131166039),
                                    )
                                    // A tint with the default blend mode paints the icon's shape
                                    // in Colors.textSecondary, keeping only its alpha, so it
                                    // matches the caption colour.
                                    Image(
                                        painter,
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxSize(),
                                        colorFilter = ColorFilter.tint(Colors.textSecondary),
                                    )
                                }
                            }
                            // weight(1f) gives the text column all the row width left after the
                            // icon and spacing, so long text wraps inside the card.
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(4.dp),
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    Text(
                                        organizationIdText,
                                        style = TextStyles.title.copy(color = Colors.textPrimary),
                                    )
                                    // A missing subtitle falls back to an empty string, so the
                                    // Text is still placed rather than skipped.
                                    Text(
                                        viewModel.event?.userRepresentation?.subtitle ?: "",
                                        textAlign = TextAlign.Start,
                                        style = TextStyles.caption.copy(color = Colors.textSecondary),
                                    )
                                    // eventType is compared with the enum's value, not the enum
                                    // itself. A smoking detection event shows a fixed string in
                                    // place of the event body; any other type shows the body only
                                    // when it is non-null.
                                    if (viewModel.event?.eventType == EventType.SMOKING_DETECTED.value) {
                                        Text(
                                            stringResource(2131887724),
                                            textAlign = TextAlign.Start,
                                            style = TextStyles.body.copy(color = Colors.textPrimary),
                                        )
                                    } else {
                                        val description = viewModel.event?.userRepresentation?.body
                                        if (description != null) {
                                            Text(
                                                description,
                                                textAlign = TextAlign.Start,
                                                style = TextStyles.body.copy(color = Colors.textPrimary),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Text(stringResource(2131886994), style = TextStyles.heading)
                Spacer(Modifier.height(16.dp))

                // All three selected flags come from the same feedbackType value, so at most one
                // row is selected. None is selected while the value is null.
                val isYes = screen.feedbackType.value == FeedbackScreen.FeedbackType.YES
                val yesText = stringResource(2131887932)
                // A tap writes this row's type into screen.feedbackType. The rows and the send
                // button's hasFeedbackType are all read from that value on recomposition.
                val onYes: () -> Unit = remember(screen) {
                    { screen.feedbackType.value = FeedbackScreen.FeedbackType.YES }
                }
                RadioButtonRow(isYes, yesText, onYes)

                val isNo = screen.feedbackType.value == FeedbackScreen.FeedbackType.NO
                val noText = stringResource(2131887203)
                val onNo: () -> Unit = remember(screen) {
                    { screen.feedbackType.value = FeedbackScreen.FeedbackType.NO }
                }
                RadioButtonRow(isNo, noText, onNo)

                val isUnknown = screen.feedbackType.value == FeedbackScreen.FeedbackType.UNKNOWN
                val unknownText = stringResource(2131886661)
                val onUnknown: () -> Unit = remember(screen) {
                    { screen.feedbackType.value = FeedbackScreen.FeedbackType.UNKNOWN }
                }
                RadioButtonRow(isUnknown, unknownText, onUnknown)

                Spacer(Modifier.height(16.dp))
                // The whole TextFieldValue is stored, so the cursor and selection are kept along
                // with the text.
                val onTextChange: (TextFieldValue) -> Unit = remember(screen) {
                    { screen.feedbackText.value = it }
                }
                // The field has a fixed 150dp height and transparent indicator lines whether
                // focused or not, so it shows only as a rounded 8dp background box.
                TextField(
                    value = screen.feedbackText.value,
                    onValueChange = onTextChange,
                    modifier = Modifier.fillMaxWidth().height(150.dp),
                    placeholder = feedbackPlaceholder,
                    shape = RoundedCornerShape(8.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = Colors.titleText,
                        backgroundColor = Colors.fieldBackground,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                )
            }
        }
    }
}
