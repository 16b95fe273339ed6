/*
 * Fills a lazy list with one exploration card item for each card, and gives every item the same
 * showAll flag and presenter.
 */
package com.braridex.point.features.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter

class ExplorationCardsRowLambda(
    val cardsKey: String,
    val showAll: Boolean,
    val presenter: FullscreenDialogPresenter
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // One item per card, each built from the card at its index.
        val cards = explorationCards(false, Colors.cardBackground)
        lazyListScope.items(
            count = cards.size,
            itemContent = { index ->
                ExplorationCardItem(
                    card = cards[index],
                    showAll = showAll,
                    presenter = presenter
                )
            }
        )
    }
}
