/*
 * Lets the user pick one of an organization's homes for a noise incident report, and writes the
 * pick into a MutableState that the caller owns. Search text becomes a name filter on a paged list
 * that reads from the shared Homes store. The list's loader fetches each page from the API and
 * appends it to that same store. The back icon pops the navigation stack.
 */
package com.braridex.point.features.reports

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.PagedColumnStyle
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextRowWithSelection
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import timber.log.Timber

/**
 * selectedHome is shared with whoever builds this screen. Tapping a row replaces its value, and
 * only a row whose homeId matches is marked, so a null value marks no row.
 */
data class NoiseIncidentHomeSelectionScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val selectedHome: MutableState<Home?>,
    private val api: MinutApiService = ApiManager.instance.minutApiService,
    private val homes: Homes = Homes.instance
) : Destination
{
    // Both states are plain fields, not remembered, so they live as long as this destination
    // object rather than one composition.
    private val searchQuery = mutableStateOf(TextFieldValue())
    private val listState = LazyListState()

    @Composable
    override fun Content() {
        Screen(
            title = stringResource(R.string.home_selection),
            analyticsScreenName = "Noise Incident Home Selection",
            backgroundColor = Color.White,
            navigationIcon = NoiseIncidentHomeSelectionScreenSingletons.homeSelectionButtonLambda,
            onNavigationClick = { navigationStack.pop() },
            isScrolled = listState.lazyListStateToState().value,
            searchText = searchQuery,
            searchPlaceholder = R.string.search_by_home_name
        ){
            // Filter the home list by name while a search text is entered
            val query = mutableListOf<Pair<String, String>>()
            // An empty search adds no filter, so the list loads all homes. Typing "Oak" gives the
            // filters [("name", "Oak")].
            if (searchQuery.value.text.isNotEmpty()) {
                query.add("name" to searchQuery.value.text)
            }

            PagedColumn(
                pagedList = homes.pagedHomes,
                filters = query,
                emptyContent = NoiseIncidentHomeSelectionScreenSingletons.homeSelectionTextLambda,
                style = PagedColumnStyle.PLAIN,
                itemContent = { home: Home ->
                    TextRowWithSelection(
                        title = home.homeName,
                        isSelected = home.homeId == selectedHome.value?.homeId,
                        onClick = { selectedHome.value = home }
                    )
                },
                listState = listState,
                loader = { query, page ->
                    try {
                        // The page number the loader receives is sent as the offset, and the
                        // filter pairs become the options map.
                        val res =
                            api.getHomes(organizationId, offset = page, options = query.toMap())
                        // Results are appended to homes.pagedHomes, the same list the column
                        // shows.
                        homes.appendHomesPage(homes.pagedHomes, res)
                    } catch (e: Throwable) {
                        // Any Throwable is logged and not rethrown, so the list keeps the homes it
                        // already had.
                        Timber.e( "Failed to fetch homes: $e")

                    }
                }
            )

        }
    }
}
