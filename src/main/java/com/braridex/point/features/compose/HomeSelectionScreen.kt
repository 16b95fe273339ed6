/*
 * Lets the user pick one home of an organization from a paged, searchable list and, when a save
 * callback is given, save that choice. The selection is held in the caller's MutableState, so
 * tapping a row changes it at once, even if the user never saves. Rows come from the shared Homes
 * store's paged list, which the loader fills page by page from the API, using the search text as a
 * name filter. Saving runs the callback in a coroutine, shows a loading state, pops the screen on
 * success and shows an error dialog on failure.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue

import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Only the constructor parameters take part in data-class equality, so the private state declared
 * in the body is ignored when comparing instances.
 */
data class HomeSelectionScreen(
  val navigationStack: NavigationStack,
  val organizationId: String,

  // The currently selected home; may be null
  val selectedHome: MutableState<Home?>,

  // If null, it means we can't save the selected home, in which case there will be no save button shown
  val onSave: (suspend (home: Home) -> Unit)? = null,
  private val api: MinutApiService = ApiManager.instance.minutApiService,
  private val homes: Homes = Homes.instance,
) : Destination {
  /**
   * Set when saving fails and handed to SimpleAlertDialog for display.
   */
  private val error = mutableStateOf<ErrorDialog.FailedToUpdate?>(null)
  private val saving = mutableStateOf(false)

  private val searchText = mutableStateOf(TextFieldValue())

  /**
   * Held by the screen object rather than remembered in composition, so the scroll position lasts
   * as long as this destination instance.
   */
  private val listState = LazyListState()

  @Composable
  override fun Content() {
    // Tied to the composition, so leaving the screen cancels a running save, which the
    // cancellation branch below ignores.
    val coroutineScope = rememberCoroutineScope()
    Screen(
      title = stringResource(R.string.homes),
      analyticsScreenName = "Home Selection",
      backgroundColor = Color.White,
      navigationIcon = { AppBarBackIcon() },
      onNavigationClick = { navigationStack.pop() },
      actions = {
        if (onSave != null) {
          // A tap while no home is selected does nothing.
          SaveBarButton(
            onClick = {
              selectedHome.value?.let { home ->
                coroutineScope.launch {
                  saving.value = true
                  try {
                    onSave(home)
                    // Pops only after onSave returns, so the screen stays visible while the save
                    // runs.
                    navigationStack.pop()
                  } catch (e: CancellationException) {
                    // Cancelled, nothing to report
                  } catch (e: Throwable) {
                    Timber.e("Failed to save selected home: $e")
                    error.value = ErrorDialog.FailedToUpdate(e)
                  }
                  // Runs after success, failure and cancellation alike, since every exception is
                  // caught above.
                  saving.value = false
                }
              }
            },
          )
        }
      },
      isScrolled = listState.lazyListStateToState().value,
      isLoading = saving.value,
      dialogs = { SimpleAlertDialog(error) },
      searchText = searchText,
      searchPlaceholder = R.string.search_by_home_name,
    ) {
      // For example, typing "Lake" gives [("name", "Lake")], while empty text sends no filter.
      val scopeParameters =
        if (searchText.value.text.isNotEmpty()) {
          listOf("name" to searchText.value.text)
        } else {
          listOf()
        }
      PagedColumn(
        itemContent = {
          TextRowWithSelection(
            title = it.homeName,
            isSelected = it.id == selectedHome.value?.id,
            onClick = { selectedHome.value = it },
          )
        },
        emptyContent = {},
        style = PagedColumnStyle.PLAIN,
        pagedList = homes.pagedHomes,
        filters = scopeParameters,
        listState = listState,
        loader = { parameters, page ->
          try {
            // The page value is sent as the offset.
            val response = api.getHomes(organizationId, offset = page, options = parameters.toMap())
            homes.appendHomesPage(list = homes.pagedHomes, response = response)
          } catch (e: Throwable) {
            // Fetch failures are only logged, and the list keeps the pages it already has.
            Timber.e("Failed to fetch homes: $e")
          }
        },
      )
    }
  }
}
