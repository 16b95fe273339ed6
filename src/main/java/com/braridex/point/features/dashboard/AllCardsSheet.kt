/*
 * Shows every exploration card as a scrolling list inside a fullscreen dialog destination. Content
 * reads the dialog presenter from the composition local and hands it to the close button, which
 * dismisses the dialog, and to each card. The sheet owns the list state, so the LazyColumn and the
 * Screen's scrolled flag both read the same scroll position.
 */
package com.braridex.point.features.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.CloseButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal

/**
 * The organization id and the edit flag pass unchanged to every card this sheet renders.
 */
class AllCardsSheet(
    val organizationId: String,
    val canEdit: Boolean
) : Destination {

    /**
     * The state is created once per sheet object rather than remembered in composition, so the
     * scroll position lasts across recompositions for as long as this destination instance lives.
     */
    val listState = LazyListState()

    @Composable
    override fun Content() {
        // The presenter is read once per composition and shared by the close button and all cards.
        val presenter: FullscreenDialogPresenter = fullscreenDialogLocal.current
        // isScrolled is derived from the same listState that the LazyColumn scrolls. Cards are
        // rendered by index, 8dp apart, with 16dp of horizontal padding.
        Screen(
            title = stringResource(R.string.menu_sort_cards_hint),
            analyticsScreenName = "Exploration Cards",
            navigationIcon = { CloseButton(onDismiss = { presenter.dismiss() }) },
            isScrolled = listState.lazyListStateToState().value,
            content = {
                LazyColumn(
                    state = listState,
                    contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = {
                        items(explorationCards().size) { index ->
                            ExplorationCard(
                                type = explorationCards()[index],
                                organizationId = organizationId,
                                canEdit = canEdit,
                                presenter = presenter,
                                modifier = Modifier.padding(horizontal = 16.dp)
                            )
                        }
                    },
                )
            })
    }
}
