/*
 * Shows a searchable, paged list of an organization's noise presets and lets the user pick one.
 * Content builds a Screen whose search text becomes a name filter for PagedColumn. The column's
 * loader fetches pages from the API service and appends them to the presets state. Tapping a row
 * writes the preset into the caller's selectedPreset state, waits for the optional onSelection
 * callback, and then runs the navigation action, which pops the stack by default.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue

import com.braridex.point.R
import com.braridex.point.features.compose.AppBarBackIcon
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.PagedColumnStyle
import com.braridex.point.features.compose.TextRowWithSelection
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.PagedList

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The selectedPreset state belongs to the caller, so a pick made here can be read by the screen
 * that pushed this one. Data class equality covers only these constructor properties, not the
 * private list, search or scroll state.
 */
data class PresetsNoiseSelectionScreen(
    val navigationStack: NavigationStack,
    val organizationId: String,
    val selectedPreset: MutableState<NoisePreset?>,
    val navigationIcon: @Composable () -> Unit = { AppBarBackIcon() },
    val onNavigationAction: () -> Unit = { navigationStack.pop() },
    val onSelection: (suspend (NoisePreset) -> Unit)? = null,
    val api: MinutApiService = ApiManager.instance.minutApiService,
) : Destination {

    // The loader appends each fetched page here. This state belongs to the destination object
    // rather than to the composition, so loaded pages are not reset when the screen recomposes.
    private val presets = mutableStateOf(PagedList.empty<NoisePreset>())
    private val searchField = mutableStateOf(TextFieldValue())
    // It is created once per destination rather than remembered, so scroll position outlives
    // recompositions. It also feeds the app bar's isScrolled flag.
    private val listState = LazyListState()

    @Composable
    override fun Content() {
        // Selection coroutines run in this composition-bound scope and are cancelled if the screen
        // leaves composition.
        val scope = rememberCoroutineScope()

        Screen(
            title = stringResource(R.string.presets_screen_title),
            analyticsScreenName = "Presets Noise Selection",
            backgroundColor = Color.White,
            navigationIcon = navigationIcon,
            onNavigationClick = onNavigationAction,
            isScrolled = listState.lazyListStateToState().value,
            searchText = searchField,
            searchPlaceholder = R.string.presets_search_hint
        ) {
            PagedColumn<NoisePreset>(
                itemContent = {
                    TextRowWithSelection(
                        title = it.name,
                        isSelected = it.id == selectedPreset.value?.id,
                        onClick = {
                            scope.launch {
                                // The shared state is set first, and onSelection is awaited before
                                // navigating away. If the callback throws, the navigation action
                                // is skipped.
                                selectedPreset.value = it
                                onSelection?.invoke(it)
                                onNavigationAction.invoke()
                            }
                        }
                    )
                },
                emptyContent = ComposableSingletonsPresetsNoiseSelectionScreen.ListTextLambda,
                style = PagedColumnStyle.PLAIN,
                pagedList = presets,
                // Filter by name only while the search field has text
                filters = if (searchField.value.text.isNotEmpty()) listOf("name" to searchField.value.text) else emptyList(),
                listState = listState,
                loader = { params, page ->
                    try {
                        // The page value is passed as the offset, and the paging params are
                        // converted into the request's option map.
                        api.getNoiseProfiles(organizationId, offset = page, options = params.toMap()).let { response ->
                            presets.value = presets.value.appendPage(response.noisePresets, response.paging)
                        }
                    } catch (e: Throwable) {
                        // Failures are only logged, so the list keeps the pages it already loaded.
                        Timber.e("Failed to load noise presets: $e")
                    }
                }
            )
        }
    }
}
