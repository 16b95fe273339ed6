/*
 * Shows a searchable, paged list of organizations inside a fullscreen dialog; tapping a row stores
 * its id on the Router and closes the dialog. Text typed into the top bar's search field goes
 * through a snapshot flow into the view model, which sets the query and reloads with the refresh
 * flag. A trailing progress row asks for the next page when it appears. An error row offers a
 * retry. The scroll state is a property of this destination object, so it lasts as long as this
 * instance does rather than being tied to one composition.
 */
package com.braridex.point.features.organization

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.braridex.point.R
import com.braridex.point.datamodels.hasNextPage
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.listLoadErrorItem
import com.braridex.point.features.compose.organizationRow
import com.braridex.point.features.compose.ProgressIndicator
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.managers.Router
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class OrganizationsListScreen : Destination {

    /**
     * Not wrapped in remember, so the scroll position persists across recompositions of Content;
     * it also drives the top bar's scrolled appearance via isScrolled.
     */
    private val listState = LazyListState()

    @Composable
    override fun Content() {
        val viewModel: OrganizationsListViewModel = viewModel()
        val selectedId = Router.instance.selectedOrganizationId
        val scope = rememberCoroutineScope()

        val activityPresenter = fullscreenDialogLocal.current

        val textFieldState = remember { mutableStateOf(TextFieldValue("")) }

        // The key is the remembered state holder, which never changes, so this collector starts
        // once and runs until Content leaves composition.
        LaunchedEffect(textFieldState) {
            // For example, typing "ab" quickly gives one setSearchQuery("ab") 200 ms after the
            // last keystroke. Without drop(1), the first empty emission would reset the search and
            // reload the list as soon as the screen opens.
            snapshotFlow { textFieldState.value.text } // Collect only text changes
                .drop(1) // Drop initial empty text field
                .distinctUntilChanged()
                .debounce(200.milliseconds) // Debounce text input
                .collect { text ->
                    //Update viewModel to allow searching
                    viewModel.setSearchQuery(text)

                    //Triggers a refresh
                    viewModel.loadMoreOrganizations(true)

                    // Runs once per debounced query, not once per keystroke.
                    viewModel.analyticsManager.trackEvent("Search Organization List", null)
                }
        }

        Screen(
            title = stringResource(R.string.layout_organizations_title),
            analyticsScreenName = "Organization list screen",
            topBarColor = Colors.paletteL,
            isScrolled = listState.isScrolled().value,
            onNavigationClick = { activityPresenter.dismiss() },
            searchText = textFieldState,
            searchPlaceholder = R.string.search_bar_hint
        ) {
            //Item List
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LazyColumn(
                    state = listState,
                ) {
                    // Rows are addressed by index into the current list value, so a page appended
                    // by the view model shows up as new indices on recomposition.
                    items(viewModel.organizations.value.size) { index ->
                        val org = viewModel.organizations.value[index]
                        Box(
                            modifier = Modifier.background(Color.White),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            organizationRow(
                                organization = org,
                                selected = org.id == selectedId,
                            ) {
                                // The selected id is written before dismiss is called, so the new
                                // selection is already stored when the dialog closes.
                                scope.launch {
                                    Router.instance.selectedOrganizationId = org.id
                                    activityPresenter.dismiss()
                                }
                            }
                            // Append Divider except for last element
                            if (org.id != viewModel.organizations.value.lastOrNull()?.id){
                                Divider()
                            }
                        }
                    }

                    //Progress while loading
                    val paging = viewModel.paging.value
                    // When paging is still null, nothing has been loaded yet, so this row also
                    // triggers the first page. Once hasNextPage() is false, the row is no longer
                    // emitted and loading stops. A non-null error hides it, so this row and the
                    // retry row never appear together.
                    if (viewModel.error.value == null && (paging == null || paging.hasNextPage())) item{
                        // The load is requested from OnAppear, so reaching the end of the list is
                        // what fetches the next page.
                        OnAppear() {
                            viewModel.loadMoreOrganizations(false)
                        }
                        ProgressIndicator(Modifier.height(48.dp).fillMaxWidth(1f))
                    }

                    //Error retry button
                    if (viewModel.error.value != null) item{
                        // The retry passes false, the same flag the progress row uses, rather than
                        // the true used for a fresh search.
                        listLoadErrorItem {
                            viewModel.loadMoreOrganizations(false)
                        }
                    }

                }
            }
        }
    }

}
