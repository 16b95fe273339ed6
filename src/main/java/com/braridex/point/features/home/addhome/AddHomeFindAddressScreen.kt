/*
 * Lets the user search for an address and pick one, or choose manual entry, before moving on to
 * the verify-address screen. Keystrokes go from SearchField into the view model's query state. A
 * coroutine started in Content watches that state and, after a pause in typing, calls searchFor,
 * whose loading and results states then decide whether a spinner or the result list is drawn.
 * Picking a result pushes the verify screen with that prediction's id, while the manual link
 * pushes it with null. The view model belongs to the destination instance, so the query and
 * results stay while it remains on the stack.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Divider
import androidx.compose.material.TextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.snapshotFlow
import com.braridex.point.R
import com.braridex.point.features.compose.AppBarDismissButton
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.cardItems
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.analytics.AnalyticsManager
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlin.time.Duration.Companion.milliseconds


/**
 * As a data class, its equals, hashCode and toString use only the three constructor values;
 * viewModel, created directly in the body for each instance, is left out.
 */
data class AddHomeFindAddressScreen(
    val navigationStack: NavigationStack,
    val homeGroupId: String?,
    val closeCallback: (homeId: String?) -> Unit
): Destination {

    // MARK: - ViewModels and state
    val viewModel = AddHomeFindAddressViewModel()

    @Composable
    fun SearchField(model: AddHomeFindAddressViewModel, manager: FocusManager) {

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(top = 20.dp)
                .background(Colors.fieldBackground, RoundedCornerShape(12.dp))
        ) {

            Spacer(modifier = Modifier.width(10.dp))

            Icon(
                Icons.Filled.Search,
                contentDescription = "",
                modifier = Modifier.size(30.dp),
                tint = Colors.iconTint,
            )

            val query = model.query

            val textStyle = TextStyles.bodyLarge

            // Typing only updates model.query, and the search itself is started by the flow
            // collected in Content; the Done key just clears focus.
            TextField(
                value = query.value,
                onValueChange = { model.query.value = it },
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(1f),
                placeholder = { Text(text = stringResource(R.string.search_location)) },
                textStyle = textStyle.copy(color = Colors.checkedBackground),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                keyboardActions = KeyboardActions(onDone = { manager.clearFocus() }),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Colors.checkedBackground,
                    backgroundColor = Color.Transparent,
                    cursorColor = Colors.checkedBackground,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                )
            )
        }
    }

    // MARK: - Screen overrides

    @Composable
    override fun Content() {

        val manager = LocalFocusManager.current

        // Search for the query once it stops changing
        LaunchedEffect(true) {
            // snapshotFlow emits the current query at once, so drop(1) skips that first value and
            // no search runs when the screen opens. distinctUntilChanged ignores repeats of the
            // same text, and debounce waits for 1000 ms without a change. Example: typing "Main"
            // with 200 ms between keys gives one search for "Main" about a second after the last
            // key; clearing the field later still sends a search for the empty string.
            snapshotFlow { viewModel.query.value }
                .drop(1)
                .distinctUntilChanged()
                .debounce(1000.milliseconds)
                .collect {
                    // Runs inside the collector, so a later query is not handed over until this
                    // call returns.
                    viewModel.searchFor(it)
                }
        }

        Screen(
            title = stringResource(R.string.add_home),
            analyticsScreenName = "Add Home Find Address",
            onNavigationClick = { navigationStack.pop() },
            actions = {
                AppBarDismissButton { closeCallback(null) }
            },
        ) {

            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                SearchField(viewModel, manager)
                Divider(thickness = 1.6.dp, color = Colors.selectedBorder)

                // While loading, the spinner replaces the list, so earlier results vanish until
                // the search ends; with no results and no loading, nothing appears between the
                // divider and the manual-entry link.
                if (viewModel.loading.value) {
                    SmallProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(48.dp)
                            .padding(20.dp)
                    )
                } else if (viewModel.results.value.isNotEmpty()) {

                    // Display result items
                    LazyColumn(
                        content = {
                            cardItems(viewModel.results.value.size) { index ->
                                val prediction = viewModel.results.value[index]
                                // Only the end rows get first or last set, so the results read as
                                // one card; a null secondary text shows as an empty subtitle.
                                AddressItem(
                                    mainText = prediction.structuredFormatting.mainText,
                                    subtitle = prediction.structuredFormatting.secondaryText ?: "",
                                    first = index == 0,
                                    last = index == viewModel.results.value.size - 1,
                                    action = {
                                        navigationStack.push(
                                            AddHomeVerifyAddressScreen(navigationStack, homeGroupId, prediction.id, closeCallback)
                                        )
                                    },
                                )
                            }
                        }
                    )
                }

                Text(
                    text = stringResource(R.string.enter_address_manually),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Manual entry passes null where a result passes its prediction id,
                            // and the link is shown even while a search is loading.
                            navigationStack.push(
                                AddHomeVerifyAddressScreen(navigationStack, homeGroupId, null, closeCallback)
                            )
                        },
                    style = TextStyles.bodyLargeAccent,
                    textAlign = TextAlign.Start,
                )

                // Fills the remaining height below the link, keeping the content packed at the
                // top.
                Spacer(
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }

    @Composable
    fun AddressItem(
        mainText: String,
        subtitle: String,
        modifier: Modifier = Modifier,
        first: Boolean,
        last: Boolean,
        action: () -> Unit
    ) {

        // Corners round by 12 dp only at the ends of the group: with three results, row 0 rounds
        // its top, row 2 its bottom and row 1 none, while a single result is both first and last
        // and rounds all four.
        val radius = RoundedCornerShape(
            topStart = if (first) 12.dp else 0.dp,
            topEnd = if (first) 12.dp else 0.dp,
            bottomStart = if (last) 12.dp else 0.dp,
            bottomEnd = if (last) 12.dp else 0.dp,
        )

        // clip comes before withOptionalClick so anything it draws is cut to the rounded shape,
        // and padding comes after so the 10 dp above and below lies inside the area it handles.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
                .fillMaxWidth()
                .clip(radius)
                .withOptionalClick(action)
                .padding(top = 10.dp, bottom = 10.dp)
        ) {

            Spacer(modifier = Modifier.width(10.dp))

            Icon(
                painter = painterResource(R.drawable.icon_address_location),
                contentDescription = "",
                modifier = Modifier.size(30.dp),
            )

            Spacer(modifier = Modifier.width(10.dp))

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {

                Text(
                    text = mainText,
                    style = TextStyles.titleLarge,
                    color = Colors.titleText,
                    overflow = TextOverflow.Ellipsis,
                )

                // The subtitle is capped at two lines and ends with an ellipsis when longer.
                Text(
                    text = subtitle,
                    style = TextStyles.bodyLarge,
                    color = Colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }

            Spacer(modifier = Modifier.width(10.dp))
        }
    }
}
