/*
 * Shows an organization's noise presets as a paged list of cards, and gives admins a button to add
 * a preset. PagedColumn calls the loader with a page number, which goes to onLoadItems. That
 * method fetches the page from the API, appends it to the observable items state and records the
 * total count. reloadItems clears the list and starts again from page 0. Scroll and list state are
 * fields of the screen object, so every Content call for this destination shares them.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.features.compose.NavigationCard
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.PagedColumnStyle
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.PagedList
import com.braridex.point.utils.findById

import timber.log.Timber

class PresetsNoiseScreen(
    internal val navigationStack: NavigationStack,
    internal val organizationId: String,
    private val api: MinutApiService
) : Destination {

    private val organizationsRepository = OrganizationsRepository.instance

    /**
     * Observable paged list that PagedColumn renders. Each loaded page is appended to it, and
     * reloadItems replaces it with an empty list.
     */
    internal val items = mutableStateOf<PagedList<NoisePreset>>(PagedList.empty())
    private val isLoading = mutableStateOf(false)
    /**
     * Taken from the paging info of the most recent successful response. It stays 0 until a load
     * succeeds.
     */
    internal var totalCount = 0

    /**
     * These are held on the instance rather than remembered inside Content, so the scroll position
     * lasts as long as this destination object.
     */
    private val scrollState = ScrollState(0)
    private val listState = LazyListState()

    internal suspend fun onLoadItems(page: Int) {
        // The flag is set before the request and cleared in finally, so it is reset whether the
        // call succeeds or throws.
        isLoading.value = true
        try {
            val response = api.getNoiseProfiles(
                organizationId = organizationId,
                offset = page
            )
            // The new presets are appended to the current list rather than replacing it. Loading
            // the same page twice would therefore add its items twice, unless the list was emptied
            // first.
            items.value = items.value.appendPage(
                response.noisePresets,
                response
                    .paging
            )
            totalCount = response.paging.totalCount
        } catch (t: Throwable) {
            // Any failure is only logged. The list and totalCount keep their previous values.
            Timber.e("Failed to load noise presets: $t")
        } finally {
            isLoading.value = false
        }
    }

    /** Starts the list over from its first page, e.g. after a preset was created. */
    suspend fun reloadItems() {
        // The list is emptied first so that appending page 0 rebuilds it from scratch instead of
        // adding to the old pages.
        items.value = PagedList.empty()
        onLoadItems(0)
    }

    @Composable
    fun renderPreset(noisePreset: NoisePreset) {
        // A preset with zero homes gets an icon and a fixed text. Any other count gets no icon and
        // a plural string, for example 3 gives the plural form for 3 homes.
        val icon = if (noisePreset.numberOfHomes == 0) R.drawable.img_400mb_left else null
        val description = if (noisePreset.numberOfHomes == 0) {
            stringResource(
                id = R.string.presets_noise_no_assigned_homes_text
            )
        } else {
            pluralStringResource(
                id = R.plurals.presets_noise_home_count,
                count = noisePreset.numberOfHomes,
                noisePreset.numberOfHomes
            )
        }
        // The handler's result is discarded, so the card receives a (String) -> Unit callback. The
        // preset name is passed as the card type.
        NavigationCard(
            title = noisePreset.name,
            icon = icon,
            subtitle = description,
            type = noisePreset.name,
            modifier = Modifier.padding(vertical = 0.dp),
            onClick = (PresetsNoiseActionHandler(1, this, noisePreset)).let { { type: String -> it.invoke(type); Unit } }
        )
    }

    @Composable
    override fun Content() {
        val dialogPresenter = fullscreenDialogLocal.current
        val scope = rememberCoroutineScope()

        // The scroll state is turned into a Boolean state that tells Screen whether the content is
        // scrolled.
        val isScaled = scrollState.scrollStateToState().value
        Screen(
            title = stringResource(id = R.string.presets_noise_screen_title),
            analyticsScreenName = "Presets Noise",
            onNavigationClick = ({ navigationStack.pop() }),
            actions = {
                // Hide menu if user doesn't have permissions
                val org = findById(organizationId, organizationsRepository.organizations)
                if (org?.hasAdminAccess == true) {
                    // The add button is shown only when the organization is found and has admin
                    // access. A null organization hides it.
                    IconButton(
                        onClick = (PresetsActions(
                            4,
                            dialogPresenter,
                            this@PresetsNoiseScreen,
                            scope
                        ))
                    ) {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = ""
                        )
                    }
                }
            },
            isScrolled = isScaled
        ) {
            // No filters are passed, so the loader ignores the filter list and forwards only the
            // page number to onLoadItems.
            PagedColumn(
                itemContent = ({ preset: NoisePreset -> renderPreset(preset) }),
                emptyContent = { Text(text = stringResource(id = R.string.presets_noise_empty_list_text)) },
                style = PagedColumnStyle.INDIVIDUAL_CARDS,
                pagedList = items,
                filters = emptyList(),
                listState = listState,
                loader = { _: List<Pair<String, String>>, page: Int -> onLoadItems(page) }
            )
        }
    }
}
