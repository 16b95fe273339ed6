/*
 * Fills a LazyColumn in a fixed order: one leading item, an optional title, one entry per loaded
 * paged item, an optional footer and a closing loader item. The header, footer and loader wrappers
 * share pagedList and itemState. Each item-list wrapper gets pagedList together with itemContent.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.braridex.point.utils.PagedList
import kotlinx.coroutines.internal.ContextScope

/**
 * A lambda wrapping the content of a LazyColumn to populate with both cards
 * and header, footer content.
 */
class PagedColumnContent(
    val headerContent: Function2<*, *, *>?,
    val footerText: String?,
    val style: PagedColumnStyle,
    val pagedList: MutableState<PagedList<Any?>>,
    val footerContent: Function2<*, *, *>?,
    val itemState: MutableState<*>,
    val itemContent: ComposableLambdaImpl,
    val coroutineScope: ContextScope,
    val items: List<*>,
    val itemAction: Function3<*, *, *, *>,
    val selectionState: MutableState<*>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // With a header lambda, the leading item wraps it with the paged list and item state.
        // Otherwise a style item takes its place, so exactly one leading item is always added.
        if (headerContent != null) {
            scope.item(
                content = PagedColumnLoadingContent(
                            pagedList = pagedList,
                            itemState = itemState,
                            content = headerContent
                        )
            )
        } else {
            scope.item(content = PagedColumnStyleItem(style))
        }

        if (footerText != null) {
            // The title is added only when text is given and the list already holds items, so with
            // zero items no title appears.
            if (pagedList.value.items.isNotEmpty()) {
                scope.item(content = PagedColumnTitleItem(footerText))
            }
        }

        // The entry count is the loaded item count at build time, so 5 items give 5 entries. CARD
        // goes through cardItems, while INDIVIDUAL_CARDS and PLAIN use items with different
        // wrappers.
        when (style) {
            PagedColumnStyle.CARD -> scope.cardItems(
                count = pagedList.value.items.size,
                itemContent = PagedColumnCardItems(
                    _itemContent = itemContent,
                    _pagedList = pagedList
                ),
            )
            PagedColumnStyle.INDIVIDUAL_CARDS -> scope.items(
                count = pagedList.value.items.size,
                itemContent = PagedColumnItems(
                    _itemContent = itemContent,
                    _pagedList = pagedList
                ),
            )
            PagedColumnStyle.PLAIN -> scope.items(
                count = pagedList.value.items.size,
                itemContent = PagedColumnGridItems(
                    _itemContent = itemContent,
                    _pagedList = pagedList
                ),
            )
        }

        if (footerContent != null) {
            scope.item(
                content = PagedColumnFooterItem(
                    pagedList = pagedList,
                    itemState = itemState,
                    content = footerContent
                )
            )
        }

        // The loader item is always last and is the only one given the coroutine scope, selection
        // state, items and itemAction.
        scope.item(
            content = PagedColumnLoaderItem(
                pagedList = pagedList,
                itemState = itemState,
                selectionState = selectionState,
                items = items,
                itemAction = itemAction,
                loadingScope = coroutineScope
            )
        )
    }
}
