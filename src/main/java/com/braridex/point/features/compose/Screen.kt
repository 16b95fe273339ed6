/*
 * Two Compose scaffolds: Screen builds a whole destination, and MinutDefaultAppBar builds only the
 * top bar of a tab root. Both draw the same 56 dp row of navigation button, one-line title and
 * actions. Below the row sit an optional search box, which writes into the caller's MutableState,
 * and then an optional header. Both raise the bar by 4 dp while the caller reports scrolled
 * content. Screen stacks its layers in a Box, so each later child draws above the earlier ones.
 * MinutDefaultAppBar runs its suspend callbacks in a coroutine scope tied to its composition.
 */
package com.braridex.point.features.compose

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.lifecycle.OnAppear
import kotlinx.coroutines.launch

/**
 * The scaffold of a destination: a top bar (navigation icon, title, actions; raised once the
 * content has scrolled), an optional search box and header under it, the content, an optional
 * bottom bar, then the dialogs, a loading overlay and snackbars on top.
 *
 * [analyticsScreenName] names the screen for tracking. A null [navigationIcon] leaves the bar's
 * start empty; [onNavigationClick] is the icon's action (back or close).
 */
@Composable
fun Screen(
    title: String?,
    analyticsScreenName: String,
    backgroundColor: Color = Colors.screenBackground,
    onAppear: (suspend () -> Unit)? = null,
    navigationIcon: (@Composable () -> Unit)? = { AppBarBackIcon() },
    onNavigationClick: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    isScrolled: Boolean = false,
    isLoading: Boolean = false,
    dialogs: @Composable () -> Unit = {},
    snackbarHostState: SnackbarHostState? = null,
    searchText: MutableState<TextFieldValue>? = null,
    @StringRes searchPlaceholder: Int? = null,
    topBarColor: Color = Color.Unspecified,
    header: (@Composable () -> Unit)? = null,
    bottomBar: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // OnAppear is composed only when a block is given, so screens without onAppear register
    // nothing.
    onAppear?.let { OnAppear(it) }

    // The outer Box paints the background under everything and gives the overlays below a frame to
    // align to its center and bottom.
    Box(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
        // Bar, content and bottom bar stack in this column; the overlays after it sit outside the
        // column, so they cover all three.
        Column(modifier = Modifier.fillMaxSize()) {
            // The bar takes the screen's colour unless given its own; scrolled content raises it.
            Surface(
                color = if (topBarColor != Color.Unspecified) topBarColor else backgroundColor,
                elevation = if (isScrolled) 4.dp else 0.dp,
            ) {
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Without an icon, a 12 dp spacer keeps the title off the edge; with an
                        // icon and a null onNavigationClick, a tap does nothing.
                        if (navigationIcon != null) {
                            IconButton(onClick = { onNavigationClick?.invoke() }) { navigationIcon() }
                        } else {
                            Spacer(modifier = Modifier.width(12.dp))
                        }
                        // A null title shows as empty text that still takes the weighted width, so
                        // the actions stay at the end of the row.
                        Text(
                            text = title ?: "",
                            modifier = Modifier.weight(1f).padding(horizontal = 4.dp),
                            style = TextStyles.titleLarge,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        actions()
                    }
                    // The search box appears only when the caller supplies state to hold the
                    // query; a null placeholder resource becomes an empty placeholder.
                    if (searchText != null) {
                        Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                            SearchBox(searchText, searchPlaceholder?.let { stringResource(it) } ?: "")
                        }
                    }
                    // The header is inside the Surface, so it shares the bar's colour and its
                    // elevation shadow.
                    header?.invoke()
                }
            }
            // Because content is weighted, the unweighted bar and bottom bar are measured first,
            // and content gets only the height left; the bottom bar stays on screen.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                content()
            }
            bottomBar?.invoke()
        }
        // Dialogs are drawn after the column, so they appear over the content; the loading layers
        // and snackbar host follow, each drawn above the one before.
        dialogs()
        // loadingDialog receives the flag on every recomposition; while loading, a centered 48 dp
        // indicator is drawn as well.
        loadingDialog(isLoading)
        if (isLoading) {
            SmallProgressIndicator(Modifier.align(Alignment.Center).size(48.dp))
        }
        // Without a host state no snackbar can show; with one, snackbars appear at the bottom
        // center above every other layer.
        snackbarHostState?.let {
            SnackbarHost(it, modifier = Modifier.align(Alignment.BottomCenter))
        }
    }
}

/**
 * The top bar of a tab root: [navigationIcon] (the organization's avatars) opens the drawer through
 * [onNavigationClick], then the title and [actions]; raised once the content has scrolled. An
 * optional search box and [header] sit under it. While the drawer is open, back closes it.
 */
@Composable
fun MinutDefaultAppBar(
    title: String,
    navigationIcon: @Composable () -> Unit = {},
    onNavigationClick: suspend () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    isScrolled: Boolean = false,
    searchText: MutableState<TextFieldValue>? = null,
    @StringRes searchPlaceholder: Int? = null,
    isDrawerOpen: Boolean = false,
    onCloseDrawer: suspend () -> Unit = {},
    header: (@Composable () -> Unit)? = null,
) {
    // The scope lives while this composable is in the composition, so callbacks it launches are
    // cancelled when the composable leaves.
    val scope = rememberCoroutineScope()
    // Back is intercepted only while the drawer is open; otherwise it goes to the other back
    // handlers.
    BackHandler(enabled = isDrawerOpen) { scope.launch { onCloseDrawer() } }
    // Unlike Screen, this bar always uses the screen background colour.
    Surface(color = Colors.screenBackground, elevation = if (isScrolled) 4.dp else 0.dp) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each tap launches onNavigationClick in its own coroutine, because the callback
                // is suspend; two quick taps launch it twice.
                IconButton(onClick = { scope.launch { onNavigationClick() } }) { navigationIcon() }
                Text(
                    text = title,
                    modifier = Modifier.weight(1f).padding(horizontal = 4.dp),
                    style = TextStyles.titleLarge,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                actions()
            }
            // The search box and header work the same way as in Screen's bar.
            if (searchText != null) {
                Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    SearchBox(searchText, searchPlaceholder?.let { stringResource(it) } ?: "")
                }
            }
            header?.invoke()
        }
    }
}
