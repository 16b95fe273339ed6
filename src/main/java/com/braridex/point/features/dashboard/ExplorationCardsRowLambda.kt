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
        // The item count depends only on this list's size; every item is built from cardsKey and
        // showAll, never from the index.
        val cards = explorationCards(false, Colors.cardBackground)
        lazyListScope.items(
            count = cards.size,
            itemContent = { index ->
                ExplorationCardItem(
                    cardId = cardsKey,
                    showAll = showAll,
                    presenter = presenter
                )
            }
        )
    }
}
