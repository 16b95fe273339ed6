/*
 * Lists whole-hour durations from 1 to 24 for a noise incident and records the tapped one in state
 * owned by the caller. Each row's label joins the number with a singular or plural hour string,
 * and the row equal to the current state value is marked as selected. Tapping a row stores its
 * value and then calls onSelected. The navigation action also calls onSelected but leaves the
 * state as it was.
 */
package com.braridex.point.features.reports

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextRowWithSelection
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack

class NoiseIncidentDurationSelectionScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val selectedDuration: MutableState<Int?>,
    private val onSelected: () -> Unit
) : Destination {
    /**
     * Twenty-four values, 1 through 24 inclusive, built once per screen instance.
     */
    private val durations = (1..24).toList()
    private val listState = LazyListState()

    @Composable
    override fun Content() {
        // The navigation icon is an empty lambda, and a navigation click only invokes onSelected,
        // so leaving this way keeps any earlier selection.
        Screen(
            title = stringResource(R.string.duration),
            analyticsScreenName = "Noise Incident Home Selection",
            backgroundColor = Color.White,
            navigationIcon = {},
            onNavigationClick = { onSelected.invoke() },
            isScrolled = listState.lazyListStateToState().value
        ) {
            // For item 1 the label is "1 " plus the singular hour string, and for 5 it is "5 "
            // plus the plural string. While the state is null, no row is marked as selected.
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 40.dp), content = {
                    items(
                        items = durations,
                        itemContent = { item: Int ->
                            val durationText =
                                item.toString() + " " + stringResource(
                                    if (item == 1) R.string.hour else R.string.hours
                                )
                            val isSelected = selectedDuration.value?.let { it == item } ?: false
                            TextRowWithSelection(
                                durationText,
                                isSelected = isSelected
                            ) {
                                // The value is set before onSelected runs, so the callback already
                                // sees the newly chosen duration.
                                selectedDuration.value = item
                                onSelected.invoke()
                            }
                        }
                    )
                }
            )
        }
    }
}
