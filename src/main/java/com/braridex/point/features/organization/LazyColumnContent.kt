/*
 * Fills the organizations lazy list from the view model's state. It adds one row per loaded
 * organization, then at most one footer (load-more or error), then an empty-state row when nothing
 * is loaded.
 */
package com.braridex.point.features.organization

import androidx.compose.foundation.lazy.LazyListScope
import com.braridex.point.datamodels.hasNextPage
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import kotlinx.coroutines.CoroutineScope

class LazyColumnContent(
        private val viewModel: OrganizationsListViewModel,
        private val query: String,
        private val scope: CoroutineScope,
        private val presenter: FullscreenDialogPresenter
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val viewModel = this.viewModel
        val query = this.query
        val scope = this.scope
        val presenter = this.presenter
        // The row count is read from the current list, and each index is rendered by
        // organizationItem.
        lazyListScope.items(viewModel.organizations.value.size, itemContent = organizationItem(viewModel, query, scope, presenter))
        val pageOrNull = viewModel.paging.value
        // Null paging means no page has arrived yet, for example right after clear(). More pages
        // are then assumed, so the load-more footer appears.
        val hasMorePages = pageOrNull == null || pageOrNull.hasNextPage()
        val errorOrNull = viewModel.error.value
        // The load-more and error footers exclude each other: a pending error always replaces the
        // load-more footer.
        if (hasMorePages && errorOrNull == null) {
            lazyListScope.item(null, null, loadMoreFooter(viewModel))
        }
        if (errorOrNull != null) {
            lazyListScope.item(null, null, errorFooter(viewModel))
        }
        // This check is separate from the footer checks, so an empty list can show the empty row
        // together with a footer.
        if (viewModel.organizations.value.isEmpty()) {
            lazyListScope.item(null, null, emptyOrganizationsItem())
        }
    }
}
